/*
 * Adds effects to three named items. A melee hit with "S1 Electrifier" or "S2 Mjölnir" slows the
 * target, shows lightning and splashes damage on entities within two blocks. An arrow hit while
 * holding "STB78 Disruptor" deals boosted damage and slows the target. Arrows shot from that bow
 * are tracked by UUID in STBammo and leave a particle trail each tick. On landing they explode at
 * the first solid block ahead and slow and damage living entities within five blocks. Slow
 * durations come from the shooter's "<name>.shock-weapons" level in plugin.techprogress.
 */
package me.calravel.upgrade.specialitems;

import java.util.ArrayList;
import java.util.UUID;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.BlockIterator;

public class ShockWeapons implements Listener {

	public UpgradePlugin plugin;

	public ShockWeapons(UpgradePlugin plugin) {

		this.plugin = plugin;
	}

	/**
	 * UUIDs of Disruptor arrows in flight: onSTBFire adds each one, its per-tick task removes it
	 * once the arrow lands or dies, and onSTBGroundHit reads the list.
	 */
	public ArrayList<UUID> STBammo = new ArrayList<UUID>();

	@EventHandler
	public void onShockUse(EntityDamageByEntityEvent event) {

		if (event.getDamager() instanceof Player) {

			Player p = (Player) event.getDamager();

			if (p.getItemInHand().getItemMeta() == null || p.getItemInHand().getItemMeta().getDisplayName() == null)
				return;

			if (!(p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "S1 Electrifier")
					|| p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "S2 Mj\u00f6lnir")))
				return;

			// Slow time is 20 ticks per level, so level 3 gives 60 ticks, three seconds.
			int shockweplevel = plugin.techprogress.getInt(p.getName() + ".shock-weapons");

			if (event.getEntity() instanceof LivingEntity) {

				LivingEntity e = (LivingEntity) event.getEntity();
				// Amplifier 1 is Slowness II. Entities whose custom name ends in "'s Melee Droid"
				// also get amplifier 5 for the same duration.
				e.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 20 * shockweplevel, 1));

				e.getWorld().strikeLightningEffect(e.getLocation());

				if (e.getCustomName() != null && e.getCustomName().endsWith("'s Melee Droid")) {

					e.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, shockweplevel * 20, 5));
				}

				for (Entity entity : e.getNearbyEntities(2, 2, 2)) {

					// The attacker and the struck target are skipped, so neither takes splash
					// damage.
					if (entity.equals(p) || entity.equals(e))
						continue;

					if (entity instanceof Damageable) {

						// Mjölnir passes the full hit damage to each neighbour and also applies
						// the droid slow. The Electrifier gives half in double arithmetic, so a
						// 7.0 hit splashes 3.5.
						if (p.getItemInHand().getItemMeta().getDisplayName()
								.equalsIgnoreCase(ChatColor.AQUA + "S2 Mj\u00f6lnir")) {

							((Damageable) entity).damage(event.getDamage());

							if (entity instanceof LivingEntity && ((LivingEntity) entity).getCustomName() != null
									&& ((LivingEntity) entity).getCustomName().endsWith("'s Melee Droid")) {

								((LivingEntity) entity).addPotionEffect(
										new PotionEffect(PotionEffectType.SLOW, shockweplevel * 20, 5));
							}
						} else {

							double damage = event.getDamage() / 2;
							((Damageable) entity).damage(damage);
						}
						// Each splashed entity adds another lightning effect, drawn at the
						// target's location rather than the neighbour's.
						entity.getWorld().strikeLightningEffect(e.getLocation());
					}
				}
			}
		}
	}

	@EventHandler
	public void onSTBuse(EntityDamageByEntityEvent event) {

		if (event.getDamager() instanceof Arrow) {

			Arrow a = (Arrow) event.getDamager();

			if (!(a.getShooter() instanceof Player))
				return;

			final Player p = (Player) a.getShooter();

			// The held item is checked when the arrow hits, not when it was shot, so switching
			// away from the bow while the arrow flies drops the boost.
			if (p.getItemInHand() == null || p.getItemInHand().getItemMeta() == null
					|| p.getItemInHand().getItemMeta().getDisplayName() == null
					|| !(p.getItemInHand().getItemMeta().getDisplayName()
							.equalsIgnoreCase(ChatColor.AQUA + "STB78 Disruptor")))
				return;

			// The multipliers stack: a 10-damage arrow becomes 12 against a player and 12 × 4 = 48
			// against anything else.
			event.setDamage(event.getDamage() * 1.2);

			if (!(event.getEntity() instanceof Player)) {

				event.setDamage(event.getDamage() * 4);
			}

			if (event.getEntity() instanceof LivingEntity) {

				int shockweplevel = plugin.techprogress.getInt(p.getName() + ".shock-weapons");

				((LivingEntity) event.getEntity())
						.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, shockweplevel * 20, 1));

				if (((LivingEntity) event.getEntity()).getCustomName() != null && ((LivingEntity) event.getEntity())
						.getCustomName().endsWith("'s Melee Droid")) {

					((LivingEntity) event.getEntity())
							.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, shockweplevel * 20, 5));

				}
			}
		}
	}

	@EventHandler
	public void onSTBFire(EntityShootBowEvent event) {

		if (!(event.getEntity() instanceof Player))
			return;

		if (event.getBow() != null && event.getBow().getItemMeta() != null
				&& event.getBow().getItemMeta().getDisplayName() != null
				&& event.getBow().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "STB78 Disruptor")) {

			// The shooter is already known to be a player here, which onSTBGroundHit relies on
			// when it casts the shooter.
			final Arrow a = (Arrow) event.getProjectile();
			STBammo.add(a.getUniqueId());

			// Delay 0 and period 1 draw a diamond-block step-sound trail every tick while the
			// arrow flies.
			new BukkitRunnable() {

				@Override
				public void run() {

					if (!(a.isOnGround()) && !a.isDead() && a.isValid())
						a.getWorld().playEffect(a.getLocation(), Effect.STEP_SOUND, Material.DIAMOND_BLOCK);

					else if (a.isOnGround() || !a.isValid() || a.isDead()) {
						// Its hit has been handled by then, so the arrow is no longer tracked.
						STBammo.remove(a.getUniqueId());
						cancel();
					}
				}
			}.runTaskTimer(plugin, 0, 1);
		}
	}

	@EventHandler
	public void onSTBGroundHit(ProjectileHitEvent event) {

		if (STBammo.contains(event.getEntity().getUniqueId())) {

			// Walks up to 4 blocks from the arrow along its normalized velocity to find the block
			// it struck, starting at the arrow's own height because yOffset is 0.
			BlockIterator iterator = new BlockIterator(event.getEntity().getWorld(),
					event.getEntity().getLocation().toVector(), event.getEntity().getVelocity().normalize(), 0.0D, 4);

			Block hitBlock;

			while (iterator.hasNext()) {

				hitBlock = iterator.next();

				if (hitBlock.getType().isSolid()) {

					// Power 4 with both fire and block breaking off, so the blast hurts entities
					// but leaves terrain as it is.
					event.getEntity().getWorld().createExplosion(hitBlock.getLocation().getX(),
							hitBlock.getLocation().getY(), hitBlock.getLocation().getZ(), 4, false, false);

					// This is a real lightning strike, unlike the effect-only strikes in
					// onShockUse.
					event.getEntity().getWorld().strikeLightning(event.getEntity().getLocation());

					for (Entity e : event.getEntity().getNearbyEntities(5, 5, 5)) {

						if (e instanceof LivingEntity) {

							// The cast holds because onSTBFire tracks only arrows whose shooter is
							// a player.
							Player p = (Player) event.getEntity().getShooter();

							int shockweplevel = plugin.techprogress.getInt(p.getName() + ".shock-weapons");

							((LivingEntity) e).addPotionEffect(
									new PotionEffect(PotionEffectType.SLOW, shockweplevel * 20, 1));

							((LivingEntity) e).damage(5.0);

							if (((LivingEntity) e).getCustomName() != null
									&& ((LivingEntity) e).getCustomName().endsWith("'s Melee Droid")) {

								((LivingEntity) e).addPotionEffect(
										new PotionEffect(PotionEffectType.SLOW, shockweplevel * 20, 5));
							}
						}
					}
					// Only the first solid block found sets off the blast; the break keeps blocks
					// behind it from setting off more.
					break;
				}
			}
		}
	}
}
