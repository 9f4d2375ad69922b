// Stand-in for a block of a Minecraft world (Bukkit's Block): its type, data, redstone power and metadata; a
// hopper or brewing stand also keeps one inventory.
package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.metadata.FixedMetadataValue;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private byte data;
	private int power;
	Inventory inventory;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<String, FixedMetadataValue>();

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		setType(type, null);
	}

	/**
	 * Sets the type with data 0, as placing an item whose display name is the title does: a hopper or
	 * brewing stand gets a new inventory with that title, or its default one.
	 */
	public void setType(Material type, String title) {
		this.type = type;
		this.data = 0;
		if (type == Material.HOPPER) {
			inventory = new Inventory(5, title == null ? "container.hopper" : title);
		} else if (type == Material.BREWING_STAND) {
			inventory = new Inventory(4, title == null ? "container.brewing" : title);
		} else {
			inventory = null;
		}
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public int getBlockPower() {
		return power;
	}

	/**
	 * Stand-in only: the redstone power that reaches this block.
	 */
	public void setBlockPower(int power) {
		this.power = power;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public Chunk getChunk() {
		return world.getChunkAt(x >> 4, z >> 4);
	}

	public BlockState getState() {
		if (type == Material.HOPPER) {
			return new Hopper(this);
		} else if (type == Material.BREWING_STAND) {
			return new BrewingStand(this);
		}
		return new BlockState(this);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}
}
