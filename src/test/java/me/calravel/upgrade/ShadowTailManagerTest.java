/*
 * Checks the ShadowTail turret: bought through the research menu, placed as a brewing stand,
 * recorded with p1 as owner, firing tracked snowball bullets at a zombie and another player, and
 * fixing bullet damage at 2. A second test checks that after a rebuild only the saved stand that
 * carries the turret name fires.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

public class ShadowTailManagerTest extends PluginTest {

	@Test
	public void placedTurretShootsMonstersAndOtherPlayers() {
		// These research levels and 300 money let p1 open /tech research, and the two menu clicks
		// leave the turret item in inventory slot 0.
		research("mechanic", 10);
		research("shock-weapons", 5);
		research("ai", 1);
		UpgradePlugin.econ.depositPlayer(p1, 300);
		p1.chat("/tech research");
		p1.click(44);
		p1.click(14);
		p1.setItemInHand(p1.getInventory().getItem(0));
		p1.placeBlock(world.getBlockAt(0, 64, 0), Material.BREWING_STAND);
		assertTrue(p1.getMessages().contains(ChatColor.GREEN + "ShadowTail Autoturret deployed."));
		assertEquals("p1", plugin.getOwner(world.getBlockAt(0, 64, 0)));
		// p1 stands 3 blocks away but is the owner and is not shot; the zombie at 3, 64, 0 and p2
		// at 0, 64, 3 each draw one bullet.
		p1.teleport(new Location(world, 0.5, 64, -2.5));
		Zombie zombie = spawn(Zombie.class, 3, 64, 0);
		Player p2 = Bukkit.getServer().join("p2");
		p2.teleport(new Location(world, 0, 64, 3));
		tick(1);
		assertEquals(2, all(Snowball.class).size());
		for (Snowball bullet : all(Snowball.class)) {
			// Each bullet starts at y 65, one above the stand, and its x and z speeds add up to 3.
			assertEquals(65, bullet.getLocation().getY(), 0);
			assertEquals(3, bullet.getVelocity().getX() + bullet.getVelocity().getZ(), 0);
			assertTrue(plugin.turretmanager.bullets.contains(bullet.getUniqueId()));
		}
		// A 0.5 hit from a tracked bullet becomes BULLET_DAMAGE, 2.0, and the bullet leaves the
		// list, so a second hit from it would keep its own damage.
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(all(Snowball.class).get(0), zombie, 0.5);
		call(hit);
		assertEquals(2.0, hit.getDamage(), 0);
		assertFalse(plugin.turretmanager.bullets.contains(all(Snowball.class).get(0).getUniqueId()));
	}

	@Test
	public void afterARestartOnlyNamedTurretsFire() throws Exception {
		// Both locations are saved with owner p1 before the server is rebuilt, but only the stand
		// at 0, 64, 0 carries the aqua turret name.
		plugin.specialblocks.set(plugin.locationToString(world.getBlockAt(0, 64, 0).getLocation()), "p1");
		plugin.specialblocks.set(plugin.locationToString(world.getBlockAt(40, 64, 0).getLocation()), "p1");
		plugin.saveSpecialBlocks();
		UpgradeExample.makeServer(true, true);
		world = Bukkit.getWorld("world");
		world.getBlockAt(0, 64, 0).setType(Material.BREWING_STAND, ChatColor.AQUA + "ShadowTail Autoturret");
		world.getBlockAt(40, 64, 0).setType(Material.BREWING_STAND);
		UpgradeExample.enable();
		spawn(Zombie.class, 3, 64, 0);
		spawn(Zombie.class, 43, 64, 0);
		tick(1);
		assertEquals(1, all(Snowball.class).size());
		// The zombie lies 3 along x from the named turret at 0, 64, 0, so the single bullet's
		// velocity is all in x.
		assertEquals(3, all(Snowball.class).get(0).getVelocity().getX(), 0);
	}
}
