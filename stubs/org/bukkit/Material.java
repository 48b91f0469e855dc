/* Stand-in of the Bukkit API: the block and item types the plugin names. */
package org.bukkit;

public enum Material {
	AIR, PAPER, REDSTONE, REDSTONE_BLOCK, SHEARS, SKULL, SKULL_ITEM, WOOD_SWORD, WRITTEN_BOOK
}
