// Stand-in for the Bukkit API (stubs/, see README.md): an orb holding experience.
package org.bukkit.entity;

import org.bukkit.Location;

public class ExperienceOrb extends Entity {
	private int experience;

	public ExperienceOrb(Location location) {
		super(location);
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}
}
