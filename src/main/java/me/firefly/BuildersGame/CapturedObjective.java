/*
 * Records one capture of an objective by a player: the objective, game and player names, two
 * locations and a block ID, all stored as given.
 */
package me.firefly.BuildersGame;

import org.bukkit.Location;

public class CapturedObjective {
	String gameName;
	String name;
	String playerName;
	Location location;
	Location newLocation;
	int blockID;
	
	public CapturedObjective(String name, String gameName, String playerName, Location location, Location newLocation, int blockID) {
		this.name = name;
		this.gameName = gameName;
		this.playerName = playerName;
		this.location = location;
		this.newLocation= newLocation;
		this.blockID = blockID;
	}
}
