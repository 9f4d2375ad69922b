// Stand-in for Bukkit's EntityShootBowEvent: a living entity shoots a bow.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends Event {
	private final LivingEntity entity;
	private final ItemStack bow;
	/**
	 * Final here, though Bukkit's event has setProjectile.
	 */
	private final Entity projectile;

	public EntityShootBowEvent(LivingEntity entity, ItemStack bow, Entity projectile) {
		this.entity = entity;
		this.bow = bow;
		this.projectile = projectile;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public ItemStack getBow() {
		return bow;
	}

	public Entity getProjectile() {
		return projectile;
	}
}
