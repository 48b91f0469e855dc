/*
 * Stand-in of the Minecraft server's console: loads the plugin through plugin.yml, puts up the
 * world "world", and turns each line of standard input into what a server does with it, printing
 * what happens. Messages a player receives print as "[NAME] text", without colour codes.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

public class Console {
	private final Server server;
	private final World world = new World();
	private final Location spawn = new Location(world, 0, 64, 0);
	public final JavaPlugin plugin;
	private final CommandSender sender = new CommandSender() {
		public void sendMessage(String message) {
			server.print("[console] " + ChatColor.stripColor(message));
		}
	};

	public Console(PrintStream out) throws ReflectiveOperationException {
		server = new Server(out);
		Bukkit.setServer(server);
		plugin = server.getPluginManager().loadPlugin();
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			console.run(line);
		}
	}

	// Does what one line says; a line it can't read gets a short error.
	public void run(String line) {
		try {
			if (!act(line.trim().split(" +"))) {
				server.print("error: can't read: " + line);
			}
		} catch (RuntimeException e) {
			server.print("error: " + (e.getCause() != null ? e.getCause() : e));
		}
	}

	private boolean act(String[] w) {
		String verb = w[0];
		if (verb.isEmpty() || verb.startsWith("#")) {
			return true;
		}
		if (w.length > 1 && w[1].startsWith("/")) {
			CommandSender who = verb.equals("console") ? sender : player(verb);
			server.dispatchCommand(who, String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1));
		} else if (verb.equals("join") && w.length == 2) {
			// Only PlayerLoginEvent is fired; a server also fires PlayerJoinEvent once the player
			// is in.
			Player p = new Player(w[1], spawn);
			call(new PlayerLoginEvent(p));
			world.players.add(p);
			server.players.add(p);
		} else if (verb.equals("quit") && w.length == 2) {
			Player p = player(w[1]);
			PlayerQuitEvent event = new PlayerQuitEvent(p, p.getName() + " left the game");
			call(event);
			world.players.remove(p);
			server.players.remove(p);
			if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
				server.broadcastMessage(event.getQuitMessage());
			}
		} else if (verb.equals("tp") && w.length == 5) {
			player(w[1]).teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
		} else if (verb.equals("setblock") && w.length == 5) {
			block(w, 1).setType(Material.valueOf(w[4]));
		} else if (verb.equals("hold") && w.length == 3) {
			Player p = player(w[1]);
			List<ItemStack> contents = Arrays.asList(p.getInventory().getContents());
			for (ItemStack item : contents) {
				if (item != null && item.getType() == Material.valueOf(w[2])) {
					p.getInventory().setHeldItemSlot(contents.indexOf(item));
					return true;
				}
			}
			throw new IllegalArgumentException(p.getName() + " has no " + w[2]);
		} else if (verb.equals("place") && w.length == 5) {
			place(player(w[1]), block(w, 2));
		} else if (verb.equals("click") && w.length == 3) {
			call(new PlayerInteractEntityEvent(player(w[1]), player(w[2])));
		} else if (verb.equals("click") && (w.length == 5 || w.length == 6 && w[5].equals("left"))) {
			call(new PlayerInteractEvent(player(w[1]), w.length == 6 ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block(w, 2)));
		} else if (verb.equals("attack") && w.length == 3) {
			Player victim = player(w[2]);
			// One uncancelled hit is fatal here, whereas a server subtracts damage from health and
			// kills only when health runs out.
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player(w[1]), victim, DamageCause.ENTITY_ATTACK);
			if (call(event)) {
				victim.setLastDamageCause(event);
				victim.setKiller(player(w[1]));
				die(victim);
			}
		} else if (verb.equals("die") && w.length == 3) {
			Player p = player(w[1]);
			p.setLastDamageCause(new EntityDamageEvent(p, DamageCause.valueOf(w[2])));
			p.setKiller(null);
			die(p);
		} else if (verb.equals("drop") && w.length == 2) {
			Player p = player(w[1]);
			ItemStack item = held(p);
			if (call(new PlayerDropItemEvent(p, new Item(p.getLocation(), item)))) {
				p.getInventory().setItemInHand(null);
				world.dropItem(p.getLocation(), item);
			}
		} else if (verb.equals("spawn") && w.length == 2) {
			// The named creature type reaches only the printout; the event gets a plain Entity at
			// the spawn point.
			if (call(new CreatureSpawnEvent(new Entity(spawn)))) {
				server.print(w[1] + " spawned");
			}
		} else if (verb.equals("tick") && w.length == 2) {
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				server.getScheduler().tick();
			}
		} else if (verb.equals("show") && w.length == 2) {
			show(player(w[1]));
		} else if (verb.equals("show") && w.length == 4) {
			Block block = block(w, 1);
			server.print(block.getType() + (block.getType() == Material.SKULL ? " of " + block.getState().getOwner() : ""));
			for (Item item : world.items) {
				if (item.getLocation().getBlock() == block) {
					server.print("  lying here: " + describe(item.getItemStack()));
				}
			}
		} else {
			return false;
		}
		return true;
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return p;
	}

	private Block block(String[] w, int first) {
		return world.getBlockAt(Integer.parseInt(w[first]), Integer.parseInt(w[first + 1]), Integer.parseInt(w[first + 2]));
	}

	private ItemStack held(Player p) {
		if (p.getItemInHand().getType() == Material.AIR) {
			throw new IllegalArgumentException(p.getName() + " holds nothing");
		}
		return p.getItemInHand();
	}

	// Runs the event's handlers and says when they cancelled it.
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			server.print("cancelled: " + event.getClass().getSimpleName());
		}
		return !event.isCancelled();
	}

	// A body becomes a skull of its owner; a cancelled place undoes the block and keeps the item.
	private void place(Player p, Block block) {
		ItemStack item = held(p);
		Material type = block.getType();
		Skull before = block.getState();
		block.setType(item.getType() == Material.SKULL_ITEM ? Material.SKULL : item.getType());
		if (item.getType() == Material.SKULL_ITEM) {
			Skull skull = block.getState();
			skull.setOwner(((SkullMeta) item.getItemMeta()).getOwner());
			skull.update();
		}
		if (call(new BlockPlaceEvent(block, p))) {
			// The whole held stack is removed, whereas a server takes one item from it.
			p.getInventory().setItemInHand(null);
		} else {
			block.setType(type);
			before.update();
		}
	}

	// The death message goes to everyone, and the inventory drops where the player stood.
	private void die(Player p) {
		PlayerDeathEvent event = new PlayerDeathEvent(p, p.getName() + " died");
		call(event);
		if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
			server.broadcastMessage(event.getDeathMessage());
		}
		// Every item left in the inventory drops, not the event's drop list that a server uses.
		for (ItemStack item : p.getInventory()) {
			if (item != null) {
				world.dropItem(p.getLocation(), item);
			}
		}
		p.getInventory().clear();
	}

	private void show(Player p) {
		server.print(p.getName() + " at " + p.getLocation() + ", " + p.getGameMode() + ", flight " + p.getAllowFlight()
				+ ", pickup " + p.getCanPickupItems() + ", food " + p.getFoodLevel() + ", max health " + p.getMaxHealth());
		ItemStack[] contents = p.getInventory().getContents();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				server.print((slot == p.getInventory().getHeldItemSlot() ? "  held: " : "  ") + describe(contents[slot]));
			}
		}
		List<String> unseen = new ArrayList<String>();
		List<String> prefixes = new ArrayList<String>();
		for (Player other : world.players) {
			if (!p.canSee(other)) {
				unseen.add(other.getName());
			}
			Team team = p.getScoreboard().getPlayerTeam(other);
			String prefix = team == null ? "" : team.getPrefix();
			prefixes.add(other.getName() + " " + (prefix.length() > 1 ? ChatColor.getByChar(prefix.charAt(1)).name() : "-"));
		}
		server.print("  cannot see: " + unseen);
		server.print("  board: " + prefixes);
	}

	private String describe(ItemStack item) {
		String text = item.getType() + " x" + item.getAmount();
		if (item.getDurability() != 0) {
			text += ", durability " + item.getDurability();
		}
		ItemMeta meta = item.getItemMeta();
		if (meta.hasDisplayName()) {
			text += ", \"" + meta.getDisplayName() + "\"";
		}
		if (meta.hasLore()) {
			text += ", lore " + meta.getLore();
		}
		if (meta instanceof SkullMeta) {
			text += ", owner " + ((SkullMeta) meta).getOwner();
		}
		if (meta instanceof BookMeta) {
			text += ", title \"" + ((BookMeta) meta).getTitle() + "\", pages " + ((BookMeta) meta).getPages();
		}
		return ChatColor.stripColor(text).replace("\n", " | ");
	}
}
