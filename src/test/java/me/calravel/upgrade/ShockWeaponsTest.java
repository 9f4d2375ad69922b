/*
 * Checks the shock-weapons research through Bukkit events fired at the plugin. Melee hits with
 * named aqua items slow the target and shock a zombie beside it. Disruptor bow arrows hit harder
 * and blast the ground where they land. Visible results are read from the world's recorded effects
 * list, potion effects and entity health.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

public class ShockWeaponsTest extends PluginTest {

	/**
	 * Only the first active effect is formatted as "TYPE duration amplifier", since the loop
	 * returns at once; null means the entity has no effects.
	 */
	private static String slow(LivingEntity e) {
		for (PotionEffect effect : e.getActivePotionEffects()) {
			return effect.getType() + " " + effect.getDuration() + " " + effect.getAmplifier();
		}
		return null;
	}

	/**
	 * p1 hits a zombie 1 block away for 8 holding the named item; returns the health left to a second
	 * zombie beside the first.
	 */
	private double hitWith(Material type, String name, LivingEntity target) {
		p1.setItemInHand(aqua(type, name));
		Zombie beside = spawn(Zombie.class, 0.5, 64, 2.5);
		call(new EntityDamageByEntityEvent(p1, target, 8));
		// The neighbour is removed before its health is read, so the next call's fresh neighbour
		// is the only zombie beside the target.
		beside.remove();
		return beside.getHealth();
	}

	@Test
	public void meleeWeaponsSlowAndShockNeighbours() {
		research("shock-weapons", 2);
		Zombie target = spawn(Zombie.class, 0.5, 64, 1.5);
		// The neighbour starts at 20 (see the plain "Axe" case), so S1 shocks it for 4 and S2 for
		// 8 (20 - 12).
		assertEquals(16, hitWith(Material.DIAMOND_AXE, "S1 Electrifier", target), 0);
		assertEquals("SLOW 40 1", slow(target));
		assertTrue(world.effects.contains("lightning-effect 0.5 64.0 1.5"));
		// The shock must not reach the attacker, who stays at full health.
		assertEquals(20, p1.getHealth(), 0);
		assertEquals(12, hitWith(Material.DIAMOND_AXE, "S2 Mj\u00f6lnir", target), 0);
		// A target named as another player's Melee Droid gets amplifier 5 instead of 1 for the
		// same 40-tick slow.
		target.setCustomName("p2's Melee Droid");
		hitWith(Material.DIAMOND_AXE, "S1 Electrifier", target);
		assertEquals("SLOW 40 5", slow(target));
		Zombie other = spawn(Zombie.class, 0.5, 64, 1.5);
		// An aqua item without a shock-weapon name neither hurts the neighbour nor slows the
		// target.
		assertEquals(20, hitWith(Material.DIAMOND_AXE, "Axe", other), 0);
		assertNull(slow(other));
	}

	@Test
	public void disruptorArrowsHitHarderAndBlastTheGround() {
		research("shock-weapons", 1);
		p1.setItemInHand(aqua(Material.BOW, "STB78 Disruptor"));
		Arrow arrow = spawn(Arrow.class, 0.5, 65.5, 0.5);
		arrow.setShooter(p1);
		call(new EntityShootBowEvent(p1, p1.getItemInHand(), arrow));
		// One tick after the shot, the bow has recorded exactly one effect.
		tick(1);
		assertEquals(1, world.effects.size());
		Zombie zombie = spawn(Zombie.class, 2.5, 63, 0.5);
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(arrow, zombie, 5);
		call(hit);
		// A base 5 against a zombie becomes 24, but against a player it becomes only 6.
		assertEquals(24, hit.getDamage(), 1e-9);
		assertEquals("SLOW 20 1", slow(zombie));
		hit = new EntityDamageByEntityEvent(arrow, new Player("p2"), 5);
		call(hit);
		assertEquals(6, hit.getDamage(), 1e-9);
		Block stone = world.getBlockAt(0, 62, 0);
		stone.setType(Material.STONE);
		// A downward velocity with the arrow on the ground makes the hit land on the stone block
		// below.
		arrow.setVelocity(new Vector(0, -2, 0));
		arrow.setOnGround(true);
		call(new ProjectileHitEvent(arrow));
		tick(3);
		// The explosion sits on the stone block's corner at power 4, with no fire and no block
		// breaking; the lightning strikes at the arrow's own spot.
		assertEquals("explosion 0.0 62.0 0.0 power 4.0 fire false breaks false", world.effects.get(1));
		assertEquals("lightning 0.5 65.5 0.5", world.effects.get(2));
		assertEquals(3, world.effects.size());
		// The blast and lightning take 5 from both the zombie and the shooter, each starting at
		// 20.
		assertEquals(15, zombie.getHealth(), 0);
		assertEquals(15, p1.getHealth(), 0);
	}
}
