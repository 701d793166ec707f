package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;

// Stands in for Bukkit's ItemStack: a number of items of one material.
public class ItemStack implements Serializable{
	private final Material type;
	private int amount;

	public ItemStack( Material type, int amount){
		this.type = type;
		this.amount = amount;
	}

	public Material getType(){
		return type;
	}

	public int getTypeId(){
		return type.getId();
	}

	public int getAmount(){
		return amount;
	}

	public void setAmount( int amount){
		this.amount = amount;
	}

	@Override
	public String toString(){
		return type + " x " + amount;
	}
}
