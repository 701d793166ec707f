package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

// Stands in for Bukkit's PlayerInteractEvent: a player clicks a block, unless a listener cancels it.
public class PlayerInteractEvent extends Event{
	private final Block block;
	private final Action action;

	public PlayerInteractEvent( Player player, Action action, Block block){
		super( Type.PLAYER_INTERACT, player);
		this.action = action;
		this.block = block;
	}

	public Block getClickedBlock(){
		return block;
	}

	public Action getAction(){
		return action;
	}
}
