package org.bukkit.block;

import org.bukkit.inventory.Inventory;

// Stands in for Bukkit's Chest: the state of a chest block, with that block's own slots.
public class Chest extends BlockState{
	public Chest( Block block){
		super( block);
	}

	public Inventory getInventory(){
		return getBlock().inventory;
	}
}
