package me.firefly.BuildersGame;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in in the stand-in server, as the server does, in a new working folder, with the op Ann and
 * the players Bob and Cat online at 0 64 0.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	final List<String> log = new ArrayList<String>();
	private final Logger pluginLogger = Logger.getLogger("BuildersGame");
	private final Handler logHandler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}
		public void flush() {
		}
		public void close() {
		}
	};
	Server server;
	BuildersGame plugin;
	World world;
	Player ann, bob, cat;

	@Before
	public void startServer() throws Exception {
		pluginLogger.addHandler(logHandler);
		server = new Server(tmp.getRoot());
		plugin = (BuildersGame) server.load();
		world = server.getWorld("world");
		ann = server.join("Ann");
		ann.setOp(true);
		bob = server.join("Bob");
		cat = server.join("Cat");
	}

	@After
	public void removeLogHandler() {
		pluginLogger.removeHandler(logHandler);
	}

	/** The messages that the player gets from typing the line. */
	String say(Player player, String line) {
		player.getMessages().clear();
		server.chat(player, line);
		return messages(player);
	}

	String messages(Player player) {
		return String.join("\n", player.getMessages());
	}

	void clearMessages() {
		for (Player p : server.getOnlinePlayers()) p.getMessages().clear();
	}

	Location at(double x, double y, double z) {
		return new Location(world, x, y, z);
	}

	Block block(int x, int y, int z) {
		return world.getBlockAt(x, y, z);
	}

	void fire(Event event) {
		server.getPluginManager().callEvent(event);
	}

	File gameFile(String name) {
		return new File(tmp.getRoot(), "plugins/BuildersGame/Arena/" + name);
	}

	YamlConfiguration config(String name) {
		return YamlConfiguration.loadConfiguration(gameFile(name));
	}

	void edit(String name, Object... pathsAndValues) throws Exception {
		YamlConfiguration config = config(name);
		for (int i = 0; i < pathsAndValues.length; i += 2) config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		config.save(gameFile(name));
	}

	/**
	 * Creates and loads Arena: boundary 0 0 0 to 100 100 100, spectator area 200 60 200 to 210 70 210, Team1
	 * (Ann, Cat) spawning in 10 10 10 to 20 10 20, Team2 (Bob) in 80 10 80 to 90 10 90, Objective1 (Team1's) a
	 * wool block at 31 11 31 in 30 10 30 to 32 12 32, Objective2 (Team2's) at 71 11 71 in 70 10 70 to 72 12 72.
	 * The changes go into settings.yml last.
	 */
	void arena(Object... changes) throws Exception {
		say(ann, "/game create Arena Objective");
		edit("settings.yml", "Game Boundary.x2", 100, "Game Boundary.y2", 100, "Game Boundary.z2", 100,
				"Spectator Area.x1", 200, "Spectator Area.y1", 60, "Spectator Area.z1", 200,
				"Spectator Area.x2", 210, "Spectator Area.y2", 70, "Spectator Area.z2", 210,
				"Team 1.Players", Arrays.asList("Ann", "Cat"), "Team 1.Spawn.x1", 10, "Team 1.Spawn.y1", 10, "Team 1.Spawn.z1", 10,
				"Team 1.Spawn.x2", 20, "Team 1.Spawn.y2", 10, "Team 1.Spawn.z2", 20,
				"Team 2.Players", Arrays.asList("Bob"), "Team 2.Spawn.x1", 80, "Team 2.Spawn.y1", 10, "Team 2.Spawn.z1", 80,
				"Team 2.Spawn.x2", 90, "Team 2.Spawn.y2", 10, "Team 2.Spawn.z2", 90);
		edit("settings.yml", changes);
		edit("objectives.yml", "Objective 1.Pickup Location.x1", 30, "Objective 1.Pickup Location.y1", 10, "Objective 1.Pickup Location.z1", 30,
				"Objective 1.Pickup Location.x2", 32, "Objective 1.Pickup Location.y2", 12, "Objective 1.Pickup Location.z2", 32,
				"Objective 2.Pickup Location.x1", 70, "Objective 2.Pickup Location.y1", 10, "Objective 2.Pickup Location.z1", 70,
				"Objective 2.Pickup Location.x2", 72, "Objective 2.Pickup Location.y2", 12, "Objective 2.Pickup Location.z2", 72);
		block(31, 11, 31).setTypeId(35);
		block(71, 11, 71).setTypeId(35);
		say(ann, "/game load Arena");
	}

	/** Arena, with Team1's kit from /game addConfig, started. */
	void started(Object... changes) throws Exception {
		arena(changes);
		say(ann, "/game addConfig Arena Inventories");
		say(ann, "/game load Arena");
		say(ann, "/game start Arena");
	}

	/** The points of every team, asked from Arena's spectator area by a player on no team. */
	String points() {
		Player spy = server.join("Spy");
		spy.teleport(at(205, 65, 205));
		return say(spy, "/team points Arena");
	}
}
