// Stand-in for Bukkit's Plugin: what the server asks of a loaded plugin.
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface Plugin {
	PluginDescriptionFile getDescription();

	boolean isEnabled();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
