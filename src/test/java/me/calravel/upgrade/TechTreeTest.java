/*
 * Tests the /tech research inventory: clicking a tree slot spends data and raises that
 * technology's level, and slot 44 opens a Construct Items menu. Clicking an item there checks
 * research before money, withdraws the economy balance and gives the item. A full inventory makes
 * the built item drop into the world. Each test works on player p1 from the shared test setup.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class TechTreeTest extends PluginTest {

	/**
	 * Assumes at least one message has been sent, or the index is -1 and get throws.
	 */
	private String lastMessage() {
		return p1.getMessages().get(p1.getMessages().size() - 1);
	}

	/**
	 * Returns the first carried stack of that material, or null.
	 */
	private ItemStack built(Material type) {
		for (ItemStack item : p1.getInventory().getContents()) {
			if (item != null && item.getType() == type) {
				return item;
			}
		}
		return null;
	}

	@Test
	public void researchSpendsDataRaisesTheLevelAndReopensTheTree() {
		plugin.data.set("p1", 12);
		p1.chat("/tech research");
		p1.click(1);
		assertTrue(p1.getMessages().contains("\u00a7aMechanical Revolution upgraded!"));
		assertEquals(2, YamlConfiguration.loadConfiguration(plugin.datafile).getInt("p1"));
		assertEquals(1, YamlConfiguration.loadConfiguration(plugin.file).getInt("p1.mechanic"));
		// The tree reopens with the next cost: 15 at level 1.
		assertTrue(p1.getOpenInventory().getItem(1).getItemMeta().getLore().get(2).endsWith("Cost: 15 data"));
		// With 2 data against a cost of 15, the click must change neither data nor level.
		p1.click(1);
		assertTrue(lastMessage().endsWith("You don't have enough data!"));
		assertEquals(2, plugin.data.getInt("p1"));
		assertEquals(1, plugin.techprogress.getInt("p1.mechanic"));
		// Crop Genetic Engineering costs 35 per level plus 70.
		research("crop-genetic", 2);
		plugin.data.set("p1", 140);
		// At level 2 the cost is 35 * 2 + 70 = 140, which spends exactly all the data.
		p1.click(2);
		assertEquals(0, plugin.data.getInt("p1"));
		assertEquals(3, plugin.techprogress.getInt("p1.crop-genetic"));
	}

	@Test
	public void clicksOnNothingAreCancelledAndDoNothing() {
		plugin.data.set("p1", 1000);
		p1.chat("/tech research");
		p1.getMessages().clear();
		// Slot 6, slot 0 and slot 99, which lies past the inventory, are each cancelled without a
		// message or any spending.
		for (int slot : new int[] {6, 0, 99}) {
			InventoryClickEvent click = new InventoryClickEvent(p1, p1.getOpenInventory(), slot);
			call(click);
			assertTrue(click.isCancelled());
		}
		assertEquals(Collections.emptyList(), p1.getMessages());
		assertEquals(1000, plugin.data.getInt("p1"));
	}

	@Test
	public void workbenchOpensConstructItemsWithTheDroid() {
		p1.chat("/tech research");
		p1.click(44);
		assertTrue(p1.getOpenInventory().getName().endsWith("Construct Items"));
		assertEquals("\u00a7bBasic Melee Droid", p1.getOpenInventory().getItem(15).getItemMeta().getDisplayName());
		// A missing requirement is shown in the lore in red.
		assertTrue(p1.getOpenInventory().getItem(3).getItemMeta().getLore().contains("\u00a7cMechanical Revolution level 10"));
	}

	@Test
	public void constructingChecksResearchThenMoneyAndGivesTheItem() {
		p1.chat("/tech research");
		p1.click(44);
		// Research is checked first: with no research and no money, the message names the
		// technology.
		p1.click(1);
		assertTrue(lastMessage().endsWith("You do not have the required technology"));
		research("crop-genetic", 1);
		research("mechanic", 2);
		// The item costs 50, so a balance of 60 leaves 10.
		UpgradePlugin.econ.depositPlayer(p1, 60);
		p1.click(1);
		assertTrue(lastMessage().endsWith("Item created!"));
		assertEquals(10, UpgradePlugin.econ.getBalance(p1), 0);
		assertEquals("\u00a7aG1 Temperature Controller", built(Material.IRON_BLOCK).getItemMeta().getDisplayName());
		assertNull(built(Material.IRON_BLOCK).getItemMeta().getLore());
		// A tier-one item leaves tech2 at 0.
		assertEquals(0, plugin.techprogress.getInt("p1.tech2"));
		p1.click(1);
		assertTrue(lastMessage().endsWith("You do not have enough money to create the item"));
		// The failed build added nothing, so the built item is the only carried stack.
		assertEquals(1, Arrays.stream(p1.getInventory().getContents()).filter(Objects::nonNull).count());
		// Slots 1 to 35 are filled, leaving no free slot beside the built item in slot 0, so the
		// next build cannot go into the inventory.
		for (int slot = 1; slot < 36; slot++) {
			p1.getInventory().setItem(slot, new ItemStack(Material.STONE));
		}
		UpgradePlugin.econ.depositPlayer(p1, 40);
		p1.click(1);
		// The built item falls into the world as an Item entity instead.
		assertEquals("\u00a7aG1 Temperature Controller", all(Item.class).get(0).getItemStack().getItemMeta().getDisplayName());
	}

	@Test
	public void tierTwoItemsRaiseTechTwoOnceAndTheTurretNamesItsOwner() {
		research("mechanic", 10);
		research("shock-weapons", 5);
		research("ai", 1);
		UpgradePlugin.econ.depositPlayer(p1, 600);
		p1.chat("/tech research");
		p1.click(44);
		p1.getMessages().clear();
		// Two builds of slot 14 spend the whole 600, but tech2 rises and its message is sent only
		// on the first.
		p1.click(14);
		p1.click(14);
		assertEquals(1, Collections.frequency(p1.getMessages(), "\u00a7aYour tech level has increased!"));
		assertEquals(1, plugin.techprogress.getInt("p1.tech2"));
		assertEquals(0, UpgradePlugin.econ.getBalance(p1), 0);
		// The built turret's lore holds only its owner's name.
		assertEquals(Arrays.asList("p1"), built(Material.BREWING_STAND_ITEM).getItemMeta().getLore());
	}
}
