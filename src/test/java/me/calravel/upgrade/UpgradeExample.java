package me.calravel.upgrade;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.calravel.upgrade.main.UpgradePlugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

/**
 * Does the server's part, on the stand-in in stubs/: loads and enables the plugin, lets a player join,
 * then takes each line of standard input as that player's chat, or "click N" as a click on slot N of
 * the inventory the player has open. The optional argument is the player's starting balance; when the
 * input ends, the player's balance and the items they carry are printed.
 */
public class UpgradeExample {

	/**
	 * Makes the server with a world named "world", with the Vault plugin and an in-memory economy as
	 * asked.
	 */
	public static void makeServer(boolean vault, boolean economy) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		server.getWorlds().add(new World("world"));
		if (vault) {
			PluginManager pm = server.getPluginManager();
			pm.enablePlugin(pm.loadPlugin(new ByteArrayInputStream("{name: Vault, main: org.bukkit.plugin.java.JavaPlugin}".getBytes())));
		}
		if (economy) {
			server.getServicesManager().register(Economy.class, new Economy());
		}
	}

	/**
	 * Loads the plugin from the plugin.yml on the class path and enables it.
	 */
	public static UpgradePlugin enable() throws Exception {
		PluginManager pm = Bukkit.getPluginManager();
		UpgradePlugin plugin = (UpgradePlugin) pm.loadPlugin(UpgradeExample.class.getResourceAsStream("/plugin.yml"));
		pm.enablePlugin(plugin);
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		makeServer(true, true);
		enable();
		Player p = Bukkit.getServer().join("player");
		UpgradePlugin.econ.depositPlayer(p, args.length > 0 ? Double.parseDouble(args[0]) : 0);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			System.out.println("> " + line);
			if (line.startsWith("click ")) {
				p.click(Integer.parseInt(line.substring(6).trim()));
			} else {
				p.chat(line);
			}
			Bukkit.getScheduler().tick();
			for (String message : p.getMessages()) {
				System.out.println(plain(message));
			}
			p.getMessages().clear();
			Inventory open = p.getOpenInventory();
			if (open != null) {
				System.out.println("[" + plain(open.getName()) + "]");
				ItemStack[] items = open.getContents();
				for (int slot = 0; slot < items.length; slot++) {
					if (items[slot] != null) {
						System.out.println("  " + slot + ": " + plain(items[slot].getItemMeta().getDisplayName()) + cost(items[slot]));
					}
				}
			}
		}
		System.out.println("Balance: " + UpgradePlugin.econ.getBalance(p));
		for (ItemStack item : p.getInventory().getContents()) {
			if (item != null) {
				List<String> lore = item.getItemMeta().getLore();
				System.out.println("Carries " + plain(item.getItemMeta().getDisplayName()) + (lore == null ? ", no lore" : ", lore " + lore));
			}
		}
	}

	private static String cost(ItemStack item) {
		for (String line : item.getItemMeta().getLore()) {
			if (line.contains("Cost: ")) {
				return " (" + plain(line) + ")";
			}
		}
		return "";
	}

	private static String plain(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
