/*
 * Checks the Kingfisher beam hopper: once placed from its blue-named item it pulls dropped items
 * within two blocks only while powered, and stops when its five slots are full. A hopper set
 * directly, not placed by a player, collects nothing until it is right-clicked once.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class KingFisherManagerTest extends PluginTest {

	private static final String NAME = ChatColor.BLUE + "Kingfisher Attraction Beam";

	/**
	 * Drops one wheat at x, 64, 0, along the x axis from the hopper at 0, 64, 0.
	 */
	private Item drop(double x) {
		return world.dropItemNaturally(new Location(world, x, 64, 0), new ItemStack(Material.WHEAT));
	}

	private ItemStack collected(Block hopper) {
		return ((Hopper) hopper.getState()).getInventory().getItem(0);
	}

	/**
	 * Fills the four slots after the collected item: an item dropped beside the beam then stays lying.
	 */
	private void assertFullBeamLeavesItems(Block hopper) {
		for (int slot = 1; slot < 5; slot++) {
			((Hopper) hopper.getState()).getInventory().setItem(slot, new ItemStack(Material.STONE));
		}
		// With all five slots taken, the beam has no room, so an item 1.5 blocks away is left
		// lying.
		Item left = drop(1.5);
		tick(1);
		assertTrue(left.isValid());
	}

	@Test
	public void poweredBeamCollectsItemsWithinTwoBlocks() {
		Block hopper = world.getBlockAt(0, 64, 0);
		p1.setItemInHand(named(Material.HOPPER, NAME));
		p1.placeBlock(hopper, Material.HOPPER);
		assertTrue(p1.getMessages().contains(ChatColor.GREEN + "Kingfisher Attraction Beam module placed."));
		// The unpowered beam collects nothing, even after three ticks.
		Item near = drop(1.5);
		tick(3);
		assertNull(collected(hopper));
		// Once powered, one tick collects the wheat 1.5 blocks away, while the one 4 blocks away
		// stays beyond the two-block reach.
		hopper.setBlockPower(1);
		Item far = drop(4);
		tick(1);
		assertEquals(Material.WHEAT, collected(hopper).getType());
		assertFalse(near.isValid());
		assertTrue(far.isValid());
		assertFullBeamLeavesItems(hopper);
	}

	@Test
	public void clickingAnUnmarkedBeamReenablesIt() {
		Block hopper = world.getBlockAt(0, 64, 0);
		// The hopper is set directly with its name instead of being placed, so it collects nothing
		// even while powered.
		hopper.setType(Material.HOPPER, NAME);
		hopper.setBlockPower(1);
		drop(1.5);
		tick(1);
		assertNull(collected(hopper));
		call(new PlayerInteractEvent(p1, Action.RIGHT_CLICK_BLOCK, p1.getItemInHand(), hopper));
		assertTrue(p1.getMessages().contains(ChatColor.GREEN + "Kingfisher re-enabled!"));
		tick(1);
		assertEquals(Material.WHEAT, collected(hopper).getType());
		p1.getMessages().clear();
		// Re-enabling happens once; a second click sends no message.
		call(new PlayerInteractEvent(p1, Action.RIGHT_CLICK_BLOCK, p1.getItemInHand(), hopper));
		assertTrue(p1.getMessages().isEmpty());
		assertFullBeamLeavesItems(hopper);
	}
}
