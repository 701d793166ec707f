package org.bukkit;

// Stands in for Bukkit's ChatColor: the colour codes that chat messages carry.
public enum ChatColor{
	DARK_AQUA( '3'), GOLD( '6'), GRAY( '7'), DARK_GRAY( '8'), GREEN( 'a'), RED( 'c'), YELLOW( 'e'), WHITE( 'f');

	private final char code;

	ChatColor( char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
