package me.calravel.upgrade.specialitems;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Listener for the FTAA Ground Vehicle: deployed, entered and fired as the BumbleBee plane is, but it
 * only travels on flat ground and fires wherever its rider looks.
 */
public class FTAAManager extends BumbleBeeManager {

	public FTAAManager(UpgradePlugin plugin) {
		super(plugin);
	}

	@Override
	public String getName() {
		return "FTAA Ground Vehicle";
	}

	/**
	 * Level, where its rider looks; it stands still while the block ahead at its own height is solid.
	 */
	@Override
	public Vector getVelocity(Player p, Entity vehicle) {
		Vector ahead = p.getLocation().getDirection().setY(0).normalize();
		if (vehicle.getLocation().add(ahead).getBlock().getType().isSolid()) {
			return new Vector();
		}
		return ahead.multiply(SPEED);
	}

	@Override
	public Vector getAim(Player p) {
		return p.getLocation().getDirection();
	}
}
