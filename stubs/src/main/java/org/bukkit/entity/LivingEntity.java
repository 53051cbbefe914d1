// Stand-in for the Bukkit API (stubs/, see README.md): an entity that can be hurt and killed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity extends Entity {
	private EntityDamageEvent lastDamageCause;

	public LivingEntity(Location location) {
		super(location);
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent lastDamageCause) {
		this.lastDamageCause = lastDamageCause;
	}

	/** The player who dealt the last damage, or null. */
	public Player getKiller() {
		if (lastDamageCause instanceof EntityDamageByEntityEvent) {
			Entity damager = ((EntityDamageByEntityEvent) lastDamageCause).getDamager();
			if (damager instanceof Player) return (Player) damager;
		}
		return null;
	}
}
