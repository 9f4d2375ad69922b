// Stand-in for Bukkit's Monster: a hostile mob with the living entity it targets.
package org.bukkit.entity;

public class Monster extends LivingEntity {
	private LivingEntity target;

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}
