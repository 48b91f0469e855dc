/*
 * Bukkit listener that enforces the round's rules and drives the clue mechanics, acting only while
 * plugin.playing is true and only for events in the game world plugin.w. A death records the
 * victim's body, cause of death, weapon, time entry and any DNA on an ID-tagged weapon in the
 * plugin's shared maps. Right-clicking a body reads those maps back into a found-body broadcast
 * and, for the detective, an autopsy book. Shears on a body or a player add that player to the
 * clicker's learneddna list after a five-second range check, and a redstone block works as a DNA
 * analyzer that later names each DNA entry only if the holder has learned it. Paper on the
 * analyzer arms the per-player wipe set, so the next analyzed item has its DNA cleared instead of
 * read.
 */
package fendebex.Clue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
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
import org.bukkit.scheduler.BukkitRunnable;

public class ClueCraftEvents implements Listener
{
        /**
         * Main plugin instance; every handler reads and writes game state (roles, bodies, DNA
         * maps, config) through it.
         */
        private ClueCraft plugin;
        public ClueCraftEvents(ClueCraft _plugin)
        {
                plugin = _plugin; // This allows events to access our main class.
        }
        
        /**
         * A player is added on every paper use at the analyzer and removed only when a wiped item
         * carries an ID, so several paper uses still arm a single wipe.
         */
        private Set<Player> wipe = new HashSet<Player>(); // Players whose next analyzed item is wiped.
        
        /**
         * Skulls placed by non-spectators are recorded in plugin.bodies so they count as bodies;
         * other blocks are cancelled only when CustomMap is set, and spectators can place nothing
         * at all.
         */
        @EventHandler (priority = EventPriority.HIGHEST) // When blocks are placed...
        public void blockPlace (BlockPlaceEvent event)
        {
                if (plugin.playing && event.getPlayer().getWorld() == plugin.w)
                {
	                if (!plugin.spectators.contains(event.getPlayer()))
	                {
	                	if (event.getBlock().getType() == Material.SKULL)
	                	{
		                	// The contains check keeps the same block from being listed twice in
		                	// bodies.
		                	if (plugin.bodies.contains(event.getBlock()) == false)
		                		plugin.bodies.add(event.getBlock());
	                	}
	                	else if (plugin.config.getBoolean("CustomMap"))
	                		event.setCancelled(true); // Prevent players from building.
	                }
	                else
	                	event.setCancelled(true);
                }
        }
        
        /**
         * Right-clicks on skull blocks read or sample a body, and right-clicks on a redstone block
         * run the DNA analyzer; other right-clicked blocks pass untouched, while left clicks are
         * restricted in the final branch.
         */
        @EventHandler (priority = EventPriority.HIGHEST) // When players interact with blocks...
        public void interact (PlayerInteractEvent event)
        {
                if (plugin.playing && event.getPlayer().getWorld() == plugin.w)
                {
                	if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
                	{
                    	if (event.getClickedBlock().getType() == Material.SKULL) // Interacted with player skull.
                    	{
                    		// Any held item other than shears reads the body; shears switch to DNA
                    		// sampling below.
                    		if (event.getPlayer().getInventory().getItemInHand().getType() != Material.SHEARS)
                    		{
		                   		String owner = null;
		                   		// The owner name comes from the skull's drops: with several drops
		                   		// the last one wins, and owner stays null if there are none.
		                   		for (ItemStack i : event.getClickedBlock().getDrops())
		                   			owner = ((SkullMeta)i.getItemMeta()).getOwner();
		
		                   		event.getPlayer().sendRawMessage(ChatColor.RED + "You have found the body of " + ChatColor.YELLOW + ChatColor.BOLD + owner + ChatColor.RED + "!");
		                   		
		                   		if (event.getPlayer() == plugin.detective) // If they're the detective, get them an autopsy report about the death.
		                   		{
		                   			// A new book is added on every such click by the detective, so
		                   			// repeated clicks give repeated reports.
		                   			ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
		                   			BookMeta meta = (BookMeta)book.getItemMeta();
		                   			meta.setTitle(ChatColor.YELLOW + "Autopsy Report on " + ChatColor.RED + owner);
		                   			meta.setAuthor(ChatColor.BLUE + "Detective " + event.getPlayer().getName());
		                   			
		                   			// deathcause and murderweapon are keyed by the victim's name
		                   			// as stored in death(); a missing entry gives a null cause and
		                   			// ends in Not determined.
		                   			DamageCause cause = plugin.deathcause.get(owner);
		                   			String deathcause = null;
		                   			
		                   			if (cause == DamageCause.CONTACT)
		                   				deathcause = ChatColor.RED + "Hugged a cactus.";
		                   			else if (cause == DamageCause.ENTITY_ATTACK)
		                   			{
		                   				// murderweapon is filled only for ENTITY_ATTACK deaths; a
		                   				// null weapon means the killer was bare-handed or absent,
		                   				// and is reported as Punched to death.
		                   				ItemStack weapon = plugin.murderweapon.get(owner);
		                   				if (weapon != null)
		                   				{
			                   				if (weapon.getItemMeta().hasDisplayName())
					                   			deathcause = ChatColor.RED + "Stabbed to death by a " + weapon.getItemMeta().getDisplayName() + ChatColor.RED + ".";
					                   		else
					                   		{
					                   			// Builds a readable name from the material constant,
					                   			// e.g. DIAMOND_SWORD -> diamond_sword ->
					                   			// Diamond_sword, then the loop gives Diamond sword
					                   			// and upper-cases the letter after the first space
					                   			// to get Diamond Sword.
					                   			String name = weapon.getType().toString().toLowerCase();
					                   			name = name.replaceFirst(Character.toString(name.charAt(0)),
				                   				Character.toString(Character.toUpperCase(name.charAt(0))));
					                   			
					                   			// replaceAll removes every underscore on the first
					                   			// pass, so the loop body runs once and only the word
					                   			// after the first space is capitalized.
					                   			while (name.indexOf("_") != -1)
					                   			{
					                   				name = name.replaceAll("_", " ");
					                   				name = name.substring(0, name.indexOf(" ") + 1) + Character.toUpperCase(name.charAt(name.indexOf(" ") + 1)) + name.substring(name.indexOf(" ") + 2);
					                   			}
					                   				
					                   			deathcause = ChatColor.RED + "Stabbed to death by a " + name + ".";
					                   		}
		                   				}
		                   				else
		                   					deathcause = ChatColor.RED + "Punched to death.";
				                   	}
		                   			else if (cause == DamageCause.PROJECTILE)
		                   				deathcause = ChatColor.RED + "Shot multiple times.";
		                   			else if (cause == DamageCause.SUFFOCATION)
		                   				deathcause = ChatColor.RED + "Suffocation.";
		                   			else if (cause == DamageCause.FALL)
		                   				deathcause = ChatColor.RED + "Fell from a great height.";
		                   			else if (cause == DamageCause.FIRE)
		                   				deathcause = ChatColor.RED + "Burned to death.";
		                   			else if (cause == DamageCause.FIRE_TICK)
		                   				deathcause = ChatColor.RED + "Burned to death.";
		                   			else if (cause == DamageCause.LAVA)
		                   				deathcause = ChatColor.RED + "Fell into lava.";
		                   			else if (cause == DamageCause.DROWNING)
				                   		deathcause = ChatColor.RED + "Drowned.";
		                   			else if (cause == DamageCause.ENTITY_EXPLOSION)
		                   				deathcause = ChatColor.RED + "Blew up.";
		                   			else if (cause == DamageCause.LIGHTNING)
		                   				deathcause = ChatColor.RED + "Struck by lightning.";
		                   			else if (cause == DamageCause.SUICIDE)
		                   				deathcause = ChatColor.RED + "Used /kill to commit suicide.";
				                   	else if (cause == DamageCause.MAGIC)
				                   		deathcause = ChatColor.RED + "Sorcery.";
		                   			else
		                   				deathcause = ChatColor.RED + "Not determined.";
		                   			
		                   			// Age is a fresh plugin.randomNumber(19, 60) value on each
		                   			// report, not stored data; time of death is looked up by the
		                   			// online Player for the owner's name, because timeofdeath is
		                   			// keyed by Player.
		                   			meta.addPage(new String[] {ChatColor.BLACK + "Victim Name: " + ChatColor.DARK_AQUA + owner +
		                   			ChatColor.BLACK + "\n\nAge: " + ChatColor.DARK_AQUA + plugin.randomNumber(19, 60) +
		                   			ChatColor.BLACK + "\n\nTime of Death: " + ChatColor.RED + plugin.timeofdeath.get(Bukkit.getServer().getPlayer(owner)) + " minutes ago." +
		                   			ChatColor.BLACK + "\n\nCause of Death: " + deathcause,});
		                   			book.setItemMeta(meta);
		                   			
		                   			event.getPlayer().getInventory().addItem(book);
		                   		}
		                   		
		                   		// death() sets bodiesfound to false, so the broadcast happens once
		                   		// per body; a spectator who finds a body neither broadcasts it nor
		                   		// marks it found.
		                   		if (plugin.bodiesfound.get(owner) == false && plugin.spectators.contains(event.getPlayer()) == false)
		                   		{
		                   			Bukkit.broadcastMessage(ChatColor.RED + "The body of " + ChatColor.YELLOW + ChatColor.BOLD + owner + ChatColor.RED + " has been found!");
		                   			plugin.bodiesfound.put(owner, true);
		                   		}
                    		}
	                   		else // The player is holding shears, so they're trying to get DNA.
	                   		{
	                   			// The owner must be online because learned DNA is stored as Player
	                   			// objects; as when reading a body, the last drop decides.
	                   			Player temp = null;
	                   			for (ItemStack i : event.getClickedBlock().getDrops())
		                   			temp = Bukkit.getServer().getPlayer(((SkullMeta)i.getItemMeta()).getOwner());
	                   			
	                   			final Player clicked = temp;
	                   			if (clicked == null) // The body's owner has left the server.
	                   				return;
	                   			
	                   			if (plugin.learneddna.get(event.getPlayer()).contains(clicked) == false)
	                   			{
	                   				// They didn't already know this person's DNA.
	                   				event.getPlayer().sendRawMessage(ChatColor.YELLOW + "Attempting to get " + ChatColor.RED + ChatColor.BOLD + clicked.getName() + "'s" + ChatColor.YELLOW + " DNA. Please stay within 3 blocks of them.");
		                   			// The check runs 100 ticks later, five seconds at 20 ticks per
		                   			// second; the player must then be under 3.1 blocks from the
		                   			// skull, judged only by where they stand at that moment.
		                   			new BukkitRunnable()
		                   			{
		                   				public void run()
		                   				{
		             		                if (event.getPlayer().getLocation().distance(event.getClickedBlock().getLocation()) < 3.1)
		             		                {
		            		                	event.getPlayer().sendRawMessage(ChatColor.GREEN + "You have learned the DNA of " + ChatColor.RED + ChatColor.BOLD + clicked.getName() + ChatColor.GREEN + ".");
		            		                	// The stored list is changed in place and put back
		            		                	// under the same key.
		            		                	List<Player> learneddna = plugin.learneddna.get(event.getPlayer());
		            		                	learneddna.add(clicked);
		            		                	plugin.learneddna.put(event.getPlayer(), learneddna);
		             		                }
		             		                else
		             		                	event.getPlayer().sendRawMessage(ChatColor.RED + " You have moved too far away from " + ChatColor.RED + ChatColor.BOLD + clicked.getName() + ChatColor.RED+ ".");
		                   				}
		                   			}.runTaskLater(plugin, 100);
	                   			}
	                   			else
	                   				event.getPlayer().sendRawMessage(ChatColor.RED + "You have already learned " + ChatColor.AQUA + ChatColor.BOLD + clicked.getName() + "'s" + ChatColor.RED + " DNA.");
	                   		}
	                	}
	                	else if (event.getClickedBlock().getType() == Material.REDSTONE_BLOCK && event.getPlayer().getInventory().getItemInHand() != null)
	                	{
	                		// Paper arms a wipe; any other held item is analyzed or, when a wipe
	                		// is armed, wiped.
	                		if (event.getPlayer().getInventory().getItemInHand().getType() != Material.PAPER)
	                		{
		                		// The player has interacted with a DNA analyzer.
	                			if (wipe.contains(event.getPlayer()) == false)
	                			{
		                			ItemStack _item = event.getPlayer().getInventory().getItemInHand();
		                			// Only items that carry a plugin ID can hold DNA; others get
		                			// no reply, and in the wipe branch the armed wipe stays
		                			// pending.
		                			if (plugin.hasID(_item))
		                			{
			                			// Declared final so the delayed task can read it.
			                			final Integer _id = plugin.getID(_item);
			                			Integer _time = 2;
			                			if (event.getPlayer() == plugin.detective)
			                				_time = 1; // The detective can scan DNA in half the normal time.
			                			
			                			event.getPlayer().sendRawMessage(ChatColor.YELLOW + "Deciphering data received from scan. Please wait " + ChatColor.GOLD + _time + ChatColor.YELLOW + " minutes.");
			                			// Wait is 2 minutes, or 1 for the detective; time*60*20
			                			// turns minutes into ticks, 2400 or 1200.
			                			final Integer time = _time;
				                   		new BukkitRunnable()
				                   		{
				                   			public void run()
				                   			{
				                   				// Results are dropped if the round ended before the
				                   				// delay ran out.
				                   				if (plugin.playing == false)
				                   				{
				                   					cancel();
				                   					return;
				                   				}
			
				                   				event.getPlayer().sendRawMessage(ChatColor.YELLOW + "Data deciphering complete. DNA found:");
			                   			
				                   				// dnadata is read when the task runs, not when the
				                   				// scan starts, so kills or wipes during the wait
				                   				// show up in the result.
				                   				if (plugin.dnadata.get(_id) == null || plugin.dnadata.get(_id).isEmpty())
				                   				{
				                   					event.getPlayer().sendRawMessage(ChatColor.RED + "None.");
				                   					return;
				                   				}
				                   				// Known DNA is shown by name, the rest as unknown.
				                   				Player first = plugin.dnadata.get(_id).get(0);
				                   				// The first entry seeds the string so every later
				                   				// entry can be prefixed with a comma, e.g. [A, B, C]
				                   				// with only B learned gives Unknown, B, Unknown.
				                   				String dnalist = null;
				                   			
				                   				if (plugin.learneddna.get(event.getPlayer()).contains(first))
				                   					dnalist = ChatColor.GREEN + first.getName();
				                   				else
				                   					dnalist = ChatColor.RED + "Unknown";
				                   			
				                   				for (Player p2 : plugin.dnadata.get(_id))
				                   					if (p2 != first)
				                   						if (plugin.learneddna.get(event.getPlayer()).contains(p2))
				                   							dnalist = dnalist + ", " + ChatColor.GREEN + p2.getName();
				                   						else
				                   							dnalist = dnalist + ", " + ChatColor.RED + "Unknown";
		
				                   				dnalist = dnalist + ".";
				                   				event.getPlayer().sendRawMessage(dnalist);
				                   			}
				                   		}.runTaskLater(plugin, time*60*20);
		                			}
	                			}
	                			else
	                			{
		                			ItemStack _item = event.getPlayer().getInventory().getItemInHand();
		                			if (plugin.hasID(_item))
		                			{
		                				// The wipe is used up only once an ID-tagged item is
		                				// found, and that item's DNA list is replaced with a new,
		                				// empty synchronized list.
		                				wipe.remove(event.getPlayer());
			                			final Integer _id = plugin.getID(_item);
			                			event.getPlayer().sendRawMessage(ChatColor.YELLOW + "DNA wiped!");
			                			plugin.dnadata.put(_id, Collections.synchronizedList(new ArrayList<Player>()));
		                			}
	                			}
	                		}
	                		else
	                		{
	                			// Each paper use arms the wipe and spends one durability point,
	                			// shown in the name, e.g. durability 3 becomes 2 and the name
	                			// reads Wipe (2); at 0 the stack is removed from the hand.
	                			wipe.add(event.getPlayer());
	                			
	                			ItemStack _item = event.getPlayer().getInventory().getItemInHand();
	                			_item.setDurability((short)(_item.getDurability() - 1));
	                			ItemMeta meta = _item.getItemMeta();
	                			meta.setDisplayName(ChatColor.GRAY + "Wipe " + ChatColor.DARK_GRAY + "(" + _item.getDurability() + ")");
	                			_item.setItemMeta(meta);
	                			
	                			if (_item.getDurability() == 0)
	                				event.getPlayer().getInventory().setItemInHand(null);
	                		}
	                	}
                	}
                	else
                	{
                		// Do not allow interactions with blocks other than the two categories above.
                		if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.PHYSICAL) // Allow physical interactions and air interactions.
	                		return;
                		
                		// Only left clicks reach this point. With CustomMap every one is
                		// cancelled; otherwise only left clicks on a skull are, so bodies cannot
                		// be broken. getClickedBlock is null for LEFT_CLICK_AIR, hence the null
                		// check.
                		if (plugin.config.getBoolean("CustomMap"))
                			event.setCancelled(true);
                		else
                		{
                			if (event.getClickedBlock() != null)
                			{
                				if (event.getClickedBlock().getType() == Material.SKULL) // Check if it's a body.
                					event.setCancelled(true);
                			}
                		}
                	}
                }
        }
        
        /**
         * MONITOR priority runs after other listeners; shears on another player start the same
         * five-second, 3.1-block sample as on a body, measured between both players' positions
         * when the task runs.
         */
        @EventHandler (priority = EventPriority.MONITOR) // When players right-click another player to collect DNA.
        public void interactWithEntity (PlayerInteractEntityEvent event)
        {
                if (plugin.playing && event.getPlayer().getWorld() == plugin.w)
                {
	            if (event.getRightClicked() instanceof Player) // People tried to interact with a person, rather than an inanimate object.
	            {
	            	if (event.getPlayer().getInventory().getItemInHand().getType() == Material.SHEARS) // They have the proper item for getting DNA.
	            	{
	            		final Player clicked = (Player)event.getRightClicked();
	            		
	            		if (plugin.learneddna.get(event.getPlayer()).contains(clicked) == false)
	            		{
	            			// They didn't already know this person's DNA.
	            			event.getPlayer().sendRawMessage(ChatColor.YELLOW + "Attempting to get " + ChatColor.AQUA + ChatColor.BOLD + clicked.getName() + "'s" + ChatColor.YELLOW + " DNA. Please stay within 3 blocks of them.");
		                	new BukkitRunnable()
		                	{
		                		public void run()
		                		{
			          	                if (event.getPlayer().getLocation().distance(clicked.getLocation()) < 3.1)
			          	                {
			         		                event.getPlayer().sendRawMessage(ChatColor.GREEN + "You have learned the DNA of " + ChatColor.AQUA + ChatColor.BOLD + clicked.getName() + ChatColor.GREEN + ".");
			         		                // Unlike the body path, a missing list is created here
			         		                // and stored under the clicker.
			         		                List<Player> learneddna = new ArrayList<Player>();
			         		                if (plugin.learneddna.get(event.getPlayer()) != null)
			         		                	learneddna = plugin.learneddna.get(event.getPlayer());
			         		                learneddna.add(clicked);
			         		                plugin.learneddna.put(event.getPlayer(), learneddna);
			          	                }
			          	                else
			          	                	event.getPlayer().sendRawMessage(ChatColor.AQUA + "" + ChatColor.BOLD + clicked.getName() + ChatColor.RED + " has moved too far away.");
		                			}
		                		}.runTaskLater(plugin, 100);
	            		}
	            		else
	            			event.getPlayer().sendRawMessage(ChatColor.RED + "You have already learned " + ChatColor.AQUA + ChatColor.BOLD + clicked.getName() + "'s" + ChatColor.RED + " DNA.");
	            	}
	            }
                }
        }
        
        /**
         * Skull items are bodies, so dropping one in the game world is cancelled; every other drop
         * is allowed.
         */
        @EventHandler (priority = EventPriority.HIGHEST) // When players drop items...
        public void drop (PlayerDropItemEvent event)
        {
                if (plugin.playing && event.getPlayer().getWorld() == plugin.w)
                {
			if (event.getItemDrop().getItemStack().getType() == Material.SKULL_ITEM) // Bodies can't be dropped.
				event.setCancelled(true);
                }
        }
        
        /**
         * Anyone whose world is plugin.w at login during a round is made a spectator.
         */
        @EventHandler (priority = EventPriority.MONITOR)  //If they join and there's a game going on, they should spectate.
        public void join (PlayerLoginEvent event)
        {
        	if (plugin.playing && event.getPlayer().getWorld() == plugin.w)
        	{
        		plugin.makeSpectator(event.getPlayer());
        	}
        }
        
        @EventHandler (priority = EventPriority.MONITOR) // When players leave...
        public void quit (PlayerQuitEvent event)
        {
                if (plugin.playing && event.getPlayer().getWorld() == plugin.w)
                {
			// Murderer and detective quits swap the default quit message for a role notice sent to
			// each player in the game world; innocents keep the default message and the notice is
			// added. Every quitter in the world, spectators included, then goes to handleLoss.
			if (plugin.murderers.contains(event.getPlayer()) == true) // If the quitter was a murderer...
			{
				event.setQuitMessage(""); // Hide their leave message.
				for (Player p : plugin.w.getPlayers())
					p.sendRawMessage(ChatColor.GOLD + "A murderer, " + ChatColor.RED + ChatColor.BOLD + event.getPlayer().getName() + ChatColor.GOLD
					+ ", has left the game!");
			}
			else if (event.getPlayer() == plugin.detective)
			{
				event.setQuitMessage(""); // Hide their leave message.
				for (Player p : plugin.w.getPlayers())
					p.sendRawMessage(ChatColor.YELLOW + "The detective, " + ChatColor.BLUE + ChatColor.BOLD + event.getPlayer().getName() + ChatColor.YELLOW
					+ ", has left the game!");
			}
			else if (plugin.innocents.contains(event.getPlayer()) == true)
			{
				for (Player p : plugin.w.getPlayers()) // Don't hide this, just add to it.
					p.sendRawMessage(ChatColor.YELLOW + "An innocent, " + ChatColor.GREEN + ChatColor.BOLD + event.getPlayer().getName() + ChatColor.YELLOW
					+ ", has left the game!");
			}
			
			plugin.handleLoss(event.getPlayer());
                }
        }
        
        /**
         * Only player-on-player hits are checked, and a hit is cancelled if either side is a
         * spectator; arrows and other non-player damagers are not handled here.
         */
        @EventHandler (priority = EventPriority.HIGHEST) // When spectators damage another entity or try to get damaged.
        public void damage (EntityDamageByEntityEvent event)
        {
        	if (plugin.playing && event.getEntity().getWorld() == plugin.w)
        	{
	        	if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) // If a player hits a player...
	        	{
	        		if (plugin.spectators.contains(event.getEntity()) == true)
	        			event.setCancelled(true); // Make sure a spectator isn't taking damage.
	        		else if (plugin.spectators.contains(event.getDamager()) == true)
	        			event.setCancelled(true); // Make sure a spectator isn't dealing damage.
	        	}
        	}
        }
        
        @EventHandler (priority = EventPriority.HIGHEST) // When players die...
        public void death (PlayerDeathEvent event)
        {
                if (plugin.playing && event.getEntity().getWorld() == plugin.w)
                {
				// Order of steps: build the body item, record DNA on the killer's ID-tagged
				// weapon, hand out or place the body, store the found flag, time and cause, notify
				// both sides, then spectate and handleLoss.
				Player player = event.getEntity();
				Player killer = player.getKiller();
				
				// The body carries the victim's name as skull owner and in its display name;
				// interact() later reads the owner back from the skull's drops.
				ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
				SkullMeta meta = (SkullMeta)item.getItemMeta();
				meta.setOwner(event.getEntity().getName());
				meta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + "'s" + ChatColor.RED + " Body");
				item.setItemMeta(meta);
				if (killer != null) // A player killed him, so he's suspicious.
				{
					// The victim is added once to the list under the weapon's ID, which is created
					// if absent, e.g. two kills with the same tagged sword give [first victim,
					// second victim].
					ItemStack helditem = killer.getInventory().getItemInHand();
					if (helditem != null)
						if (helditem.getType() != Material.AIR)
							if (plugin.hasID(helditem)) // The weapon has an ID, so the victim's DNA is recorded on it.
							{
								// Records DNA evidence to be found later on.
								Integer id = plugin.getID(helditem);
								List<Player> dna = new ArrayList<Player>();
								if (plugin.dnadata.get(id) != null)
									dna = plugin.dnadata.get(id);
								if (dna.contains(player) == false)
									dna.add(player);
								plugin.dnadata.put(id, dna);
							}
                }

					// With AutoplaceHeads off, the body goes to the killer, who can place it later
					// (blockPlace records it), or it drops at the death spot for deaths without a
					// killer.
					if (plugin.config.getBoolean("AutoplaceHeads") == false) // If they want skulls to be thrown everywhere.
					{
						if (killer != null)
							killer.getInventory().addItem(item); // The killer gets it in his inventory automatically.
						else
							player.getWorld().dropItem(player.getLocation(), item); // They got killed by something weird, like... gravity.  So we just drop it.
					}
					else
					{
						// Set the skull where they were killed.
						player.getLocation().getBlock().setType(Material.SKULL);
						player.getLocation().getBlock().setData((byte) 0x3);
						// The block state is read after setType so the player skull type and owner
						// can be written; update() applies them to the world, and the block is
						// recorded as a body.
						Skull skull = (Skull)player.getLocation().getBlock().getState();
						skull.setSkullType(SkullType.PLAYER);
						skull.setOwner(event.getEntity().getName());
						skull.update();
						plugin.bodies.add(player.getLocation().getBlock());
					}
					
					// timeofdeath starts at 0 and is keyed by the Player, while bodiesfound and
					// deathcause use the name, matching the lookups in interact().
					plugin.bodiesfound.put(event.getEntity().getName(), false);
					plugin.timeofdeath.put(event.getEntity(), 0);
					// getLastDamageCause may be null; a null cause is stored and the autopsy
					// reports it as Not determined.
					DamageCause cause = event.getEntity().getLastDamageCause() != null ? event.getEntity().getLastDamageCause().getCause() : null;
					plugin.deathcause.put(player.getName(), cause);
					// A weapon is stored only for melee deaths; an empty hand or a missing killer
					// stores null, read later as Punched to death.
					if (cause == DamageCause.ENTITY_ATTACK)
					{
						if (killer != null)
						{
							if (killer.getItemInHand() != null)
								if (killer.getItemInHand().getType() != Material.AIR)
									plugin.murderweapon.put(player.getName(), killer.getItemInHand());
								else
									plugin.murderweapon.put(player.getName(), null);
						}
						else
							plugin.murderweapon.put(player.getName(), null);
					}
					
					// The public death message is blanked so roles stay hidden; only the victim
					// and the killer learn each other's role.
					event.setDeathMessage("");
					if (killer != null) // Somebody killed somebody, so we need to notify the victim and the killer.
					{
						// A killer who is both a murderer and the detective gets the combined
						// message; a killer with no role sends the victim no message.
						if (plugin.murderers.contains(killer))
						{
							if (killer != plugin.detective)
							player.sendRawMessage(ChatColor.YELLOW + "You were killed by " + ChatColor.BOLD + killer.getName() + ChatColor.YELLOW + ", a " + ChatColor.RED + ChatColor.BOLD + "murderer"
								+ ChatColor.YELLOW + "!");
							else
								player.sendRawMessage(ChatColor.YELLOW + "You were killed by " + ChatColor.BOLD + killer.getName() + ChatColor.YELLOW + ", a " + ChatColor.RED + ChatColor.BOLD +
								"murdererous " + ChatColor.BLUE + ChatColor.BOLD + "detective" + ChatColor.YELLOW + "!");
						}
						else if (killer == plugin.detective)
						{
							player.sendRawMessage(ChatColor.YELLOW + "You were killed by " + ChatColor.BOLD + killer.getName() + ChatColor.YELLOW + ", the " + ChatColor.BLUE + ChatColor.BOLD
							+ "detective" + ChatColor.YELLOW + "!");
						}
						else if (plugin.innocents.contains(killer))
						{
							player.sendRawMessage(ChatColor.YELLOW + "You were killed by " + ChatColor.BOLD + killer.getName() + ChatColor.YELLOW + ", an " + ChatColor.GREEN + ChatColor.BOLD
							+ "innocent" + ChatColor.YELLOW + "!");
						}
						
						if (plugin.murderers.contains(player))
							killer.sendRawMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + ChatColor.YELLOW + " was a " + ChatColor.RED + ChatColor.BOLD + "murderer" + ChatColor.YELLOW + "!");
						else if (player == plugin.detective)
							killer.sendRawMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + ChatColor.YELLOW + " was the " + ChatColor.BLUE + ChatColor.BOLD + "detective" + ChatColor.YELLOW + "!");
						else if (plugin.innocents.contains(player))
							killer.sendRawMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + player.getName() + ChatColor.YELLOW + " was an " + ChatColor.GREEN + ChatColor.BOLD + "innocent" + ChatColor.YELLOW + "!");
					}
					plugin.makeSpectator(event.getEntity()); // Make them spectate, before the loss may end the round.
					plugin.handleLoss(player);
					
					// With GhostHaunt enabled, a ClueGhostHaunt is made for the victim and kept in
					// plugin.ghosthaunts.
					if (plugin.config.getBoolean("GhostHaunt"))
						plugin.ghosthaunts.add(new ClueGhostHaunt(event.getEntity(), plugin));
                }
        }
        
        /**
         * Under CustomMap, every creature spawn in the game world is cancelled, whatever its
         * reason.
         */
        @EventHandler (priority = EventPriority.HIGHEST) // When entities are spawned, cancel if it's a custom map.
        public void entityspawn (CreatureSpawnEvent event)
        {
        	if (plugin.playing && event.getEntity().getWorld() == plugin.w)
        	{
        		if (plugin.config.getBoolean("CustomMap"))
        			event.setCancelled(true);
        	}
        }
}
