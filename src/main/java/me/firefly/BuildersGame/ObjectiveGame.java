/*
 * Holds one game's setup and live state: teams, objectives, per-team points, an arena box and a
 * spectator box in a named world, and rule flags. addPoints writes into the team points map. The
 * two area tests check a location's world name first and then its block coordinates against one
 * box each.
 */
package me.firefly.BuildersGame;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;

public class ObjectiveGame {
	List<Team> teams;
	
	List<Objective> objectives;
	
	String name;
	
	/**
	 * Opposite corners of the arena box, which isInGameBoundary accepts in either order.
	 */
	int x1;
	int y1;
	int z1;
	
	int x2;
	int y2;
	int z2;
	
	boolean winCondition;
	int pointsForWin;
	
	String world;
	
	boolean isStarted;
	
	boolean allowExit;
	
	/**
	 * Keyed by team name, as addPoints writes it.
	 */
	HashMap<String, Integer> teamPoints;
	HashMap<String, Integer> pointValues;
	HashMap<String, Integer> expValues;
	
	List<String> illegalCommands;
	
	/**
	 * Opposite corners of the spectator box, read by isInSpectatorArea in either order.
	 */
	int sx1;
	int sy1;
	int sz1;
	int sx2;
	int sy2;
	int sz2;
	
	boolean allowTeamChat;
	boolean allowRespawn;
	boolean regenHealth;
			
	public ObjectiveGame(String name, List<Team> teams, HashMap<String, Integer> teamPoints, List<Objective> objectives, int x1, int y1, int z1, int x2, int y2, int z2, String world, boolean isStarted, boolean allowExit, HashMap<String, Integer> pointValues, HashMap<String, Integer> expValues, List<String> illegalCommands, boolean winCondition, int pointsForWin, int sx1, int sy1, int sz1, int sx2, int sy2, int sz2, boolean allowTeamChat, boolean allowRespawn, boolean regenHealth) {
		this.teams = teams;
		
		this.teamPoints = teamPoints;
		
		this.x1 = x1;
		this.y1 = y1;
		this.z1 = z1;
		
		this.x2 = x2;
		this.y2 = y2;
		this.z2 = z2;
		
		this.name = name;
		
		this.world = world;
		
		this.objectives = objectives;
		
		this.isStarted = isStarted;
		
		this.allowExit = allowExit;
		
		this.pointValues = pointValues;
		this.expValues = expValues;
		
		this.illegalCommands = illegalCommands;
		
		this.winCondition = winCondition;
		this.pointsForWin = pointsForWin;
		
		this.sx1 = sx1;
		this.sy1 = sy1;
		this.sz1 = sz1;
		
		this.sx2 = sx2;
		this.sy2 = sy2;
		this.sz2 = sz2;
		
		this.allowTeamChat = allowTeamChat;
		this.allowRespawn = allowRespawn;
		this.regenHealth = regenHealth;
	}
	
	/**
	 * Sets the team's entry to amount, replacing any earlier value: addPoints("red", 5) then
	 * addPoints("red", 3) leaves 3.
	 */
	public void addPoints(String team, int amount) {
		this.teamPoints.put(team, amount);
	}
	
	/**
	 * Returns false at once if the location's world name differs from world, then checks the arena
	 * box inclusively on each axis: with x1=0 and x2=100, block X 100 passes and 101 fails.
	 * getBlockX floors, so X 100.9 counts as 100.
	 */
	public boolean isInGameBoundary(Location location) {
		if(!location.getWorld().getName().equals(world)) return false;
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
	
	/**
	 * Same inclusive, order-free test as isInGameBoundary but on the s corners: with sy1=80 and
	 * sy2=70, block Y 70 through 80 passes.
	 */
	public boolean isInSpectatorArea(Location location) {
		if(!location.getWorld().getName().equals(world)) return false;
		int posX = location.getBlockX();
		int posY = location.getBlockY();
		int posZ = location.getBlockZ();
		if(sx1<sx2) {
			if(posX<sx1 || sx2<posX) return false;
		}
		else {
			if(posX<sx2 || sx1<posX) return false;
		}
		if(sz1<sz2) {
			if(posZ<sz1 || sz2<posZ) return false;
		}
		else {
			if(posZ<sz2 || sz1<posZ) return false;
		}
		if(sy1<sy2) {
			if(posY<sy1 || sy2<posY) return false;
		}
		else {
			if(posY<sy2 || sy1<posY) return false;
		}
		return true;
	}
}
