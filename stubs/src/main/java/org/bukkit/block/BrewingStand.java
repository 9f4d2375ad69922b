// Stand-in for Bukkit's BrewingStand: the state of a brewing stand block and its inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class BrewingStand extends BlockState {
	BrewingStand(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return getBlock().inventory;
	}
}
