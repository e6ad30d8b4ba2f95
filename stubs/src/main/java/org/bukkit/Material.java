// Stand-in for the Bukkit API (not the real server): the materials the plug-in and its defaults use, with their legacy ids.
package org.bukkit;

public enum Material {
	STONE(1), SAPLING(6), PAINTING(321), WOOD_DOOR(324);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
