// Stand-in for a Minecraft world (Bukkit's World): blocks kept by coordinates, a list of entities, and the
// effects the engine would render or simulate recorded in order.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	final Map<String, Block> blocks = new HashMap<String, Block>();
	private final Map<String, Chunk> chunks = new LinkedHashMap<String, Chunk>();
	private final List<Entity> entities = new ArrayList<Entity>();
	/**
	 * Lightning, explosions and particles, each as "what x y z" and its settings.
	 */
	public final List<String> effects = new ArrayList<String>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The same Block object for the same coordinates every time; its chunk is loaded with it.
	 */
	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
			getChunkAt(x >> 4, z >> 4);
		}
		return blocks.get(key);
	}

	public Chunk getChunkAt(int x, int z) {
		String key = x + "," + z;
		if (!chunks.containsKey(key)) {
			chunks.put(key, new Chunk(this));
		}
		return chunks.get(key);
	}

	public Chunk[] getLoadedChunks() {
		return chunks.values().toArray(new Chunk[chunks.size()]);
	}

	public List<Entity> getEntities() {
		entities.removeIf(Entity::isDead);
		return new ArrayList<Entity>(entities);
	}

	/**
	 * Puts an entity that the server made into this world at the location.
	 */
	public <T extends Entity> T add(T entity, Location location) {
		entity.teleport(location);
		location.getChunk();
		entities.add(entity);
		return entity;
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			return add(type.newInstance(), location);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type + " cannot be spawned", e);
		}
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		return add(new Item(item), location);
	}

	public void strikeLightningEffect(Location loc) {
		effects.add("lightning-effect " + loc.getX() + " " + loc.getY() + " " + loc.getZ());
	}

	public void strikeLightning(Location loc) {
		effects.add("lightning " + loc.getX() + " " + loc.getY() + " " + loc.getZ());
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		effects.add("explosion " + x + " " + y + " " + z + " power " + power + " fire " + setFire + " breaks " + breakBlocks);
		return true;
	}

	public <T> void playEffect(Location loc, Effect effect, T data) {
		effects.add(effect + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ() + " " + data);
	}
}
