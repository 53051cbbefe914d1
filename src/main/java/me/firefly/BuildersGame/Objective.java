/*
 * Describes one objective of a named game: a block ID, a team name, two boxes given by corner
 * coordinates, and an instabreak flag. isInPickupArea tests a location against the p box only.
 */
package me.firefly.BuildersGame;

import org.bukkit.Location;

public class Objective {
	int blockID;
	String team;
	String name;
	String gameName;
	int px1;
	int py1;
	int pz1;
	int px2;
	int py2;
	int pz2;
	int rx1;
	int ry1;
	int rz1;
	int rx2;
	int ry2;
	int rz2;
	boolean instabreak;
	
	public Objective(String gameName, String name, int blockID, String team, int px1, int py1, int pz1, int px2, int py2, int pz2, int rx1, int ry1, int rz1, int rx2, int ry2, int rz2, boolean instabreak) {
		this.px1 = px1;
		this.py1 = py1;
		this.pz1 = pz1;
		this.px2 = px2;
		this.py2 = py2;
		this.pz2 = pz2;
		this.rx1 = rx1;
		this.ry1 = ry1;
		this.rz1 = rz1;
		this.rx2 = rx2;
		this.ry2 = ry2;
		this.rz2 = rz2;
		this.instabreak = instabreak;
		
		this.blockID = blockID;
		this.team = team;
		this.name = name;
		this.gameName = gameName;
	}
	
	/**
	 * Compares block coordinates with the p box inclusively, each axis taking its corners in
	 * either order: with px1=10 and px2=5, posX 5 through 10 passes and 11 returns false. Axes are
	 * checked x, then z, then y, returning false at the first miss.
	 */
	public boolean isInPickupArea(Location location) {
		int posX = location.getBlockX();
		int posY = location.getBlockY();
		int posZ = location.getBlockZ();
		if(px1<px2) {
			if(posX<px1 || px2<posX) return false;
		}
		else {
			if(posX<px2 || px1<posX) return false;
		}
		if(pz1<pz2) {
			if(posZ<pz1 || pz2<posZ) return false;
		}
		else {
			if(posZ<pz2 || pz1<posZ) return false;
		}
		if(py1<py2) {
			if(posY<py1 || py2<posY) return false;
		}
		else {
			if(posY<py2 || py1<posY) return false;
		}
		return true;
	}
}
