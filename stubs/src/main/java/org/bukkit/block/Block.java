package org.bukkit.block;

import java.io.Serializable;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

// Stands in for Bukkit's Block: one place in a world, its material and, for a chest, its 27 slots.
public class Block implements Serializable{
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	/**
	 * Every block keeps 27 slots through type changes; in Bukkit a removed chest's contents go.
	 */
	final Inventory inventory = new Inventory( 27);

	public Block( World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType(){
		return type;
	}

	public void setType( Material type){
		this.type = type;
	}

	public int getTypeId(){
		return type.getId();
	}

	public Block getRelative( BlockFace face){
		return world.getBlockAt( x + face.modX, y, z + face.modZ);
	}

	public Location getLocation(){
		return new Location( world, x, y, z);
	}

	public BlockState getState(){
		return type == Material.CHEST ? new Chest( this) : new BlockState( this);
	}
}
