/* Stand-in of the Bukkit API / Minecraft server: a player's 36 slots and the one in hand. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;

public class PlayerInventory implements Iterable<ItemStack> {
	private final ItemStack[] contents = new ItemStack[36];
	private int held = 0;

	// Each item goes, as a stack of its own, into the first empty slot.
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] == null) {
					contents[slot] = item.clone();
					break;
				}
			}
		}
	}

	// The stacks themselves, so changes to them stay.
	public ItemStack[] getContents() {
		return contents.clone();
	}

	public Iterator<ItemStack> iterator() {
		return Arrays.asList(contents).iterator();
	}

	public boolean contains(Material type) {
		for (ItemStack item : contents) {
			if (item != null && item.getType() == type) {
				return true;
			}
		}
		return false;
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	// Players here wear no armour.
	public void setArmorContents(ItemStack[] items) {
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	public ItemStack getItemInHand() {
		return contents[held] == null ? new ItemStack(Material.AIR, 0) : contents[held];
	}

	public void setItemInHand(ItemStack item) {
		contents[held] = item;
	}
}
