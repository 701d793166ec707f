package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

// Stands in for Bukkit's ServicesManager: hands out the services that plugins provide.
public class ServicesManager{
	private final Map <Class <?>, Object> providers = new HashMap <Class <?>, Object>();

	public <T> void register( Class <T> service, T provider){
		providers.put( service, provider);
	}

	public <T> RegisteredServiceProvider <T> getRegistration( Class <T> service){
		// Never null; Bukkit's gives null when unregistered.
		return new RegisteredServiceProvider <T>( service.cast( providers.get( service)));
	}
}
