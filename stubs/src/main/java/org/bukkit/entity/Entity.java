// Stand-in for a Minecraft entity (Bukkit's Entity): where it is, its recorded velocity, its name, whether it
// is on the ground or gone, and what it rides or carries. Physics is not simulated.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final UUID id = UUID.randomUUID();
	private Location location;
	private Vector velocity = new Vector();
	private boolean onGround;
	private boolean dead;
	private String customName;
	private Entity passenger;
	private Entity vehicle;

	public UUID getUniqueId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public EntityType getType() {
		return EntityType.UNKNOWN;
	}

	public boolean isOnGround() {
		return onGround;
	}

	/**
	 * Stand-in only: the engine's physics would say when the entity lands.
	 */
	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isValid() {
		return !dead;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity passenger) {
		eject();
		this.passenger = passenger;
		passenger.vehicle = this;
		return true;
	}

	public boolean eject() {
		if (passenger == null) {
			return false;
		}
		passenger.vehicle = null;
		passenger = null;
		return true;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	/**
	 * The other entities of this world in the box reaching x, y and z blocks from this one.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity e : getWorld().getEntities()) {
			if (e != this && Math.abs(e.location.getX() - location.getX()) <= x
					&& Math.abs(e.location.getY() - location.getY()) <= y && Math.abs(e.location.getZ() - location.getZ()) <= z) {
				nearby.add(e);
			}
		}
		return nearby;
	}
}
