package org.bukkit.event.block;

// Stands in for Bukkit's Action: how a player used a block.
public enum Action{
	RIGHT_CLICK_BLOCK
}
