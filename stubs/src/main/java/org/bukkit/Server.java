// Stand-in for the game server (stubs/, see README.md): loads the plug-in named by plugin.yml, keeps the
// players and the world "world", routes chat and commands, fires events; main reads player lines from
// standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final String FORMS = "Lines: op <name> | <name> say <text> | <name> at <x> <y> <z> | <name> quit"
			+ " | set <x> <y> <z> <id> [<sign line>|<sign line>] | <name> give <id> [<amount>]"
			+ " | <name> left|right [<x> <y> <z>] | <name> hit|break|place <x> <y> <z> | <name> kill <name>";
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final Location spawn = new Location(world, 0, 64, 0);
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, String> commands = new HashMap<String, String>();
	private JavaPlugin plugin;

	/** A server working in the folder; its plug-in's data folder is plugins/<name> there. */
	public Server(File folder) {
		this.folder = folder;
	}

	/** Reads plugin.yml from the classpath, creates the main class it names and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey().toLowerCase(), command.getKey());
			Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			if (aliases instanceof List) {
				for (Object alias : (List<?>) aliases) commands.put(alias.toString().toLowerCase(), command.getKey());
			}
		}
		new File(folder, "plugins").mkdirs();
		JavaPlugin.prepare(this, new File(folder, "plugins/" + description.get("name")));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		Player player = players.get(name);
		return player != null && player.isOnline() ? player : null;
	}

	public Player[] getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).toArray(Player[]::new);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/** The player of that name, online; a new one joins in world "world" at 0 64 0. */
	public Player join(String name) {
		Player player = players.computeIfAbsent(name, key -> new Player(key, spawn));
		player.setOnline(true);
		return player;
	}

	/** A line the player types: a command when it starts with "/", else chat. */
	public void chat(Player player, String line) {
		if (line.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
			pluginManager.callEvent(event);
			if (event.isCancelled()) return;
			String[] words = line.substring(1).trim().split(" +");
			String name = commands.get(words[0].toLowerCase());
			if (name == null) {
				player.sendMessage("Unknown command.");
				return;
			}
			try {
				plugin.onCommand(player, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			catch (RuntimeException e) {
				Logger.getLogger("Server").log(Level.SEVERE, "Exception executing command '" + line + "'", e);
				player.sendMessage("An internal error occurred while attempting to perform this command.");
			}
			return;
		}
		PlayerChatEvent event = new PlayerChatEvent(player, line);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Player p : getOnlinePlayers()) p.sendMessage("<" + player.getDisplayName() + "> " + line);
		}
	}

	/** Moves the player and fires the move; a teleport that a handler makes wins. */
	public void move(Player player, Location to) {
		Location from = player.getLocation();
		player.teleport(to);
		pluginManager.callEvent(new PlayerMoveEvent(player, from, to));
	}

	/** Fires the quit while the player is still online, then takes him offline. */
	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		player.setOnline(false);
	}

	/**
	 * The killer hits the victim to death: damage, unless cancelled, death and respawn at 0 64 0, or where a
	 * handler sets the respawn location.
	 */
	public void kill(Player killer, Player victim) {
		EntityDamageByEntityEvent damage = new EntityDamageByEntityEvent(killer, victim, DamageCause.ENTITY_ATTACK);
		pluginManager.callEvent(damage);
		if (damage.isCancelled()) return;
		victim.setLastDamageCause(damage);
		PlayerDeathEvent death = new PlayerDeathEvent(victim, victim.getName() + " was slain by " + killer.getName());
		pluginManager.callEvent(death);
		for (Player p : getOnlinePlayers()) p.sendMessage(death.getDeathMessage());
		victim.teleport(spawn);
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(victim, spawn);
		pluginManager.callEvent(respawn);
		if (respawn.getRespawnLocation() != spawn) victim.teleport(respawn.getRespawnLocation());
	}

	/** The player acts on a block: hit, break (unless cancelled) or place the block in his hand there. */
	public void act(Player player, String action, Block block) {
		if (action.equals("hit")) {
			pluginManager.callEvent(new BlockDamageEvent(player, block));
		}
		else if (action.equals("break")) {
			BlockBreakEvent event = new BlockBreakEvent(player, block);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) block.breakNaturally();
		}
		else {
			ItemStack hand = player.getItemInHand();
			if (hand.getTypeId() == 0) return;
			block.setTypeId(hand.getTypeId());
			player.getInventory().removeItem(new ItemStack(hand.getTypeId(), 1));
			pluginManager.callEvent(new BlockPlaceEvent(player, block));
		}
	}

	/** A click with the item in hand, at the block or, with none, at the air. */
	public void click(Player player, boolean left, Block block) {
		ItemStack hand = player.getItemInHand();
		Action action = block != null ? (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK) : (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR);
		pluginManager.callEvent(new PlayerInteractEvent(player, action, hand.getTypeId() == 0 ? null : hand, block));
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server(new File("."));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] w = line.trim().split(" +");
			try {
				server.run(w, line.trim());
			}
			catch (RuntimeException e) {
				System.out.println(e + "\n" + FORMS);
			}
		}
		server.plugin.onDisable();
	}

	private void run(String[] w, String line) {
		if (w.length == 2 && w[0].equals("op")) {
			join(w[1]).setOp(true);
			System.out.println("Opped " + w[1]);
		}
		else if (w.length >= 5 && w[0].equals("set")) {
			Block block = blockAt(w, 1);
			block.setTypeId(Integer.parseInt(w[4]));
			String[] parts = line.split(" +", 6);
			if (parts.length == 6 && block.getState() instanceof Sign) {
				String[] lines = parts[5].split("\\|");
				for (int i = 0; i < lines.length; i++) ((Sign) block.getState()).setLine(i, lines[i]);
			}
		}
		else if (w.length >= 3 && w[1].equals("say")) {
			chat(join(w[0]), line.split(" +", 3)[2]);
		}
		else if (w.length == 5 && w[1].equals("at")) {
			move(join(w[0]), new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
		}
		else if (w.length == 2 && w[1].equals("quit") && getPlayer(w[0]) != null) {
			quit(getPlayer(w[0]));
		}
		else if ((w.length == 3 || w.length == 4) && w[1].equals("give")) {
			join(w[0]).getInventory().addItem(new ItemStack(Integer.parseInt(w[2]), w.length == 4 ? Integer.parseInt(w[3]) : 1));
		}
		else if ((w.length == 2 || w.length == 5) && (w[1].equals("left") || w[1].equals("right"))) {
			click(join(w[0]), w[1].equals("left"), w.length == 5 ? blockAt(w, 2) : null);
		}
		else if (w.length == 5 && (w[1].equals("hit") || w[1].equals("break") || w[1].equals("place"))) {
			act(join(w[0]), w[1], blockAt(w, 2));
		}
		else if (w.length == 3 && w[1].equals("kill")) {
			kill(join(w[0]), join(w[2]));
		}
		else {
			System.out.println(FORMS);
		}
	}

	/** The block at the three coordinates that start at w[i]. */
	private Block blockAt(String[] w, int i) {
		return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}
}
