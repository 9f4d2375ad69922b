// Stand-in for Bukkit's Item: a dropped item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private ItemStack item;

	public Item(ItemStack item) {
		this.item = item;
	}

	public ItemStack getItemStack() {
		return item;
	}

	public void setItemStack(ItemStack item) {
		this.item = item;
	}

	@Override
	public EntityType getType() {
		return EntityType.DROPPED_ITEM;
	}
}
