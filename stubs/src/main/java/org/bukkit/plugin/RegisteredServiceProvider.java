package org.bukkit.plugin;

// Stands in for Bukkit's RegisteredServiceProvider: the one that provides a service.
public class RegisteredServiceProvider <T>{
	private final T provider;

	public RegisteredServiceProvider( T provider){
		this.provider = provider;
	}

	public T getProvider(){
		return provider;
	}
}
