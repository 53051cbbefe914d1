/*
 * Runs team games inside configured world regions: commands write per-game YAML folders, load them
 * into objGames and start them, and most event handlers act only on events inside a started game's
 * boundary. Each game keeps a points total per team, changed by kills and objective actions;
 * reaching pointsForWin announces a win and clears isStarted. A taken objective lives in
 * capturedObjs, passing between carriers through drop, pickup, death and placement handlers until
 * placed in its carrier's team spawn. Game start and respawn hand out three records that pick a
 * kit through deathList and inventoryDraws. Commands other than create and load find a game only
 * once it is loaded.
 */
package me.firefly.BuildersGame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class BuildersGame extends JavaPlugin implements Listener {

	/**
	 * Read from getDataFolder() when the plugin object is constructed; the command methods call
	 * getDataFolder() themselves instead of reading this field.
	 */
	public File pluginFolder = this.getDataFolder();
	/**
	 * Loaded games keyed by the exact name typed at /game load, so lookups from commands are
	 * case-sensitive. Every boundary-checking event handler walks its values, in the unfixed order
	 * of a HashMap.
	 */
	private final Map<String, ObjectiveGame> objGames = new HashMap<String, ObjectiveGame>();
	/**
	 * Wand selections per player, point1 from left clicks and point2 from right clicks while
	 * holding string; /game modify GameBoundary needs both and removes them once written out.
	 */
	private final Map<Player, Block> point1 = new HashMap<Player, Block>();
	private final Map<Player, Block> point2 = new HashMap<Player, Block>();
	/**
	 * Players who may still choose a kit with the records. onPlayerSpawn acts only for players
	 * listed here, and a right-click selection or quitting removes them.
	 */
	private final List<Player> deathList = new ArrayList<Player>();
	/**
	 * Objectives taken and not yet captured. In each entry playerName is the carrier's name, or
	 * "None" while it lies on the ground or sits placed outside a spawn; newLocation is its last
	 * known place and location the block position it came from and is restored to.
	 */
	private final List<CapturedObjective> capturedObjs = new ArrayList<CapturedObjective>();
	/**
	 * Players whose chat is redirected to their team; membership is flipped by /team toggleChat
	 * and read by onPlayerChat.
	 */
	private final List<Player> teamChat = new ArrayList<Player>();
	/**
	 * Each player's indices into his team's inventories, drawn on each respawn or game start and
	 * read when he clicks a record.
	 */
	private final Map<Player, int[]> inventoryDraws = new HashMap<Player, int[]>();
	
	/**
	 * Decides health regeneration for players inside a started game: the first such game met in
	 * objGames decides, regenHealth true clearing any earlier cancellation and false cancelling
	 * it. Since HashMap iteration order is not fixed, which game decides among overlapping
	 * boundaries is not fixed either. Outside every started game the event is left as it was.
	 */
	@EventHandler
	public void onPlayerRegenHealth(EntityRegainHealthEvent event) {
		Entity entity = event.getEntity();
		if (entity instanceof Player) {
			for (ObjectiveGame g : objGames.values()) {
				if (g.isInGameBoundary(entity.getLocation()) && g.isStarted) {
					if (g.regenHealth == true) {
						event.setCancelled(false);
						return;
					}
					else if (g.regenHealth == false) {
						event.setCancelled(true);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Handles a carrier throwing the objective away inside a started game. Each captured objective
	 * whose playerName is the dropper and whose blockID equals the dropped stack's type id is
	 * marked as lying on the ground, after every online member of the game's teams is told. A
	 * match rests only on the type id, so dropping any stack of that block type counts as dropping
	 * the objective.
	 */
	@EventHandler
	public void onPlayerDropObjective(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItemDrop().getItemStack();
		for (ObjectiveGame g : objGames.values()) {
			if (g.isInGameBoundary(player.getLocation()) && g.isStarted) {
				for (CapturedObjective o : capturedObjs) {
					if (o.playerName.equals(player.getName())) {
						if (o.blockID == item.getTypeId()) {
							for (Team t : g.teams) {
								for (String s : t.players) {
									Player p = getServer().getPlayer(s);
									if (p != null) {
										if (p.isOnline()) {
											if (p.getName().equals(player.getName())) {
												p.sendMessage(ChatColor.DARK_AQUA + "You dropped the objective!");
											}
											else {
												p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " dropped the objective! " + ChatColor.GRAY + "(" + o.name + ")");
											}
										}
									}
								}
							}
							// newLocation follows the dropped item entity, and playerName "None"
							// is the marker that lets onPlayerPickupObjective hand the objective
							// to whoever next picks up a stack of that id.
							o.newLocation = event.getItemDrop().getLocation();
							o.playerName = "None";
						}
					}
				}
			}
		}
	}
	
	/**
	 * Mirror of the drop handler: a grounded objective, playerName "None", whose blockID equals
	 * the picked-up stack's id passes to the picker after all online team members of the game are
	 * told. The loop does not stop at the first match, so every grounded objective sharing that id
	 * goes to the same picker.
	 */
	@EventHandler
	public void onPlayerPickupObjective(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getItem().getItemStack();
		for (ObjectiveGame g : objGames.values()) {
			if (g.isInGameBoundary(player.getLocation()) && g.isStarted) {
				for (CapturedObjective o : capturedObjs) {
					if (o.playerName.equals("None")) {
						if (o.blockID == item.getTypeId()) {
							for (Team t : g.teams) {
								for (String s : t.players) {
									Player p = getServer().getPlayer(s);
									if (p != null) {
										if (p.isOnline()) {
											if (p.getName().equals(player.getName())) {
												p.sendMessage(ChatColor.DARK_AQUA + "You picked up the objective!");
											}
											else {
												p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " picked up the objective! " + ChatColor.GRAY + "(" + o.name + ")");
											}
										}
									}
								}
							}
							// The item's position is recorded, but from here on playerName alone
							// marks the objective as carried.
							o.newLocation = event.getItem().getLocation();
							o.playerName = player.getName();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Runs when a player starts hitting a block that is an objective's block inside its pickup
	 * area of a started game. For the defending team it warns defenders, or tells everyone in the
	 * boundary when the objective is instabreak, and refuses a defender. For the hitter's own team
	 * on an instabreak objective it breaks the block and records the take just as
	 * onPlayerTakeObjective does on a full break; without instabreak it only sends messages and
	 * leaves the take to the break event.
	 */
	@EventHandler
	public void onPlayerHitObjective(BlockDamageEvent event) {
		if (event.getPlayer() != null) {
			Player player = event.getPlayer();
			Block block = event.getBlock();
			// Read before breakNaturally turns the block to air, so the CapturedObjective built
			// afterwards still gets the objective's id; reading block.getTypeId() at that point
			// would give the id of air.
			int id = block.getTypeId();
			for (ObjectiveGame g : objGames.values()) {
				if (g.isInGameBoundary(block.getLocation()) && g.isStarted) {
					for (Objective objective : g.objectives) {
						if (objective.isInPickupArea(block.getLocation())) {
							if (block.getTypeId() == objective.blockID) {
								// Teams are visited in list order; the loop ends early only when
								// the hitter turns out to defend the objective or an instabreak
								// take is recorded.
								for (Team t : g.teams) {
									if (t.name.equals(objective.team)) {
										if (!t.players.contains(player.getName())) {
											// A non-instabreak objective needs the block broken in
											// full, so defenders inside the boundary are only
											// warned here that the take is under way.
											if (objective.instabreak != true) {
												for (Player p : getServer().getOnlinePlayers()) {
													if (p != null) {
														if (p.isOnline()) {
															if (g.isInGameBoundary(p.getLocation())) {
																if (t.players.contains(p.getName())) {
																	p.sendMessage(ChatColor.DARK_AQUA + player.getDisplayName() + ChatColor.RED + " is currently taking your objective!" + ChatColor.GRAY + " (" + objective.name + ")");
																}
															}
														}
													}
												}
											}
											else if (objective.instabreak == true) {
												// With instabreak the message goes to every online
												// player inside the boundary, whatever their team.
												for (Player p : getServer().getOnlinePlayers()) {
													if (p != null) {
														if (p.isOnline()) {
															if (g.isInGameBoundary(p.getLocation())) {
																p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.RED + " took your objective!" + ChatColor.GRAY + " (" + objective.name + ")");
															}
														}
													}
												}
											}
										}
										else if (t.players.contains(player.getName())) {
											// A defender hitting his own objective is told off and
											// the whole handler ends, so no later team is visited.
											player.sendMessage(ChatColor.RED + "You can't take your own team's objective!");
											return;
										}
									}
									else if (!t.name.equals(objective.team)) {
										// Attacking teams without instabreak: the hitter sees that
										// he is taking the objective, and other members of every
										// non-defending team inside the boundary see that someone
										// took one.
										if (objective.instabreak != true) {
											for (String s : t.players) {
												Player p = getServer().getPlayer(s);
												if (p != null) {
													if (p.isOnline()) {
														if (g.isInGameBoundary(p.getLocation())) {
															if (p.getName().equals(player.getName())) {
																p.sendMessage(ChatColor.DARK_AQUA + player.getDisplayName() + ChatColor.GREEN + " is currently taking " + ChatColor.GRAY + objective.team + ChatColor.GREEN + "'s objective!" + ChatColor.GRAY + " (" + objective.name + ")");
															}
															else {
																p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " took an objective!" + ChatColor.GRAY + " (" + objective.name + ")");
															}
														}
													}
												}
											}
										}
										else if (objective.instabreak == true && t.players.contains(player.getName())) {
											// Drops the block as an item at its position and
											// leaves air; the record below already names the
											// hitter as carrier, so the pickup handler, which
											// looks only for "None", does not reassign it.
											block.breakNaturally();
											for (String s : t.players) {
												Player p = getServer().getPlayer(s);
												if (p != null) {
													if (p.isOnline()) {
														if (g.isInGameBoundary(p.getLocation())) {
															if (p.getName().equals(player.getName())) {
																p.sendMessage(ChatColor.DARK_AQUA + "Objective Taken: " + ChatColor.GREEN + "+" + g.pointValues.get("ObjectiveTake") + ChatColor.DARK_AQUA + " points");
															}
															else {
																p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " took an objective!" + ChatColor.GRAY + " (" + objective.name + ")");
															}
														}
													}
												}
											}
											// Both the original location and newLocation start at
											// the block's position; location is where
											// onPlayerPlaceObjective puts the block back on
											// capture.
											CapturedObjective capObj = new CapturedObjective(objective.name, g.name, player.getName(), block.getLocation(), block.getLocation(), id);
											capturedObjs.add(capObj);
											// teamPoints holds an entry for every team name read
											// by onGameLoad, so unboxing finds a value. For
											// example, with ObjectiveTake at 100, a team at 450
											// and pointsForWin at 500, newPoints is 550 and the
											// win is announced.
											int oldPoints = g.teamPoints.get(t.name);
											int newPoints = oldPoints + g.pointValues.get("ObjectiveTake");
											int exp = g.expValues.get("ObjectiveTake");
											ExperienceOrb e = getServer().getWorld(g.world).spawn(block.getLocation(), ExperienceOrb.class);
											e.setExperience(exp);
											if (newPoints >= g.pointsForWin) {
												for (Player onlinePlayer : getServer().getOnlinePlayers()) {
													if (onlinePlayer != null) {
														onlinePlayer.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + g.name + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA + "Score limit achieved! " + ChatColor.GRAY + t.name + ChatColor.DARK_AQUA + " wins!");
														// Cleared inside the broadcast loop, once per online
														// player; the hitter himself is online, so the flag
														// is cleared whenever the limit is reached.
														g.isStarted = false;
													}
												}
											}
											// Stored after the win check, so the saved total
											// includes the points that won; the return ends the
											// handler after one take.
											g.teamPoints.put(t.name, newPoints);
											return;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Handles a full break of an objective block inside its pickup area in a started game. A first
	 * pass over the teams sends messages and cancels the break if the breaker defends the
	 * objective; a second pass finds the breaker's team, records a CapturedObjective with him as
	 * carrier and adds ObjectiveTake points and an experience orb. Any other broken block is
	 * checked against objectives placed on the ground, which the breaker then carries.
	 */
	@EventHandler
	public void onPlayerTakeObjective(BlockBreakEvent event) {
		if (event.getPlayer() != null) {
			Player player = event.getPlayer();
			Block block = event.getBlock();
			for (ObjectiveGame g : objGames.values()) {
				if (g.isInGameBoundary(block.getLocation()) && g.isStarted) {
					for (Objective objective : g.objectives) {
						if (objective.isInPickupArea(block.getLocation()) && block.getTypeId() == objective.blockID) {
							for (Team t : g.teams) {
								// Every non-defending team hears of the take, and the breaker
								// himself sees the points he earned; the points are only added by
								// the second pass below.
								if (!t.name.equals(objective.team)) {
									for (String s : t.players) {
										Player p = getServer().getPlayer(s);
										if (p != null) {
											if (p.isOnline()) {
												if (g.isInGameBoundary(p.getLocation())) {
													if (p.getName().equals(player.getName())) {
														p.sendMessage(ChatColor.DARK_AQUA + "Objective Taken: " + ChatColor.GREEN + "+" + g.pointValues.get("ObjectiveTake") + ChatColor.DARK_AQUA + " points");
													}
													else {
														p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " took an objective!" + ChatColor.GRAY + " (" + objective.name + ")");
													}
												}
											}
										}
									}
								}
								else if (t.name.equals(objective.team)) {
									if (!t.players.contains(player.getName())) {
										for (String s : t.players) {
											Player p = getServer().getPlayer(s);
											if (p != null) {
												if (p.isOnline()) {
													if (g.isInGameBoundary(p.getLocation())) {
														p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.RED + " took your objective!" + ChatColor.GRAY + " (" + objective.name + ")");
													}
												}
											}
										}
									}
									else if (t.players.contains(player.getName())) {
										// Cancelling keeps the block in place, and returning skips
										// the second pass, so a defender gets no record and no
										// points.
										event.setCancelled(true);
										player.sendMessage(ChatColor.RED + "You can't take your own team's objective!");
										return;
									}
								}
							}
							// Only the first team listing the breaker is credited, and the return
							// ends the handler; a breaker on no team gets no record and no points,
							// and his break is not cancelled.
							for (Team t : g.teams) {
								if (!t.players.contains(player.getName())) continue;
								CapturedObjective capObj = new CapturedObjective(objective.name, g.name, player.getName(), block.getLocation(), block.getLocation(), block.getTypeId());
								capturedObjs.add(capObj);
								// Same scoring as the instabreak take: ObjectiveTake 100 on a
								// total of 0 gives 100, below the default goal of 500.
								int oldPoints = g.teamPoints.get(t.name);
								int newPoints = oldPoints + g.pointValues.get("ObjectiveTake");
								int exp = g.expValues.get("ObjectiveTake");
								ExperienceOrb e = getServer().getWorld(g.world).spawn(block.getLocation(), ExperienceOrb.class);
								e.setExperience(exp);
								if (newPoints >= g.pointsForWin) {
									for (Player onlinePlayer : getServer().getOnlinePlayers()) {
										if (onlinePlayer != null) {
											onlinePlayer.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + g.name + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA + "Score limit achieved! " + ChatColor.GRAY + t.name + ChatColor.DARK_AQUA + " wins!");
											g.isStarted = false;
										}
									}
								}
								g.teamPoints.put(t.name, newPoints);
								return;
							}
						}
						else {
							// The broken block is not a live objective, so it may be one a carrier
							// placed on the ground: onPlayerPlaceObjective stores the placed
							// block's location as newLocation, and Location.equals needs an exact
							// match of world, coordinates and facing, which the same block's
							// location gives.
							for (CapturedObjective capObj : capturedObjs) {
								if (block.getLocation().equals(capObj.newLocation)) {
									if (capObj.playerName.equals("None")) {
										for (Team t : g.teams) {
											for (String s : t.players) {
												Player p = getServer().getPlayer(s);
												if (p != null) {
													if (p.isOnline()) {
														if (g.isInGameBoundary(p.getLocation())) {
															// t is the recipient's team here, so recipients on a
															// team other than the breaker's get the red line,
															// while the breaker and his teammates get the other
															// one.
															if (!t.players.contains(player.getName()) && !player.getName().equals(p.getName())) {
																p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.RED + " took back their team's objective!" + ChatColor.GRAY + " (" + capObj.name + ")");
															}
															else {
																p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " took back your team's objective!" + ChatColor.GRAY + " (" + capObj.name + ")");
															}
														}
													}
												}
											}
										}
										// The breaker becomes carrier and newLocation goes back to
										// the original block position; the return ends the handler
										// after the first objective taken back.
										capObj.playerName = player.getName();
										capObj.newLocation = capObj.location;
										return;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Handles a carrier placing an objective block inside a started game, judged by where it
	 * lands: inside his team's spawn it is captured, elsewhere it becomes a grounded objective at
	 * that block, and on its original position it counts as a return. Only CapturedObjective
	 * entries with the same block id whose carrier is the placer are considered.
	 */
	@EventHandler
	public void onPlayerPlaceObjective(BlockPlaceEvent event) {
		if (event.getPlayer() != null) {
			Player player = event.getPlayer();
			Block block = event.getBlock();
			for (ObjectiveGame g : objGames.values()) {
				if (g.isInGameBoundary(block.getLocation()) && g.isStarted) {
					for (CapturedObjective capObj : capturedObjs) {
						if (capObj.blockID == block.getTypeId()) {
							if (capObj.playerName.equals(player.getName())) {
								for (Team t : g.teams) {
									// Only the placer's own teams are considered; one of the three
									// branches below always applies and returns, so the first team
									// listing him decides.
									if (t.players.contains(player.getName())) {
										// isInSpawn is tested with the placed block's location, so
										// the block must land inside the placer's own team spawn
										// region to count as a capture.
										if (t.isInSpawn(block.getLocation())) {
											// A capture is announced to every online player on the
											// server, not only to the game's teams.
											for (Player p : getServer().getOnlinePlayers()) {
												if (p != null & p.isOnline()) {
													if (p.getName().equals(player.getName())) {
														p.sendMessage(ChatColor.DARK_AQUA + "Objective Captured: " + ChatColor.GREEN + "+" + g.pointValues.get("ObjectiveCapture") + ChatColor.DARK_AQUA + " points");
													}
													else {
														p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " successfully captured an objective!" + ChatColor.GRAY + " (" + capObj.name + ")");
													}
												}
											}
											// The placed copy is turned to air and the objective
											// block is rebuilt at its original location, so the
											// pickup area can be taken from again.
											Block placedBlock = getServer().getWorld(g.world).getBlockAt(block.getLocation());
											placedBlock.setTypeId(Material.AIR.getId());
											Block b = getServer().getWorld(g.world).getBlockAt(capObj.location);
											b.setTypeId(capObj.blockID);
											// Removing from capturedObjs while the enhanced for
											// loop walks it is why the handler returns before
											// another iteration; advancing the iterator after the
											// removal would throw ConcurrentModificationException.
											capturedObjs.remove(capObj);
											// Takes one item of the objective's id out of the
											// placer's inventory if any remains, and
											// updateInventory pushes the change to the client.
											if (player.getInventory().contains(capObj.blockID)) {
												player.getInventory().removeItem(new ItemStack(capObj.blockID, 1));
												player.updateInventory();
											}
											// Capture scoring: ObjectiveCapture 200 on a total of
											// 350 gives 550, which reaches a goal of 500; here the
											// total is stored before the win check.
											int oldPoints = g.teamPoints.get(t.name);
											int newPoints = oldPoints + g.pointValues.get("ObjectiveCapture");
											g.teamPoints.put(t.name, newPoints);
											int exp = g.expValues.get("ObjectiveCapture");
											ExperienceOrb e = getServer().getWorld(g.world).spawn(block.getLocation(), ExperienceOrb.class);
											e.setExperience(exp);
											if (newPoints >= g.pointsForWin) {
												for (Player onlinePlayer : getServer().getOnlinePlayers()) {
													if (onlinePlayer != null) {
														onlinePlayer.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + g.name + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA + "Score limit achieved! " + ChatColor.GRAY + t.name + ChatColor.DARK_AQUA + " wins!");
														g.isStarted = false;
													}
												}
											}
											return;
										}
										else if (!t.isInSpawn(block.getLocation()) && !capObj.location.equals(block.getLocation())) {
											for (Player p : getServer().getOnlinePlayers()) {
												if (p != null & p.isOnline()) {
													if (p.getName().equals(player.getName())) {
														p.sendMessage(ChatColor.DARK_AQUA + "You placed down the objective! " + ChatColor.GRAY + "(" + capObj.name + ")");
													}
													else {
														p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " placed down the objective! Go get it! " + ChatColor.GRAY + "(" + capObj.name + ")");
													}
												}
											}
											capObj.newLocation = block.getLocation();
											capObj.playerName = "None";
											return;
										}
										else if (capObj.location.equals(block.getLocation())) {
											for (Objective o : g.objectives) {
												if (o.team.equals(t.name)) {
													if (capObj.playerName.equals(player.getName())) {
														for (Player p : getServer().getOnlinePlayers()) {
															if (p != null & p.isOnline()) {
																if (p.getName().equals(player.getName())) {
																	player.sendMessage(ChatColor.DARK_AQUA + "Objective Returned: " + ChatColor.GREEN + "+" + g.pointValues.get("ObjectiveReturn") + ChatColor.DARK_AQUA + " points.");
																}
																else {
																	p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " returned their team's objective. " + ChatColor.GRAY + "(" + capObj.name + ")");
																}
															}
														}
													}
												}
											}
											// Return scoring: ObjectiveReturn 50 on a total of 480
											// gives 530, which reaches a goal of 500; the total is
											// stored after the win check.
											int oldPoints = g.teamPoints.get(t.name);
											int newPoints = oldPoints + g.pointValues.get("ObjectiveReturn");
											int exp = g.expValues.get("ObjectiveReturn");
											ExperienceOrb e = getServer().getWorld(g.world).spawn(block.getLocation(), ExperienceOrb.class);
											e.setExperience(exp);
											if (newPoints >= g.pointsForWin) {
												for (Player onlinePlayer : getServer().getOnlinePlayers()) {
													if (onlinePlayer != null) {
														onlinePlayer.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + g.name + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA + "Score limit achieved! " + ChatColor.GRAY + t.name + ChatColor.DARK_AQUA + " wins!");
														g.isStarted = false;
													}
												}
											}
											g.teamPoints.put(t.name, newPoints);
											return;
										}
									}
								}
							}
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * Scores kills made inside a started game. Only deaths whose last damage was a melee attack or
	 * a projectile and that have a player killer count, and the killer must stand inside the same
	 * boundary. Monsters and animals add their points with an experience orb and a win check when
	 * positive, and subtract them with only a chat message when negative; killing a teammate costs
	 * PlayerKill points, and killing anyone else earns them with a win check.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		LivingEntity entity = event.getEntity();
		// getLastDamageCause is null when no damage was recorded; the cause then stays null and
		// matches neither counted cause below.
		EntityDamageEvent.DamageCause cause = event.getEntity().getLastDamageCause() == null ? null : event.getEntity().getLastDamageCause().getCause();
		for (ObjectiveGame g : objGames.values()) {
			if (g.isInGameBoundary(entity.getLocation()) && g.isStarted) {
				// Other causes, such as fire, falling or explosions, score nothing.
				if (cause == EntityDamageEvent.DamageCause.ENTITY_ATTACK || cause == EntityDamageEvent.DamageCause.PROJECTILE) {
					if (event.getEntity().getKiller() != null) {
						Player p = event.getEntity().getKiller();
						int mobKillPoints = g.pointValues.get("MobKill");
				    	int playerKillPoints = g.pointValues.get("PlayerKill");
				    	int animalKillPoints = g.pointValues.get("AnimalKill");
				    	Location loc = p.getLocation();
				    	// A killer outside the boundary ends the handler, so later games in
				    	// objGames are not checked either.
				    	if (!g.isInGameBoundary(loc)) {
				    		return;
				    	}
				    	else {
				    		// Monster, Animals and Player are tested in that order; other living
				    		// entities score nothing.
				    		if (entity instanceof Monster) {
				    			// MOB KILLS
				    			
				        		if (mobKillPoints > 0) {
				        			p.sendMessage(ChatColor.DARK_AQUA + "Mob Kill: " + ChatColor.GREEN + "+" + mobKillPoints + ChatColor.DARK_AQUA + " points");
				        			for (Team t : g.teams) {
				        				if (t.players.contains(p.getName())) {
				        					int oldPoints = g.teamPoints.get(t.name);
				        					int newPoints = oldPoints + mobKillPoints;
				        					g.teamPoints.put(t.name, newPoints);
				        					// The orb carries mobKillPoints as its experience
				        					// amount, so a mob worth 50 points drops an orb worth
				        					// 50.
				        					ExperienceOrb e = getServer().getWorld(g.world).spawn(entity.getLocation(), ExperienceOrb.class);
				        					e.setExperience(mobKillPoints);
				        					if (newPoints >= g.pointsForWin) {
				        						for (Player onlinePlayer : getServer().getOnlinePlayers()) {
				        							if (onlinePlayer != null) {
				        								onlinePlayer.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + g.name + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA + "Score limit achieved! " + ChatColor.GRAY + t.name + ChatColor.DARK_AQUA + " wins!");
				        								g.isStarted = false;
				        							}
				        						}
				        					}
				        					return;
				        				}
				        			}
				        		}
				        		else if (mobKillPoints < 0) {
				        			// mobKillPoints is already negative, so it prints with its own
				        			// sign, e.g. -20, and adding it lowers the total: 300 + (-20)
				        			// gives 280. No orb and no win check follow.
				        			p.sendMessage(ChatColor.DARK_AQUA + "Mob Kill: " + ChatColor.RED + mobKillPoints + ChatColor.DARK_AQUA + " points");
				        			for (Team t : g.teams) {
				        				if (t.players.contains(p.getName())) {
				        					int oldPoints = g.teamPoints.get(t.name);
				        					int newPoints = oldPoints + mobKillPoints;
				        					g.teamPoints.put(t.name, newPoints);
				        					return;
				        				}
				        			}
				        		}
				        		else {
				        			// A value of 0 ends the handler with no message and no change.
				        			return;
				        		}
				        	}
				        	else if (entity instanceof Animals) {
				        		// ANIMAL KILLS
				        		
				        		if (animalKillPoints > 0) {
				        			p.sendMessage(ChatColor.DARK_AQUA + "Animal Kill: " + ChatColor.GREEN + "+" + animalKillPoints + ChatColor.DARK_AQUA + " points");
				        			for (Team t : g.teams) {
				        				if (t.players.contains(p.getName())) {
				        					int oldPoints = g.teamPoints.get(t.name);
				        					int newPoints = oldPoints + animalKillPoints;
				        					g.teamPoints.put(t.name, newPoints);
				        					// As with mobs, an animal worth 25 points drops an orb
				        					// worth 25 and adds 25 to the killer's first team.
				        					ExperienceOrb e = getServer().getWorld(g.world).spawn(entity.getLocation(), ExperienceOrb.class);
				        					e.setExperience(animalKillPoints);
				        					if (newPoints >= g.pointsForWin) {
				        						for (Player onlinePlayer : getServer().getOnlinePlayers()) {
				        							if (onlinePlayer != null) {
				        								onlinePlayer.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + g.name + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA + "Score limit achieved! " + ChatColor.GRAY + t.name + ChatColor.DARK_AQUA + " wins!");
				        								g.isStarted = false;
				        							}
				        						}
				        					}
				        					return;
				        				}
				        			}
				        		}
				        		else if (animalKillPoints < 0) {
				        			p.sendMessage(ChatColor.DARK_AQUA + "Animal Kill: " + ChatColor.RED + animalKillPoints + ChatColor.DARK_AQUA + " points");
				        			for (Team t : g.teams) {
				        				if (t.players.contains(p.getName())) {
				        					int oldPoints = g.teamPoints.get(t.name);
				        					int newPoints = oldPoints + animalKillPoints;
				        					g.teamPoints.put(t.name, newPoints);
				        					return;
				        				}
				        			}
				        		}
				        		else {
				        			return;
				        		}
				        	}
				        	else if (entity instanceof Player) {
				        		// PLAYER KILLS
				        		
				        		for (Team t : g.teams) {
				        			// A team kill is a team listing both names. With PlayerKill at
				        			// 100 a total of 300 drops to 200, and an orb worth 100 still
				        			// spawns at the victim; the inner loop looks up the killer's
				        			// team again before returning.
				        			if (t.players.contains(((Player) entity).getName()) && t.players.contains(p.getName())) {
				        				p.sendMessage(ChatColor.DARK_AQUA + "Team Kill: " + ChatColor.RED + "-" + playerKillPoints + ChatColor.DARK_AQUA + " points");
				        				for (Team t2 : g.teams) {
				        					if (t2.players.contains(p.getName())) {
				        						int oldPoints = g.teamPoints.get(t2.name);
				        						int newPoints = oldPoints - playerKillPoints;
				        						g.teamPoints.put(t2.name, newPoints);
				        						ExperienceOrb e = getServer().getWorld(g.world).spawn(entity.getLocation(), ExperienceOrb.class);
				        						e.setExperience(playerKillPoints);
				        						return;
				        					}
				        				}
				        			}
				        		}
				        		// Reached when no team lists both players. The killer sees the
				        		// message even if he is on no team; points go only to the first
				        		// team listing him, and this path spawns no orb.
				        		p.sendMessage(ChatColor.DARK_AQUA + "Enemy Kill: " + ChatColor.GREEN + "+" + playerKillPoints + ChatColor.DARK_AQUA + " points");
				        		for (Team t : g.teams) {
				        			if (t.players.contains(p.getName())) {
				        				int oldPoints = g.teamPoints.get(t.name);
				        				int newPoints = oldPoints + playerKillPoints;
				        				g.teamPoints.put(t.name, newPoints);
				        				if (newPoints >= g.pointsForWin) {
				        					for (Player onlinePlayer : getServer().getOnlinePlayers()) {
				        						if (onlinePlayer != null) {
				        							onlinePlayer.sendMessage(ChatColor.GRAY + "[" + ChatColor.GREEN + g.name + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA + "Score limit achieved! " + ChatColor.GRAY + t.name + ChatColor.DARK_AQUA + " wins!");
				        							g.isStarted = false;
				        						}
				        					}
				        				}
				        				return;
				        			}
				        		}
				        	}
				    	}
					}
				}
			}
		}
	}
	
	/**
	 * Cancels damage between two players listed on the same team of a started game whose boundary
	 * holds the victim, and tells the attacker why. Only a damager that is itself a Player is
	 * checked.
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		Entity entity = event.getEntity();
		Entity damager = event.getDamager();
		for (ObjectiveGame g : objGames.values()) {
			if (g.isInGameBoundary(entity.getLocation()) && g.isStarted) {
				if (entity instanceof Player && damager instanceof Player) {
					for (Team t : g.teams) {
						if (t.players.contains(((Player) entity).getName())) {
							if (t.players.contains(((Player) damager).getName())) {
								event.setCancelled(true);
								((Player) damager).sendMessage(ChatColor.RED + "You cannot attack your teammates!");
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * On a death inside a started game, rewrites the death message with the coloured display name,
	 * adds the player to deathList for onPlayerSpawn and the records, and grounds any objective he
	 * carried at the spot where he died.
	 */
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		String name = player.getName();
		String dname = player.getDisplayName();
		// Every occurrence of the account name is cut out so the display name can lead instead:
		// "Bob was shot by Skeleton" becomes " was shot by Skeleton", and the display name is then
		// put in front.
		String msg = event.getDeathMessage().replace(name, "");
		for (ObjectiveGame g : objGames.values()) {
			if (g.isInGameBoundary(player.getLocation()) && g.isStarted) {
				event.setDeathMessage(ChatColor.DARK_AQUA + dname + ChatColor.GRAY + msg);
				// Added once per started game whose boundary holds him.
				deathList.add(player);
				for (CapturedObjective obj : capturedObjs) {
					// An objective is grounded only when he is its carrier and his inventory still
					// holds its block id; its newLocation becomes where he died.
					if (player.getInventory().contains(obj.blockID)) {
						if (obj.playerName.equals(player.getName())) {
							for (Team t : g.teams) {
								for (String s : t.players) {
									Player p = getServer().getPlayer(s);
									if (p != null) {
										if (p.isOnline()) {
											if (p.getName().equals(player.getName())) {
												p.sendMessage(ChatColor.DARK_AQUA + "You dropped the objective!");
											}
											else {
												p.sendMessage(ChatColor.GRAY + player.getDisplayName() + ChatColor.DARK_AQUA + " dropped the objective! " + ChatColor.GRAY + "(" + obj.name + ")");
											}
										}
									}
								}
							}
							obj.newLocation = player.getLocation();
							obj.playerName = "None";
						}
					}
				}
			}
		}
	}
	
	/**
	 * A right-clicked sign whose first line reads [Game Start] in any case and whose second line
	 * is a loaded game's exact name starts that game. It only sets isStarted and tells the
	 * clicker: unlike /game start there is no permission check, teleport, inventory reset or
	 * record handout.
	 */
	@EventHandler
	public void onPlayerRightClickSign(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		Action action = event.getAction();
		if (action == Action.RIGHT_CLICK_BLOCK) {
			if (event.getClickedBlock() != null) {
				Block clicked = event.getClickedBlock();
				if (clicked.getType() == Material.SIGN_POST || clicked.getType() == Material.SIGN) {
					if (clicked.getState() instanceof Sign) {
						Sign sign = (Sign) clicked.getState();
						String[] lines = sign.getLines();
						if (lines.length != 0) {
							List<String> lineList = Arrays.asList(lines);
							if (lineList.get(0).equalsIgnoreCase("[Game Start]") && lineList.get(1) != null) {
								// The key comparison is exact, matching the name typed at /game
								// load.
								if (objGames.containsKey(lineList.get(1))) {
									ObjectiveGame g = objGames.get(lineList.get(1));
									g.isStarted = true;
									player.sendMessage(ChatColor.DARK_AQUA + "Successfully started game: " + ChatColor.YELLOW + g.name);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Turns a clicked record into a kit. For the first team in any loaded game that lists the
	 * player, right-clicking a record replaces his inventory with the team inventory at the
	 * matching drawn index and ends his selection, while left-clicking only shows that inventory's
	 * name. Neither his position nor the game's started state is checked.
	 */
	@EventHandler
	public void onPlayerSelectRecord(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		Action action = event.getAction();
		ItemStack item = event.getItem();
		if (item == null) {
			return;
		}
		// With no loaded game no team can list the player, so the rest is skipped early.
		if (objGames.isEmpty()) {
			return;
		}
		// Only players in deathList, added on game start and on death, can use the records. Each
		// record type maps to one of the indices drawn for this player.
		if (deathList.contains(player)) {
			// Drawn when the records were handed out; each entry is an index into t.inventories
			// below.
			int[] iv = inventoryDraws.get(player);
			for (ObjectiveGame g : objGames.values()) {
				for (Team t : g.teams) {
					if (t.players.contains(player.getName())) {
						if (action == Action.RIGHT_CLICK_BLOCK || action == Action.RIGHT_CLICK_AIR) {
							if (item.getType() == Material.RECORD_3) {
								Inventory inv1 = t.inventories.get(iv[0]);
								ArrayList<ItemStack> items = inv1.items;
								// Clearing first also removes the records themselves, and the
								// kit's stacks are then added in list order.
								player.getInventory().clear();
								for (int n = 0; n < items.size(); n++) {
									player.getInventory().addItem(items.get(n));
								}
								player.sendMessage(ChatColor.DARK_AQUA + "Selected inventory: " + ChatColor.GREEN + inv1.name);
								// Leaving deathList makes later record clicks do nothing until the
								// next game start or death.
								deathList.remove(player);
								return;
							}
							else if (item.getType() == Material.RECORD_5) {
								Inventory inv2 = t.inventories.get(iv[1]);
								ArrayList<ItemStack> items = inv2.items;
								player.getInventory().clear();
								for (int n = 0; n < items.size(); n++) {
									player.getInventory().addItem(items.get(n));
								}
								player.sendMessage(ChatColor.DARK_AQUA + "Selected inventory: " + ChatColor.GREEN + inv2.name);
								deathList.remove(player);
								return;
							}
							else if (item.getType() == Material.RECORD_6) {
								Inventory inv3 = t.inventories.get(iv[2]);
								ArrayList<ItemStack> items = inv3.items;
								player.getInventory().clear();
								for (int n = 0; n < items.size(); n++) {
									player.getInventory().addItem(items.get(n));
								}
								player.sendMessage(ChatColor.DARK_AQUA + "Selected inventory: " + ChatColor.GREEN + inv3.name);
								deathList.remove(player);
								return;
							}
							// Any other item held while right-clicking ends the handler without
							// checking further teams.
							return;
						}
						else if (action == Action.LEFT_CLICK_BLOCK || action == Action.LEFT_CLICK_AIR) {
							// Left clicks only preview the kit name and keep the player in
							// deathList.
							if (item.getType() == Material.RECORD_3) {
								Inventory inv1 = t.inventories.get(iv[0]);
								player.sendMessage(ChatColor.DARK_AQUA + "Inventory: " + ChatColor.GREEN + inv1.name);
								return;
							}
							else if (item.getType() == Material.RECORD_5) {
								Inventory inv2 = t.inventories.get(iv[1]);
								player.sendMessage(ChatColor.DARK_AQUA + "Inventory: " + ChatColor.GREEN + inv2.name);
								return;
							}
							else if (item.getType() == Material.RECORD_6) {
								Inventory inv3 = t.inventories.get(iv[2]);
								player.sendMessage(ChatColor.DARK_AQUA + "Inventory: " + ChatColor.GREEN + inv3.name);
								return;
							}
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Acts only for players in deathList, once for every loaded game that lists them on a team.
	 * The respawn point keeps the spawn region's y1 as its height, and when the team has
	 * inventories the player also gets three new records and a fresh index draw; deathList itself
	 * is left for onPlayerSelectRecord to clear.
	 */
	@EventHandler
	public void onPlayerSpawn(PlayerRespawnEvent event) {
		Player player = event.getPlayer();
		Random gen = new Random();
		if (deathList.contains(player)) {
			for (ObjectiveGame g : objGames.values()) {
				// With respawn allowed, the player reappears at a random point in the team spawn
				// region with a cleared inventory. Otherwise they are teleported to the spectator
				// area centre. Either way only for a game in which the player is on a team.
				if (g.allowRespawn == true) {
					for (Team t : g.teams) {
						if (t.players.contains(player.getName())) {
							int x1 = t.x1;
							int y1 = t.y1;
							int z1 = t.z1;
							int x2 = t.x2;
							int z2 = t.z2;
							int xdiff = Math.abs(x2 - x1);
							int zdiff = Math.abs(z2 - z1);
							// Random.nextInt(n) gives 0 to n-1, so x runs from the smaller corner
							// up to one short of the larger: x1 = 10, x2 = 20 gives xdiff 10 and x
							// in 10..19. Random.nextInt rejects 0, so the spawn region needs
							// different x corners and different z corners.
							int x = gen.nextInt(xdiff) + Math.min(x1, x2);
							int z = gen.nextInt(zdiff) + Math.min(z1, z2);
							World world = getServer().getWorld(g.world);
							// Height is y1 only; y2 plays no part in the spawn point.
							Location respawnLoc = new Location(world, x, y1, z);
							event.setRespawnLocation(respawnLoc);
							// getContents returns one entry per slot, empty ones included, so this
							// length is the inventory's size rather than its item count.
							if (player.getInventory().getContents().length != 0) {
								player.getInventory().clear();
							}
							if (t.inventories != null && !t.inventories.isEmpty()) {
								ItemStack record1 = new ItemStack(Material.RECORD_3);
								ItemStack record2 = new ItemStack(Material.RECORD_5);
								ItemStack record3 = new ItemStack(Material.RECORD_6);
								player.getInventory().addItem(record1);
								player.getInventory().addItem(record2);
								player.getInventory().addItem(record3);
								player.updateInventory();
								int numInv = t.inventories.size();
								// Worked draws: with 5 inventories the loops give three distinct
								// indices; with 2, iv2 repeats until it differs from iv1 while iv3
								// keeps its first draw since numInv > 2 is false, e.g. {1, 0, 1};
								// with 1 all three are 0.
								int iv1 = gen.nextInt(numInv), iv2, iv3;
								// distinct picks are only possible when enough inventories exist
								do {
									iv2 = gen.nextInt(numInv);
								} while (iv2 == iv1 && numInv > 1);
								do {
									iv3 = gen.nextInt(numInv);
								} while ((iv3 == iv1 || iv3 == iv2) && numInv > 2);
								// Replaces any earlier draw, so the records refer to the latest
								// one.
								inventoryDraws.put(player, new int[] {iv1, iv2, iv3});
								player.sendMessage(ChatColor.DARK_AQUA + "Please select an inventory by right-clicking while holding one of the records.");
							}
						}
					}
				}
				else if (g.allowRespawn == false) {
					for (Team t : g.teams) {
						if (t.players.contains(player.getName())) {
							// Integer division of each corner sum gives the spectator area centre,
							// truncated toward zero: sx1 = -5 and sx2 = 10 give 5 / 2 = 2.
							int x = (g.sx1 + g.sx2) / 2;
							int y = (g.sy1 + g.sy2) / 2;
							int z = (g.sz1 + g.sz2) / 2;
							World world = getServer().getWorld(g.world);
							Location loc = new Location(world, x, y, z);
							player.teleport(loc);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Drops the leaving player's selection points, deathList entry and drawn indices, so these
	 * Player-keyed collections do not keep his entries after he is gone.
	 */
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		if (point1.containsKey(player)) {
			point1.remove(player);
		}
		if (point2.containsKey(player)) {
			point2.remove(player);
		}
		if (deathList.contains(player)) {
			deathList.remove(player);
		}
		inventoryDraws.remove(player);
		// When no players are online, every game is stopped and objGames is emptied. Each game
		// then has to be loaded again with /game load. The leaving player still counts as online here.
		if (getServer().getOnlinePlayers().length <= 1) {
			for (ObjectiveGame g : objGames.values()) {
				g.isStarted = false;
			}
			objGames.clear();
			return;
		}
	}
	
	/**
	 * Selection wand for operators holding string: a left click sets point1 and a right click
	 * point2, using the clicked block or, in the air, the block in line of sight up to 100 blocks
	 * away. It receives the same PlayerInteractEvent as the sign and record handlers, which run
	 * independently of it.
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (!player.isOp()) {
			return;
		}
		if (player.getItemInHand().getType() != Material.STRING) {
			return;
		}
		if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
			player.sendMessage(ChatColor.GRAY + "Point 1 selected.");
			Block block = event.getClickedBlock();
			point1.put(player, block);
			return;
		}
		else if (event.getAction() == Action.LEFT_CLICK_AIR) {
			player.sendMessage(ChatColor.GRAY + "Point 1 selected.");
			// A null transparent set makes getTargetBlock treat only air as see-through.
			Block block = event.getPlayer().getTargetBlock(null, 100);
			point1.put(player, block);
			return;
		}
		else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			player.sendMessage(ChatColor.GRAY + "Point 2 selected.");
			Block block = event.getClickedBlock();
			point2.put(player, block);
			return;
		}
		else if (event.getAction() == Action.RIGHT_CLICK_AIR) {
			player.sendMessage(ChatColor.GRAY + "Point 2 selected.");
			Block block = event.getPlayer().getTargetBlock(null, 100);
			point2.put(player, block);
			return;
		}
	}
	
	/**
	 * Guards game boundaries on movement. Entering a game that is not started welcomes outsiders
	 * but pushes team members back to where they came from; leaving a started game is announced
	 * or, with allowExit false, undone. The first game that applies ends the handler.
	 */
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		Location to = event.getTo();
		Location from = event.getFrom();
		if (objGames.isEmpty()) {
			return;
		}
		for (ObjectiveGame g : objGames.values()) {
			// Names from every team of this game, rebuilt on each move event.
			List<String> players = new ArrayList<String>();
			for (Team t : g.teams) {
				for (String s : t.players) {
					players.add(s);
				}
			}
			if (g.isInGameBoundary(to) && !g.isInGameBoundary(from)) {
				if (!g.isStarted && !players.contains(player.getName())) {
					player.sendMessage(ChatColor.DARK_AQUA + "Welcome to: " + ChatColor.GRAY + g.name);
					return;
				}
				else if (!g.isStarted && players.contains(player.getName())) {
					// Teleporting to from undoes the step that crossed the boundary.
					player.teleport(from);
					player.sendMessage(ChatColor.DARK_AQUA + "You are on one of this game's teams and cannot enter the game boundaries before the game is started.");
					return;
				}
			}
			else if (g.isInGameBoundary(from) && !g.isInGameBoundary(to)) {
				if (g.isStarted) {
					if (g.allowExit == true) {
						player.sendMessage(ChatColor.DARK_AQUA + "You have left: " + ChatColor.GRAY + g.name);
						return;
					}
					else if (g.allowExit == false) {
						player.teleport(from);
						player.sendMessage(ChatColor.DARK_AQUA + "You're not allowed to leave the game boundaries!");
						return;
					}
				}
			}
			// A player inside a started game's boundary ends the loop, so later games are not
			// examined for this move.
			if (g.isInGameBoundary(to) && g.isStarted) {
				return;
			}
		}
	}
	
	/**
	 * Redirects chat of team-chat players inside a started game that allows team chat: the public
	 * message is cancelled and every online member of the sender's team gets a line made of the
	 * team name in brackets, the display name and the message.
	 */
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
		Player player = event.getPlayer();
		String name = player.getDisplayName();
		String msg = event.getMessage();
		Location loc = player.getLocation();
		if (objGames.isEmpty()) {
			return;
		}
		for (ObjectiveGame g : objGames.values()) {
			// All four conditions must hold; when they do not, a game that allows team chat lets
			// the loop move on to the next game.
			if (g.isInGameBoundary(loc) && g.isStarted && g.allowTeamChat && teamChat.contains(player)) {
				for (Team t : g.teams) {
					if (t.players.contains(player.getName())) {
						event.setCancelled(true);
						for (String s : t.players) {
							Player p = getServer().getPlayer(s);
							if (p != null) {
								if (p.isOnline()) {
									p.sendMessage(ChatColor.RED + "[" + t.name + "] " + ChatColor.WHITE + name + msg);
								}
							}
						}
					}
				}
			}
			else if (!g.allowTeamChat) {
				// The first game with team chat disabled ends the loop and leaves the message
				// as it is, even if a later game would have redirected it.
				return;
			}
		}
	}
	
	/**
	 * Blocks commands listed in a started game's illegalCommands for players inside its boundary,
	 * unless the event was already cancelled before this handler saw it.
	 */
	@EventHandler
	public void onCommandPreProcess(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		String cmd = event.getMessage();
		// The event message already starts with a slash, so cmd becomes e.g. //give Bob dirt,
		// which still contains /give.
		cmd = "/" + cmd;
		if (!event.isCancelled()) {
			for (ObjectiveGame g : objGames.values()) {
				if (g.isInGameBoundary(player.getLocation())) {
					if (g.isStarted) {
						for (String s : g.illegalCommands) {
							// Matching is by substring, so an entry such as /i also matches
							// //info.
							if (cmd.contains(s)) {
								event.setCancelled(true);
								player.sendMessage(ChatColor.DARK_AQUA + "A magical force prevents you from performing this command...");
								return;
							}
						}
					}
				}
			}
		}
		return;
	}
	
	/**
	 * Registers this class's handlers and makes sure the data folder exists, creating it on first
	 * run. It only lists the game folders to log about them; games enter objGames through /game
	 * load, so none is loaded after a restart.
	 */
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		File mainFolder = getDataFolder();
		if (mainFolder.exists()) {
			File[] gameFolders = mainFolder.listFiles();
			if (gameFolders != null) {
				int numObjLoaded = 0, numDeathLoaded = 0;
				for (File game : gameFolders) {
					File[] gameFiles = game.listFiles();
					// listFiles returns null for an entry that is not a directory or cannot be
					// read.
					if (gameFiles == null) {
						getLogger().log(Level.INFO, "BuildersGame 1.0: Your game folders are missing the proper files.");
					}
				}
				int total = numObjLoaded + numDeathLoaded;
				if (total == 0) {
					getLogger().log(Level.INFO, "BuildersGame 1.0: No games loaded.");
				}
				else {
					getLogger().log(Level.INFO, "BuildersGame 1.0: " + numObjLoaded + " Objective game(s) loaded.");
					getLogger().log(Level.INFO, "BuildersGame 1.0: " + numDeathLoaded + " Deathmatch game(s) loaded.");
					getLogger().log(Level.INFO, "BuildersGame 1.0: " + total + " game(s) total.");
				}
			}
			else if (gameFolders == null) {
				getLogger().log(Level.INFO, "BuildersGame 1.0: No games loaded.");
			}
		}
		else if (!mainFolder.exists()) {
			mainFolder.mkdir();
			getLogger().log(Level.INFO, "BuildersGame 1.0: You've never used BuildersGame before... welcome! We generated the default folder that will contain all your games for you.");
		}
		getLogger().log(Level.INFO, "BuildersGame 1.0: Successfully enabled.");
	}
	
	public void onDisable() {
		getLogger().log(Level.INFO, "BuildersGame 1.0: Successfully disabled.");
	}
	
	/**
	 * Routes /game, /team and their aliases g and t. The sender must be a player, since it is cast
	 * to Player before anything else. With no arguments it prints the help for that command;
	 * otherwise args[0], matched ignoring case, picks a handler, and an unknown subcommand does
	 * nothing. Every path returns true, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (!command.getName().equalsIgnoreCase("game") && !command.getName().equalsIgnoreCase("team") && !command.getName().equalsIgnoreCase("g") &&
				!command.getName().equalsIgnoreCase("t")) {
			return true;
		}
		String cmd = command.getName();
		if (args.length == 0 && (cmd.equalsIgnoreCase("game") || cmd.equalsIgnoreCase("g"))) {
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " create <GameName> <GameType>" + ChatColor.WHITE + " - Creates a new game with the specified name and specified game type. " +
					"Creates a new folder and config files."
					);
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " load <GameName>" + ChatColor.WHITE + " - Loads the specified game in memory. This must be done before any other actions are done " +
					"with a game."
					);
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " info <GameName>" + ChatColor.WHITE + " - Returns info on a specified game.");
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " tp <GameName>" + ChatColor.WHITE + " - Teleports to the spectator area of the specified game.");
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " modify <GameName> <ConfigOption>" + ChatColor.WHITE + " - Modifies a specified configuration option. " +
					"Note that this only works with a select few configuration options."
					);
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " addConfig <GameName> <ConfigFile>" + ChatColor.WHITE + " - " +
					"Adds a configuration file to your game folder for even more configuration options."
					);
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " start <GameName>" + ChatColor.WHITE + " - Start the specified game.");
			return true;
		}
		else if (args.length == 0 && (cmd.equalsIgnoreCase("team") || cmd.equalsIgnoreCase("t"))) {
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " join <GameName> <TeamName>" + ChatColor.WHITE + " - Joins the specified team of the specified game if space is " +
					"available on that team."
					);
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " info <GameName> <TeamName>" + ChatColor.WHITE + " - Shows the info of a certain team, including points, players," +
					" and spawn region."
					);
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " points <GameName>" + ChatColor.WHITE + " - Shows the points of all the teams in the specified game. " +
					"If no game is specified, the plugin will show you the points of your own team."
					);
			player.sendMessage(ChatColor.LIGHT_PURPLE + "/" + cmd + " toggleChat" + ChatColor.WHITE + " - Toggles if your messages run through team chat or not. " +
					"(only useable if 'Allow Team Chat' is set to true for this game)"
					);
			return true;
		}
		// At least one argument exists here, since both zero-argument cases returned above.
		String subCommand = args[0];
		if (cmd.equalsIgnoreCase("game") || cmd.equalsIgnoreCase("g")) {
			if (subCommand.equalsIgnoreCase("create")) {
				return onGameCreate(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("info")) {
				return onGameInfo(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("load")) {
				return onGameLoad(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("modify")) {
				return onGameModify(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("addConfig")) {
				return onGameAddConfig(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("start")) {
				return onGameStart(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("tp") || subCommand.equalsIgnoreCase("teleport")) {
				return onGameTeleport(sender, command, label, args);
			}
		}
		if (cmd.equalsIgnoreCase("team") || cmd.equalsIgnoreCase("t")) {
			if (subCommand.equalsIgnoreCase("join")) {
				return onTeamJoin(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("info")) {
				return onTeamInfo(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("points")) {
				return onTeamPoints(sender, command, label, args);
			}
			else if (subCommand.equalsIgnoreCase("toggleChat")) {
				return onTeamToggleChat(sender, command, label, args);
			}
		}
		return true;
	}
	
	/**
	 * Flips the sender's team-chat membership. Only /team toggleChat with no further arguments is
	 * accepted, and the first loaded game whose boundary or spectator area holds the player
	 * decides: a started game with team chat flips it, any other only explains why not. Outside
	 * every game nothing is sent.
	 */
	public boolean onTeamToggleChat(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (args.length < 1) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length > 1) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		for (ObjectiveGame g : objGames.values()) {
			// Either area qualifies here, while onPlayerChat redirects only inside the boundary
			// and only for a team member.
			if (g.isInGameBoundary(player.getLocation()) || g.isInSpectatorArea(player.getLocation())) {
				if (g.isStarted) {
					if (g.allowTeamChat) {
						if (teamChat.contains(player) != true) {
							teamChat.add(player);
							player.sendMessage(ChatColor.DARK_AQUA + "Team Chat: " + ChatColor.GREEN + " Enabled");
							return true;
						}
						else if (teamChat.contains(player)) {
							teamChat.remove(player);
							player.sendMessage(ChatColor.DARK_AQUA + "Team Chat: " + ChatColor.GREEN + " Disabled");
							return true;
						}
					}
					else if (g.allowTeamChat != true) {
						player.sendMessage(ChatColor.RED + "This game does not allow team chat.");
						return true;
					}
				}
				else if (!g.isStarted) {
					player.sendMessage(ChatColor.RED + "You cannot toggle your team chat until the game is started.");
					return true;
				}
			}
		}
		return true;
	}
	
	/**
	 * Adds the sender to a team of a loaded game and writes the new member list into settings.yml.
	 * The game name must match exactly while the team name matches ignoring case, and a player
	 * already on any team of that game, or a full team, is refused. Example: /team join Arena red
	 * joins a team named Red.
	 */
	public boolean onTeamJoin(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (args.length < 3) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length > 3) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		String gameName = args[1];
		String teamName = args[2];
		if (!objGames.containsKey(gameName)) {
			player.sendMessage(ChatColor.RED + "The game you specified does not exist or isn't loaded.");
			return true;
		}
		else {
			ObjectiveGame gameSpecified = objGames.get(gameName);
			for (Team t : gameSpecified.teams) {
				if (t.name.equalsIgnoreCase(teamName)) {
					for (Team joined : gameSpecified.teams) {
						// Checked across every team of this game, so a member cannot join a second
						// team.
						if (joined.players.contains(player.getName())) {
							player.sendMessage(ChatColor.RED + "You are already on a team in this game: " + ChatColor.GRAY + joined.name);
							return true;
						}
					}
					if (t.players.size() == t.maxPlayers) {
						player.sendMessage(ChatColor.RED + "This team already has its maximum amount of players.");
						return true;
					}
					else {
						// The in-memory list changes first; if saving fails the player stays on
						// the team in memory while the file keeps the old list.
						t.players.add(player.getName());
						File mainFolder = getDataFolder();
						// The game folder is found by exact name among the data folder's entries.
						for (File gameFolder : mainFolder.listFiles()) {
							if (gameFolder.getName().equals(gameName)) {
								for (File settingsFile : gameFolder.listFiles()) {
									if (settingsFile.getName().equals("settings.yml")) {
										FileConfiguration settingsConfig = YamlConfiguration.loadConfiguration(settingsFile);
										// Teams are stored as sections Team 1 to Team 10, the same
										// range onGameLoad reads, and the one whose Name equals
										// the team's exact name gets the whole player list.
										for (int i = 1; i < 11; i++) {
											if (settingsConfig.get("Team " + i) != null) {
												if (settingsConfig.getString("Team " + i + ".Name").equals(t.name)) {
													settingsConfig.set("Team " + i + ".Players", t.players);
												}
											}
										}
										try {
											settingsConfig.save(settingsFile);
										}
										catch (IOException e) {
											player.sendMessage(ChatColor.RED + "Could not update settings.yml with new team players!");
											e.printStackTrace();
										}
									}
								}
							}
						}
						player.sendMessage(ChatColor.DARK_AQUA + "Successfully joined: " + ChatColor.GREEN + t.name);
						return true;
					}
				}
			}
			player.sendMessage(ChatColor.RED + "The team you specified does not exist for this team!");
			return true;
		}
	}
	
	/**
	 * Shows team points. Without a game name it finds the sender's team in a game whose boundary
	 * holds him and shows its total, green when positive, red when negative and grey at zero. With
	 * a game name it lists every team of that game, but only to a player standing in its spectator
	 * area.
	 */
	public boolean onTeamPoints(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (args.length < 2) {
			for (ObjectiveGame g : objGames.values()) {
				if (g.isInGameBoundary(player.getLocation())) {
					for (Team t : g.teams) {
						if (t.players.contains(player.getName())) {
							int points = g.teamPoints.get(t.name);
							// The first game whose boundary holds him and that has a team listing
							// him is reported, and only that team.
							if (points > 0) {
								player.sendMessage(ChatColor.DARK_AQUA + "Your team's points: " + ChatColor.GREEN + points);
								return true;
							}
							else if (points < 0) {
								player.sendMessage(ChatColor.DARK_AQUA + "Your team's points: " + ChatColor.RED + points);
								return true;
							}
							else if (points == 0) {
								player.sendMessage(ChatColor.DARK_AQUA + "Your team's points: " + ChatColor.GRAY + points);
								return true;
							}
						}
					}
				}
			}
			player.sendMessage(ChatColor.RED + "You cannot perform this command if you aren't playing on a team! (Use /team points <TeamName> instead!)");
			return true;
		}
		else if (args.length == 2) {
			String gameName = args[1];
			if (!objGames.containsKey(gameName)) {
				player.sendMessage(ChatColor.RED + "This game does not exist or isn't loaded.");
				return true;
			}
			else {
				// The loop only locates the named game for the spectator-area test; a player
				// outside that area gets the message below.
				for (ObjectiveGame g : objGames.values()) {
					if (g.name.equals(gameName)) {
						if (g.isInSpectatorArea(player.getLocation())) {
							for (Team t : g.teams) {
								if (g.teamPoints.get(t.name) > 0) {
									player.sendMessage(ChatColor.DARK_AQUA + t.name + ": " + ChatColor.GREEN + g.teamPoints.get(t.name));
								}
								else if (g.teamPoints.get(t.name) < 0) {
									player.sendMessage(ChatColor.DARK_AQUA + t.name + ": " + ChatColor.RED + g.teamPoints.get(t.name));
								}
								else if (g.teamPoints.get(t.name) == 0) {
									player.sendMessage(ChatColor.DARK_AQUA + t.name + ": " + ChatColor.GRAY + g.teamPoints.get(t.name));
								}
							}
							return true;
						}
					}
				}
				player.sendMessage(ChatColor.RED + "You cannot perform this command if you aren't in this game's spectator or boundary area.");
				return true;
			}
		}
		else if (args.length > 2) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		return true;
	}
	
	/**
	 * Shows a team's fill level, members and spawn corners. Unlike /team join, the team name must
	 * match exactly here. The header count is red when the team is full and green while below its
	 * maximum.
	 */
	public boolean onTeamInfo(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (args.length < 3) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length > 3) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		String gameName = args[1];
		String teamName = args[2];
		if (!objGames.containsKey(gameName)) {
			player.sendMessage(ChatColor.RED + "The game you specified does not exist or isn't loaded.");
			return true;
		}
		else {
			ObjectiveGame gameSpecified = objGames.get(gameName);
			for (Team t : gameSpecified.teams) {
				if (t.name.equals(teamName)) {
					player.sendMessage(ChatColor.DARK_AQUA + "Showing info for: " + ChatColor.GREEN + t.name);
					if (t.players.size() == t.maxPlayers) {
						player.sendMessage(ChatColor.GRAY + "== Player List " + ChatColor.RED + "(" + t.players.size() + "/" + t.maxPlayers + ")" + ChatColor.GRAY + " ==");
					}
					else if (t.players.size() < t.maxPlayers) {
						player.sendMessage(ChatColor.GRAY + "== Player List " + ChatColor.GREEN + "(" + t.players.size() + "/" + t.maxPlayers + ")" + ChatColor.GRAY + " ==");
					}
					else if (t.players.size() == 0) {
						player.sendMessage(ChatColor.GRAY + "== Player List " + ChatColor.WHITE + "(" + t.players.size() + "/" + t.maxPlayers + ")" + ChatColor.GRAY + " ==");
					}
					// Joins names with commas: A, B and C give A, B, C; an empty team gives an
					// empty line.
					StringBuilder sb = new StringBuilder();
					for (String s : t.players) {
						if (sb.length() == 0) {
							sb.append(s);
						}
						else {
							sb.append(", " + s);
						}
					}
					player.sendMessage(ChatColor.WHITE + sb.toString());
					player.sendMessage(ChatColor.GRAY + "== Spawn Region ==");
					player.sendMessage(ChatColor.WHITE + "Point 1: " + t.x1 + ", " + t.y1 + ", " + t.z1);
					player.sendMessage(ChatColor.WHITE + "Point 2: " + t.x2 + ", " + t.y2 + ", " + t.z2);
					return true;
				}
			}
			player.sendMessage(ChatColor.RED + "This team does not exist for the specified game.");
			return true;
		}
	}
	
	/**
	 * Teleports the sender to the centre of a loaded game's spectator area, computed as in
	 * onPlayerSpawn.
	 */
	public boolean onGameTeleport(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (args.length < 2) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length > 2) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		String gameName = args[1];
		if (!objGames.containsKey(gameName)) {
			player.sendMessage(ChatColor.RED + "This game doesn't exist or isn't loaded.");
			return true;
		}
		else {
			ObjectiveGame g = objGames.get(gameName);
			// The refusal applies only inside this game's boundary while it is started; from
			// anywhere else, including another game's boundary, the teleport goes ahead.
			if (g.isInGameBoundary(player.getLocation()) && g.isStarted) {
				player.sendMessage(ChatColor.DARK_AQUA + "A magical force prevents you from teleporting away from this location...");
				return true;
			}
			else {
				int x = (g.sx1 + g.sx2) / 2;
				int y = (g.sy1 + g.sy2) / 2;
				int z = (g.sz1 + g.sz2) / 2;
				World world = getServer().getWorld(g.world);
				Location loc = new Location(world, x, y, z);
				player.teleport(loc);
				player.sendMessage(ChatColor.DARK_AQUA + "Welcome to the " + ChatColor.GREEN + g.name + ChatColor.DARK_AQUA + " spectator area!");
				return true;
			}
		}
	}
	
	/**
	 * Starts a loaded game for a sender who is both operator and holds buildersgame.start. It sets
	 * isStarted, then prepares each online team member: a random spot in the team spawn, start
	 * messages, a deathList entry, an emptied inventory, level and experience at zero and full
	 * health, plus three records and a kit draw when the team has inventories.
	 */
	public boolean onGameStart(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (!player.isOp() || !player.hasPermission("buildersgame.start")) {
			player.sendMessage(ChatColor.RED + "You cannot execute this command.");
			return true;
		}
		else {
			if (args.length < 2) {
				player.sendMessage(ChatColor.RED + "Too few arguments.");
				return true;
			}
			else if (args.length > 2) {
				player.sendMessage(ChatColor.RED + "Too many arguments.");
				return true;
			}
			String gameName = args[1];
			if (!objGames.containsKey(gameName)) {
				player.sendMessage(ChatColor.RED + "This game doesn't exist or isn't loaded.");
				return true;
			}
			else {
				ObjectiveGame g = objGames.get(gameName);
				g.isStarted = true;
				player.sendMessage(ChatColor.LIGHT_PURPLE + gameName + ChatColor.GREEN + " has been started!");
				for (Team t : g.teams) {
					for (String s : t.players) {
						if (getServer().getPlayer(s) != null) {
							if (getServer().getPlayer(s).isOnline()) {
								int x1 = t.x1;
								int y1 = t.y1;
								int z1 = t.z1;
								int x2 = t.x2;
								int z2 = t.z2;
								int xdiff = Math.abs(x2 - x1);
								int zdiff = Math.abs(z2 - z1);
								// A new Random per player; the spot follows the same range rule as
								// in onPlayerSpawn, including its need for different x and z
								// corners.
								Random gen = new Random();
								int x = gen.nextInt(xdiff) + Math.min(x1, x2);
								int z = gen.nextInt(zdiff) + Math.min(z1, z2);
								World world = getServer().getWorld(g.world);
								Location spawnLoc = new Location(world, x, y1, z);
								getServer().getPlayer(s).teleport(spawnLoc);
								getServer().getPlayer(s).sendMessage(ChatColor.GRAY + "===============");
								getServer().getPlayer(s).sendMessage(ChatColor.GREEN + g.name + ChatColor.DARK_AQUA + " has started!");
								getServer().getPlayer(s).sendMessage(ChatColor.GRAY + "===============");
								// Entering deathList is what makes the records below usable and
								// lets onPlayerSpawn handle this player after a death.
								deathList.add(getServer().getPlayer(s));
								if (getServer().getPlayer(s).getInventory().getContents().length != 0) {
									getServer().getPlayer(s).getInventory().clear();
								}
								getServer().getPlayer(s).setLevel(0);
								getServer().getPlayer(s).setExp(0);
								getServer().getPlayer(s).setHealth(getServer().getPlayer(s).getMaxHealth());
								if (t.inventories != null && !t.inventories.isEmpty()) {
									ItemStack record1 = new ItemStack(Material.RECORD_3);
									ItemStack record2 = new ItemStack(Material.RECORD_5);
									ItemStack record3 = new ItemStack(Material.RECORD_6);
									getServer().getPlayer(s).getInventory().addItem(record1);
									getServer().getPlayer(s).getInventory().addItem(record2);
									getServer().getPlayer(s).getInventory().addItem(record3);
									int numInv = t.inventories.size();
									// The same three-index draw as on respawn, kept for this player.
									int iv1 = gen.nextInt(numInv), iv2, iv3;
									// distinct picks are only possible when enough inventories exist
									do {
										iv2 = gen.nextInt(numInv);
									} while (iv2 == iv1 && numInv > 1);
									do {
										iv3 = gen.nextInt(numInv);
									} while ((iv3 == iv1 || iv3 == iv2) && numInv > 2);
									inventoryDraws.put(getServer().getPlayer(s), new int[] {iv1, iv2, iv3});
									getServer().getPlayer(s).updateInventory();
									getServer().getPlayer(s).sendMessage(ChatColor.DARK_AQUA + "Please select an inventory by " +
											"right-clicking while holding one of the records.");
								}
							}
						}
					}
				}
				return true;
			}
		}
	}
	
	/**
	 * Writes a default inventories.yml for a loaded game, for operators with
	 * buildersgame.addconfig. Only the name Inventories, in any case, is accepted. addDefault with
	 * copyDefaults(true) fills in missing keys and keeps values already in the file. Kits are read
	 * only by onGameLoad, so the game must be loaded again before they are handed out.
	 */
	public boolean onGameAddConfig(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (!player.isOp() || !player.hasPermission("buildersgame.addconfig")) {
			player.sendMessage(ChatColor.RED + "You cannot execute this command.");
			return true;
		}
		if (args.length < 3) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length > 3) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		String gameName = args[1];
		String configName = args[2];
		if (!objGames.containsKey(gameName)) {
			player.sendMessage(ChatColor.RED + "This game doesn't exist or isn't loaded.");
			return true;
		}
		else {
			if (!configName.equalsIgnoreCase("Inventories")) {
				player.sendMessage(ChatColor.RED + "Invalid configuration.");
				player.sendMessage(ChatColor.RED + "Valid files that can be added: " + ChatColor.WHITE + "Inventories");
				return true;
			}
			else {
				File gameFolder = new File(getDataFolder(), gameName);
				File inventoriesConfigFile = new File(gameFolder, "inventories.yml");
				FileConfiguration invConfig = YamlConfiguration.loadConfiguration(inventoriesConfigFile);
				ItemStack bow = new ItemStack(Material.BOW);
				ItemStack arrows = new ItemStack(Material.ARROW, 64);
				ItemStack sword = new ItemStack(Material.IRON_SWORD);
				ItemStack chest = new ItemStack(Material.DIAMOND_CHESTPLATE);
				ItemStack[] invItems = {
						bow, arrows, sword, chest
				};
				ArrayList<ItemStack> contents = new ArrayList<ItemStack>();
				invConfig.addDefault("Auto Give", true);
				invConfig.addDefault("Allow Replenish after Respawn", true);
				invConfig.addDefault("Inventory 1.Name", "Inventory1");
				// Team1 matches the first default team name from onGameCreate; an Assign To Team
				// of "None" would give the kit to every team when loaded.
				invConfig.addDefault("Inventory 1.Assign To Team", "Team1");
				for (ItemStack stack : invItems) {
					contents.add(stack);
				}
				invConfig.addDefault("Inventory 1.Contents", contents);
				invConfig.options().copyDefaults(true);
				try {
					invConfig.save(inventoriesConfigFile);
				}
				catch (IOException e) {
					player.sendMessage(ChatColor.RED + "Could not generate the config file.");
					e.printStackTrace();
					return true;
				}
				player.sendMessage(ChatColor.GREEN + "Successfully generated " + ChatColor.LIGHT_PURPLE + configName + ChatColor.GREEN + " configuration file.");
				return true;
			}
		}
	}
	
	/**
	 * Edits a game's files on disk for operators with buildersgame.modify. With three arguments
	 * only GameBoundary is accepted, writing the wand points; with four only Inventory, storing
	 * the sender's current items as the numbered kit, e.g. /game modify Arena Inventory 2. The
	 * loaded ObjectiveGame is not touched, so changes take effect after /game load.
	 */
	public boolean onGameModify(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (!player.isOp() || !player.hasPermission("buildersgame.modify")) {
			player.sendMessage(ChatColor.RED + "You cannot execute this command.");
			return true;
		}
		if (args.length < 3) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length == 3) {
			String gameName = args[1];
			String option = args[2];
			if (!objGames.containsKey(gameName)) {
				player.sendMessage(ChatColor.RED + "This game doesn't exist or isn't loaded.");
				return true;
			}
			else {
				if (!option.equalsIgnoreCase("GameBoundary")) {
					player.sendMessage(ChatColor.RED + "Invalid configuration option.");
					player.sendMessage(ChatColor.RED + "Possible options to modify: " + ChatColor.WHITE + "GameBoundary, Inventory");
					return true;
				}
				else {
					if (point1.containsKey(player) && point2.containsKey(player)) {
						File gameFolder = new File(getDataFolder(), gameName);
						File settingsConfigurationFile = new File(gameFolder, "settings.yml");
						FileConfiguration settingsConfig = YamlConfiguration.loadConfiguration(settingsConfigurationFile);
						Block block1 = point1.get(player);
						Block block2 = point2.get(player);
						int x1 = block1.getX();
						int y1 = block1.getY();
						int z1 = block1.getZ();
						int x2 = block2.getX();
						int y2 = block2.getY();
						int z2 = block2.getZ();
						settingsConfig.set("Game Boundary.x1", x1);
						settingsConfig.set("Game Boundary.y1", y1);
						settingsConfig.set("Game Boundary.z1", z1);
						settingsConfig.set("Game Boundary.x2", x2);
						settingsConfig.set("Game Boundary.y2", y2);
						settingsConfig.set("Game Boundary.z2", z2);
						// Both points are removed after use, so each change needs a fresh
						// selection.
						point1.remove(player);
						point2.remove(player);
						// The success message goes out before the save; on IOException the error
						// line follows it.
						player.sendMessage(ChatColor.GREEN + "Successfully modified " + ChatColor.LIGHT_PURPLE + "Game Boundary " + ChatColor.GREEN
								+ "for: " + ChatColor.LIGHT_PURPLE + gameName);
						try {
							settingsConfig.save(settingsConfigurationFile);
							return true;
						}
						catch (IOException e) {
							player.sendMessage(ChatColor.RED + "Oops! Something went wrong while modifying your configuration file.");
							e.printStackTrace();
							return true;
						}
					}
					else {
						player.sendMessage(ChatColor.RED + "You must select 2 points using the selection wand before executing this command.");
						return true;
					}
				}
			}
		}
		else if (args.length == 4) {
			String gameName = args[1];
			String option = args[2];
			int inventoryNumber;
			try {
				// Parsed before the game check, so /game modify Arena Inventory two fails here
				// whatever the game name.
				inventoryNumber = Integer.parseInt(args[3]);
			}
			catch (NumberFormatException e) {
				player.sendMessage(ChatColor.RED + "The inventory number must be a whole number.");
				return true;
			}
			if (!objGames.containsKey(gameName)) {
				player.sendMessage(ChatColor.RED + "This game doesn't exist or isn't loaded.");
				return true;
			}
			else {
				if (!option.equalsIgnoreCase("Inventory")) {
					player.sendMessage(ChatColor.RED + "Invalid configuration option.");
					player.sendMessage(ChatColor.RED + "Possible options to modify: " + ChatColor.WHITE + "GameBoundary, Inventory");
					return true;
				}
				else {
					File gameFolder = new File(getDataFolder(), gameName);
					File inventoriesConfigFile = new File(gameFolder, "inventories.yml");
					FileConfiguration invConfig = YamlConfiguration.loadConfiguration(inventoriesConfigFile);
					ArrayList<ItemStack> inv = new ArrayList<ItemStack>();
					if (inventoriesConfigFile.exists()) {
						// Only an existing Inventory N section is overwritten; this path cannot
						// add a new kit.
						if (invConfig.get("Inventory " + inventoryNumber) != null) {
							// Empty slots are skipped, so the stored list closes up gaps and the
							// kit fills from the first slot when given out.
							for (int i = 0; i < player.getInventory().getSize(); i++) {
								if (player.getInventory().getItem(i) != null) {
									inv.add(player.getInventory().getItem(i));
								}
							}
							invConfig.set("Inventory " + inventoryNumber + ".Contents", inv);
							try {
								invConfig.save(inventoriesConfigFile);
							}
							catch (IOException e) {
								e.printStackTrace();
								return true;
							}
							player.sendMessage(ChatColor.GREEN + "Successfully modified " + ChatColor.LIGHT_PURPLE + "Inventory " + inventoryNumber
									+ ChatColor.GREEN + " with your inventories current contents.");
							return true;
						}
						else {
							player.sendMessage(ChatColor.RED + "Invalid inventory.");
							return true;
						}
					}
					else {
						player.sendMessage(ChatColor.RED + "You don't have a inventories.yml file in the specified game's folder.");
						return true;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Creates a game's files for operators with buildersgame.create; the type must be Objective or
	 * Deathmatch, in any case. For Objective it fills objectives.yml and settings.yml with
	 * defaults through addDefault and copyDefaults(true), keeping values already in those files.
	 * Example: /game create Arena Objective.
	 */
	public boolean onGameCreate(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (!player.isOp() || !player.hasPermission("buildersgame.create")) {
			player.sendMessage(ChatColor.RED + "You cannot execute this command.");
			return true;
		}
		if (args.length < 3) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length > 3) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		String gameName = args[1];
		String gameType = args[2];
		String types[] = {
				"Objective", "Deathmatch"
		};
		if (!gameType.equalsIgnoreCase("Objective") && !gameType.equalsIgnoreCase("Deathmatch")) {
			player.sendMessage(ChatColor.RED + "Invalid game type. " + "Please select: " + types[0] + ChatColor.RED + " or " + types[1]);
			return true;
		}
		else {
			if (gameType.equalsIgnoreCase("Objective")) {
				File gameFolder = new File(getDataFolder(), gameName);
				File objectiveConfigurationFile = new File(gameFolder, "objectives.yml");
				FileConfiguration objectiveConfig = YamlConfiguration.loadConfiguration(objectiveConfigurationFile);
				// Two example objectives, each defended by one of the default teams; onGameLoad
				// reads sections Objective 1 to Objective 10.
				objectiveConfig.addDefault("Objective 1.Name", "Objective1");
				objectiveConfig.addDefault("Objective 1.Defending Team", "Team1");
				objectiveConfig.addDefault("Objective 1.Block.Material ID", Material.WOOL.getId());
				// onGameLoad reads only Material ID, so objectives are matched by block id alone.
				objectiveConfig.addDefault("Objective 1.Block.Data Value", 0);
				objectiveConfig.addDefault("Objective 1.Instabreak", false);
				objectiveConfig.addDefault("Objective 1.World", "world");
				objectiveConfig.addDefault("Objective 1.Pickup Location.x1", 0);
				objectiveConfig.addDefault("Objective 1.Pickup Location.y1", 0);
				objectiveConfig.addDefault("Objective 1.Pickup Location.z1", 0);
				objectiveConfig.addDefault("Objective 1.Pickup Location.x2", 0);
				objectiveConfig.addDefault("Objective 1.Pickup Location.y2", 0);
				objectiveConfig.addDefault("Objective 1.Pickup Location.z2", 0);
				objectiveConfig.addDefault("Objective 1.Return Location.x1", 0);
				objectiveConfig.addDefault("Objective 1.Return Location.y1", 0);
				objectiveConfig.addDefault("Objective 1.Return Location.z1", 0);
				objectiveConfig.addDefault("Objective 1.Return Location.x2", 0);
				objectiveConfig.addDefault("Objective 1.Return Location.y2", 0);
				objectiveConfig.addDefault("Objective 1.Return Location.z2", 0);
				objectiveConfig.addDefault("Objective 2.Name", "Objective2");
				objectiveConfig.addDefault("Objective 2.Defending Team", "Team2");
				objectiveConfig.addDefault("Objective 2.Block.Material ID", Material.WOOL.getId());
				objectiveConfig.addDefault("Objective 2.Block.Data Value", 0);
				objectiveConfig.addDefault("Objective 2.Instabreak", false);
				objectiveConfig.addDefault("Objective 2.World", "world");
				objectiveConfig.addDefault("Objective 2.Pickup Location.x1", 0);
				objectiveConfig.addDefault("Objective 2.Pickup Location.y1", 0);
				objectiveConfig.addDefault("Objective 2.Pickup Location.z1", 0);
				objectiveConfig.addDefault("Objective 2.Pickup Location.x2", 0);
				objectiveConfig.addDefault("Objective 2.Pickup Location.y2", 0);
				objectiveConfig.addDefault("Objective 2.Pickup Location.z2", 0);
				objectiveConfig.addDefault("Objective 2.Return Location.x1", 0);
				objectiveConfig.addDefault("Objective 2.Return Location.y1", 0);
				objectiveConfig.addDefault("Objective 2.Return Location.z1", 0);
				objectiveConfig.addDefault("Objective 2.Return Location.x2", 0);
				objectiveConfig.addDefault("Objective 2.Return Location.y2", 0);
				objectiveConfig.addDefault("Objective 2.Return Location.z2", 0);
				objectiveConfig.options().copyDefaults(true);
				try {
					objectiveConfig.save(objectiveConfigurationFile);
				}
				catch (IOException e) {
					player.sendMessage(ChatColor.RED + "Could not save " + "objectives.yml" + ChatColor.RED + " for your game.");
					e.printStackTrace();
				}
				File settingsConfigurationFile = new File(gameFolder, "settings.yml");
				FileConfiguration settingsConfig = YamlConfiguration.loadConfiguration(settingsConfigurationFile);
				// These names are loaded as real team members, so each fresh team starts with 3 of
				// its 5 places taken until the list is edited.
				String[] examplePlayerList = {
						"ExamplePlayer1", "ExamplePlayer2", "ExamplePlayer3"
				};
				String[] exampleIllegalCommandsList = {
						"/give", "/gamemode", "/tp", "/spawn", "/home", "/kill", "/i"
				};
				settingsConfig.addDefault("Time Limit", 15);
				settingsConfig.addDefault("World", "world");
				settingsConfig.addDefault("Allow Team Chat", true);
				settingsConfig.addDefault("Allow Respawn", true);
				settingsConfig.addDefault("Regenerate Health", true);
				settingsConfig.addDefault("Win Conditions (Points Needed).Enabled", true);
				settingsConfig.addDefault("Win Conditions (Points Needed).Goal", 500);
				// Point and experience values end up in pointValues and expValues under keys such
				// as PlayerKill and ObjectiveTake when the game is loaded.
				settingsConfig.addDefault("Points.Kills.Player", 100);
				settingsConfig.addDefault("Points.Kills.Mob", 50);
				settingsConfig.addDefault("Points.Kills.Animal", 25);
				settingsConfig.addDefault("Points.Objective.Taken", 100);
				settingsConfig.addDefault("Points.Objective.Capture", 200);
				settingsConfig.addDefault("Points.Objective.Return", 50);
				settingsConfig.addDefault("Exp.Kills.Player", 1000);
				settingsConfig.addDefault("Exp.Kills.Mob", 500);
				settingsConfig.addDefault("Exp.Kills.Animal", 250);
				settingsConfig.addDefault("Exp.Objective.Taken", 1000);
				settingsConfig.addDefault("Exp.Objective.Capture", 2000);
				settingsConfig.addDefault("Exp.Objective.Return", 500);
				settingsConfig.addDefault("Team 1.Name", "Team1");
				settingsConfig.addDefault("Team 1.Max Players", 5);
				settingsConfig.addDefault("Team 1.Players", Arrays.asList(examplePlayerList));
				settingsConfig.addDefault("Team 1.Spawn.x1", 0);
				settingsConfig.addDefault("Team 1.Spawn.y1", 0);
				settingsConfig.addDefault("Team 1.Spawn.z1", 0);
				settingsConfig.addDefault("Team 1.Spawn.x2", 0);
				settingsConfig.addDefault("Team 1.Spawn.y2", 0);
				settingsConfig.addDefault("Team 1.Spawn.z2", 0);
				settingsConfig.addDefault("Team 2.Name", "Team2");
				settingsConfig.addDefault("Team 2.Max Players", 5);
				settingsConfig.addDefault("Team 2.Players", Arrays.asList(examplePlayerList));
				settingsConfig.addDefault("Team 2.Spawn.x1", 0);
				settingsConfig.addDefault("Team 2.Spawn.y1", 0);
				settingsConfig.addDefault("Team 2.Spawn.z1", 0);
				settingsConfig.addDefault("Team 2.Spawn.x2", 0);
				settingsConfig.addDefault("Team 2.Spawn.y2", 0);
				settingsConfig.addDefault("Team 2.Spawn.z2", 0);
				// All corners default to 0, so the boundary and spectator area cover no useful
				// space until they are edited or set with /game modify GameBoundary.
				settingsConfig.addDefault("Game Boundary.Allow Exit", false);
				settingsConfig.addDefault("Game Boundary.x1", 0);
				settingsConfig.addDefault("Game Boundary.y1", 0);
				settingsConfig.addDefault("Game Boundary.z1", 0);
				settingsConfig.addDefault("Game Boundary.x2", 0);
				settingsConfig.addDefault("Game Boundary.y2", 0);
				settingsConfig.addDefault("Game Boundary.z2", 0);
				settingsConfig.addDefault("Spectator Area.x1", 0);
				settingsConfig.addDefault("Spectator Area.y1", 0);
				settingsConfig.addDefault("Spectator Area.z1", 0);
				settingsConfig.addDefault("Spectator Area.x2", 0);
				settingsConfig.addDefault("Spectator Area.y2", 0);
				settingsConfig.addDefault("Spectator Area.z2", 0);
				settingsConfig.addDefault("Illegal Commands", Arrays.asList(exampleIllegalCommandsList));
				settingsConfig.options().copyDefaults(true);
				try {
					settingsConfig.save(settingsConfigurationFile);
				}
				catch (IOException e) {
					player.sendMessage(ChatColor.RED + "Could not save " + "settings.yml" + ChatColor.RED + " for your game.");
					e.printStackTrace();
				}
			}
			player.sendMessage(ChatColor.GREEN + "Successfully created new " + ChatColor.LIGHT_PURPLE + gameType + ChatColor.GREEN + " game: "
					+ ChatColor.LIGHT_PURPLE + gameName);
			return true;
		}
	}
	
	/**
	 * Shows a loaded game's boundary corners and team names, for operators with buildersgame.info;
	 * the boundary line is sent before the team line.
	 */
	public boolean onGameInfo(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (!player.isOp() || !player.hasPermission("buildersgame.info")) {
			player.sendMessage(ChatColor.RED + "You cannot execute this command.");
			return true;
		}
		if (args.length < 2) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length > 2) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		String gameName = args[1];
		if (!objGames.containsKey(gameName) || objGames.isEmpty()) {
			player.sendMessage(ChatColor.RED + "This game doesn't exist or isn't loaded.");
			return true;
		}
		else {
			player.sendMessage(ChatColor.GREEN + "Showing info for: " + ChatColor.LIGHT_PURPLE + gameName);
			ObjectiveGame g = objGames.get(gameName);
			String prefix = ChatColor.GREEN + "Teams: ";
			StringBuilder sb = new StringBuilder();
			sb.append(prefix);
			for (Team t : g.teams) {
				String team = t.name;
				// Comparing with the bare prefix tells whether a team has been appended yet, so
				// the first name gets no comma: teams Red and Blue give Teams: Red, Blue.
				if (sb.toString().equals(ChatColor.GREEN + "Teams: ")) {
					sb.append(ChatColor.LIGHT_PURPLE + team);
				}
				else {
					sb.append(ChatColor.GREEN + ", " + ChatColor.LIGHT_PURPLE + team);
				}
			}
			player.sendMessage(ChatColor.GREEN + "Game Boundaries: " + ChatColor.WHITE + "X1: " + ChatColor.LIGHT_PURPLE + g.x1 + ChatColor.WHITE
					+ ", Y1: " + ChatColor.LIGHT_PURPLE + g.y1 + ChatColor.WHITE + ", Z1: " + ChatColor.LIGHT_PURPLE + g.z1 + ChatColor.WHITE + ", X2: " + ChatColor.LIGHT_PURPLE + g.x2
					+ ChatColor.WHITE + ", Y2: " + ChatColor.LIGHT_PURPLE + g.y2 + ChatColor.WHITE + ", Z2: " + ChatColor.LIGHT_PURPLE + g.z2);
			player.sendMessage(sb.toString());
			return true;
		}
	}
	
	/**
	 * Loads a game folder into objGames, for operators with buildersgame.load. objectives.yml and
	 * settings.yml are both required and inventories.yml is optional; each is read as numbered
	 * sections 1 to 10, so higher numbers are ignored. The new game starts stopped with every team
	 * at 0 points, and it replaces any game already loaded under the same name, discarding its
	 * points.
	 */
	public boolean onGameLoad(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		if (!player.isOp() || !player.hasPermission("buildersgame.load")) {
			player.sendMessage(ChatColor.RED + "You cannot execute this command.");
			return true;
		}
		if (args.length < 2) {
			player.sendMessage(ChatColor.RED + "Too few arguments.");
			return true;
		}
		else if (args.length > 2) {
			player.sendMessage(ChatColor.RED + "Too many arguments.");
			return true;
		}
		String gameName = args[1];
		int objsLoaded = 0;
		int teamsLoaded = 0;
		int invLoaded = 0;
		String world = "world"; // default world to set.
		List<Objective> objs = new ArrayList<Objective>();
		List<Team> teams = new ArrayList<Team>();
		File gamedir = new File(getDataFolder(), gameName);
		if (gamedir.exists()) {
			File ofile = new File(gamedir, "objectives.yml");
			File sfile = new File(gamedir, "settings.yml");
			File ifile = new File(gamedir, "inventories.yml");
			if (ofile.isFile()) {
				FileConfiguration objectiveConfig = YamlConfiguration.loadConfiguration(ofile);
				for (int i = 1; i <= 10; i++) {
					String objPath = "Objective " + i;
					// getInt and getBoolean give 0 and false for missing keys, so an incomplete
					// section still loads with those values.
					if (objectiveConfig.get(objPath) != null) {
						// get location of objective pickup area (un-picked up)
						int px1 = objectiveConfig.getInt(objPath + ".Pickup Location.x1");
						int py1 = objectiveConfig.getInt(objPath + ".Pickup Location.y1");
						int pz1 = objectiveConfig.getInt(objPath + ".Pickup Location.z1");
						int px2 = objectiveConfig.getInt(objPath + ".Pickup Location.x2");
						int py2 = objectiveConfig.getInt(objPath + ".Pickup Location.y2");
						int pz2 = objectiveConfig.getInt(objPath + ".Pickup Location.z2");
						
						// get location of objective return point
						int rx1 = objectiveConfig.getInt(objPath + ".Return Location.x1");
						int ry1 = objectiveConfig.getInt(objPath + ".Return Location.y1");
						int rz1 = objectiveConfig.getInt(objPath + ".Return Location.z1");
						int rx2 = objectiveConfig.getInt(objPath + ".Return Location.x2");
						int ry2 = objectiveConfig.getInt(objPath + ".Return Location.y2");
						int rz2 = objectiveConfig.getInt(objPath + ".Return Location.z2");
						
						// get objective specs
						boolean instabreak = objectiveConfig.getBoolean(objPath + ".Instabreak");
						int blockID = objectiveConfig.getInt(objPath + ".Block.Material ID");
						String name = objectiveConfig.getString(objPath + ".Name");
						String team = objectiveConfig.getString(objPath + ".Defending Team");
						
						// initialize Objective object and add to the list
						Objective obj = new Objective(gamedir.getName(), name, blockID, team, px1, py1, pz1, px2, py2, pz2, rx1, ry1, rz1, rx2, ry2, rz2, instabreak);
						objs.add(obj);
						objsLoaded++;
					}
				}
				// When settings.yml is missing, the objectives parsed above are dropped and
				// nothing is registered.
				if (sfile.isFile()) {
					FileConfiguration settingsConfig = YamlConfiguration.loadConfiguration(sfile);
					
					// get game's area boundary
					int x1 = settingsConfig.getInt("Game Boundary.x1");
					int y1 = settingsConfig.getInt("Game Boundary.y1");
					int z1 = settingsConfig.getInt("Game Boundary.z1");
					int x2 = settingsConfig.getInt("Game Boundary.x2");
					int y2 = settingsConfig.getInt("Game Boundary.y2");
					int z2 = settingsConfig.getInt("Game Boundary.z2");
					
					// get spectator area
					int sx1 = settingsConfig.getInt("Spectator Area.x1");
					int sy1 = settingsConfig.getInt("Spectator Area.y1");
					int sz1 = settingsConfig.getInt("Spectator Area.z1");
					int sx2 = settingsConfig.getInt("Spectator Area.x2");
					int sy2 = settingsConfig.getInt("Spectator Area.y2");
					int sz2 = settingsConfig.getInt("Spectator Area.z2");
					
					// get winning conditions
					boolean winCondition = settingsConfig.getBoolean("Win Conditions (Points Needed).Enabled");
					int pointsForWin = settingsConfig.getInt("Win Conditions (Points Needed).Goal");
					
					// get kill specifications
					int playerKillPoints = settingsConfig.getInt("Points.Kills.Player");
					int mobKillPoints = settingsConfig.getInt("Points.Kills.Mob");
					int animalKillPoints = settingsConfig.getInt("Points.Kills.Animal");
					
					// get objective specifications
					int objectiveCapturePoints = settingsConfig.getInt("Points.Objective.Capture");
					int objectiveTakenPoints = settingsConfig.getInt("Points.Objective.Taken");
					int objectiveReturnPoints = settingsConfig.getInt("Points.Objective.Return");
					
					int playerKillExp = settingsConfig.getInt("Exp.Kills.Player");
					int mobKillExp = settingsConfig.getInt("Exp.Kills.Mob");
					int animalKillExp = settingsConfig.getInt("Exp.Kills.Animal");
					
					int objectiveCaptureExp = settingsConfig.getInt("Exp.Objective.Capture");
					int objectiveTakenExp = settingsConfig.getInt("Exp.Objective.Taken");
					int objectiveReturnExp = settingsConfig.getInt("Exp.Objective.Return");
					
					// throw point values into HashMap<String,Integer> to pass to game initialization
					HashMap<String, Integer> pointValues = new HashMap<String, Integer>();
					HashMap<String, Integer> expValues = new HashMap<String, Integer>();
					
					pointValues.put("PlayerKill", playerKillPoints);
					pointValues.put("MobKill", mobKillPoints);
					pointValues.put("AnimalKill", animalKillPoints);
					
					pointValues.put("ObjectiveTake", objectiveTakenPoints);
					pointValues.put("ObjectiveCapture", objectiveCapturePoints);
					pointValues.put("ObjectiveReturn", objectiveReturnPoints);
					
					expValues.put("PlayerKill", playerKillExp);
					expValues.put("MobKill", mobKillExp);
					expValues.put("AnimalKill", animalKillExp);
					
					expValues.put("ObjectiveTake", objectiveTakenExp);
					expValues.put("ObjectiveCapture", objectiveCaptureExp);
					expValues.put("ObjectiveReturn", objectiveReturnExp);
					
					// get illegal commands list
					List<String> illegalCommands = settingsConfig.getStringList("Illegal Commands");
					
					// get exit, team chat, respawn and health regeneration options
					boolean allowExit = settingsConfig.getBoolean("Game Boundary.Allow Exit");
					boolean allowTeamChat = settingsConfig.getBoolean("Allow Team Chat");
					boolean allowRespawn = settingsConfig.getBoolean("Allow Respawn");
					boolean regenHealth = settingsConfig.getBoolean("Regenerate Health");
					
					// get world name
					world = settingsConfig.getString("World");
					
					// get team specifications
					HashMap<String, Integer> teamPoints = new HashMap<String, Integer>();
					for (int i = 1; i <= 10; i++) {
						String tmPath = "Team " + i;
						if (settingsConfig.get(tmPath) != null) {
							int px1 = settingsConfig.getInt(tmPath + ".Spawn.x1");
							int py1 = settingsConfig.getInt(tmPath + ".Spawn.y1");
							int pz1 = settingsConfig.getInt(tmPath + ".Spawn.z1");
							int px2 = settingsConfig.getInt(tmPath + ".Spawn.x2");
							int py2 = settingsConfig.getInt(tmPath + ".Spawn.y2");
							int pz2 = settingsConfig.getInt(tmPath + ".Spawn.z2");
							// getStringList gives an empty list when the key is missing, so such a
							// team starts with no members.
							List<String> players = settingsConfig.getStringList(tmPath + ".Players");
							int maxPlayers = settingsConfig.getInt(tmPath + ".Max Players");
							String name = settingsConfig.getString(tmPath + ".Name");
							// Points are keyed by team name, so two teams with the same name would
							// share one total.
							teamPoints.put(name, 0);
							Team t = new Team(name, players, px1, py1, pz1, px2, py2, pz2, maxPlayers);
							teams.add(t);
							teamsLoaded++;
						}
					}
					// register the loaded game under its name
					ObjectiveGame newGame = new ObjectiveGame(gameName, teams, teamPoints, objs, x1, y1, z1, x2, y2, z2, world, false, allowExit, pointValues,
							expValues, illegalCommands, winCondition, pointsForWin, sx1, sy1, sz1, sx2, sy2, sz2, allowTeamChat, allowRespawn, regenHealth);
					// Registered before inventories are read so the objGames lookup below finds
					// it; the false passed above leaves the game not started.
					objGames.put(gameName, newGame);
					List<Inventory> invs = new ArrayList<Inventory>();
					if (ifile.isFile()) {
						FileConfiguration invConfig = YamlConfiguration.loadConfiguration(ifile);
						for (int i = 1; i <= 10; i++) {
							String iPath = "Inventory " + i;
							if (invConfig.get(iPath) != null) {
								// Entries that did not deserialize to ItemStack are skipped.
								List<?> contents = invConfig.getList(iPath + ".Contents");
								ArrayList<ItemStack> inv = new ArrayList<ItemStack>();
								for (Object element : contents) {
									if (element instanceof ItemStack) {
										inv.add((ItemStack) element);
									}
								}
								Inventory inventory = new Inventory(invConfig.getString(iPath + ".Name"), invConfig.getString(iPath + ".Assign To Team"), inv);
								invLoaded++;
								invs.add(inventory);
							}
						}
						ObjectiveGame g = objGames.get(gameName);
						for (Team t : g.teams) {
							for (Inventory inv : invs) {
								// "None" as Assign To Team matches every team. Each team gets
								// its own list, holding only the inventories that match it.
								if (t.name.equals(inv.teamName) || inv.teamName.equals("None")) {
									// The list is created on a team's first matching kit; a team
									// with no match keeps inventories null, which onGameStart and
									// onPlayerSpawn test before handing out records.
									if (t.inventories == null) {
										t.addInventories(new ArrayList<Inventory>());
									}
									t.inventories.add(inv);
								}
								
							}
						}
					}
					player.sendMessage(ChatColor.GREEN + "Successfully loaded: " + ChatColor.LIGHT_PURPLE + gameName);
					player.sendMessage(ChatColor.GREEN + "Objective(s) recognized: " + ChatColor.LIGHT_PURPLE + objsLoaded);
					player.sendMessage(ChatColor.GREEN + "Team(s) recognized: " + ChatColor.LIGHT_PURPLE + teamsLoaded);
					if (invLoaded > 0) {
						player.sendMessage(ChatColor.GREEN + "Inventory(s) recognized: " + ChatColor.LIGHT_PURPLE + invLoaded);
					}
				}
				else {
					player.sendMessage(ChatColor.RED + "Your game's folder is missing the proper files " + ChatColor.GRAY + "(settings.yml)");
				}
			}
			else {
				player.sendMessage(ChatColor.RED + "Your game's folder is missing the proper files " + ChatColor.GRAY + "(objectives.yml)");
			}
		}
		else {
			player.sendMessage(ChatColor.RED + "This game does not exist!");
		}
		return true;
	}
}
