/*
 * Tests enabling and disabling the plugin, the /tech and /tech data commands, and the tech tree's
 * costs and slots. It also checks the player entries created on join and the conversion between
 * locations and their string keys. The first two tests build their own server with UpgradeExample,
 * leaving out Vault or the economy. The others use the plugin and player p1 from the shared setup.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class UpgradePluginTest extends PluginTest {

	@Test
	public void enableLoadsDataBlocksSkippingBadEntriesAndWritesFiles() throws Exception {
		deletePlugins(new File("plugins"));
		new File("plugins/Upgrade").mkdirs();
		// Only "STONE, 4" is valid: NOT_A_BLOCK names no material and "lots" is not a number, so
		// both are skipped rather than failing the enable.
		Files.write(new File("plugins/Upgrade/config.yml").toPath(),
				Arrays.asList("data-blocks:", "- STONE, 4", "- NOT_A_BLOCK, 2", "- IRON_ORE, lots"));
		UpgradeExample.makeServer(true, true);
		UpgradePlugin enabled = UpgradeExample.enable();
		assertTrue(enabled.isEnabled());
		assertEquals(Collections.singletonMap(Material.STONE, 4), enabled.datablocks);
		// Enabling writes all four data files.
		for (String name : new String[] {"techprogress", "turrets", "playerdata", "config"}) {
			assertTrue(new File("plugins/Upgrade/" + name + ".yml").exists(), name);
		}
	}

	@Test
	public void withoutVaultOrEconomyThePluginDisablesItselfAndListensToNothing() throws Exception {
		// Without Vault, and with Vault but no registered economy, the plugin ends up disabled.
		// Because its join listener is never active, joining creates no data entry.
		for (boolean vault : new boolean[] {false, true}) {
			deletePlugins(new File("plugins"));
			UpgradeExample.makeServer(vault, false);
			UpgradePlugin disabled = UpgradeExample.enable();
			assertFalse(disabled.isEnabled());
			Bukkit.getServer().join("p2");
			assertNull(disabled.data.get("p2"));
		}
	}

	@Test
	public void techCommands() {
		p1.chat("/tech");
		assertTrue(p1.getMessages().get(0).contains("Tech Options"));
		// Bare /tech answers with a four-line option list headed "Tech Options".
		assertEquals(4, p1.getMessages().size());
		p1.getMessages().clear();
		plugin.data.set("p1", 12);
		// A tech2 value of 1 is shown as "Tech level: 2".
		research("tech2", 1);
		p1.chat("/tech data");
		assertTrue(p1.getMessages().get(0).endsWith("Data: 12"));
		assertTrue(p1.getMessages().get(1).endsWith("Tech level: 2"));
	}

	@Test
	public void techDataNeedsThePermissionAndAPlayer() {
		// Without upgrade.tech.data nothing is sent at all.
		p1.permissions.put("upgrade.tech.data", false);
		p1.chat("/tech data");
		assertTrue(p1.getMessages().isEmpty());
		final List<String> console = new ArrayList<String>();
		// A sender that is not a Player also gets no reply, even with every permission.
		Bukkit.getServer().dispatchCommand(new CommandSender() {
			public void sendMessage(String message) {
				console.add(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		}, "tech data");
		assertTrue(console.isEmpty());
	}

	@Test
	public void researchOpensTheTechTreeWithCostsFromTheLevels() {
		research("mechanic", 2);
		p1.chat("/tech research");
		assertTrue(p1.getOpenInventory().getName().endsWith("Tech Tree"));
		assertEquals(Material.DIODE, p1.getOpenInventory().getItem(1).getType());
		// Mechanical Revolution at level 2 costs 20 data, following 10 at level 0 and 15 at level
		// 1.
		assertTrue(p1.getOpenInventory().getItem(1).getItemMeta().getLore().get(2).endsWith("Cost: 20 data"));
		assertEquals(Material.PISTON_BASE, p1.getOpenInventory().getItem(12).getType());
		assertEquals(Material.WORKBENCH, p1.getOpenInventory().getItem(44).getType());
	}

	@Test
	public void joiningCreatesEntriesAndKeepsData() {
		// Joining creates zero entries for data and for each technology.
		assertEquals(0, plugin.data.get("p1"));
		assertEquals(0, plugin.techprogress.get("p1.mechanic"));
		assertEquals(0, plugin.techprogress.get("p1.light-vehicles"));
		plugin.data.set("p1", 15);
		plugin.techprogress.set("p1.ai", null);
		// Joining again keeps the existing 15 data and refills only the missing ai entry with 0.
		Bukkit.getServer().join("p1");
		assertEquals(15, plugin.data.getInt("p1"));
		assertEquals(0, plugin.techprogress.get("p1.ai"));
	}

	@Test
	public void locationsOwnersAndVersion() {
		Block block = world.getBlockAt(10, 64, -3);
		String key = plugin.locationToString(block.getLocation());
		// The key is the world name, x, y, z, yaw and pitch, joined by " , ".
		assertEquals("world , 10.0 , 64.0 , -3.0 , 0.0 , 0.0", key);
		assertSame(block, plugin.stringToLocation(key).getBlock());
		// A key with too few parts gives null.
		assertNull(plugin.stringToLocation("world , 1"));
		// Yaw and pitch survive the round trip.
		Location turned = plugin.stringToLocation(plugin.locationToString(new Location(world, 1, 2, 3, 90, 10)));
		assertEquals(90, turned.getYaw());
		assertEquals(10, turned.getPitch());
		assertNull(plugin.getOwner(block));
		// getOwner reads specialblocks under the block's location key and gives null when there is
		// no entry.
		plugin.specialblocks.set(key, "p1");
		assertEquals("p1", plugin.getOwner(block));
		assertEquals("bukkit", plugin.getVersion(new Server()));
	}
}
