// Stand-in for the Minecraft server (Bukkit's Server), which is not rebuilt: it holds the plugins, services,
// scheduler and worlds, lets players join and runs their commands.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Logger logger = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<World> worlds = new ArrayList<World>();

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	/**
	 * Runs a command line, without its slash, for the enabled plugin whose plugin.yml declares the
	 * command. When onCommand returns false the sender also gets the command's usage.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (Plugin plugin : pluginManager.getPlugins()) {
			Map<String, Object> declared = plugin.getDescription().getCommands().get(words[0].toLowerCase());
			if (declared != null && plugin.isEnabled()) {
				Command command = new Command(words[0].toLowerCase(), (String) declared.get("usage"));
				if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
						&& command.getUsage() != null) {
					for (String line : command.getUsage().replace("<command>", words[0]).split("\n")) {
						sender.sendMessage(line);
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * A player joins: they stand in the first world and the plugins hear PlayerJoinEvent.
	 */
	public Player join(String name) {
		World world = worlds.get(0);
		Player player = world.add(new Player(name), new Location(world, 0.5, 64, 0.5));
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}
}
