package net.milkbowl.vault.economy;

// Stands in for Vault's EconomyResponse: the amount a transaction moved.
public class EconomyResponse{
	/**
	 * Vault's also carries balance, type and error message.
	 */
	public final double amount;

	public EconomyResponse( double amount){
		this.amount = amount;
	}
}
