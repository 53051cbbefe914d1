// Stand-in for the Bukkit API (stubs/, see README.md): an entity heals; cancelled, it doesn't.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityRegainHealthEvent extends Event {
	private final Entity entity;

	public EntityRegainHealthEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
