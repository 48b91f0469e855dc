/* Stand-in of the Bukkit API: a team on a scoreboard, with the prefix its players' names take. */
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
	private final Scoreboard board;
	final Set<Player> players = new HashSet<Player>();
	private String prefix = "";
	private boolean allowFriendlyFire = true;

	Team(Scoreboard board) {
		this.board = board;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setAllowFriendlyFire(boolean allowFriendlyFire) {
		this.allowFriendlyFire = allowFriendlyFire;
	}

	// Adding moves the player out of the board's other team.
	public void addPlayer(Player player) {
		for (Team team : board.teams.values()) {
			team.players.remove(player);
		}
		players.add(player);
	}

	public boolean removePlayer(Player player) {
		return players.remove(player);
	}
}
