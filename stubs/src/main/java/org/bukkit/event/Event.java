// Stand-in for the Bukkit API (stubs/, see README.md): an event the server fires; any of them can be cancelled here.
package org.bukkit.event;

public class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
