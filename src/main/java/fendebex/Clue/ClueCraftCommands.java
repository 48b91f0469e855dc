/*
 * Handles /cluestart and /reveal. cluestart is run by a player in a world with at least three
 * players and no round running. It splits that world's player list into murderers, a detective and
 * innocents. It hands out items and builds two scoreboards: one for innocents and the detective
 * that hides roles, and one for murderers that shows them. It then starts three repeating tasks
 * for health, item DNA tracking and death timers. reveal lets the detective switch their name
 * colour between shown and hidden on both scoreboards.
 */
package fendebex.Clue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ClueCraftCommands implements CommandExecutor {
	private ClueCraft plugin;
	public ClueCraftCommands(ClueCraft plugin){
		this.plugin = plugin;
	}
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("cluestart")){
			if(!(sender instanceof Player)){
				return false;
			}
			// This list is trimmed below, first of murderers and then of the detective, and
			// whatever remains is stored as plugin.innocents.
			List<Player> players = ((Player)sender).getWorld().getPlayers();
			// More than two means at least three players, enough for a murderer, a detective and
			// an innocent.
			if(players.size() > 2 && plugin.playing == false){
				plugin.w = ((Player)sender).getWorld();
				for(Player p : players){
					p.setGameMode(GameMode.SURVIVAL);
					p.getInventory().clear();
					p.getInventory().setArmorContents(null);
					List<Player> learneddna = Collections.synchronizedList(new ArrayList<Player>());
					learneddna.add(p);
					plugin.learneddna.put(p, learneddna);
				}
				plugin.spawn = new Location(plugin.w, plugin.config.getInt("SpawnX"),
						plugin.config.getInt("SpawnY"),
						plugin.config.getInt("SpawnZ"));
				plugin.playing = true;
				// Three or four players give exactly one murderer; from five up, the count is
				// size/5, so 5-9 players give 1 and 10-14 give 2. The redraw loop keeps the picks
				// distinct.
				if(players.size() < 5){
					plugin.murderers.add(players.get(plugin.randomNumber(0, players.size() - 1)));
				}
				else
				{
					for(int i = 0; i < players.size() / 5; i++){
						Player person = players.get(plugin.randomNumber(0, players.size() - 1));
						while(plugin.murderers.contains(person)){
							person = players.get(plugin.randomNumber(0, players.size() - 1));
						}
						plugin.murderers.add(person);
					}
				}
				// A plain copy, so later removals from murderers leave this snapshot whole.
				plugin.originalmurderers = new ArrayList<Player>(plugin.murderers);
				// Without EvilDetective the murderers are removed before the detective is drawn,
				// so the detective is never a murderer; with it the draw covers everyone, and
				// murderers are removed afterwards.
				if(!plugin.config.getBoolean("EvilDetective")){
					for(Player p : plugin.murderers){
						players.remove(p);
					}
				}
				plugin.detective = players.get(plugin.randomNumber(0, players.size() - 1));
				players.remove(plugin.detective);
				if(plugin.config.getBoolean("EvilDetective")){
					for(Player p : plugin.murderers){
						players.remove(p);
					}
				}
				plugin.innocents = players;
				ItemStack hairgatherer = new ItemStack(Material.SHEARS, 1);
				ItemMeta hairmeta = hairgatherer.getItemMeta();
				hairmeta.setDisplayName(ChatColor.AQUA + "Hair Sampler");
				List<String> lore = Collections.synchronizedList(new ArrayList<String>());
				lore.add(ChatColor.DARK_AQUA + "Collect people's DNA with this.");
				hairmeta.setLore(lore);
				hairgatherer.setItemMeta(hairmeta);
				// Weapons, the sampler and the teleport to spawn happen only when CustomMap is on.
				for(Player p : ((Player) sender).getWorld().getPlayers()){
					if(plugin.config.getBoolean("CustomMap")){
						p.getInventory().addItem(new ItemStack(Material.WOOD_SWORD, 1));
						p.getInventory().addItem(hairgatherer);
						p.teleport(plugin.spawn);
					}
				}
				ItemStack wipe = new ItemStack(Material.PAPER, 1, (short)16);
				ItemMeta wipemeta = wipe.getItemMeta();
				wipemeta.setDisplayName(ChatColor.GRAY + "Wipe " + ChatColor.DARK_GRAY + "(16)");
				lore = Collections.synchronizedList(new ArrayList<String>());
				lore.add(ChatColor.DARK_GRAY + "Just in case you shake hands.");
				wipemeta.setLore(lore);
				wipe.setItemMeta(wipemeta);
				// Only the detective gets the Wipe.
				plugin.detective.getInventory().addItem(wipe);
				if(plugin.murderers.contains(plugin.detective)){
					plugin.detective.sendRawMessage(ChatColor.GOLD + "You are the " + ChatColor.RED + ChatColor.BOLD + "murderer" + ChatColor.GOLD + " and the " + ChatColor.BLUE + ChatColor.BOLD + "detective" + ChatColor.GOLD + "!");
				}
				else
				{
					plugin.detective.sendRawMessage(ChatColor.GOLD + "You are the " + ChatColor.BLUE + ChatColor.BOLD + "detective" + ChatColor.GOLD + "!");
				}
				for(Player p : plugin.murderers){
					if(p != plugin.detective){
						p.sendRawMessage(ChatColor.GOLD + "You are a " + ChatColor.RED + ChatColor.BOLD + "murderer" + ChatColor.GOLD + "!");
					}
				}
				for(Player p : plugin.innocents){
					p.sendRawMessage(ChatColor.YELLOW + "You are an " + ChatColor.GREEN + ChatColor.BOLD + "innocent" + ChatColor.YELLOW + ".");
				}
				// The innocents' and detective's board puts everyone in Innocents with a yellow
				// prefix and moves only the detective to a Detective team, also yellow, so no role
				// shows by colour.
				Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
				Team detectiveteam = board.registerNewTeam("Detective");
				Team innocentteam = board.registerNewTeam("Innocents");
				innocentteam.setPrefix(ChatColor.YELLOW + "");
				detectiveteam.setPrefix(ChatColor.YELLOW + "");
				for(Player p : plugin.w.getPlayers()){
					innocentteam.addPlayer(p);
				}
				innocentteam.removePlayer(plugin.detective);
				detectiveteam.addPlayer(plugin.detective);
				for(Player p : plugin.innocents){
					p.setScoreboard(board);
				}
				plugin.detective.setScoreboard(board);
				// The murderers' board shows murderers red, innocents green, and the detective
				// green, or red when the detective is also a murderer.
				board = Bukkit.getScoreboardManager().getNewScoreboard();
				Team murdererteam = board.registerNewTeam("Murderers");
				detectiveteam = board.registerNewTeam("Detective");
				innocentteam = board.registerNewTeam("Innocents");
				murdererteam.setPrefix(ChatColor.RED + "");
				murdererteam.setAllowFriendlyFire(true);
				innocentteam.setPrefix(ChatColor.GREEN + "");
				innocentteam.setAllowFriendlyFire(true);
				for(Player p : plugin.murderers){
					murdererteam.addPlayer(p);
				}
				detectiveteam.addPlayer(plugin.detective);
				if(! plugin.murderers.contains(plugin.detective)){
					detectiveteam.setPrefix(ChatColor.GREEN + "");
				}
				else
				{
					detectiveteam.setPrefix(ChatColor.RED + "");
				}
				for(Player p : plugin.innocents){
					innocentteam.addPlayer(p);
				}
				for(Player p : plugin.murderers){
					p.setScoreboard(board);
				}
				// Runs every 20 ticks until the round ends. It keeps food full on custom maps,
				// sets max health to 10 while a skull item is carried and back to 20 otherwise,
				// touching only those exact values. It then tags and records every item each
				// player holds.
				new BukkitRunnable(){
					@Override
					public void run(){
						if(! plugin.playing){
							cancel();
							return;
						}
						for(Player p : plugin.w.getPlayers()){
							if(plugin.config.getBoolean("CustomMap")){
								p.setFoodLevel(20);
							}
							if(p.getInventory().contains(Material.SKULL_ITEM)){
								if(p.getMaxHealth() == 20){
									p.setMaxHealth(10);
								}
							}
							else
							{
								if(p.getMaxHealth() == 10){
									p.setMaxHealth(20);
								}
							}
							if(plugin.config.getBoolean("CustomMap")){
								for(ItemStack i : p.getInventory().getContents()){
									if(i != null){
										if(! plugin.hasID(i)){
											// New IDs are the current list size, and entries are
											// only ever appended, so with ids [0,1,2] the next
											// item gets 3.
											Integer id = plugin.ids.size();
											plugin.ids.add(id);
											ItemMeta meta = i.getItemMeta();
											List<String> lore = new ArrayList<String>();
											// Existing lore is kept and the ID line is added to
											// its end, which is the line hasID and getID later
											// match.
											if(meta.hasLore()){
												lore = meta.getLore();
											}
											lore.add(id.toString());
											meta.setLore(lore);
											i.setItemMeta(meta);
										}
                                        // Records each player as a holder of the item's ID just
                                        // once, creating the holder list the first time the ID is
                                        // seen.
                                        List<Player> dnadata = plugin.dnadata.get(plugin.getID(i));
										if(dnadata != null){
											if(! dnadata.contains(p)){
												dnadata.add(p);
											}
										}
										else
										{
											dnadata = new ArrayList<Player>();
											dnadata.add(p);
										}
										plugin.dnadata.put(plugin.getID(i), dnadata);
									}
								}
							}
						}
					}
				}.runTaskTimer(plugin, 0l, 20l);
				// Every 60 ticks until the round ends, each body (SKULL_ITEM) carried turns the
				// block at the carrier's feet into redstone, tied to the skull's owner, who is
				// looked up by name among online players.
				new BukkitRunnable(){
					
					@Override
					public void run(){
						if(! plugin.playing){
							cancel();
							return;
						}
						for(Player p : plugin.w.getPlayers()){
							for(ItemStack i : p.getInventory()){
								if(i != null){
									if(i.getType() == Material.SKULL_ITEM){
										Block redstone = p.getLocation().getBlock();
										redstone.setType(Material.REDSTONE);
										plugin.blockdna.put(redstone, Bukkit.getServer().getPlayer(((SkullMeta) i.getItemMeta()).getOwner()));
									}
								}
							}
						}
					}
				}.runTaskTimer(plugin, 0l, 60l);
				// Every 1200 ticks until the round ends, adds one to each present player's
				// time-of-death entry, so the value counts minutes since the entry was first set.
				new BukkitRunnable(){
					@Override
					public void run(){
						if(! plugin.playing){
							cancel();
							return;
						}
						for(Player p : plugin.w.getPlayers()){
							if(plugin.timeofdeath.get(p) != null){
								plugin.timeofdeath.put(p, plugin.timeofdeath.get(p).intValue() + 1);
							}
						}
						for(Player p : plugin.w.getPlayers()){
							for(ItemStack i : p.getInventory()){
								if(i != null){
									if(i.getType() == Material.WRITTEN_BOOK){
										if(i.hasItemMeta()){
											if(i.getItemMeta().hasDisplayName()){
												if(i.getItemMeta().getDisplayName().contains("Autopsy")){
													
												}
											}
										}
									}
								}
							}
						}
					}
					
				}.runTaskTimer(plugin, 0l, 1200l);
			}
			// cluestart from a player always reports success, even when too few players or a
			// running round stop it.
			return true;
		}
		 if(cmd.getName().equalsIgnoreCase("reveal")){
				if(!plugin.playing){
					sender.sendMessage(ChatColor.RED + "You can only do this when you are playing ClueCraft!");
					return true;
				}
				if(sender instanceof Player){
					Player player = ((Player) sender);
					if(player == plugin.detective){
						if(! plugin.detectiveknown){
							// The first murderer's board stands for the board all murderers share,
							// so at least one murderer must be alive.
							Scoreboard board = plugin.murderers.get(0).getScoreboard();
							board.getTeam("Innocents").removePlayer(plugin.detective);
							Team detective = board.getTeam("Detective");
							detective.setPrefix(ChatColor.BLUE + "");
							for(Player p : plugin.murderers){
								p.setScoreboard(board);
							}
							// detectiveknown turns on only when there are innocents to update, so
							// with none left every call takes this show branch.
							if(!plugin.innocents.isEmpty()){
								board = plugin.innocents.get(0).getScoreboard();
								board.getTeam("Innocents").removePlayer(plugin.detective);
								detective = board.getTeam("Detective");
								detective.setPrefix(ChatColor.BLUE + "");
								for(Player p : plugin.innocents){
									p.setScoreboard(board);
								}
								plugin.detectiveknown = true;
							}
							sender.sendMessage(ChatColor.BLUE + "Your name has become blue.");
						}
						else
						{
							// Hiding puts the murderers' board back to the role colour and the
							// innocents' board back to yellow.
							Scoreboard board = plugin.murderers.get(0).getScoreboard();
							if(! plugin.murderers.contains(plugin.detective)){
								board.getTeam("Detective").setPrefix(ChatColor.GREEN + "");
							}
							else
							{
								board.getTeam("Detective").setPrefix(ChatColor.RED + "");
							}
							for(Player p : plugin.murderers){
								p.setScoreboard(board);
							}
							if(!plugin.innocents.isEmpty()){
								board = plugin.innocents.get(0).getScoreboard();
								board.getTeam("Detective").setPrefix(ChatColor.YELLOW + "");
								for(Player p : plugin.innocents){
									p.setScoreboard(board);
								}
								plugin.detectiveknown = false;
							}
							sender.sendMessage(ChatColor.YELLOW + "Your name has become normal.");
						}
						return true;
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "Only the detective can do that.");
						return true;
					}
				}
			}
		// Returning false makes Bukkit send the command's usage text; cluestart and reveal do this
		// when the sender is not a player.
		return false;
	}

}
