/* Stand-in of the Bukkit API: chat colours and their section-sign codes. */
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_AQUA('3'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static ChatColor getByChar(char code) {
		for (ChatColor color : values()) {
			if (color.code == code) {
				return color;
			}
		}
		return null;
	}

	public static String stripColor(String text) {
		// Strips § plus any character; Bukkit strips only valid codes.
		return text.replaceAll("\u00a7.", "");
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
