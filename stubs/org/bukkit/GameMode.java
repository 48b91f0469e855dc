/* Stand-in of the Bukkit API: game modes. */
package org.bukkit;

public enum GameMode {
	SURVIVAL
}
