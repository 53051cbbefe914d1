/*
 * Checks the plug-in's /game and /team commands (with their aliases /g and /t) by typing whole
 * lines through ServerTest.say and comparing the exact reply text. Most tests first build the
 * loaded Arena game with arena() or started(). Where a command should persist something, the test
 * reads the YAML files back from plugins/BuildersGame/Arena with config(). Ann is the only op, so
 * a line typed by Bob shows what a non-op is refused.
 */
package me.firefly.BuildersGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Jobs 1 to 14: enabling, and the commands. */
public class CommandsTest extends ServerTest {
	@Test
	public void enableCreatesTheDataFolderOnceAndDisableLogs() throws Exception {
		assertTrue(new File(tmp.getRoot(), "plugins/BuildersGame").isDirectory());
		assertTrue(log.get(0).contains("welcome"));
		assertEquals("BuildersGame 1.0: Successfully enabled.", log.get(1));
		// Cleared so the next assertion sees only what the second server logs.
		log.clear();
		// A second load over the same folder, which now exists but holds no games, logs "No games
		// loaded." where the first load logged the welcome line, and then the disable line.
		new Server(tmp.getRoot()).load().onDisable();
		assertEquals(Arrays.asList("BuildersGame 1.0: No games loaded.", "BuildersGame 1.0: Successfully enabled.",
				"BuildersGame 1.0: Successfully disabled."), log);
	}

	/**
	 * A bare /game gives seven lines of usage and a bare /t gives four; the lines use the alias
	 * that was typed, as "/t toggleChat" shows.
	 */
	@Test
	public void helpListsTheCommandsUnderTheNameTyped() {
		String game = say(bob, "/game");
		assertEquals(7, game.split("\n").length);
		assertTrue(game.startsWith("/game create <GameName> <GameType>"));
		String team = say(bob, "/t");
		assertEquals(4, team.split("\n").length);
		assertTrue(team.contains("/t toggleChat"));
	}

	/**
	 * Sample files come from create: objectives.yml gives Objective 2 block id 35, and
	 * settings.yml names Team 2 "Team2" and lists the illegal commands.
	 */
	@Test
	public void createWritesTheSampleFilesAndKeepsEdits() throws Exception {
		assertEquals("Successfully created new Objective game: Arena", say(ann, "/game create Arena Objective"));
		assertEquals(35, config("objectives.yml").getInt("Objective 2.Block.Material ID"));
		assertEquals("Team2", config("settings.yml").getString("Team 2.Name"));
		assertEquals(Arrays.asList("/give", "/gamemode", "/tp", "/spawn", "/home", "/kill", "/i"), config("settings.yml").getStringList("Illegal Commands"));
		// After Goal is edited to 42, running create again (through /g and with the type in lower
		// case) still reads 42, so create keeps files that already exist.
		edit("settings.yml", "Win Conditions (Points Needed).Goal", 42);
		say(ann, "/g create Arena objective");
		assertEquals(42, config("settings.yml").getInt("Win Conditions (Points Needed).Goal"));
		// An unknown type is refused before any game folder is made.
		assertEquals("Invalid game type. Please select: Objective or Deathmatch", say(ann, "/game create Other Race"));
		assertFalse(new File(tmp.getRoot(), "plugins/BuildersGame/Other").exists());
	}

	/**
	 * Until create has run, load finds no folder. Afterwards it counts the two sample objectives,
	 * the two teams and the one inventory that addConfig added.
	 */
	@Test
	public void loadCountsWhatItReadsAndReportsMissingFiles() throws Exception {
		assertEquals("This game does not exist!", say(ann, "/game load Arena"));
		arena();
		say(ann, "/game addConfig Arena Inventories");
		assertEquals("Successfully loaded: Arena\nObjective(s) recognized: 2\nTeam(s) recognized: 2\nInventory(s) recognized: 1", say(ann, "/game load Arena"));
		// Once settings.yml alone is gone, load names it. With objectives.yml also gone, load
		// names only objectives.yml, so objectives.yml is checked before settings.yml.
		gameFile("settings.yml").delete();
		assertEquals("Your game's folder is missing the proper files (settings.yml)", say(ann, "/game load Arena"));
		gameFile("objectives.yml").delete();
		assertEquals("Your game's folder is missing the proper files (objectives.yml)", say(ann, "/game load Arena"));
	}

	/**
	 * arena() does not set x1, y1 or z1, so the 0s come from the sample file. The extra Team 3,
	 * given only a name, is listed after the sample teams in file order.
	 */
	@Test
	public void infoShowsTheBoundaryAndTheTeams() throws Exception {
		arena("Team 3.Name", "Blue");
		assertEquals("Showing info for: Arena\nGame Boundaries: X1: 0, Y1: 0, Z1: 0, X2: 100, Y2: 100, Z2: 100\nTeams: Team1, Team2, Blue",
				say(ann, "/game info Arena"));
	}

	/**
	 * Ann stands in her spawn box (x 10 to 20) in the started game, so the teleport is refused and
	 * her x stays at most 20.
	 */
	@Test
	public void teleportGoesToTheSpectatorCentreButNotOutOfAStartedGame() throws Exception {
		started();
		assertEquals("A magical force prevents you from teleporting away from this location...", say(ann, "/game tp Arena"));
		assertTrue(ann.getLocation().getBlockX() <= 20);
		// Dan is on no team and starts outside the boundary. He lands on the centre of the
		// spectator box 200 60 200 to 210 70 210, which is 205 65 205.
		server.join("Dan").teleport(at(300, 64, 300));
		assertEquals("Welcome to the Arena spectator area!", say(server.join("Dan"), "/g teleport Arena"));
		assertEquals(at(205, 65, 205), server.join("Dan").getLocation());
	}

	/**
	 * Holding String, a left click sets point 1 and a right click sets point 2. Modify writes them
	 * as given and does not sort them: z2 is -9, below z1 7.
	 */
	@Test
	public void modifyGameBoundaryWritesTheWandPointsOnce() throws Exception {
		arena();
		ann.getInventory().addItem(new ItemStack(Material.STRING));
		fire(new PlayerInteractEvent(ann, Action.LEFT_CLICK_BLOCK, ann.getItemInHand(), block(-5, 3, 7)));
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_BLOCK, ann.getItemInHand(), block(50, 40, -9)));
		assertEquals("Successfully modified Game Boundary for: Arena", say(ann, "/game modify Arena GameBoundary"));
		assertEquals(Arrays.asList(-5, 3, 7, 50, 40, -9), Arrays.asList(config("settings.yml").getInt("Game Boundary.x1"), config("settings.yml").getInt("Game Boundary.y1"),
				config("settings.yml").getInt("Game Boundary.z1"), config("settings.yml").getInt("Game Boundary.x2"), config("settings.yml").getInt("Game Boundary.y2"),
				config("settings.yml").getInt("Game Boundary.z2")));
		// Asking again is refused because the two points were used up by the first write.
		assertEquals("You must select 2 points using the selection wand before executing this command.", say(ann, "/game modify Arena GameBoundary"));
		// GameBoundary is the only option accepted here, so Spawn gets the invalid-option reply.
		assertTrue(say(ann, "/game modify Arena Spawn").startsWith("Invalid configuration option."));
	}

	/**
	 * Without inventories.yml the command is refused. Once addConfig has made the file, the bow
	 * and 12 arrows are saved in slot order, bow at index 0 and arrows at index 1.
	 */
	@Test
	public void modifyInventoryStoresTheCurrentItems() throws Exception {
		arena();
		assertEquals("You don't have a inventories.yml file in the specified game's folder.", say(ann, "/game modify Arena Inventory 1"));
		say(ann, "/game addConfig Arena Inventories");
		ann.getInventory().addItem(new ItemStack(Material.BOW), new ItemStack(Material.ARROW, 12));
		assertEquals("Successfully modified Inventory 1 with your inventories current contents.", say(ann, "/game modify Arena Inventory 1"));
		List<?> contents = config("inventories.yml").getList("Inventory 1.Contents");
		assertEquals(2, contents.size());
		assertEquals(Material.ARROW, ((ItemStack) contents.get(1)).getType());
		assertEquals(12, ((ItemStack) contents.get(1)).getAmount());
		// The sample inventories.yml holds only Inventory 1, so Inventory 2 is invalid.
		assertEquals("Invalid inventory.", say(ann, "/game modify Arena Inventory 2"));
	}

	/**
	 * Inventories is the only file addConfig knows. The sample kit has a bow in slot 0, a stack of
	 * 64 in slot 1 and a diamond chestplate in slot 3, and it is assigned to Team1.
	 */
	@Test
	public void addConfigWritesTheSampleKit() throws Exception {
		arena();
		assertEquals("Invalid configuration.\nValid files that can be added: Inventories", say(ann, "/game addConfig Arena Kits"));
		assertEquals("Successfully generated Inventories configuration file.", say(ann, "/game addConfig Arena Inventories"));
		List<?> kit = config("inventories.yml").getList("Inventory 1.Contents");
		assertEquals(Material.BOW, ((ItemStack) kit.get(0)).getType());
		assertEquals(64, ((ItemStack) kit.get(1)).getAmount());
		assertEquals(Material.DIAMOND_CHESTPLATE, ((ItemStack) kit.get(3)).getType());
		assertEquals("Team1", config("inventories.yml").getString("Inventory 1.Assign To Team"));
	}

	/**
	 * Start clears Ann's level (7 becomes 0), refills her health (3 becomes 20) and empties her
	 * String. It places each Team1 player inside the spawn box at y 10.
	 */
	@Test
	public void startResetsTeamPlayersInTheirSpawnAndGivesRecordsWhereThereAreKits() throws Exception {
		arena();
		say(ann, "/game addConfig Arena Inventories");
		say(ann, "/game load Arena");
		ann.setLevel(7);
		ann.setHealth(3);
		ann.getInventory().addItem(new ItemStack(Material.STRING));
		assertTrue(say(ann, "/game start Arena").startsWith("Arena has been started!\n===============\nArena has started!"));
		Player[] team1 = {ann, cat};
		for (Player p : team1) {
			assertTrue(p.getLocation().getBlockX() >= 10 && p.getLocation().getBlockX() <= 20 && p.getLocation().getBlockZ() >= 10 && p.getLocation().getBlockZ() <= 20);
			assertEquals(10, p.getLocation().getBlockY());
			// Only Team1 has a kit in the sample inventories.yml, so only Team1 players get
			// records (slots 0 and 2 are checked); Bob's slot 0 stays empty.
			assertEquals(Material.RECORD_3, p.getInventory().getItem(0).getType());
			assertEquals(Material.RECORD_6, p.getInventory().getItem(2).getType());
		}
		assertEquals(0, ann.getLevel());
		assertEquals(20, ann.getHealth());
		assertFalse(ann.getInventory().contains(Material.STRING.getId()));
		assertTrue(bob.getLocation().getBlockX() >= 80 && bob.getLocation().getBlockZ() <= 90);
		assertEquals(null, bob.getInventory().getItem(0));
	}

	/**
	 * Team 2 may hold two players. Dan's "team2" is matched regardless of case and saved after
	 * Bob, which fills the team, so Eve is refused.
	 */
	@Test
	public void joinSavesThePlayersAndRefusesAFullTeam() throws Exception {
		arena("Team 2.Max Players", 2);
		Player dan = server.join("Dan");
		assertEquals("Successfully joined: Team2", say(dan, "/team join Arena team2"));
		assertEquals(Arrays.asList("Bob", "Dan"), config("settings.yml").getStringList("Team 2.Players"));
		assertEquals("This team already has its maximum amount of players.", say(server.join("Eve"), "/t join Arena Team2"));
		// Dan's existing membership is checked before the team he names, and Team1's saved list is
		// left unchanged.
		assertEquals("You are already on a team in this game: Team2", say(dan, "/team join Arena Team1"));
		assertEquals(Arrays.asList("Ann", "Cat"), config("settings.yml").getStringList("Team 1.Players"));
		assertEquals("The team you specified does not exist for this team!", say(dan, "/team join Arena Red"));
	}

	/**
	 * The 2/5 is Team1's two players against the sample's limit of 5. The Team2 line shows the
	 * limit of 1 that was edited in.
	 */
	@Test
	public void teamInfoShowsThePlayersAndTheSpawnRegion() throws Exception {
		arena("Team 2.Max Players", 1);
		assertEquals("Showing info for: Team1\n== Player List (2/5) ==\nAnn, Cat\n== Spawn Region ==\nPoint 1: 10, 10, 10\nPoint 2: 20, 10, 20",
				say(bob, "/team info Arena Team1"));
		assertTrue(say(bob, "/team info Arena Team2").contains("(1/1)"));
		// Unlike join, info matches the team name by exact case, so "team1" is not found.
		assertEquals("This team does not exist for the specified game.", say(bob, "/team info Arena team1"));
	}

	/**
	 * Bob takes Team1's objective for +100. A bare /team points reports only the asker's team,
	 * while points() reports every team from the spectator area.
	 */
	@Test
	public void pointsShowYourTeamInGameAndEveryTeamFromTheSpectatorArea() throws Exception {
		started();
		block(31, 11, 31).setTypeId(35);
		server.act(bob, "break", block(31, 11, 31));
		assertEquals("Your team's points: 100", say(bob, "/team points"));
		assertEquals("Your team's points: 0", say(ann, "/t points"));
		assertEquals("Team1: 0\nTeam2: 100", points());
		assertEquals("You cannot perform this command if you aren't in this game's spectator or boundary area.", say(ann, "/team points Arena"));
		// Dan is on no team, so a bare /team points is refused.
		assertTrue(say(server.join("Dan"), "/team points").startsWith("You cannot perform this command if you aren't playing on a team!"));
	}

	/**
	 * Toggling alternates between Enabled and Disabled and accepts the subcommand in lower case.
	 * After Allow Team Chat is set false, the game is reloaded and restarted, and toggling is then
	 * refused.
	 */
	@Test
	public void toggleChatOnlyInAStartedGameThatAllowsIt() throws Exception {
		arena();
		assertEquals("You cannot toggle your team chat until the game is started.", say(ann, "/team toggleChat"));
		say(ann, "/game start Arena");
		assertEquals("Team Chat:  Enabled", say(ann, "/team toggleChat"));
		assertEquals("Team Chat:  Disabled", say(ann, "/t togglechat"));
		edit("settings.yml", "Allow Team Chat", false);
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
		assertEquals("This game does not allow team chat.", say(ann, "/team toggleChat"));
	}

	/**
	 * Each line has one argument too few or too many for its command. The command name is given as
	 * the assertion message, so a failure shows which line broke.
	 */
	@Test
	public void everyCommandChecksItsArgumentCount() throws Exception {
		arena();
		String[] tooFew = {"/game create Arena", "/game load", "/game info", "/game tp", "/game modify Arena", "/game addConfig Arena", "/game start",
				"/team join Arena", "/team info Arena"};
		for (String line : tooFew) assertEquals(line, "Too few arguments.", say(ann, line));
		String[] tooMany = {"/game create Arena Objective x", "/game load Arena x", "/game info Arena x", "/game tp Arena x", "/game addConfig Arena Inventories x",
				"/game start Arena x", "/team join Arena Team1 x", "/team info Arena Team1 x", "/team points Arena x", "/team toggleChat x"};
		for (String line : tooMany) assertEquals(line, "Too many arguments.", say(ann, line));
	}

	/**
	 * Bob is not an op, so each management command is refused before it acts; inventories.yml is
	 * never written.
	 */
	@Test
	public void onlyAnOpWithThePermissionMayManageGames() throws Exception {
		arena();
		for (String line : new String[] {"/game create Other Objective", "/game load Arena", "/game info Arena", "/game modify Arena GameBoundary",
				"/game addConfig Arena Inventories", "/game start Arena"}) {
			assertEquals(line, "You cannot execute this command.", say(bob, line));
		}
		assertFalse(gameFile("inventories.yml").exists());
		// Ann, the op, still gets her points from the loaded game that has not been started.
		assertEquals("Your team's points: 0", say(ann, "/team points"));
	}

	/**
	 * Arena is created but never loaded. The game commands share one reply, while /team join, info
	 * and points each use their own wording.
	 */
	@Test
	public void anUnknownOrUnloadedGameIsReported() throws Exception {
		say(ann, "/game create Arena Objective");
		for (String line : new String[] {"/game info Arena", "/game tp Arena", "/game modify Arena GameBoundary", "/game addConfig Arena Inventories", "/game start Arena"}) {
			assertEquals(line, "This game doesn't exist or isn't loaded.", say(ann, line));
		}
		assertEquals("The game you specified does not exist or isn't loaded.", say(ann, "/team join Arena Team1"));
		assertEquals("The game you specified does not exist or isn't loaded.", say(ann, "/team info Arena Team1"));
		assertEquals("This game does not exist or isn't loaded.", say(ann, "/team points Arena"));
	}
}
