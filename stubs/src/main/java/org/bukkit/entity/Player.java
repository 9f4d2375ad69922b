// Stand-in for a Minecraft player (Bukkit's Player). Messages sent to the player are kept in a list; the
// click, place and break methods do what the server does when the player acts.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.Plugin;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
	private final List<String> messages = new ArrayList<String>();
	/**
	 * Permissions set for this player; any other takes its default from the plugin.yml that declares it.
	 */
	public final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

	public Player(String name) {
		super(name);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	/**
	 * Stand-in only: every message the player was sent, in order.
	 */
	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean hasPermission(String name) {
		if (permissions.containsKey(name)) {
			return permissions.get(name);
		}
		for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
			Map<String, Object> declared = plugin.getDescription().getPermissions().get(name);
			if (declared != null) {
				return Boolean.TRUE.equals(declared.get("default"));
			}
		}
		return false;
	}

	/**
	 * A line starting with a slash runs as a command.
	 */
	public void chat(String message) {
		if (message.startsWith("/")) {
			Bukkit.getServer().dispatchCommand(this, message.substring(1));
		}
	}

	/**
	 * Stand-in only: the player clicks a slot of the inventory they have open, or of their own with none open.
	 */
	public void click(int slot) {
		Bukkit.getPluginManager().callEvent(new InventoryClickEvent(this, getOpenInventory() == null ? getInventory() : getOpenInventory(), slot));
	}

	/**
	 * Stand-in only: the player places the item in hand as a block of the type. The block is there when
	 * the plugins hear of it, named after the item, and is undone if they cancel.
	 */
	public boolean placeBlock(Block block, Material type) {
		Material oldType = block.getType();
		byte oldData = block.getData();
		block.setType(type, getItemInHand().getItemMeta() == null ? null : getItemInHand().getItemMeta().getDisplayName());
		BlockPlaceEvent event = new BlockPlaceEvent(block, getItemInHand(), this);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			block.setType(oldType);
			block.setData(oldData);
		}
		return !event.isCancelled();
	}

	/**
	 * Stand-in only: the player breaks the block, which turns to air unless a plugin cancels.
	 */
	public boolean breakBlock(Block block) {
		BlockBreakEvent event = new BlockBreakEvent(block, this);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
		return !event.isCancelled();
	}
}
