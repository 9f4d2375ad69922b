/*
 * Deploys the BumbleBee plane and the FTAA ground vehicle from named minecart items, rides them as
 * p1 and checks their movement each tick and what the rider's clicks fire. Both share the base
 * listener's deploy, enter and fire handlers and differ only in velocity and aim.
 */
package me.calravel.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Minecart;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

public class BumbleBeeManagerTest extends PluginTest {

	/**
	 * p1 right-clicks the block at 0, 64, 0 holding two of the item; returns what was deployed.
	 */
	private Minecart deploy(ItemStack item) {
		Block ground = world.getBlockAt(0, 64, 0);
		ground.setType(Material.STONE);
		item.setAmount(2);
		p1.setItemInHand(item);
		PlayerInteractEvent click = new PlayerInteractEvent(p1, Action.RIGHT_CLICK_BLOCK, item, ground);
		call(click);
		// The click is cancelled exactly when a minecart was deployed, so a plain minecart item
		// keeps its normal use.
		assertEquals(!all(Minecart.class).isEmpty(), click.isCancelled());
		return all(Minecart.class).isEmpty() ? null : all(Minecart.class).get(0);
	}

	private void ride(Minecart vehicle, float yaw, float pitch) {
		vehicle.setPassenger(p1);
		call(new VehicleEnterEvent(vehicle, p1));
		p1.teleport(new Location(world, 0.5, 65, 0.5, yaw, pitch));
	}

	private void fire(Action action) {
		call(new PlayerInteractEvent(p1, action, p1.getItemInHand(), null));
	}

	@Test
	public void planeDeploysFliesWhereTheRiderLooksAndCannotFireDown() {
		// An unnamed minecart item deploys nothing.
		assertNull(deploy(new ItemStack(Material.MINECART)));
		Minecart plane = deploy(aqua(Material.MINECART, "Z-99 BumbleBee"));
		assertEquals(65, plane.getLocation().getY(), 0);
		assertEquals(1, p1.getItemInHand().getAmount());
		// p1 is not riding yet, so the click fires nothing.
		fire(Action.LEFT_CLICK_AIR);
		assertTrue(all(Arrow.class).isEmpty());
		// Yaw 180 faces toward negative z and pitch -30 looks upward, so the plane's velocity
		// points toward -z and up.
		ride(plane, 180, -30);
		tick(2);
		assertTrue(plane.getVelocity().getZ() < 0 && plane.getVelocity().getY() > 0);
		// Pitch 45 looks down; the plane's aim clamps y to 0, so the arrow flies level.
		p1.teleport(new Location(world, 0.5, 65, 0.5, 0, 45));
		fire(Action.LEFT_CLICK_AIR);
		assertEquals(0, all(Arrow.class).get(0).getVelocity().getY(), 0);
		assertEquals(p1, all(Arrow.class).get(0).getShooter());
		fire(Action.RIGHT_CLICK_AIR);
		assertEquals(1, all(Fireball.class).size());
		// Once the plane is ejected, the steering task finds no rider and cancels, so the zeroed
		// velocity stays at zero.
		plane.eject();
		plane.setVelocity(new Vector());
		tick(2);
		assertEquals(0, plane.getVelocity().length(), 0);
	}

	@Test
	public void vehicleDrivesLevelUntilBlockedAndFiresWhereTheRiderLooks() {
		Minecart vehicle = deploy(aqua(Material.MINECART, "FTAA Ground Vehicle"));
		assertEquals("FTAA Ground Vehicle", vehicle.getCustomName());
		assertEquals(65, vehicle.getLocation().getY(), 0);
		assertEquals(1, p1.getItemInHand().getAmount());
		// Yaw -90 faces toward positive x; the ground vehicle drops the upward pitch, so its y
		// speed is 0.
		ride(vehicle, -90, -30);
		tick(1);
		assertTrue(vehicle.getVelocity().getX() > 0);
		assertEquals(0, vehicle.getVelocity().getY(), 0);
		// Stone at 1, 65, 0 is the block ahead at the vehicle's own height, so its velocity
		// becomes zero.
		world.getBlockAt(1, 65, 0).setType(Material.STONE);
		tick(1);
		assertEquals(0, vehicle.getVelocity().length(), 0);
		fire(Action.LEFT_CLICK_AIR);
		// Unlike the plane, the ground vehicle keeps the rider's upward look in its aim.
		assertTrue(all(Arrow.class).get(0).getVelocity().getY() > 0);
		fire(Action.RIGHT_CLICK_AIR);
		assertEquals(1, all(Fireball.class).size());
	}
}
