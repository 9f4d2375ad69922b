// Stand-in for Bukkit's LivingEntity: health, the player who killed it, and its potion effects (one per type,
// the latest replacing the earlier).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity implements Damageable {
	private double health = 20;
	private double maxHealth = 20;
	private Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health > maxHealth) {
			throw new IllegalArgumentException("Health " + health + " is above the maximum " + maxHealth);
		}
		this.health = health;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	@Override
	public void damage(double amount) {
		health = Math.max(0, health - amount);
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * Stand-in only: the engine records the player whose hit killed the entity.
	 */
	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}
}
