/*
 * Holds one Player, set at construction and returned by getPlayer.
 */
package fendebex.Clue;

import org.bukkit.entity.Player;

public class ClueDNA
{
	private Player player = null;
	
	public ClueDNA(Player _player)
	{
		player = _player;
	}
	
	public Player getPlayer()
	{
		return player;
	}
}
