// Stand-in for the Bukkit API (stubs/, see README.md): a player; every message he gets is printed with his name.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<String>();
	private boolean online = true;
	private boolean op;
	private int level;
	private float exp;
	private int health = 20;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/** Prints the message as [name] text, colour codes left out, and keeps it in getMessages. */
	@Override
	public void sendMessage(String message) {
		String text = message.replaceAll("\u00A7.", "");
		messages.add(text);
		System.out.println("[" + name + "] " + text);
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** An op has every permission. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
	}

	/** The stack in the first slot, which the stand-in player holds; air when it is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item != null ? item : new ItemStack(0, 0);
	}

	/** The stand-in player looks straight down: the first block below his eyes that isn't air. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Block block = null;
		for (int i = 1; i <= maxDistance; i++) {
			block = location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY() + 2 - i, location.getBlockZ());
			if (block.getTypeId() != 0) break;
		}
		return block;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getMaxHealth() {
		return 20;
	}
}
