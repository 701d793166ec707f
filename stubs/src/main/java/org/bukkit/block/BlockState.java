package org.bukkit.block;

// Stands in for Bukkit's BlockState: a view of a block, whose changes are made on the block at once.
public class BlockState{
	private final Block block;

	public BlockState( Block block){
		this.block = block;
	}

	public Block getBlock(){
		return block;
	}

	public boolean update( boolean force){
		// Does nothing; Bukkit's writes the state back.
		return true;
	}
}
