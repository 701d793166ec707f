package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

// Stands in for Bukkit's BlockPlaceEvent: a player has placed a block.
public class BlockPlaceEvent extends Event{
	private final Block block;

	public BlockPlaceEvent( Block block, Player player){
		super( Type.BLOCK_PLACE, player);
		this.block = block;
	}

	public Block getBlock(){
		return block;
	}
}
