package org.bukkit.block;

// Stands in for Bukkit's BlockFace: the four sides of a block.
public enum BlockFace{
	NORTH( 0, -1), EAST( 1, 0), SOUTH( 0, 1), WEST( -1, 0);

	final int modX, modZ;

	BlockFace( int modX, int modZ){
		this.modX = modX;
		this.modZ = modZ;
	}
}
