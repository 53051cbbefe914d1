// Stand-in for the Bukkit API (stubs/, see README.md): a player leaves, still online while it is fired.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
