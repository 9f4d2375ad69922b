// Stand-in for Bukkit's Enchantment: the enchantments this project names.
package org.bukkit.enchantments;

public enum Enchantment {
	SILK_TOUCH, DURABILITY, THORNS
}
