// Stand-in for a Minecraft chunk (Bukkit's Chunk): the 16x16 column of a world that its blocks and entities fall in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Entity;

public class Chunk {
	private final World world;

	Chunk(World world) {
		this.world = world;
	}

	public Entity[] getEntities() {
		List<Entity> inside = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			if (e.getLocation().getChunk() == this) {
				inside.add(e);
			}
		}
		return inside.toArray(new Entity[inside.size()]);
	}

	/**
	 * The container blocks (hoppers and brewing stands) in this chunk.
	 */
	public BlockState[] getTileEntities() {
		List<BlockState> states = new ArrayList<BlockState>();
		for (Block b : world.blocks.values()) {
			BlockState state = b.getState();
			if (b.getChunk() == this && (state instanceof Hopper || state instanceof BrewingStand)) {
				states.add(state);
			}
		}
		return states.toArray(new BlockState[states.size()]);
	}
}
