package org.bukkit.event;

import org.bukkit.entity.Player;

// Stands in for Bukkit's Event: something a player did, of one type, heard by the listeners of that type.
public abstract class Event{
	public enum Type{ PLAYER_INTERACT, BLOCK_BREAK, BLOCK_PLACE, CUSTOM_EVENT}

	public enum Priority{ Low, Normal}

	private final Type type;
	private final Player player;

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
}
