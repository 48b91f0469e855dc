/*
 * Drives the ClueCraft plugin end to end. Each test builds a fresh Console, which loads the plugin
 * and registers the global server. Before that, start writes or deletes
 * plugins/ClueCraft/config.yml so the plugin reads it on enable. Tests then feed console lines
 * such as join, attack, tick and show. The helper run empties the shared output buffer before each
 * batch, so every assertion checks only what that batch printed. Roles come from a draw, so tests
 * look up the murderer, detective and innocent from the plugin's lists instead of using fixed
 * names, and they mix the printed text with direct reads of plugin fields such as murderers,
 * dnadata and blockdna.
 */
package fendebex.Clue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

// Each job of the plugin, driven through the stand-in server's console as a server would.
class ClueCraftTest {
	/**
	 * Shared by every Console a test builds, since start hands the same buffer to each; run
	 * empties it before each batch.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Console console;
	/**
	 * Re-read on every start, because each new Console loads a new plugin instance whose fields
	 * the tests read directly.
	 */
	private ClueCraft plugin;

	// A new server with this config.yml (none when null), the players A, B, C... and, when asked, a round A starts.
	private void start(String config, int players, boolean round) throws Exception {
		// Deleting first means a null config leaves no file. A partial config such as
		// "EvilDetective: true" names only the keys a test changes; the rest keep their defaults,
		// as the spawn at 76 91 181 in those tests shows.
		File file = new File("plugins/ClueCraft/config.yml");
		file.delete();
		if (config != null) {
			// Files.write does not create folders, so the plugins/ClueCraft directory must exist
			// first.
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes());
		}
		// Building the Console loads the plugin, so the config file must already be in place at
		// this point.
		console = new Console(new PrintStream(out, true));
		plugin = (ClueCraft) console.plugin;
		for (int n = 0; n < players; n++) {
			// Names come from adding n to 'A': with 3 players they are A, B and C.
			run("join " + (char) ('A' + n));
		}
		if (round) {
			run("A /cluestart");
		}
	}

	// Starts rounds until the draw makes the detective a murderer.
	private void startWithEvilDetective(int players) throws Exception {
		// Each pass is a full restart because roles are fixed at /cluestart. The loop sets no
		// bound on the number of passes.
		do {
			start("EvilDetective: true\n", players, true);
		} while (!plugin.murderers.contains(plugin.detective));
	}

	private String run(String... lines) {
		// Clearing before the lines, not after, makes the returned text hold exactly this batch's
		// output.
		out.reset();
		for (String line : lines) {
			console.run(line);
		}
		return out.toString();
	}

	private String murderer() {
		// Each of these helpers reads index 0 of a plugin list, so it throws once that list is
		// empty. After a death, the next call can name a different player.
		return plugin.murderers.get(0).getName();
	}

	private String detective() {
		return plugin.detective.getName();
	}

	private String innocent() {
		return plugin.innocents.get(0).getName();
	}

	/**
	 * With no file, enabling writes a config holding each default checked below and registers
	 * executors for both commands.
	 */
	@Test
	void enableWritesTheDefaultsAndReadsEditsOnTheNextStart() throws Exception {
		start(null, 0, false);
		assertNotNull(plugin.getCommand("cluestart").getExecutor());
		assertNotNull(plugin.getCommand("reveal").getExecutor());
		String written = new String(Files.readAllBytes(new File("plugins/ClueCraft/config.yml").toPath()));
		for (String line : new String[] {"CustomMap: true", "CustomMapSaveName: Mansion", "SpawnX: 76", "SpawnY: 91", "SpawnZ: 181",
				"EvilDetective: false", "AutoplaceHeads: false", "GhostHaunt: true"}) {
			assertTrue(written.contains(line), line);
		}
		// The written text goes back with one value flipped, so the second enable shows that edits
		// in the file are read.
		start(written.replace("EvilDetective: false", "EvilDetective: true"), 0, false);
		assertTrue(plugin.config.getBoolean("EvilDetective"));
	}

	@Test
	void cluestartDrawsRolesHandsOutItemsAndBuildsBoards() throws Exception {
		start(null, 10, false);
		// Splitting on "You are " gives one more piece than there are matches, so 10 players give
		// 11 pieces and a count of 10.
		assertEquals(10, run("A /cluestart").split("You are ").length - 1);
		// With 10 players the counts are 2 murderers, 1 detective and 7 innocents, adding up to
		// 10. Without EvilDetective, the detective is not among the murderers.
		assertEquals(2, plugin.murderers.size());
		assertFalse(plugin.murderers.contains(plugin.detective));
		assertEquals(7, plugin.innocents.size());
		String m = murderer(), d = detective(), i = innocent();
		String shown = run("show " + d);
		// The detective is moved to SpawnX/Y/Z from the default config, 76 91 181.
		assertTrue(shown.contains(d + " at 76.0 91.0 181.0, SURVIVAL"));
		assertTrue(shown.contains("held: WOOD_SWORD x1") && shown.contains("SHEARS x1, \"Hair Sampler\""));
		// The wipe count appears twice: as durability 16 and in the name.
		assertTrue(shown.contains("PAPER x1, durability 16, \"Wipe (16)\""));
		// Colours come from the viewer's own board. On the detective's board both the murderer and
		// the detective are YELLOW; on a murderer's board the murderer is RED and the others are
		// GREEN.
		assertTrue(shown.contains(m + " YELLOW") && shown.contains(d + " YELLOW"));
		assertFalse(run("show " + i).contains("Wipe"));
		shown = run("show " + m);
		assertTrue(shown.contains(m + " RED") && shown.contains(d + " GREEN") && shown.contains(i + " GREEN"));
	}

	/**
	 * Both refusals print nothing at all, so only the empty output and the unchanged state reveal
	 * them.
	 */
	@Test
	void cluestartNeedsThreePlayersAndNoRound() throws Exception {
		start(null, 2, false);
		assertEquals("", run("A /cluestart"));
		assertFalse(plugin.playing);
		run("join C", "A /cluestart");
		Player detective = plugin.detective;
		assertEquals("", run("B /cluestart"));
		assertSame(detective, plugin.detective);
	}

	@Test
	void roundTimersTagItemsWeighBodiesLeaveTrailsAndCountMinutes() throws Exception {
		start(null, 3, true);
		Player killer = plugin.murderers.get(0), victim = plugin.innocents.get(0);
		String m = murderer();
		assertTrue(run("tick 20", "show " + m).contains("held: WOOD_SWORD x1, lore ["));
		assertTrue(plugin.dnadata.get(plugin.getID(killer.getItemInHand())).contains(killer));
		// After the kill the murderer carries the body. 60 ticks later max health is 10.0, and the
		// spawn block where they stand is REDSTONE, mapped to the victim in blockdna.
		run("attack " + m + " " + victim.getName(), "tick 60");
		assertTrue(run("show " + m).contains("max health 10.0"));
		assertTrue(run("show 76 91 181").startsWith("REDSTONE"));
		assertSame(victim, plugin.blockdna.get(plugin.w.getBlockAt(76, 91, 181)));
		// 1200 ticks are one minute at 20 ticks a second, so the victim's time of death reads 1.
		run("tick 1200");
		assertEquals(1, plugin.timeofdeath.get(victim).intValue());
		// Placing the body and waiting 20 ticks brings max health back to 20.0.
		assertTrue(run("hold " + m + " SKULL_ITEM", "place " + m + " 70 91 181", "tick 20", "show " + m).contains("max health 20.0"));
	}

	/**
	 * On the second /reveal each board returns to its own colour: YELLOW on the innocent's board,
	 * GREEN on the murderer's.
	 */
	@Test
	void revealTurnsTheDetectiveBlueAndBack() throws Exception {
		start(null, 3, true);
		String m = murderer(), d = detective(), i = innocent();
		assertTrue(run(d + " /reveal").contains("[" + d + "] Your name has become blue."));
		assertTrue(run("show " + i).contains(d + " BLUE") && run("show " + m).contains(d + " BLUE"));
		assertTrue(run(d + " /reveal").contains("[" + d + "] Your name has become normal."));
		assertTrue(run("show " + i).contains(d + " YELLOW") && run("show " + m).contains(d + " GREEN"));
	}

	@Test
	void revealNeedsARoundTheDetectiveAndAPlayer() throws Exception {
		start(null, 3, false);
		assertTrue(run("A /reveal").contains("[A] You can only do this when you are playing ClueCraft!"));
		run("A /cluestart");
		// The murderer is the one refused here, since without EvilDetective the detective is never
		// a murderer.
		assertTrue(run(murderer() + " /reveal").contains("Only the detective can do that."));
		assertTrue(run("console /reveal").contains("[console] /reveal"));
	}

	/**
	 * One console attack kills outright, so the victim's and killer's messages replace the default
	 * death line.
	 */
	@Test
	void deathHandsTheBodyToTheKillerAndMakesASpectator() throws Exception {
		start(null, 3, true);
		String m = murderer(), d = detective(), i = innocent();
		Player victim = plugin.innocents.get(0);
		String said = run("attack " + m + " " + i);
		assertTrue(said.contains("[" + i + "] You were killed by " + m + ", a murderer!"));
		assertTrue(said.contains("[" + m + "] " + i + " was an innocent!"));
		assertFalse(said.contains(i + " died"));
		// The body arrives as a single player skull named after the victim, with the victim as its
		// owner.
		assertTrue(run("show " + m).contains("SKULL_ITEM x1, durability 3, \"" + i + "'s Body\", owner " + i));
		// Flight on and pickup off mark the victim as a spectator, and the detective can no longer
		// see them.
		assertTrue(run("show " + i).contains("flight true, pickup false"));
		assertTrue(run("show " + d).contains("cannot see: [" + i + "]"));
		assertEquals(1, plugin.ghosthaunts.size());
		// The victim's DNA goes on the killer's tagged weapon.
		start(null, 3, true);
		victim = plugin.innocents.get(0);
		// Waiting 20 ticks before the kill lets the weapon get its ID first, so dnadata has an
		// entry to add the victim to.
		run("tick 20", "attack " + murderer() + " " + victim.getName());
		assertTrue(plugin.dnadata.get(plugin.getID(plugin.murderers.get(0).getItemInHand())).contains(victim));
	}

	/**
	 * FALL and LAVA deaths have no killer. By default the body drops as an item at the death spot,
	 * the spawn; with AutoplaceHeads, a SKULL block owned by the victim is set there instead.
	 */
	@Test
	void aBodyWithoutKillerDropsOrStandsAsASkull() throws Exception {
		start(null, 3, true);
		run("die " + innocent() + " FALL");
		assertTrue(run("show 76 91 181").contains("lying here: SKULL_ITEM x1, durability 3"));
		start("AutoplaceHeads: true\n", 3, true);
		String i = innocent();
		run("die " + i + " LAVA");
		assertTrue(run("show 76 91 181").startsWith("SKULL of " + i));
		// With three players there is one murderer, so this quit ends the round and the skull
		// block is cleared to AIR.
		run("quit " + murderer());
		assertTrue(run("show 76 91 181").startsWith("AIR"));
	}

	/**
	 * The detective's kill of the only murderer ends the round, and every player, the dead
	 * innocent included, gets the list of murderers.
	 */
	@Test
	void theRoundEndsWhenAllMurderersDie() throws Exception {
		start(null, 3, true);
		String m = murderer(), d = detective(), i = innocent();
		run("attack " + m + " " + i, "hold " + m + " SKULL_ITEM", "place " + m + " 70 91 181");
		String said = run("attack " + d + " " + m);
		assertTrue(said.contains("[" + i + "] All the murderers have died! The murderers were:"));
		assertTrue(said.contains("[" + i + "] " + m + "."));
		assertFalse(plugin.playing);
		// Bodies placed during the round are removed when it ends.
		assertTrue(run("show 70 91 181").startsWith("AIR"));
		// The last victim is no spectator once the round is over.
		String shown = run("show " + m);
		// A "-" means no team prefix on that board, so the end of the round clears every team.
		assertTrue(shown.contains("flight false, pickup true") && shown.contains("board: [A -, B -, C -]"));
		assertTrue(run("show " + d).contains("cannot see: []"));
		// The carried body leaves no trail after the round.
		assertFalse(run("tick 60", "show 76 91 181").startsWith("REDSTONE"));
	}

	@Test
	void theRoundEndsWhenTheDetectiveAndAllInnocentsDie() throws Exception {
		start(null, 3, true);
		String m = murderer();
		run("attack " + m + " " + innocent());
		// With three players, killing the innocent and then the detective leaves only the murderer
		// alive.
		assertTrue(run("attack " + m + " " + detective()).contains("The detective and all the innocents have died! The murderers were:"));
		assertFalse(plugin.playing);
	}

	@Test
	void aMurderousDetectiveEndsTheRoundWhenTheInnocentsDie() throws Exception {
		startWithEvilDetective(3);
		String d = detective();
		run("attack " + d + " " + innocent());
		// innocent() again reads index 0, which is now the second innocent because the first
		// victim has left the list. Once both are gone, the murderous detective's side wins.
		assertTrue(run("attack " + d + " " + innocent()).contains("All the innocents have died! The murderers were:"));
		// Once such a detective is dead, the other murderers win when the innocents are gone.
		startWithEvilDetective(10);
		// Picks the murderer that is not the detective: index 1 when index 0 is the detective,
		// otherwise index 0.
		Player other = plugin.murderers.get(plugin.murderers.get(0) == plugin.detective ? 1 : 0);
		// The detective dies without a killer, so the other murderer must finish off the innocents
		// alone.
		run("die " + detective() + " FALL");
		String said = "";
		// Loops over a copy, because every kill takes the victim out of plugin.innocents during
		// the loop.
		for (Player p : new ArrayList<Player>(plugin.innocents)) {
			said = run("attack " + other.getName() + " " + p.getName());
		}
		assertTrue(said.contains("The detective and all the innocents have died!"));
		// originalmurderers still holds both murderers, the dead detective included, and the names
		// print comma-separated with a closing period.
		assertTrue(said.contains("] " + plugin.originalmurderers.get(0).getName() + ", " + plugin.originalmurderers.get(1).getName() + "."));
	}

	@Test
	void onlyBodiesArePlacedOnTheCustomMap() throws Exception {
		start(null, 3, true);
		String m = murderer();
		run("attack " + m + " " + innocent(), "hold " + m + " SKULL_ITEM");
		// A body is placed without cancellation, and its block becomes the first entry of
		// plugin.bodies.
		assertFalse(run("place " + m + " 70 91 181").contains("cancelled"));
		assertSame(plugin.w.getBlockAt(70, 91, 181), plugin.bodies.get(0));
		// Placing any other item is cancelled, and the block reverts to AIR.
		assertTrue(run("hold " + m + " SHEARS", "place " + m + " 71 91 181").contains("cancelled: BlockPlaceEvent"));
		assertTrue(run("show 71 91 181").startsWith("AIR"));
	}

	@Test
	void findingABodyTellsTheFinderAndGivesTheDetectiveAnAutopsy() throws Exception {
		start(null, 3, true);
		String m = murderer(), d = detective(), i = innocent();
		run("attack " + m + " " + i, "hold " + m + " SKULL_ITEM", "place " + m + " 70 91 181");
		// The finder gets a personal line, while the others, the murderer included, are told the
		// body was found.
		String said = run("click " + d + " 70 91 181");
		assertTrue(said.contains("[" + d + "] You have found the body of " + i + "!"));
		assertTrue(said.contains("[" + m + "] The body of " + i + " has been found!"));
		String shown = run("show " + d);
		assertTrue(shown.contains("title \"Autopsy Report on " + i + "\""));
		// show joins book lines with " | ", so " |  | " marks an empty line between the time and
		// the cause.
		assertTrue(shown.contains("Time of Death: 0 minutes ago. |  | Cause of Death: Stabbed to death by a Wood Sword."));
		// A later click on the same body, here by the murderer, announces nothing.
		assertFalse(run("click " + m + " 70 91 181").contains("has been found"));
		start("AutoplaceHeads: true\n", 3, true);
		run("die " + innocent() + " FALL");
		// An autoplaced skull from a fall reports its own cause of death.
		assertTrue(run("click " + detective() + " 76 91 181", "show " + detective()).contains("Cause of Death: Fell from a great height."));
	}

	@Test
	void theHairSamplerLearnsDnaFromPlayersAndBodies() throws Exception {
		start(null, 3, true);
		String m = murderer(), d = detective(), i = innocent();
		run("hold " + d + " SHEARS");
		// Sampling takes time: the result line appears during the 100 ticks after the click.
		assertTrue(run("click " + d + " " + m, "tick 100").contains("[" + d + "] You have learned the DNA of " + m + "."));
		run("attack " + m + " " + i, "hold " + m + " SKULL_ITEM", "place " + m + " 76 92 181");
		assertTrue(run("click " + d + " 76 92 181", "tick 100").contains("[" + d + "] You have learned the DNA of " + i + "."));
		// 3 entries: the detective's own DNA, which the next test shows is known from the start,
		// plus the murderer's and the victim's.
		assertEquals(3, plugin.learneddna.get(plugin.detective).size());
	}

	@Test
	void samplingFailsFromAfarAndForKnownDna() throws Exception {
		start(null, 3, true);
		String m = murderer(), d = detective(), i = innocent();
		run("hold " + d + " SHEARS", "click " + d + " " + m, "tp " + m + " 0 91 181");
		// The murderer is teleported from x 76 to x 0, 76 blocks away, which stops the sample.
		assertTrue(run("tick 100").contains(m + " has moved too far away."));
		assertTrue(run("click " + d + " " + d).contains("You have already learned " + d + "'s DNA."));
		// A body whose owner has left the server gives no DNA.
		run("attack " + m + " " + i, "hold " + m + " SKULL_ITEM", "place " + m + " 76 92 181", "quit " + i);
		// The click prints nothing at all.
		assertEquals("", run("click " + d + " 76 92 181"));
	}

	/**
	 * The REDSTONE_BLOCK at 0 90 0 is the block the clicks use as the analyser, and the first 20
	 * ticks tag the held items.
	 */
	@Test
	void theAnalyserListsAnItemsHoldersAfterAWhile() throws Exception {
		start(null, 3, true);
		String m = murderer(), d = detective();
		run("setblock 0 90 0 REDSTONE_BLOCK", "tick 20", "attack " + m + " " + innocent());
		// Two minutes are 2400 ticks: nothing appears after 2399, and the result comes on the next
		// tick.
		assertTrue(run("click " + m + " 0 90 0").contains("Please wait 2 minutes."));
		assertFalse(run("tick 2399").contains("DNA found"));
		// The weapon lists two entries: the murderer by name and one shown as Unknown.
		assertTrue(run("tick 1").contains("[" + m + "] " + m + ", Unknown."));
		// The detective's scan reports within 1200 ticks, and the detective's sword lists only its
		// holder.
		assertTrue(run("click " + d + " 0 90 0", "tick 1200").contains("[" + d + "] " + d + "."));
		// An item wiped and dropped while its scan runs shows no DNA.
		assertTrue(run("click " + d + " 0 90 0", "hold " + d + " PAPER", "click " + d + " 0 90 0", "hold " + d + " WOOD_SWORD",
				"click " + d + " 0 90 0", "drop " + d, "tick 1200").contains("[" + d + "] None."));
	}

	@Test
	void aWipeIsUsedUpAndWipesTheNextItem() throws Exception {
		start(null, 3, true);
		String d = detective();
		run("setblock 0 90 0 REDSTONE_BLOCK", "tick 20", "hold " + d + " PAPER", "click " + d + " 0 90 0");
		// One use takes the Wipe from 16 to 15, in both durability and name.
		assertTrue(run("show " + d).contains("PAPER x1, durability 15, \"Wipe (15)\""));
		// Only the detective's own next item is wiped; another player's is scanned.
		assertTrue(run("click " + murderer() + " 0 90 0").contains("Please wait 2 minutes."));
		// The 15 remaining uses empty the stack, after which the paper is gone.
		for (int n = 0; n < 15; n++) {
			run("click " + d + " 0 90 0");
		}
		assertFalse(run("show " + d).contains("PAPER"));
		// With the paper used up, the sword's click still wipes instead of scanning, leaving its
		// dnadata list empty.
		assertTrue(run("hold " + d + " WOOD_SWORD", "click " + d + " 0 90 0").contains("DNA wiped!"));
		assertTrue(plugin.dnadata.get(plugin.getID(plugin.detective.getItemInHand())).isEmpty());
	}

	/**
	 * On the custom map any left click on a block is cancelled; off it, only a left click on a
	 * SKULL block is.
	 */
	@Test
	void leftClicksAreCancelledOnTheCustomMapAndOnBodiesElsewhere() throws Exception {
		start(null, 3, true);
		assertTrue(run("click A 0 90 0 left").contains("cancelled: PlayerInteractEvent"));
		start("CustomMap: false\n", 3, true);
		assertFalse(run("click A 0 90 0 left").contains("cancelled"));
		assertTrue(run("setblock 0 90 0 SKULL", "click A 0 90 0 left").contains("cancelled: PlayerInteractEvent"));
	}

	@Test
	void bodiesCannotBeDropped() throws Exception {
		start(null, 3, true);
		String m = murderer();
		run("attack " + m + " " + innocent(), "hold " + m + " SKULL_ITEM");
		// The cancelled drop leaves the body in hand.
		assertTrue(run("drop " + m).contains("cancelled: PlayerDropItemEvent"));
		assertTrue(run("show " + m).contains("held: SKULL_ITEM"));
	}

	@Test
	void loggingInDuringARoundMakesASpectator() throws Exception {
		start(null, 3, true);
		run("join D");
		assertTrue(run("show D").contains("flight true, pickup false"));
		// Other players can no longer see the newcomer.
		assertTrue(run("show A").contains("cannot see: [D]"));
	}

	@Test
	void quittingAnnouncesTheRoleAndCountsAsALoss() throws Exception {
		start(null, 3, true);
		String m = murderer(), i = innocent();
		// The quit line names the role and replaces the default leave message. With three players,
		// the one murderer leaving ends the round.
		String said = run("quit " + m);
		assertTrue(said.contains("[" + i + "] A murderer, " + m + ", has left the game!"));
		assertFalse(said.contains(m + " left the game"));
		assertTrue(said.contains("All the murderers have died!"));
	}

	@Test
	void spectatorsNeitherDealNorTakeDamage() throws Exception {
		start(null, 3, true);
		String m = murderer(), d = detective(), i = innocent();
		run("attack " + m + " " + i);
		// The dead innocent can't hit the detective, and the murderer can't hit the dead innocent
		// again.
		assertTrue(run("attack " + i + " " + d).contains("cancelled: EntityDamageByEntityEvent"));
		assertTrue(run("attack " + m + " " + i).contains("cancelled: EntityDamageByEntityEvent"));
	}

	@Test
	void creaturesDoNotSpawnDuringARoundOnTheCustomMap() throws Exception {
		start(null, 3, false);
		assertTrue(run("spawn ZOMBIE").contains("ZOMBIE spawned"));
		// The same spawn goes through before /cluestart and is cancelled once the round runs on
		// the default custom map.
		assertTrue(run("A /cluestart", "spawn ZOMBIE").contains("cancelled: CreatureSpawnEvent"));
	}

	@Test
	void aGhostHauntsALivingPlayerForAMinuteWhileItIsASpectator() throws Exception {
		start(null, 3, true);
		String m = murderer(), i = innocent();
		run("attack " + m + " " + i);
		// One tick after the death the ghost shows itself to a living player, and both sides are
		// told.
		String said = run("tick 1");
		assertTrue(said.contains("] The ghost of " + i + " has revealed itself to you..."));
		assertTrue(said.contains("[" + i + "] You have been revealed to "));
		// After 1200 ticks, one minute, the ghost is hidden again.
		assertTrue(run("tick 1200").contains("[" + i + "] You have been hidden again."));
		run("attack " + m + " " + detective());
		// Killing the detective ends the round, and no haunt follows in the next 6000 ticks.
		assertFalse(run("tick 6000").contains("The ghost of"));
	}

	@Test
	void aClueItemKeepsEachDnaOnce() {
		ClueItem item = new ClueItem(new ItemStack(Material.WOOD_SWORD, 1), null);
		ClueDNA dna = new ClueDNA(null);
		item.addDNA(dna);
		// Adding the same DNA twice keeps one entry.
		item.addDNA(dna);
		assertEquals(1, item.getDNA().size());
		assertTrue(item.hasDNA(dna));
		item.removeDNA(dna);
		assertFalse(item.hasDNA(dna));
		List<ClueDNA> list = new ArrayList<ClueDNA>();
		item.setDNA(list);
		// setDNA keeps the very list passed in, not a copy.
		assertSame(list, item.getDNA());
	}
}
