/*
 * Fires server events at the plug-in, through fire() or the server's click, move, act, chat, kill
 * and quit helpers. Each test checks the effect on messages, blocks, dropped entities, locations
 * and team points, mostly in the started Arena. Scoring is traced by adding up each event's award
 * and comparing the sum with the totals from points(). Several tests edit a YAML file and then
 * reload and restart Arena, which also resets the points, to switch a setting.
 */
package me.firefly.BuildersGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Animals;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Jobs 15 to 29: what the plug-in does with the events that the server fires. */
public class PlayTest extends ServerTest {
	/**
	 * The killer is recorded only as the victim's last damage cause before the death event fires.
	 * This lets the tests pick the damage cause, which decides whether the kill scores.
	 */
	private void kill(Player killer, LivingEntity victim, DamageCause cause) {
		victim.setLastDamageCause(new EntityDamageByEntityEvent(killer, victim, cause));
		fire(new EntityDeathEvent(victim));
	}

	/**
	 * Without String in hand the click gives no reply. Point 2 comes from a click that carries no
	 * block, and the later y2 of 60 shows it was taken from the wool block placed at 0 60 0.
	 */
	@Test
	public void theWandSelectsPointsForAnOpHoldingString() throws Exception {
		server.click(ann, true, block(1, 2, 3));
		assertEquals("", messages(ann));
		ann.getInventory().addItem(new ItemStack(Material.STRING));
		server.click(ann, true, block(1, 2, 3));
		block(0, 60, 0).setTypeId(35);
		server.click(ann, false, null);
		assertEquals("Point 1 selected.\nPoint 2 selected.", messages(ann));
		// Bob is not an op, so holding String gives him no selection.
		bob.getInventory().addItem(new ItemStack(Material.STRING));
		server.click(bob, true, block(1, 2, 3));
		assertEquals("", messages(bob));
		arena();
		say(ann, "/game modify Arena GameBoundary");
		assertEquals(60, config("settings.yml").getInt("Game Boundary.y2"));
	}

	/**
	 * A right click on a sign reading "[game start]" with the game name on the next line starts
	 * Arena. Afterwards Ann, a team member, may walk into the boundary.
	 */
	@Test
	public void aGameStartSignStartsTheGame() throws Exception {
		arena();
		ann.teleport(at(300, 64, 300));
		block(5, 64, 5).setTypeId(Material.SIGN_POST.getId());
		((Sign) block(5, 64, 5).getState()).setLine(0, "[game start]");
		((Sign) block(5, 64, 5).getState()).setLine(1, "Arena");
		clearMessages();
		server.click(ann, false, block(5, 64, 5));
		assertEquals("Successfully started game: Arena", messages(ann));
		server.move(ann, at(50, 10, 50));
		assertEquals(at(50, 10, 50), ann.getLocation());
	}

	/**
	 * Before the start, a team member moving into the boundary is put back where she was. Dan, on
	 * no team, is welcomed at x 0.5, block 0, because the box test includes its edges.
	 */
	@Test
	public void boundariesKeepTeamsOutBeforeTheStartAndInAfterIt() throws Exception {
		arena();
		ann.teleport(at(300, 64, 300));
		clearMessages();
		server.move(ann, at(50, 10, 50));
		assertEquals(at(300, 64, 300), ann.getLocation());
		assertTrue(messages(ann).startsWith("You are on one of this game's teams and cannot enter"));
		Player dan = server.join("Dan");
		dan.teleport(at(-1, 64, 0));
		server.move(dan, at(0.5, 64, 0));
		assertEquals("Welcome to: Arena", messages(dan));
		// Once the game has started, Bob's step to x 101 is undone, leaving his x at most 90. With
		// Allow Exit set true and the game reloaded and restarted, the same step is kept and he is
		// told he left.
		say(ann, "/game start Arena");
		server.move(bob, at(101, 10, 85));
		assertTrue(bob.getLocation().getBlockX() <= 90);
		assertEquals("You're not allowed to leave the game boundaries!", messages(bob).substring(messages(bob).lastIndexOf('\n') + 1));
		edit("settings.yml", "Game Boundary.Allow Exit", true);
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
		bob.getMessages().clear();
		server.move(bob, at(101, 10, 85));
		assertEquals(at(101, 10, 85), bob.getLocation());
		assertEquals("You have left: Arena", messages(bob));
	}

	/**
	 * A chat event that arrives already cancelled stays cancelled. With team chat on, Ann's line
	 * reaches Cat as "[Team1] Annhello" and does not reach Bob; turned off, chat is public again.
	 */
	@Test
	public void teamChatReachesOnlyTheTeam() throws Exception {
		PlayerChatEvent muted = new PlayerChatEvent(bob, "hi");
		muted.setCancelled(true);
		fire(muted);
		assertTrue(muted.isCancelled());
		started();
		say(ann, "/team toggleChat");
		clearMessages();
		server.chat(ann, "hello");
		assertEquals("[Team1] Annhello", messages(cat));
		assertEquals("", messages(bob));
		say(ann, "/team toggleChat");
		clearMessages();
		server.chat(ann, "hi");
		assertEquals("<Ann> hi", messages(bob));
	}

	/**
	 * Inside the started game, listed commands such as /tp and /i are refused while /team points
	 * passes. Outside the boundary, /tp reaches the server and gets its unknown-command reply.
	 */
	@Test
	public void illegalCommandsAreRefusedInsideAStartedGame() throws Exception {
		started();
		assertEquals("A magical force prevents you from performing this command...", say(ann, "/tp Arena"));
		assertEquals("A magical force prevents you from performing this command...", say(ann, "/i 35"));
		assertEquals("Your team's points: 0", say(ann, "/team points"));
		ann.teleport(at(300, 64, 300));
		assertEquals("Unknown command.", say(ann, "/tp Arena"));
		// A command event that is already cancelled stays cancelled.
		PlayerCommandPreprocessEvent blocked = new PlayerCommandPreprocessEvent(ann, "/team points");
		blocked.setCancelled(true);
		fire(blocked);
		assertTrue(blocked.isCancelled());
	}

	/**
	 * Damage between teammates is cancelled with a warning to the attacker, while damage to an
	 * enemy stands.
	 */
	@Test
	public void teammatesCannotHurtEachOther() throws Exception {
		started();
		EntityDamageByEntityEvent friendly = new EntityDamageByEntityEvent(ann, cat, DamageCause.ENTITY_ATTACK);
		fire(friendly);
		assertTrue(friendly.isCancelled());
		assertEquals("You cannot attack your teammates!", messages(ann).substring(messages(ann).lastIndexOf('\n') + 1));
		EntityDamageByEntityEvent enemy = new EntityDamageByEntityEvent(ann, bob, DamageCause.ENTITY_ATTACK);
		fire(enemy);
		assertFalse(enemy.isCancelled());
	}

	/**
	 * With regeneration allowed, the plug-in clears a cancel that was already set on the event.
	 * After Regenerate Health is set false, regaining health is cancelled.
	 */
	@Test
	public void healthRegenerationFollowsTheSetting() throws Exception {
		started();
		EntityRegainHealthEvent regain = new EntityRegainHealthEvent(ann);
		regain.setCancelled(true);
		fire(regain);
		assertFalse(regain.isCancelled());
		edit("settings.yml", "Regenerate Health", false);
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
		regain = new EntityRegainHealthEvent(ann);
		fire(regain);
		assertTrue(regain.isCancelled());
	}

	/**
	 * Goal is 170. Team1 gets +50 for the mob killed by attack and +25 for the animal killed by
	 * projectile, nothing for the explosion kill, and -100 for killing Cat, giving -25. The mob
	 * kill leaves a 50-point experience orb.
	 */
	@Test
	public void killsScoreAndTheGoalEndsTheGame() throws Exception {
		started("Win Conditions (Points Needed).Goal", 170);
		clearMessages();
		kill(ann, new Monster(at(50, 10, 50)), DamageCause.ENTITY_ATTACK);
		kill(ann, new Animals(at(50, 10, 50)), DamageCause.PROJECTILE);
		kill(ann, new Animals(at(50, 10, 50)), DamageCause.ENTITY_EXPLOSION);
		kill(ann, cat, DamageCause.PROJECTILE);
		assertEquals("Mob Kill: +50 points\nAnimal Kill: +25 points\nTeam Kill: -100 points", messages(ann));
		assertEquals("Team1: -25\nTeam2: 0", points());
		ExperienceOrb orb = (ExperienceOrb) world.getEntities().get(0);
		assertEquals(50, orb.getExperience());
		// Each player kill scores 100, giving Team1 75 and Team2 100.
		server.kill(bob, ann);
		server.kill(ann, bob);
		assertEquals("Team1: 75\nTeam2: 100", points());
		assertEquals(3, world.getEntities().size());
		// After a reload the mob kill is worth -30. Bob's two kills bring Team2 to 200, which
		// passes 170 and ends the game, so his third kill adds nothing: the total stays -30 to
		// 200.
		edit("settings.yml", "Points.Kills.Mob", -30);
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
		kill(ann, new Monster(at(50, 10, 50)), DamageCause.ENTITY_ATTACK);
		server.kill(bob, ann);
		server.kill(bob, cat);
		assertTrue(messages(cat).contains("[Arena] Score limit achieved! Team2 wins!\nCat was slain by Bob"));
		server.kill(bob, ann);
		assertEquals("Team1: -30\nTeam2: 200", points());
	}

	/**
	 * Ann cannot break her own team's objective and the wool stays. Bob's break removes it, scores
	 * +100, warns Ann and leaves a 1000-point orb.
	 */
	@Test
	public void breakingAnEnemyObjectiveScoresForTheBreakersTeam() throws Exception {
		started();
		clearMessages();
		server.act(ann, "break", block(31, 11, 31));
		assertEquals("You can't take your own team's objective!", messages(ann));
		assertEquals(35, block(31, 11, 31).getTypeId());
		server.act(bob, "break", block(31, 11, 31));
		assertEquals("Objective Taken: +100 points", messages(bob));
		assertEquals("You can't take your own team's objective!\nBob took your objective! (Objective1)", messages(ann));
		assertEquals(0, block(31, 11, 31).getTypeId());
		assertEquals(1000, ((ExperienceOrb) world.getEntities().get(0)).getExperience());
		assertEquals("Team1: 0\nTeam2: 100", points());
	}

	/**
	 * Without Instabreak, Bob's hit only warns both teams and Cat's hit on her own objective is
	 * refused. With Instabreak, Dan's single hit (Team3) takes the block, drops it as a wool item
	 * and scores +100 for Team3.
	 */
	@Test
	public void hittingAnInstabreakObjectiveTakesItForTheHittersTeamAndANormalOneWarns() throws Exception {
		started("Team 3.Name", "Team3", "Team 3.Players", Arrays.asList("Dan"), "Team 3.Spawn.x2", 5, "Team 3.Spawn.z2", 5);
		Player dan = server.join("Dan");
		clearMessages();
		server.act(bob, "hit", block(31, 11, 31));
		assertEquals("Bob is currently taking your objective! (Objective1)", messages(ann));
		assertEquals("Bob is currently taking Team1's objective! (Objective1)", messages(bob));
		clearMessages();
		server.act(cat, "hit", block(31, 11, 31));
		assertEquals("You can't take your own team's objective!", messages(cat));
		assertEquals("", messages(dan));
		edit("objectives.yml", "Objective 1.Instabreak", true);
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
		server.act(cat, "hit", block(31, 11, 31));
		assertEquals(35, block(31, 11, 31).getTypeId());
		clearMessages();
		server.act(dan, "hit", block(31, 11, 31));
		assertEquals("Dan took your objective! (Objective1)\nObjective Taken: +100 points", messages(dan));
		assertEquals(0, block(31, 11, 31).getTypeId());
		assertEquals(35, ((Item) world.getEntities().get(0)).getItemStack().getTypeId());
		assertEquals("Team1: 0\nTeam2: 0\nTeam3: 100", points());
	}

	/**
	 * Ann's break of Team2's objective scores +100 and drops an item as the second entity. The
	 * test copies each pickup into the inventory itself, since the fired event does not move the
	 * item.
	 */
	@Test
	public void aCarriedObjectiveCanBeDroppedPickedUpLostAndTakenBack() throws Exception {
		started("Team 2.Players", Arrays.asList("Bob", "Dan"));
		Player dan = server.join("Dan");
		ann.getInventory().clear();
		server.act(ann, "break", block(71, 11, 71));
		Item drop = (Item) world.getEntities().get(1);
		clearMessages();
		fire(new PlayerDropItemEvent(ann, drop));
		assertEquals("You dropped the objective!", messages(ann));
		assertEquals("Ann dropped the objective! (Objective2)", messages(bob));
		fire(new PlayerPickupItemEvent(cat, drop));
		cat.getInventory().addItem(drop.getItemStack());
		assertEquals("Ann dropped the objective! (Objective2)\nCat picked up the objective! (Objective2)", messages(bob));
		// Being killed makes Cat drop the objective, and the kill gives Team2 +100.
		server.kill(bob, cat);
		assertTrue(messages(cat).contains("You dropped the objective!"));
		fire(new PlayerPickupItemEvent(ann, drop));
		ann.getInventory().addItem(drop.getItemStack());
		clearMessages();
		// Placed outside any spawn or pickup box, the objective is only put down. Bob then takes
		// it back for his team, and placing it on its original spot returns it for +50, giving
		// Team1 100 and Team2 150.
		server.act(ann, "place", block(50, 10, 50));
		assertEquals("You placed down the objective! (Objective2)", messages(ann));
		clearMessages();
		server.act(bob, "break", block(50, 10, 50));
		assertEquals("Bob took back their team's objective! (Objective2)", messages(ann));
		assertEquals("Bob took back your team's objective! (Objective2)", messages(dan));
		bob.getInventory().addItem(new ItemStack(35, 1));
		server.act(bob, "place", block(71, 11, 71));
		assertTrue(messages(bob).endsWith("Objective Returned: +50 points."));
		assertTrue(messages(dan).endsWith("Bob returned their team's objective. (Objective2)"));
		assertEquals("Team1: 100\nTeam2: 150", points());
	}

	/**
	 * Placing the taken objective inside Bob's own spawn captures it for +200 on top of the +100
	 * take. It removes the placed block, restores the wool at 31 11 31 and clears all of Bob's
	 * wool, giving 300.
	 */
	@Test
	public void placingTheObjectiveInOnesSpawnCapturesItAndOnItsSpotReturnsIt() throws Exception {
		started();
		server.act(bob, "break", block(31, 11, 31));
		bob.getInventory().addItem(new ItemStack(35, 2));
		clearMessages();
		server.act(bob, "place", block(85, 10, 85));
		assertEquals("Objective Captured: +200 points", messages(bob));
		assertEquals("Bob successfully captured an objective! (Objective1)", messages(ann));
		assertEquals(0, block(85, 10, 85).getTypeId());
		assertEquals(35, block(31, 11, 31).getTypeId());
		assertFalse(bob.getInventory().contains(35));
		assertEquals("Team1: 0\nTeam2: 300", points());
		// A second take (+100) followed by placing the block back on its spot (+50 for the return)
		// brings Team2 to 450.
		server.act(bob, "break", block(31, 11, 31));
		block(31, 11, 31).setTypeId(35);
		fire(new BlockPlaceEvent(bob, block(31, 11, 31)));
		assertEquals("Team1: 0\nTeam2: 450", points());
	}

	/**
	 * The death message uses the coloured display name. Removing each section-sign code leaves the
	 * plain text.
	 */
	@Test
	public void deathShowsTheDisplayNameAndRespawnFollowsAllowRespawn() throws Exception {
		started();
		PlayerDeathEvent death = new PlayerDeathEvent(ann, "Ann fell from a high place");
		fire(death);
		assertEquals("Ann fell from a high place", death.getDeathMessage().replaceAll("\u00A7.", ""));
		assertTrue(death.getDeathMessage().startsWith("\u00A73Ann\u00A77 fell"));
		ann.getInventory().clear();
		// Killed with respawn allowed, Ann comes back inside her spawn at y 10 with kit records
		// again.
		server.kill(bob, ann);
		assertTrue(ann.getLocation().getBlockX() >= 10 && ann.getLocation().getBlockX() <= 20 && ann.getLocation().getBlockY() == 10);
		assertTrue(ann.getInventory().contains(Material.RECORD_5.getId()));
		// With Allow Respawn false, a killed team player goes to the spectator centre 205 65 205.
		// Dan, on no team, goes back to 0 64 0, where players join.
		edit("settings.yml", "Allow Respawn", false);
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
		server.kill(ann, bob);
		assertEquals(at(205, 65, 205), bob.getLocation());
		Player dan = server.join("Dan");
		dan.teleport(at(50, 10, 50));
		server.kill(ann, dan);
		assertEquals(at(0, 64, 0), dan.getLocation());
	}

	/**
	 * A left click with a kit record names its kit. A right click hands out the kit in slot order
	 * (bow in slot 0, chestplate in slot 3, slot 4 empty), and a further record gives nothing.
	 */
	@Test
	public void aRecordNamesItsKitOnLeftClickAndGivesItOnceOnRightClick() throws Exception {
		started();
		ItemStack record = ann.getInventory().getItem(1);
		fire(new PlayerInteractEvent(ann, Action.LEFT_CLICK_AIR, record, null));
		assertTrue(messages(ann).endsWith("Inventory: Inventory1"));
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_AIR, record, null));
		assertTrue(messages(ann).endsWith("Selected inventory: Inventory1"));
		assertEquals(Material.BOW, ann.getInventory().getItem(0).getType());
		assertEquals(Material.DIAMOND_CHESTPLATE, ann.getInventory().getItem(3).getType());
		assertNull(ann.getInventory().getItem(4));
		ann.getMessages().clear();
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_AIR, new ItemStack(Material.RECORD_3), null));
		assertEquals("", messages(ann));
		assertEquals(Material.BOW, ann.getInventory().getItem(0).getType());
		List<ItemStack> arrows = Arrays.asList(new ItemStack(Material.ARROW));
		// Two kits assigned to Team2 make each of Bob's three records name one of them, while all
		// of Ann's still name Inventory1.
		edit("inventories.yml", "Inventory 2.Name", "Inventory2", "Inventory 2.Assign To Team", "Team2", "Inventory 2.Contents", arrows,
				"Inventory 3.Name", "Inventory3", "Inventory 3.Assign To Team", "Team2", "Inventory 3.Contents", arrows);
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
		for (int slot = 0; slot < 3; slot++) {
			clearMessages();
			fire(new PlayerInteractEvent(ann, Action.LEFT_CLICK_AIR, ann.getInventory().getItem(slot), null));
			fire(new PlayerInteractEvent(bob, Action.LEFT_CLICK_AIR, bob.getInventory().getItem(slot), null));
			assertEquals("Inventory: Inventory1", messages(ann));
			assertTrue(messages(bob).matches("Inventory: Inventory[23]"));
		}
	}

	/**
	 * Quitting drops Ann's two wand points, and after she rejoins a record no longer selects a
	 * kit. Once all three players have quit, Arena is no longer loaded.
	 */
	@Test
	public void quittingDropsWandPointsAndDeathEntryAndTheLastUnloadsTheGames() throws Exception {
		started();
		ann.getInventory().addItem(new ItemStack(Material.STRING));
		server.click(ann, true, block(1, 2, 3));
		server.click(ann, false, block(1, 2, 3));
		server.quit(ann);
		server.join("Ann");
		assertEquals("You must select 2 points using the selection wand before executing this command.", say(ann, "/game modify Arena GameBoundary"));
		fire(new PlayerInteractEvent(ann, Action.RIGHT_CLICK_AIR, new ItemStack(Material.RECORD_3), null));
		assertFalse(messages(ann).contains("Selected inventory"));
		server.quit(ann);
		server.quit(bob);
		server.quit(cat);
		server.join("Ann");
		assertEquals("This game doesn't exist or isn't loaded.", say(ann, "/game info Arena"));
	}

	/**
	 * Every box here has its corners swapped. The moves, spawn placement, take (+100) and capture
	 * in Bob's swapped spawn (+200) still behave as before, giving 300.
	 */
	@Test
	public void everyBoxTakesItsCornersInEitherOrder() throws Exception {
		arena("Game Boundary.x1", 100, "Game Boundary.x2", 0, "Game Boundary.z1", 100, "Game Boundary.z2", 0,
				"Spectator Area.x1", 210, "Spectator Area.x2", 200, "Spectator Area.y1", 70, "Spectator Area.y2", 60,
				"Team 2.Spawn.x1", 90, "Team 2.Spawn.x2", 80, "Team 2.Spawn.y1", 11, "Team 2.Spawn.z1", 90, "Team 2.Spawn.z2", 80);
		edit("objectives.yml", "Objective 1.Pickup Location.x1", 32, "Objective 1.Pickup Location.x2", 30, "Objective 1.Pickup Location.y1", 12,
				"Objective 1.Pickup Location.y2", 10);
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
		assertTrue(bob.getLocation().getBlockX() >= 80 && bob.getLocation().getBlockX() < 90 && bob.getLocation().getBlockY() == 11);
		server.move(bob, at(100, 10, 100));
		assertEquals(at(100, 10, 100), bob.getLocation());
		server.act(bob, "break", block(31, 11, 31));
		bob.getInventory().addItem(new ItemStack(35, 1));
		server.act(bob, "place", block(80, 10, 90));
		assertEquals("Team1: 0\nTeam2: 300", points());
	}
}
