package org.bukkit.command;

// Stands in for Bukkit's CommandSender: whoever runs a command; prints what it is told, colour codes taken out.
public class CommandSender{
	private final String name;

	public CommandSender( String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void sendMessage( String message){
		System.out.println( "[" + name + "] " + message.replaceAll( "\u00a7.", ""));
	}
}
