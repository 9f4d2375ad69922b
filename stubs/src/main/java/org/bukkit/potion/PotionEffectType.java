// Stand-in for Bukkit's PotionEffectType: the effects this project gives.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW
}
