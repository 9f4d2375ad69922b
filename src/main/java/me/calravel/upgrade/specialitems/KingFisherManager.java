/*
 * Turns a hopper placed from an item named in blue "Kingfisher Attraction Beam" into a collector:
 * a repeating task moves dropped items within two blocks into the hopper's inventory, as long as
 * the block is still a hopper and receives redstone power. Placing the block marks it "Enabled"
 * and starts the task. Right-clicking a hopper with that inventory title and no mark starts the
 * same task again. Both tasks find items through getNearbyEntities. A separate handler clears the
 * drops of any dying entity whose UUID is in pigs.
 */
package me.calravel.upgrade.specialitems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

public class KingFisherManager implements Listener {

	public UpgradePlugin plugin;

	public KingFisherManager(UpgradePlugin plugin) {

		this.plugin = plugin;
	}

	/**
	 * UUIDs of entities whose deaths produce no item drops, read by onPigKill.
	 */
	public ArrayList<UUID> pigs = new ArrayList<UUID>();

	@EventHandler
	public void onKingFisherPlace(BlockPlaceEvent event) {

		// The name match is exact and case-sensitive, colour code included, unlike the
		// equalsIgnoreCase checks in ShockWeapons.
		if (event.getItemInHand().getItemMeta()
				.getDisplayName() != null && event
						.getItemInHand().getItemMeta().getDisplayName()
						.equals(ChatColor.BLUE + "Kingfisher Attraction Beam")) {
			final Block kingfisher = event.getBlock();
			event.getPlayer()
					.sendMessage(ChatColor.GREEN + "Kingfisher Attraction Beam module placed.");
			kingfisher.setMetadata("Enabled", new FixedMetadataValue(plugin, "yes!"));

			// Runs every tick from the next tick on, until the block is no longer a hopper.
			new BukkitRunnable() {

				@Override
				public void run() {

					if (!(kingfisher.getState() instanceof Hopper)) {

						cancel();
						return;
					}

					// An unpowered hopper collects nothing that tick, but its task keeps running
					// and resumes once power returns.
					if (kingfisher.getBlockPower() > 0) {

						// Comparing distanceSquared with 4 gives the same limit as a distance of
						// 2, without taking a square root.
						int squared = 4;
						Location loc = kingfisher.getLocation();
						for (Entity e : getNearbyEntities(loc, 2)) {

							// The hopper can be broken while the loop runs, so each entity first
							// rechecks the block and stops collecting once it has changed.
							if (!(loc.getBlock().getState() instanceof Hopper)) {

								break;
							}

							if (!(e.getType() == EntityType.DROPPED_ITEM))
								continue;

							if (e.getLocation().distanceSquared(loc) <= squared) {

								ItemStack is = ((Item) e).getItemStack().clone();
								// addItem returns leftovers keyed by argument index, so with one
								// stack passed, key 0 holds what did not fit: 64 items into a
								// hopper with room for 10 leaves 54 at key 0.
								HashMap<Integer, ItemStack> left = ((Hopper) kingfisher.getState()).getInventory().addItem(is);
								((Hopper) kingfisher.getState()).update();

								// The stack was copied into the hopper first; removing the entity
								// afterwards keeps the item from being both collected and left
								// lying. What did not fit stays lying.
								if (left.isEmpty())
									e.remove();
								else
									((Item) e).setItemStack(left.get(0));
							}
						}
					}
				}

			}.runTaskTimer(plugin, 1, 1);
		}
	}

	@EventHandler
	public void onHopperReactivate(PlayerInteractEvent event) {

		if (event.getClickedBlock() != null && event.getClickedBlock().getState() instanceof Hopper) {

			final Hopper kingfisher = (Hopper) event.getClickedBlock().getState();

			// The hopper's inventory title must equal the item name used at placement. A hopper
			// that already has the "Enabled" mark starts no second task, and the mark is written
			// before the task is scheduled.
			if (kingfisher.getInventory().getName().equals(ChatColor.BLUE + "Kingfisher Attraction Beam")
					&& !kingfisher.hasMetadata("Enabled")) {

				kingfisher.setMetadata("Enabled", new FixedMetadataValue(plugin, "yes!"));

				event.getPlayer().sendMessage(ChatColor.GREEN + "Kingfisher re-enabled!");

				new BukkitRunnable() {

					@Override
					public void run() {

						// kingfisher is a state captured at the click, so the block itself is
						// re-read to notice that it is no longer a hopper.
						if (!(kingfisher.getBlock().getState() instanceof Hopper)) {

							cancel();
							return;
						}

						if (kingfisher.getBlock().getBlockPower() > 0) {

							int squared = 4;
							Location loc = kingfisher.getLocation();
							for (Entity e : getNearbyEntities(loc, 2)) {

								if (!(loc.getBlock().getState() instanceof Hopper)) {

									break;
								}

								if (!(e.getType() == EntityType.DROPPED_ITEM))
									continue;

								if (e.getLocation().distanceSquared(loc) <= squared) {

									ItemStack is = ((Item) e).getItemStack().clone();
									HashMap<Integer, ItemStack> left = kingfisher.getInventory().addItem(is);
									kingfisher.update();

									if (left.isEmpty())
										e.remove();
									else
										((Item) e).setItemStack(left.get(0));
								}
							}
						}
					}

				}.runTaskTimer(plugin, 1, 1);
			}
		}
	}

	@EventHandler
	public void onPigKill(EntityDeathEvent event) {

		if (pigs.contains(event.getEntity().getUniqueId())) {

			// Clearing the list removes every item drop; dropped experience is held separately and
			// is not touched.
			event.getDrops().clear();
		}
	}

	/**
	 * Scans whole chunks around l. chunkRadius is 1 below 16 and radius/16 rounded down from 16
	 * on: radius 2 scans a 3×3 chunk square, and radius 40 gives (40-8)/16 = 2, a 5×5 square.
	 * Chunks are picked by offsetting l's block position by 16 per step.
	 */
	public static Entity[] getNearbyEntities(Location l, int radius) {

		int chunkRadius = radius < 16 ? 1 : (radius - (radius % 16)) / 16;
		HashSet<Entity> radiusEntities = new HashSet<Entity>();

		for (int chX = 0 - chunkRadius; chX <= chunkRadius; chX++) {

			for (int chZ = 0 - chunkRadius; chZ <= chunkRadius; chZ++) {

				int x = (int) l.getX(), y = (int) l.getY(), z = (int) l.getZ();

				for (Entity e : new Location(l.getWorld(), x + (chX * 16), y, z + (chZ * 16)).getChunk()
						.getEntities()) {

					// Entities farther than radius are dropped, as are entities whose location
					// lies in l's own block. The HashSet keeps an entity from being listed twice.
					if (e.getLocation().distance(l) <= radius && !e.getLocation().getBlock().equals(l.getBlock()))
						radiusEntities.add(e);
				}
			}
		}
		return radiusEntities.toArray(new Entity[radiusEntities.size()]);
	}
}
