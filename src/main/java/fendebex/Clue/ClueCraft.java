/*
 * Holds all the state of one round of a murder-mystery game and the helpers that change it.
 * onEnable registers the event listener and the two command executors, each holding this plugin,
 * and writes the configuration defaults. The command class fills the role lists and maps when a
 * round starts. handleLoss decides whether a death ends the round, and endGame then swaps every
 * list and map for a fresh empty one. Items are tracked by a numeric ID kept as a lore line, which
 * hasID and getID match against the ids list.
 */
package fendebex.Clue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("deprecation")
public final class ClueCraft extends JavaPlugin {
	
	/**
	 * Stays null until onEnable assigns it, so nothing may read settings before the plugin is
	 * enabled.
	 */
	public FileConfiguration config = null;
	//Is there a game going on
	public boolean playing = false;
	//Can be any world
	public World w = null;
	//Custom map spawnpoint for everyone!
	public Location spawn = null;
	/**
	 * Living murderers only; handleLoss removes them as they die, and an empty list ends the
	 * round.
	 */
	public List<Player> murderers = Collections.synchronizedList(new ArrayList<Player>());
	/**
	 * Snapshot of every murderer taken at round start, used to name them in the end messages;
	 * endGame leaves it as is and the next cluestart replaces it.
	 */
	public List<Player> originalmurderers = Collections.synchronizedList(new ArrayList<Player>());
	//The detective
	public Player detective = null;
	//Is the detective known
	public Boolean detectiveknown = false;
	//Everyone that spawned in on the map!
	public List<Player> joined = Collections.synchronizedList(new ArrayList<Player>());
	public List<Player> innocents = Collections.synchronizedList(new ArrayList<Player>());
	public List<Player> spectators = Collections.synchronizedList(new ArrayList<Player>());
	//IDs given to items so everyone who held an item can be tracked
	public List<Integer> ids = Collections.synchronizedList(new ArrayList<Integer>());
	/**
	 * Body blocks that endGame turns back into air.
	 */
	public List<Block> bodies = Collections.synchronizedList(new ArrayList<Block>());
	public List<ClueGhostHaunt> ghosthaunts = Collections.synchronizedList(new ArrayList<ClueGhostHaunt>());
	public HashMap<String, Boolean> bodiesfound = new HashMap<String, Boolean>();
	//Time of Death, every minute the time goes up!
	public HashMap<Player, Integer> timeofdeath = new HashMap<Player, Integer>();
	//Get the way the player died!
	public HashMap<String, EntityDamageEvent.DamageCause> deathcause = new HashMap<String, EntityDamageEvent.DamageCause>();
	//Get the weapon the murderer used against the player!
	public HashMap<String, ItemStack> murderweapon = new HashMap<String, ItemStack>();
	//Find out who picked up a certain item (by ID)
	public HashMap<Integer, List<Player>> dnadata = new HashMap<Integer, List<Player>>();
	/**
	 * Every list starts holding only its own player when cluestart runs.
	 */
	public HashMap<Player, List<Player>> learneddna = new HashMap<Player, List<Player>>();
	/**
	 * Filled by a command-class timer with blocks placed under players who carry a skull.
	 */
	public HashMap<Block, Player> blockdna = new HashMap<Block, Player>();

	@Override
	public void onEnable(){
		getServer().getPluginManager().registerEvents(new ClueCraftEvents(this), this);
		// Each command gets its own executor instance, but both share the same plugin state.
		getCommand("cluestart").setExecutor(new ClueCraftCommands(this));
		getCommand("reveal").setExecutor(new ClueCraftCommands(this));
		this.config = this.getConfig();
		config.addDefault("CustomMap", true);
		config.addDefault("CustomMapSaveName", "Mansion");
		config.addDefault("SpawnX", 76);
		config.addDefault("SpawnY", 91);
		config.addDefault("SpawnZ", 181);
		config.addDefault("EvilDetective", false);
		config.addDefault("AutoplaceHeads", false);
		config.addDefault("GhostHaunt", true);
		// Copies the defaults into the live config so saveConfig writes any missing keys to disk.
		config.options().copyDefaults(true);
		saveConfig();
		saveDefaultConfig();
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    
		}
	}
	//create a random number within a range
	public int randomNumber(int min, int max){
		// Inclusive at both ends: Math.random() is in [0,1), so for min 0 and max 4 the product
		// lies in [0,5) and truncates to 0..4.
		return min + (int)(Math.random() * ((max - min) + 1));
	}
	public void makeSpectator(Player p){
		p.setAllowFlight(true);
		p.setCanPickupItems(false);
		spectators.add(p);
			// Hides the new spectator from everyone, other spectators included; the next loop then
			// makes spectators visible to each other again, so only living players lose sight of
			// them.
			for(Player p2 : w.getPlayers()){
				p2.hidePlayer(p);
			}
			for(Player p2 : spectators){
				if(p != p2){
					p.showPlayer(p2);
					p2.showPlayer(p);
				}
			}
	}
	//Handle loss of someone
	public void handleLoss(Player p){
		// A detective who dies leaves the detective field, and also the murderers list when
		// they are a murderer too.
		if(p == detective){
			detective = null;
		}
		if(murderers.contains(p)){
			murderers.remove(p);
		}
		else
		{
			if(innocents.contains(p)){
				innocents.remove(p);
			}
		}
		// Requires at least one original murderer, which cluestart always picks; for A and B the
		// text is "A, B.", with the first name skipped in the loop by identity.
		Player first = originalmurderers.get(0);
		String murdererlist = first.getName();
		for(Player p2 : originalmurderers){
			if(p2 != first){
				murdererlist += ", " + p2.getName();
			}
		}
		murdererlist += ".";
		if(murderers.isEmpty()){
			for(Player p2 : w.getPlayers()){
				p2.sendRawMessage(ChatColor.GREEN + "All the murderers have died! The murderers were:");
				p2.sendRawMessage(ChatColor.RED + murdererlist);
			}
			endGame();
		}
		else
		{
			// With no innocents left, a detective who is not a murderer must also be gone (null)
			// before the murderers win; a detective who is a murderer ends the round at once.
			if(innocents.isEmpty()){
				if(! murderers.contains(detective)){
					if(detective == null){
						for(Player p2 : w.getPlayers()){
							p2.sendRawMessage(ChatColor.GREEN + "The detective and all the innocents have died! The murderers were:");
							p2.sendRawMessage(ChatColor.RED + murdererlist);
						}
						endGame();
					}
				}
				else
				{
					for(Player p2 : w.getPlayers()){
						p2.sendRawMessage(ChatColor.GREEN + "All the innocents have died! The murderers were:");
						p2.sendRawMessage(ChatColor.RED + murdererlist);
					}
					endGame();
				}
			}
		}
	}
	public void endGame(){
		// Shows spectators to everyone again, gives back flight and item pickup, and gives each
		// player an empty scoreboard.
		for(Player p : w.getPlayers()){
			for(Player p2 : spectators){
				if(p != p2){
					p.showPlayer(p2);
				}
				p2.setAllowFlight(false);
				p2.setCanPickupItems(true);
			}
			p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		}
		for(Block b : bodies){
			b.setType(Material.AIR);
		}
		// The once-per-second task in the command class sees this flag and cancels itself.
		playing = false;
		// Fresh instances replace the collections, so any other code still holding an old list
		// keeps the old contents.
		murderers = Collections.synchronizedList(new ArrayList<Player>());
		innocents = Collections.synchronizedList(new ArrayList<Player>());
		detectiveknown = false;
		joined = Collections.synchronizedList(new ArrayList<Player>());
		spectators = Collections.synchronizedList(new ArrayList<Player>());
		ids = Collections.synchronizedList(new ArrayList<Integer>());
		bodies = Collections.synchronizedList(new ArrayList<Block>());
		ghosthaunts = Collections.synchronizedList(new ArrayList<ClueGhostHaunt>());
		bodiesfound = new HashMap<String, Boolean>();
		timeofdeath = new HashMap<Player, Integer>();
		deathcause = new HashMap<String, EntityDamageEvent.DamageCause>();
		murderweapon = new HashMap<String, ItemStack>();
		dnadata = new HashMap<Integer, List<Player>>();
		learneddna = new HashMap<Player, List<Player>>();
		blockdna = new HashMap<Block, Player>();
	}
	//Does the item have an ID?
	public boolean hasID(ItemStack item){
		if(item != null){
			if(item.getType() == Material.AIR){
				return false;
			}
			else
			{
				if(item.getItemMeta().hasLore()){
					List<String> lore = item.getItemMeta().getLore();
					for(String s : lore){
						for(Integer i : ids){
							if(s.equals(i.toString())){
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	//Returns the item's ID, or null if it has none
	public Integer getID(ItemStack item){
		if(item != null){
			if(item.getType() == Material.AIR){
				return null;
			}
			else
			{
				if(item.getItemMeta().hasLore()){
					List<String> lore = item.getItemMeta().getLore();
					for(String s : lore){
						for(Integer i : ids){
							if(s.equals(i.toString())){
								return i;
							}
						}
					}
				}
			}
		}
		return null;
	}
}
