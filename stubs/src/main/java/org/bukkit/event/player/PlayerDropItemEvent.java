// Stand-in for the Bukkit API (stubs/, see README.md): a player drops items.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {
	private final Item item;

	public PlayerDropItemEvent(Player player, Item item) {
		super(player);
		this.item = item;
	}

	public Item getItemDrop() {
		return item;
	}
}
