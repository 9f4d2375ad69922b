// Stand-in for Bukkit's EntityRegainHealthEvent: an entity is about to regain health, for a reason.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityRegainHealthEvent extends Event {
	private final Entity entity;
	private double amount;
	private final RegainReason regainReason;

	public enum RegainReason {
		/**
		 * Only two of the reasons Bukkit's RegainReason declares.
		 */
		REGEN, SATIATED
	}

	public EntityRegainHealthEvent(Entity entity, double amount, RegainReason regainReason) {
		this.entity = entity;
		this.amount = amount;
		this.regainReason = regainReason;
	}

	public Entity getEntity() {
		return entity;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public RegainReason getRegainReason() {
		return regainReason;
	}
}
