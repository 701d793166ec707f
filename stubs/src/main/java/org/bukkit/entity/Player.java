package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

// Stands in for Bukkit's Player: a name, an op flag, 36 slots and the block it looks at.
public class Player extends CommandSender{
	private final Inventory inventory = new Inventory( 36);
	private boolean op;
	private Block target;

	public Player( String name){
		super( name);
	}

	public boolean isOp(){
		return op;
	}

	public void setOp( boolean op){
		this.op = op;
	}

	public Inventory getInventory(){
		return inventory;
	}

	public void updateInventory(){
	}

	/**
	 * Ignores both arguments, unlike Bukkit.
	 */
	public Block getTargetBlock( HashSet <Byte> transparent, int maxDistance){
		return target;
	}

	public void setTargetBlock( Block target){
		this.target = target;
	}
}
