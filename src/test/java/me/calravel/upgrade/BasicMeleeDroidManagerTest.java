/*
 * Deploys a droid from p1's named spawn egg, then checks its name, spawn height, health and the
 * egg used up, that it refuses to target its owner but not others, that the once-a-second scan
 * picks the nearest non-owner, and its fixed attack and 10% armour.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class BasicMeleeDroidManagerTest extends PluginTest {

	/**
	 * Right-clicks the block at 0, 64, 0 holding two eggs, so the droid spawns on top at y 65 and
	 * one egg is left in hand.
	 */
	private Zombie deploy() {
		Block ground = world.getBlockAt(0, 64, 0);
		ItemStack eggs = aqua(Material.MONSTER_EGG, "Basic Melee Droid");
		eggs.setAmount(2);
		p1.setItemInHand(eggs);
		call(new PlayerInteractEvent(p1, Action.RIGHT_CLICK_BLOCK, eggs, ground));
		return all(Zombie.class).get(0);
	}

	private double hit(Entity damager, Entity damagee) {
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(damager, damagee, 10);
		call(hit);
		return hit.getDamage();
	}

	@Test
	public void droidIgnoresItsOwnerAndAttacksTheNearestOther() {
		Zombie droid = deploy();
		assertEquals("p1's Melee Droid", droid.getCustomName());
		assertEquals(65, droid.getLocation().getY(), 0);
		assertEquals(120, droid.getHealth(), 0);
		assertEquals(1, p1.getItemInHand().getAmount());
		Player p2 = Bukkit.getServer().join("p2");
		p2.teleport(new Location(world, 8.5, 65, 0.5));
		p1.teleport(new Location(world, 1.5, 65, 0.5));
		LivingEntity cow = spawn(LivingEntity.class, 0.5, 65, 4.5);
		EntityTargetEvent owner = new EntityTargetEvent(droid, p1);
		call(owner);
		assertTrue(owner.isCancelled());
		EntityTargetEvent other = new EntityTargetEvent(droid, p2);
		call(other);
		assertFalse(other.isCancelled());
		// Twenty ticks is the scan's first run: the cow is 4 from the droid at 0.5, 65, 0.5, while
		// p1 at distance 1 is the owner and is skipped, and p2 is 8 away.
		tick(20);
		assertSame(cow, droid.getTarget());
		// Any hit by a droid is set to 5, and a 10-point hit on the droid loses 10% to become 9.
		assertEquals(5, hit(droid, p2), 0);
		assertEquals(9, hit(p2, droid), 1e-9);
	}
}
