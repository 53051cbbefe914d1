// Stand-in for the Bukkit API (stubs/, see README.md): the materials the plug-in names, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), WOOL(35), SIGN_POST(63), BOW(261), ARROW(262), IRON_SWORD(267), STRING(287), DIAMOND_CHESTPLATE(311),
	SIGN(323), RECORD_3(2258), RECORD_5(2260), RECORD_6(2261);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material with this id, or null when the stand-in has none. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
