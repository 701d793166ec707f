package org.bukkit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

// Stands in for a Minecraft world: one Block a place, AIR until something is set there.
public class World implements Serializable{
	private final String name;
	private final Map <String, Block> blocks = new HashMap <String, Block>();

	public World( String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public Block getBlockAt( int x, int y, int z){
		String place = x + " " + y + " " + z;
		if( !blocks.containsKey( place)){
			blocks.put( place, new Block( this, x, y, z));
		}
		return blocks.get( place);
	}
}
