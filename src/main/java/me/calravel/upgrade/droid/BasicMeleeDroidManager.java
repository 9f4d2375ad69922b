package me.calravel.upgrade.droid;

import me.calravel.upgrade.main.UpgradePlugin;
import me.calravel.upgrade.specialitems.BumbleBeeManager;
import me.calravel.upgrade.specialitems.KingFisherManager;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Listener for the Basic Melee Droid: a zombie named after the player who deployed it, which ignores
 * that player and attacks any other mob or player. Its owner is read from its name, so it lasts over a
 * restart.
 */
public class BasicMeleeDroidManager implements Listener {

	public static final String NAME_END = "'s Melee Droid";
	/**
	 * Blocks within which a droid looks for something to attack.
	 */
	public static final int RANGE = 10;

	public UpgradePlugin plugin;

	public BasicMeleeDroidManager(UpgradePlugin plugin) {
		this.plugin = plugin;
		// Once a second, each droid without a living target gets the nearest living entity in range
		// that is not its owner.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

			@Override
			public void run() {
				for (World w : Bukkit.getWorlds()) {
					for (Entity e : w.getEntities()) {
						if (getOwner(e) != null && (((Zombie) e).getTarget() == null || !((Zombie) e).getTarget().isValid())) {
							((Zombie) e).setTarget(getNearestTarget((Zombie) e));
						}
					}
				}
			}
		}, 20, 20);
	}

	@EventHandler
	public void onDroidDeploy(PlayerInteractEvent event) {
		Zombie droid = BumbleBeeManager.deploy(event, "Basic Melee Droid", Zombie.class);
		if (droid != null) {
			droid.setCustomName(event.getPlayer().getName() + NAME_END);
			// Health: 60 hearts.
			droid.setMaxHealth(120);
			droid.setHealth(120);
		}
	}

	@EventHandler
	public void onDroidTarget(EntityTargetEvent event) {
		if (event.getTarget() instanceof Player && ((Player) event.getTarget()).getName().equals(getOwner(event.getEntity()))) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onDroidAttack(EntityDamageByEntityEvent event) {
		// Attack: 2.5 hearts.
		if (getOwner(event.getDamager()) != null) {
			event.setDamage(5.0);
		}
	}

	@EventHandler
	public void onDroidDamage(EntityDamageEvent event) {
		// Armor: 10%.
		if (getOwner(event.getEntity()) != null) {
			event.setDamage(event.getDamage() * 0.9);
		}
	}

	public LivingEntity getNearestTarget(Zombie droid) {
		LivingEntity nearest = null;
		for (Entity e : KingFisherManager.getNearbyEntities(droid.getLocation(), RANGE)) {
			if (e instanceof LivingEntity
					&& !(e instanceof Player && ((Player) e).getName().equals(getOwner(droid)))
					&& (nearest == null || e.getLocation().distance(droid.getLocation()) < nearest.getLocation().distance(droid.getLocation()))) {
				nearest = (LivingEntity) e;
			}
		}
		return nearest;
	}

	/**
	 * The name of the player who deployed the droid, or null for anything that is not a droid.
	 */
	public static String getOwner(Entity e) {
		if (e instanceof Zombie && e.getCustomName() != null && e.getCustomName().endsWith(NAME_END)) {
			return e.getCustomName().substring(0, e.getCustomName().length() - NAME_END.length());
		}
		return null;
	}
}
