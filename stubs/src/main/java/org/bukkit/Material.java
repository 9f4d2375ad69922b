// Stand-in for Bukkit's Material: the materials this project and its config name, and which are solid blocks.
package org.bukkit;

public enum Material {
	AIR, STONE(true), COAL_ORE(true), IRON_ORE(true), GOLD_ORE(true), DIAMOND_ORE(true), IRON_BLOCK(true),
	GOLD_BLOCK(true), EMERALD_BLOCK(true), DIAMOND_BLOCK(true), HOPPER(true), BREWING_STAND(true), WORKBENCH(true),
	PISTON_BASE(true), CROPS, CARROT, POTATO, COCOA, SEEDS, WHEAT, CARROT_ITEM, POTATO_ITEM, STAINED_GLASS_PANE(true), DIODE,
	DOUBLE_PLANT, DIAMOND_AXE, BOW, IRON_CHESTPLATE, DIAMOND_CHESTPLATE, QUARTZ, MINECART, SKULL_ITEM, MONSTER_EGG,
	BREWING_STAND_ITEM;

	private final boolean solid;

	Material() {
		this(false);
	}

	Material(boolean solid) {
		this.solid = solid;
	}

	public boolean isSolid() {
		return solid;
	}

	/**
	 * The material of exactly that name, or null.
	 */
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
