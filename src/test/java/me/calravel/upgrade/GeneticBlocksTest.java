/*
 * Checks the G1, G2 and G3 models: placing them from green-named items, their spacing rule, the
 * crop boosts they give to grow events, data earned from ripe harvests, G3's replanting, and each
 * broken model dropping its named item. Models sit on row y 64 and the crops they affect sit on
 * row y 65.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class GeneticBlocksTest extends PluginTest {

	/**
	 * NAMES and BLOCKS pair by index: model 0 is G1 on iron, 1 is G2 on gold, 2 is G3 on emerald.
	 */
	private static final String[] NAMES = {"G1 Temperature Controller", "G2 Environmental Stimulator", "G3 Environmental Override"};
	private static final Material[] BLOCKS = {Material.IRON_BLOCK, Material.GOLD_BLOCK, Material.EMERALD_BLOCK};

	/**
	 * Places the model from its green-named item at x, 64, 0, directly under the crop row.
	 */
	private Block placeModel(int model, int x) {
		Block block = world.getBlockAt(x, 64, 0);
		p1.setItemInHand(named(BLOCKS[model], ChatColor.GREEN + NAMES[model]));
		p1.placeBlock(block, BLOCKS[model]);
		return block;
	}

	/**
	 * Sets a crop at x, 65, 0 with its growth stage stored as block data.
	 */
	private Block crop(Material type, int x, int stage) {
		Block block = world.getBlockAt(x, 65, 0);
		block.setType(type);
		block.setData((byte) stage);
		return block;
	}

	/**
	 * The items lying in the world, as "amount type name", which are then taken away.
	 */
	private List<String> pickUpDrops() {
		List<String> drops = new ArrayList<String>();
		for (Entity e : world.getEntities()) {
			if (e instanceof Item) {
				ItemStack item = ((Item) e).getItemStack();
				drops.add(item.getAmount() + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
				// Removing each item keeps a later call from counting it again.
				e.remove();
			}
		}
		return drops;
	}

	@Test
	public void harvestingGrownCropsGivesData() {
		// A carrot at stage 6 gives nothing, while wheat (CROPS) at stage 7 gives 2 and is
		// removed.
		p1.breakBlock(crop(Material.CARROT, 0, 6));
		assertEquals(0, plugin.data.getInt("p1"));
		Block wheat = crop(Material.CROPS, 0, 7);
		p1.breakBlock(wheat);
		assertEquals(2, plugin.data.getInt("p1"));
		assertEquals(Material.AIR, wheat.getType());
	}

	@Test
	public void modelsArePlacedApartAndBoostCrops() {
		for (int model = 0; model < 3; model++) {
			Block block = placeModel(model, model * 10);
			// A placed model is expected to hold block data 10.
			assertEquals(10, block.getData());
			assertTrue(p1.getMessages().contains(ChatColor.GREEN + NAMES[model] + " is now functional"));
			p1.setItemInHand(new ItemStack(Material.SEEDS));
			p1.placeBlock(world.getBlockAt(model * 10, 65, 0), Material.POTATO);
			assertTrue(p1.getMessages().contains(ChatColor.GREEN + "This crop is boosted by " + NAMES[model]));
			// Wheat at stage 3 beside each model reaches 4, 5 and 7 for G1, G2 and G3 after one
			// grow event and a tick.
			Block growing = crop(Material.CROPS, model * 10 + 1, 3);
			call(new BlockGrowEvent(growing));
			tick(1);
			assertEquals(new int[] {4, 5, 7}[model], growing.getData());
		}
		// The models sit at x 0, 10 and 20; a G2 at 22 is 2 from the G3 and is refused, so the
		// block stays air.
		Block tooClose = placeModel(1, 22);
		assertEquals(Material.AIR, tooClose.getType());
		assertTrue(p1.getMessages().contains(ChatColor.RED + "You can't place a G model too close to another!"));
	}

	@Test
	public void boostsStopAtTheLastStageAndSkipOtherPlants() {
		placeModel(0, 0);
		placeModel(1, 10);
		// Wheat already at stage 7 and a carrot at 6 both end at 7, while cocoa at -1 beside G1
		// keeps stage 4.
		Block[] grown = {crop(Material.CROPS, 1, 7), crop(Material.CARROT, 11, 6), crop(Material.COCOA, -1, 4)};
		for (Block block : grown) {
			call(new BlockGrowEvent(block));
		}
		tick(1);
		assertEquals(7, grown[0].getData());
		assertEquals(7, grown[1].getData());
		assertEquals(4, grown[2].getData());
	}

	@Test
	public void gThreeReplantsAndBrokenModelsDropTheirItem() {
		Block model = placeModel(2, 0);
		Block wheat = crop(Material.CROPS, 1, 7);
		// Breaking ripe wheat beside G3 resets it to stage 0 and drops three unnamed wheat.
		p1.breakBlock(wheat);
		assertEquals(Material.CROPS, wheat.getType());
		assertEquals(0, wheat.getData());
		assertTrue(p1.getMessages().contains(ChatColor.GREEN + "Re-planting crop"));
		assertEquals(Arrays.asList("3 WHEAT null"), pickUpDrops());
		p1.breakBlock(model);
		assertEquals(Material.AIR, model.getType());
		assertEquals(Arrays.asList("1 EMERALD_BLOCK " + ChatColor.GREEN + NAMES[2]), pickUpDrops());
		// A plain emerald block that was not placed as a model drops nothing when broken.
		Block plain = world.getBlockAt(5, 64, 5);
		plain.setType(Material.EMERALD_BLOCK);
		p1.breakBlock(plain);
		assertEquals(Material.AIR, plain.getType());
		assertEquals(0, pickUpDrops().size());
	}
}
