/* Stand-in of the Bukkit API / Minecraft server: a world with its players, blocks and dropped items. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	final List<Player> players = new ArrayList<Player>();
	final List<Item> items = new ArrayList<Item>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	// A new list at each call, as the server's is.
	public List<Player> getPlayers() {
		return new ArrayList<Player>(players);
	}

	// The same Block for the same coordinates, AIR until set.
	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}

	public Item dropItem(Location location, ItemStack item) {
		Item drop = new Item(location, item);
		items.add(drop);
		return drop;
	}
}
