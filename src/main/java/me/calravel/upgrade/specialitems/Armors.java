package me.calravel.upgrade.specialitems;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.inventory.ItemStack;

/**
 * Listener for the C30 Defender, H40 Guardian and SC20 Shock Armor chestplates, each acting while a
 * player wears it, matched by its coloured display name.
 */
public class Armors implements Listener {

	public UpgradePlugin plugin;

	public Armors(UpgradePlugin plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onArmorDamage(EntityDamageEvent event) {
		// Damage from every source is reduced by 10%, or by 20% for the H40.
		if (isWearing(event.getEntity(), "C30 Defender") || isWearing(event.getEntity(), "SC20 Shock Armor")) {
			event.setDamage(event.getDamage() * 0.9);
		} else if (isWearing(event.getEntity(), "H40 Guardian")) {
			event.setDamage(event.getDamage() * 0.8);
		}
	}

	@EventHandler
	public void onArmorHeal(EntityRegainHealthEvent event) {
		// The H40 raises healing by half, satiation healing excepted.
		if (isWearing(event.getEntity(), "H40 Guardian") && event.getRegainReason() != RegainReason.SATIATED) {
			event.setAmount(event.getAmount() * 1.5);
		}
	}

	@EventHandler
	public void onShockArmorHit(EntityDamageByEntityEvent event) {
		if (isWearing(event.getDamager(), "SC20 Shock Armor")) {
			// Shocks the living entities within 2 blocks of the wearer, other than the one hit, for
			// 30% of the hit.
			for (Entity e : event.getDamager().getNearbyEntities(2, 2, 2)) {
				if (e instanceof LivingEntity && !e.equals(event.getEntity())) {
					((LivingEntity) e).damage(event.getDamage() * 0.3);
					e.getWorld().strikeLightningEffect(e.getLocation());
				}
			}
		}
	}

	public boolean isWearing(Entity e, String name) {
		if (!(e instanceof Player)) {
			return false;
		}
		ItemStack chestplate = ((Player) e).getInventory().getChestplate();
		return chestplate != null && chestplate.getItemMeta() != null
				&& (ChatColor.AQUA + name).equals(chestplate.getItemMeta().getDisplayName());
	}
}
