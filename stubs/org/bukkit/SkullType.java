/* Stand-in of the Bukkit API: skull types. */
package org.bukkit;

public enum SkullType {
	PLAYER
}
