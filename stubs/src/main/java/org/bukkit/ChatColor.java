// Stand-in for the Bukkit API (stubs/, see README.md): the chat colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), GRAY('7'), GREEN('a'), LIGHT_PURPLE('d'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The colour code: the section sign and the code character. */
	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
