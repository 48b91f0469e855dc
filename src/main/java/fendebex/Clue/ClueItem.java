/*
 * Pairs an ItemStack with a list of ClueDNA entries that are matched by equals.
 */
package fendebex.Clue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class ClueItem {
	
	private ClueCraft plugin = null;
	
	private ItemStack item = null;
	private List<ClueDNA> dna = Collections.synchronizedList(new ArrayList<ClueDNA>());
	
	public ClueItem(ItemStack item, ClueCraft plugin) {
		this.item = item;
		this.plugin = plugin;
	}
	
	public ItemStack getItem() {
		return item;
	}
	
	public List<ClueDNA> getDNA() {
		return dna;
	}
	
	/**
	 * Stores the given list itself, replacing the synchronized list.
	 */
	public void setDNA(List<ClueDNA> dna) {
		this.dna = dna;
	}
	
	public boolean hasDNA(ClueDNA dna) {
		if(this.dna.contains(dna)) {
			return true;
		}
		return false;
	}
	
	public void addDNA(ClueDNA dna) {
		// Entries added here appear at most once.
		if(!hasDNA(dna)) {
			this.dna.add(dna);
		}
	}
	
	public void removeDNA(ClueDNA dna) {
		// Removes only the first matching entry.
		this.dna.remove(dna);
	}
}
