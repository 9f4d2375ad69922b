// Stand-in for Bukkit's PlayerInventory: a player's 36 slots and the chestplate they wear.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private ItemStack chestplate;

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}
}
