// Stand-in for Bukkit's BlockGrowEvent: a crop grows a stage.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockGrowEvent extends BlockEvent {
	public BlockGrowEvent(Block block) {
		super(block);
	}
}
