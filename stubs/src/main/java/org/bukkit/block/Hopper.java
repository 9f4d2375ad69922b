// Stand-in for Bukkit's Hopper: the state of a hopper block and its inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Hopper extends BlockState {
	Hopper(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return getBlock().inventory;
	}
}
