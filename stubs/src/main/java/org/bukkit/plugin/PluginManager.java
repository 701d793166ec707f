package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.Vault;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

// Stands in for Bukkit's PluginManager: the Vault plugin, and the listeners that hear each type of event.
public class PluginManager{
	private final Plugin vault = new Vault();
	private final Map <Event.Type, List <Listener>> listeners = new HashMap <Event.Type, List <Listener>>();

	public Plugin getPlugin( String name){
		return name.equals( "Vault") ? vault : null;
	}

	/**
	 * Priority and plugin are ignored; Bukkit orders listeners by priority.
	 */
	public void registerEvent( Event.Type type, Listener listener, Event.Priority priority, Plugin plugin){
		if( !listeners.containsKey( type)){
			listeners.put( type, new ArrayList <Listener>());
		}
		listeners.get( type).add( listener);
	}

	public void clearListeners(){
		listeners.clear();
	}

	// each listener of the event's type hears it through its method that takes that kind of event
	public void callEvent( Event event) throws Exception{
		if( listeners.containsKey( event.getType())){
			for( Listener listener : listeners.get( event.getType())){
				for( Method method : listener.getClass().getMethods()){
					if( method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == event.getClass()){
						method.invoke( listener, event);
					}
				}
			}
		}
	}
}
