package org.bukkit.event;

// Stands in for Bukkit's Listener: something that hears events.
public interface Listener{
}
