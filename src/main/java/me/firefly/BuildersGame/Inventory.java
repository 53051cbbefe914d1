/*
 * Ties a named list of item stacks to a team name, keeping the caller's list object itself rather
 * than a copy.
 */
package me.firefly.BuildersGame;

import java.util.ArrayList;

import org.bukkit.inventory.ItemStack;

public class Inventory {
	String name;
	String teamName;
	ArrayList<ItemStack> items;
	
	public Inventory(String name, String teamName, ArrayList<ItemStack> items) {
		this.name = name;
		this.teamName = teamName;
		this.items = items;
	}
}
