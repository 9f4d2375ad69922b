package me.calravel.upgrade.specialitems;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Listener for the Z-99 BumbleBee plane: its item deploys a minecart that carries the plane's name,
 * which flies where its rider looks, and whose rider fires arrows and fireballs. FTAAManager serves
 * the ground vehicle with the same handlers, under its own name, movement and aim.
 */
public class BumbleBeeManager implements Listener {

	/**
	 * Blocks per tick that a vehicle moves; its weapons fire at twice this.
	 */
	public static final double SPEED = 0.8;

	public UpgradePlugin plugin;

	public BumbleBeeManager(UpgradePlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * The item's display name without its colour, and the vehicle's custom name.
	 */
	public String getName() {
		return "Z-99 BumbleBee";
	}

	/**
	 * The plane flies where its rider looks.
	 */
	public Vector getVelocity(Player p, Entity vehicle) {
		return p.getLocation().getDirection().multiply(SPEED);
	}

	/**
	 * The BumbleBee is unable to fire downwards.
	 */
	public Vector getAim(Player p) {
		Vector aim = p.getLocation().getDirection();
		if (aim.getY() < 0) {
			aim.setY(0);
		}
		return aim;
	}

	@EventHandler
	public void onVehicleDeploy(PlayerInteractEvent event) {
		Minecart vehicle = deploy(event, getName(), Minecart.class);
		if (vehicle != null) {
			vehicle.setCustomName(getName());
		}
	}

	@EventHandler
	public void onVehicleEnter(VehicleEnterEvent event) {
		if (getName().equals(event.getVehicle().getCustomName()) && event.getEntered() instanceof Player) {
			final Entity vehicle = event.getVehicle();
			final Player p = (Player) event.getEntered();
			// Steers every tick until the rider has left or the vehicle is gone.
			new BukkitRunnable() {

				@Override
				public void run() {
					if (vehicle.isValid() && p.equals(vehicle.getPassenger())) {
						vehicle.setVelocity(getVelocity(p, vehicle));
					} else {
						cancel();
					}
				}
			}.runTaskTimer(plugin, 1, 1);
		}
	}

	@EventHandler
	public void onVehicleFire(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		if (p.getVehicle() == null || !getName().equals(p.getVehicle().getCustomName())) {
			return;
		}
		// Left click fires the primary weapon, right click the secondary.
		Vector aim = getAim(p).normalize();
		Projectile shot;
		if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
			shot = p.getWorld().spawn(p.getLocation().add(aim), Arrow.class);
		} else {
			shot = p.getWorld().spawn(p.getLocation().add(aim), Fireball.class);
		}
		shot.setShooter(p);
		shot.setVelocity(aim.multiply(SPEED * 2));
	}

	/**
	 * Right-clicking a block while holding the item of that (aqua) name spawns the entity on top of
	 * the block in place of the item's normal use, and takes one item from the hand. Returns null for
	 * any other click.
	 */
	public static <T extends Entity> T deploy(PlayerInteractEvent event, String name, Class<T> type) {
		ItemStack item = event.getItem();
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK || item == null || item.getItemMeta() == null
				|| !(ChatColor.AQUA + name).equals(item.getItemMeta().getDisplayName())) {
			return null;
		}
		event.setCancelled(true);
		if (item.getAmount() > 1) {
			item.setAmount(item.getAmount() - 1);
		} else {
			event.getPlayer().setItemInHand(null);
		}
		return event.getClickedBlock().getWorld().spawn(event.getClickedBlock().getLocation().add(0.5, 1.0, 0.5), type);
	}
}
