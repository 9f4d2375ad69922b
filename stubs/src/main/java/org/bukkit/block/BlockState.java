// Stand-in for Bukkit's BlockState: here a live view of its block rather than a copy.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.metadata.FixedMetadataValue;

public class BlockState {
	private final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public boolean update() {
		return true;
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		block.setMetadata(key, value);
	}

	public boolean hasMetadata(String key) {
		return block.hasMetadata(key);
	}
}
