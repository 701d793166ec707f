package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

// Stands in for Vault's Economy: a balance for each account name, starting at 0.
public class Economy{
	private final Map <String, Double> balances = new HashMap <String, Double>();

	public double getBalance( String name){
		return balances.containsKey( name) ? balances.get( name) : 0;
	}

	public boolean has( String name, double amount){
		return getBalance( name) >= amount;
	}

	public EconomyResponse depositPlayer( String name, double amount){
		balances.put( name, getBalance( name) + amount);
		return new EconomyResponse( amount);
	}

	/**
	 * Always succeeds, even below zero; Vault leaves any refusal to the economy plugin.
	 */
	public EconomyResponse withdrawPlayer( String name, double amount){
		balances.put( name, getBalance( name) - amount);
		return new EconomyResponse( amount);
	}
}
