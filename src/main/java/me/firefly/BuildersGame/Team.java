package me.firefly.BuildersGame;

import java.util.List;

import org.bukkit.Location;

public class Team {
	String name;
	List<String> players;
	int x1;
	int y1;
	int z1;
	int x2;
	int y2;
	int z2;
	int maxPlayers;
	List<Inventory> inventories;
	
	/**
	 * The players list is kept by reference, so a join added to it is the list saved to settings.yml.
	 * The inventories stay null until addInventories.
	 */
	public Team(String name, List<String> players, int x1, int y1, int z1, int x2, int y2, int z2, int maxPlayers) {
		this.name = name;
		this.players = players;
		this.x1 = x1;
		this.y1 = y1;
		this.z1 = z1;
		this.x2 = x2;
		this.y2 = y2;
		this.z2 = z2;
		this.maxPlayers = maxPlayers;
	}
	
	/**
	 * Same inclusive box test as Objective.isInPickupArea, over the spawn region; corners may be
	 * given in either order and the world is not checked.
	 */
	public boolean isInSpawn(Location location) {
		int posX = location.getBlockX();
		int posY = location.getBlockY();
		int posZ = location.getBlockZ();
		if(x1<x2) {
			if(posX<x1 || x2<posX) return false;
		}
		else {
			if(posX<x2 || x1<posX) return false;
		}
		if(z1<z2) {
			if(posZ<z1 || z2<posZ) return false;
		}
		else {
			if(posZ<z2 || z1<posZ) return false;
		}
		if(y1<y2) {
			if(posY<y1 || y2<posY) return false;
		}
		else {
			if(posY<y2 || y1<posY) return false;
		}
		return true;
	}
	
	public void addInventories(List<Inventory> inventories) {
		this.inventories = inventories;
	}
}
