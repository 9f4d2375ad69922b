/*
 * Turns named iron, gold and emerald blocks into crop boosters, marking each placed one with block
 * data 10 so that getNearbyGModel can find it later by scanning around a block. A booster can't be
 * placed if another marked block is within two blocks in every axis. Wheat, carrot and potato
 * crops within one block of a booster report it when planted and gain extra stages one tick after
 * each natural growth step. Harvesting a ripe crop adds 2 to the player's entry in plugin.data,
 * and an emerald booster replants the crop. Breaking a booster drops it back as its named item.
 */
package me.calravel.upgrade.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GeneticBlocks implements Listener {
	
	/**
	 * Owns the scheduled growth task and holds the per-player data store that is saved on each
	 * ripe harvest.
	 */
	public UpgradePlugin plugin;
	
	public GeneticBlocks(UpgradePlugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		// Only an exact match on the green-prefixed display name counts, so a renamed or
		// uncoloured block is placed as an ordinary block.
		if(event.getItemInHand().getItemMeta().getDisplayName() != null) {
			if(event.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "G1 Temperature Controller")) {
				// Radius 2 checks a 5x5x5 cube centred on the new block, so another booster offset
				// by at most 2 on every axis refuses the placement.
				if(getNearbyGModel(event.getBlock(), 2) == null) {
					// Data 10 is the only marker that getNearbyGModel and onCropHarvest test for;
					// the block's material comes from the item placed.
					event.getBlock().setData((byte)10);
					event.getPlayer().sendMessage(ChatColor.GREEN + "G1 Temperature Controller is now functional");
				} else {
					event.setCancelled(true);
					event.getPlayer().sendMessage(ChatColor.RED + "You can't place a G model too close to another!");
				}
			}
			if(event.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "G2 Environmental Stimulator")) {
				if(getNearbyGModel(event.getBlock(), 2) == null) {
					event.getBlock().setData((byte)10);
					event.getPlayer().sendMessage(ChatColor.GREEN + "G2 Environmental Stimulator is now functional");
				} else {
					event.setCancelled(true);
					event.getPlayer().sendMessage(ChatColor.RED + "You can't place a G model too close to another!");
				}
			}
			if(event.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.GREEN + "G3 Environmental Override")) {
				if(getNearbyGModel(event.getBlock(), 2) == null) {
					event.getBlock().setData((byte)10);
					event.getPlayer().sendMessage(ChatColor.GREEN + "G3 Environmental Override is now functional");
				} else {
					event.setCancelled(true);
					event.getPlayer().sendMessage(ChatColor.RED + "You can't place a G model too close to another!");
				}
			}
		}
	}
	
	@EventHandler
	public void onCropPlant(BlockPlaceEvent event) {
		// Radius 1 checks the 3x3x3 cube around the planted crop.
		if((event.getBlock().getType() == Material.CROPS || event.getBlock().getType() == Material.CARROT || 
				event.getBlock().getType() == Material.POTATO) && getNearbyGModel(event.getBlock(), 1) != null) {
			// When several boosters are in range, the one found last in the scan is reported,
			// which is the one with the greatest x offset, then y, then z.
			if(getNearbyGModel(event.getBlock(), 1) == Material.IRON_BLOCK) {
				event.getPlayer().sendMessage(ChatColor.GREEN + "This crop is boosted by G1 Temperature Controller");
			} else if(getNearbyGModel(event.getBlock(), 1) == Material.GOLD_BLOCK) {
				event.getPlayer().sendMessage(ChatColor.GREEN + "This crop is boosted by G2 Environmental Stimulator");
			} else if(getNearbyGModel(event.getBlock(), 1) == Material.EMERALD_BLOCK) {
				event.getPlayer().sendMessage(ChatColor.GREEN + "This crop is boosted by G3 Environmental Override");
			}
		}
	}
	
	@EventHandler
	public void onCropGrow(BlockGrowEvent event) {
		if((event.getBlock().getType() == Material.CROPS || event.getBlock().getType() == Material.CARROT || 
				event.getBlock().getType() == Material.POTATO) && getNearbyGModel(event.getBlock(), 1) != null) {
			// Applied one tick later so the boost adds to the natural growth step
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					// The booster is looked up again when the task runs, so one broken during that
					// tick gives no boost.
					if(getNearbyGModel(event.getBlock(), 1) == Material.IRON_BLOCK) {
						// Iron adds one growth stage and gold adds two on top of each natural
						// step, up to the last stage 7; emerald jumps straight to stage 7.
						event.getBlock().setData((byte)Math.min(event.getBlock().getData() + 1, 7));
					} else if(getNearbyGModel(event.getBlock(), 1) == Material.GOLD_BLOCK) {
						// For example, a crop that grows naturally to stage 6 next to gold becomes
						// min(6 + 2, 7) = 7.
						event.getBlock().setData((byte)Math.min(event.getBlock().getData() + 2, 7));
					} else if(getNearbyGModel(event.getBlock(), 1) == Material.EMERALD_BLOCK) {
						event.getBlock().setData((byte)7);
					}
				}
			}, 1L);
		}
	}
	
	@EventHandler
	public void onCropHarvest(BlockBreakEvent event) {
		if(event.getBlock().getType() == Material.CROPS || event.getBlock().getType() == Material.CARROT || event.getBlock().getType() == Material.POTATO) {
			// Stage 7 is fully grown, and only a ripe crop earns the reward.
			if(event.getBlock().getData() >= 7) {
				Player p = event.getPlayer();
				// Counts are keyed by player name, and a player with no entry starts from 0.
				int currentdata  = plugin.data.getInt(p.getName());
				int earneddata = 2;
				plugin.data.set(p.getName(), currentdata + earneddata);
				plugin.saveData();
				if(getNearbyGModel(event.getBlock(), 1) == Material.EMERALD_BLOCK) {
					// Cancelling keeps the crop block in place, so its produce is dropped by hand
					// as 3 items and no seeds drop.
					event.setCancelled(true);
					event.getPlayer().sendMessage(ChatColor.GREEN + "Re-planting crop");
					if(event.getBlock().getType() == Material.CROPS) {
						event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.WHEAT, 3));
					} else if(event.getBlock().getType() == Material.CARROT) {
						event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.CARROT_ITEM, 3));
					} else if(event.getBlock().getType() == Material.POTATO) {
						event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.POTATO_ITEM, 3));
					}
					// Setting the crop back to stage 0 replants it, so it grows again and can be
					// boosted again.
					event.getBlock().setData((byte)0);
				}
			}
		} else if(event.getBlock().getType() == Material.IRON_BLOCK || event.getBlock().getType() == Material.GOLD_BLOCK || event.getBlock().getType() == Material.EMERALD_BLOCK) {
			// Unmarked iron, gold or emerald blocks skip this branch and break normally.
			if(event.getBlock().getData() == 10) {
				// Cancelling stops the plain block from dropping, and setting it to air afterwards
				// removes it, so only the named item drops and it can be placed again as a
				// booster.
				event.setCancelled(true);
				if(event.getBlock().getType() == Material.IRON_BLOCK) {
					ItemStack g = new ItemStack(Material.IRON_BLOCK);
					ItemMeta m = g.getItemMeta();
					m.setDisplayName(ChatColor.GREEN + "G1 Temperature Controller");
					g.setItemMeta(m);
					event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), g);
				} else if(event.getBlock().getType() == Material.GOLD_BLOCK) {
					ItemStack g = new ItemStack(Material.GOLD_BLOCK);
					ItemMeta m = g.getItemMeta();
					m.setDisplayName(ChatColor.GREEN + "G2 Environmental Stimulator");
					g.setItemMeta(m);
					event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), g);
				} else if(event.getBlock().getType() == Material.EMERALD_BLOCK) {
					ItemStack g = new ItemStack(Material.EMERALD_BLOCK);
					ItemMeta m = g.getItemMeta();
					m.setDisplayName(ChatColor.GREEN + "G3 Environmental Override");
					g.setItemMeta(m);
					event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), g);
				}
				event.getBlock().setType(Material.AIR);
			}
		}
	}

	/**
	 * Scans every block in a cube of side 2 * radius + 1 around block, including block itself, and
	 * returns the material of the last marked booster found, or null if there is none.
	 */
	public Material getNearbyGModel(Block block, int radius) {
	    Material mat = null;
	    for (int x = -radius; x <= radius; x++) {
	        for (int y = -radius; y <= radius; y++) {
	            for (int z = -radius; z <= radius; z++) {
	                Location loc = block.getRelative(x, y, z).getLocation();
	                // A block must both have data 10 and be iron, gold or emerald to count.
	                if(loc.getBlock().getData() == 10 && (loc.getBlock().getType() == Material.IRON_BLOCK || loc.getBlock().getType() == Material.GOLD_BLOCK
	                		|| loc.getBlock().getType() == Material.EMERALD_BLOCK)) {
	                	mat = loc.getBlock().getType();
	                }
	            }
	        }
	    }
	    return mat;
	}

}
