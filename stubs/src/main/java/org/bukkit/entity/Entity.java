// Stand-in for the Bukkit API (stubs/, see README.md): anything in a world with a location.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	protected Location location;

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
