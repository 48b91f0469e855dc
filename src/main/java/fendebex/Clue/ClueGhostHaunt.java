/*
 * While the given player stays in plugin.spectators, reveals them on a repeating timer to one
 * randomly chosen player in plugin.w who is not a spectator, then hides them again after a delay.
 * Each reveal schedules its own one-shot hide task, and both tasks stop when the player is no
 * longer a spectator.
 */
package fendebex.Clue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ClueGhostHaunt {
	
	public ClueGhostHaunt(final Player player, final ClueCraft plugin) {
		// The timer first runs at once and then every 6000 ticks, so each reveal lasts 1200 ticks
		// of a 6000-tick cycle.
		new BukkitRunnable() {

			public void run() {
				// Leaving the spectator list is the only thing that ends this timer.
				if(!plugin.spectators.contains(player)) {
					cancel();
					return;
				}
				List<Player> playing = new ArrayList<Player>();
				List<Player> players = plugin.w.getPlayers();
				for(Player p : players) {
					if(!plugin.spectators.contains(p)) {
						playing.add(p);
					}
				}
				// nobody left to haunt this round
				if(playing.isEmpty()) {
					return;
				}
				// The index range passed is 0 to size - 1.
				final Player revealee = playing.get(plugin.randomNumber(0, playing.size() - 1));
				revealee.showPlayer(player);
				revealee.sendRawMessage(ChatColor.GRAY + "The ghost of " + ChatColor.DARK_GRAY + player.getName() + ChatColor.GRAY + " has revealed itself to you...");
				player.sendRawMessage(ChatColor.GRAY + "You have been revealed to " + ChatColor.DARK_GRAY + revealee.getName() + ChatColor.GRAY + ".");
				// hide the ghost again after 1200 ticks
				new BukkitRunnable() {

					@Override
					public void run() {
						// If the ghost stopped spectating before this fires, the hide is skipped.
						if(!plugin.spectators.contains(player)) {
							cancel();
							return;
						}
						revealee.hidePlayer(player);
						revealee.sendRawMessage(ChatColor.GRAY + "The ghost of " + ChatColor.DARK_GRAY + player.getName() + ChatColor.GRAY + " has dissapeared...");
						player.sendRawMessage(ChatColor.GRAY + "You have been hidden again.");
					}
					
				}.runTaskLater(plugin, 1200l);
			}
			
		}.runTaskTimer(plugin, 0l, 6000l);
	}
}
