// Stand-in for Vault's Economy, whose API no registry here serves: an in-memory economy with balances by
// player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getName());
		return balance == null ? 0 : balance;
	}

	public void withdrawPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getName(), getBalance(player) - amount);
	}

	public void depositPlayer(OfflinePlayer player, double amount) {
		withdrawPlayer(player, -amount);
	}
}
