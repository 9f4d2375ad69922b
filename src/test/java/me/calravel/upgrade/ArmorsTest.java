/*
 * Checks how the chestplate listener scales damage and healing for player p1 by firing events and
 * reading back the adjusted amounts, and checks the Shock Armor's splash around a wearer who
 * strikes something.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.junit.jupiter.api.Test;

public class ArmorsTest extends PluginTest {

	/**
	 * Puts an aqua-named chestplate on p1 and returns what a 10-point hit becomes; the chestplate
	 * stays on through the later calls, so each regain check depends on the last hitWearing.
	 */
	private double hitWearing(Material type, String name) {
		p1.getInventory().setChestplate(aqua(type, name));
		EntityDamageEvent hit = new EntityDamageEvent(p1, 10);
		call(hit);
		return hit.getDamage();
	}

	private double regain(RegainReason reason) {
		EntityRegainHealthEvent regain = new EntityRegainHealthEvent(p1, 4, reason);
		call(regain);
		return regain.getAmount();
	}

	@Test
	public void chestplatesReduceDamageAndTheGuardianHeals() {
		assertEquals(10, hitWearing(Material.DIAMOND_CHESTPLATE, "Other"), 1e-9);
		assertEquals(9, hitWearing(Material.DIAMOND_CHESTPLATE, "C30 Defender"), 1e-9);
		assertEquals(9, hitWearing(Material.IRON_CHESTPLATE, "SC20 Shock Armor"), 1e-9);
		// p1 still wears the SC20 here, so the 4 regained is unchanged; once the H40 is on, 4
		// becomes 4 × 1.5 = 6, though satiation stays at 4.
		assertEquals(4, regain(RegainReason.REGEN), 1e-9);
		assertEquals(8, hitWearing(Material.DIAMOND_CHESTPLATE, "H40 Guardian"), 1e-9);
		assertEquals(6, regain(RegainReason.REGEN), 1e-9);
		assertEquals(4, regain(RegainReason.SATIATED), 1e-9);
	}

	@Test
	public void shockArmorShocksThoseAroundTheWearer() {
		Zombie hit = spawn(Zombie.class, 1.5, 64, 0.5);
		Zombie near = spawn(Zombie.class, 0.5, 64, 2);
		Zombie far = spawn(Zombie.class, 6.5, 64, 0.5);
		p1.getInventory().setChestplate(aqua(Material.IRON_CHESTPLATE, "SC20 Shock Armor"));
		call(new EntityDamageByEntityEvent(p1, hit, 10));
		// near takes 30% of the 10-point hit, 20 - 3 = 17; far is out of reach, the struck zombie
		// is excluded, and calling the event applies no damage itself, so hit stays at 20.
		assertEquals(17, near.getHealth(), 1e-9);
		assertEquals(20, far.getHealth(), 0);
		assertEquals(20, hit.getHealth(), 0);
		assertEquals(20, p1.getHealth(), 0);
		assertTrue(world.effects.contains("lightning-effect 0.5 64.0 2.0"));
	}
}
