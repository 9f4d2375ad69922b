/*
 * Checks the data points that p1 earns from kills and from block breaks, read from plugin.data.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class DataManagerTest extends PluginTest {

	@Test
	public void playerKillsGiveHalfTheDroppedExp() {
		Zombie zombie = spawn(Zombie.class, 2, 64, 2);
		// With no killer nothing is added; once p1 is the killer, 7 dropped exp gives 3.
		call(new EntityDeathEvent(zombie, new ArrayList<ItemStack>(), 7));
		assertEquals(0, plugin.data.getInt("p1"));
		zombie.setKiller(p1);
		call(new EntityDeathEvent(zombie, new ArrayList<ItemStack>(), 7));
		assertEquals(3, plugin.data.getInt("p1"));
	}

	private int breakWith(Material type, ItemStack tool) {
		Block block = world.getBlockAt(5, 60, 5);
		block.setType(type);
		p1.setItemInHand(tool);
		// Returns the gain from a single break, measured against the count just before it.
		int before = plugin.data.getInt("p1");
		p1.breakBlock(block);
		return plugin.data.getInt("p1") - before;
	}

	@Test
	public void listedBlocksGiveTheirDataUnlessSilkTouchIsRefused() {
		ItemStack silk = new ItemStack(Material.DIAMOND_AXE);
		silk.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
		assertEquals(5, breakWith(Material.DIAMOND_ORE, null));
		assertEquals(0, breakWith(Material.STONE, null));
		// A Silk Touch tool earns nothing from diamond ore until data-block-anti-silktouch is set
		// false, after which it earns the full 5.
		assertEquals(0, breakWith(Material.DIAMOND_ORE, silk));
		plugin.getConfig().set("data-block-anti-silktouch", false);
		assertEquals(5, breakWith(Material.DIAMOND_ORE, silk));
	}
}
