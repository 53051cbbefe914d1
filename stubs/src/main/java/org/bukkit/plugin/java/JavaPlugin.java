// Stand-in for the Bukkit API (stubs/, see README.md): the base of a plug-in; the server prepares its server and data folder before creating it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin {
	private static Server nextServer;
	private static File nextDataFolder;

	// Set before the subclass's own field initialisers run, so those may call getDataFolder.
	private final Server server = nextServer;
	private final File dataFolder = nextDataFolder;

	/** Called by the server just before it creates a plug-in. */
	public static void prepare(Server server, File dataFolder) {
		nextServer = server;
		nextDataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
