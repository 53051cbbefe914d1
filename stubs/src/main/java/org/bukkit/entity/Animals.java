// Stand-in for the Bukkit API (stubs/, see README.md): a living entity of this kind.
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {
	public Animals(Location location) {
		super(location);
	}
}
