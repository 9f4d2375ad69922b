package me.calravel.upgrade.specialitems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Listener for the ShadowTail Autoturret: a brewing stand placed from the turret item records its
 * owner and fires snowball bullets at monsters and other players nearby, for low damage.
 */
public class ShadowTailManager implements Listener {

	/**
	 * One heart per bullet.
	 */
	public static final double BULLET_DAMAGE = 2.0;

	public UpgradePlugin plugin;

	public ShadowTailManager(UpgradePlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Snowballs fired by turrets. onBulletHit reacts only to these.
	 */
	public ArrayList<UUID> bullets = new ArrayList<UUID>();

	@EventHandler
	public void onTurretPlace(BlockPlaceEvent event) {
		List<String> lore = event.getItemInHand().getItemMeta().getLore();
		if (lore != null && (ChatColor.AQUA + "ShadowTail Autoturret").equals(event.getItemInHand().getItemMeta().getDisplayName())) {
			// The turret's only lore line is the name of the player who built it.
			plugin.specialblocks.set(plugin.locationToString(event.getBlock().getLocation()), lore.get(0));
			plugin.saveSpecialBlocks();
			event.getPlayer().sendMessage(ChatColor.GREEN + "ShadowTail Autoturret deployed.");
			plugin.startTurret(event.getBlock());
		}
	}

	@EventHandler
	public void onBulletHit(EntityDamageByEntityEvent event) {
		if (bullets.contains(event.getDamager().getUniqueId()) && event.getEntity() instanceof LivingEntity) {
			event.setDamage(BULLET_DAMAGE);
			bullets.remove(event.getDamager().getUniqueId());
		}
	}

	public static boolean hasNearbyEntities(Location l, int radius) {
		return KingFisherManager.getNearbyEntities(l, radius).length > 0;
	}

	public boolean isOwner(Player p, Block b) {
		return p.getName().equals(plugin.getOwner(b));
	}
}
