// Stand-in for Bukkit's BlockIterator: walks the blocks along a line, in order, each once.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator implements Iterator<Block> {
	/**
	 * Steps this many times per block along the line.
	 */
	private static final int STEPS = 100;
	private final List<Block> blocks = new ArrayList<Block>();
	private int next;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		Vector step = direction.clone().normalize().multiply(1.0 / STEPS);
		Vector at = start.clone().add(new Vector(0, yOffset, 0));
		for (int i = 0; i <= maxDistance * STEPS; i++) {
			Block block = world.getBlockAt((int) Math.floor(at.getX()), (int) Math.floor(at.getY()), (int) Math.floor(at.getZ()));
			if (blocks.isEmpty() || blocks.get(blocks.size() - 1) != block) {
				blocks.add(block);
			}
			at.add(step);
		}
	}

	@Override
	public boolean hasNext() {
		return next < blocks.size();
	}

	@Override
	public Block next() {
		return blocks.get(next++);
	}
}
