package org.bukkit.event;

import org.bukkit.entity.Player;

// Stands in for Bukkit's Event: something a player did, of one type, heard by the listeners of that type, which may cancel it.
public abstract class Event{
	public enum Type{ PLAYER_INTERACT, BLOCK_BREAK, BLOCK_PLACE, CUSTOM_EVENT}

	public enum Priority{ Low, Normal}

	private final Type type;
	private final Player player;
	private boolean cancelled;

	protected Event( Type type, Player player){
		this.type = type;
		this.player = player;
	}

	public Type getType(){
		return type;
	}

	public Player getPlayer(){
		return player;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled( boolean cancelled){
		this.cancelled = cancelled;
	}
}
