/*
 * Base for the tests: before each test it deletes the plugins folder, builds a fresh server
 * through UpgradeExample, enables the plugin and joins p1. Its helpers fire events, advance the
 * scheduler, spawn and list entities, build named items and set research levels.
 */
package me.calravel.upgrade;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test starts with an empty plugins folder, the plugin enabled as UpgradeExample starts it, and
 * player p1 joined.
 */
public abstract class PluginTest {
	protected UpgradePlugin plugin;
	protected World world;
	protected Player p1;

	@BeforeEach
	void startServer() throws Exception {
		// Removing saved files first means no data carries over from an earlier test.
		deletePlugins(new File("plugins"));
		UpgradeExample.makeServer(true, true);
		plugin = UpgradeExample.enable();
		world = Bukkit.getWorld("world");
		p1 = Bukkit.getServer().join("p1");
	}

	protected static void deletePlugins(File file) {
		// listFiles gives null for a plain file or a missing folder, which is treated as having no
		// children before the delete.
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			deletePlugins(child);
		}
		file.delete();
	}

	protected void call(Event event) {
		Bukkit.getPluginManager().callEvent(event);
	}

	/**
	 * Each step runs the scheduler once, so a task repeating every 20 ticks first runs during
	 * tick(20).
	 */
	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			Bukkit.getScheduler().tick();
		}
	}

	protected <T extends Entity> T spawn(Class<T> type, double x, double y, double z) {
		return world.spawn(new Location(world, x, y, z), type);
	}

	/**
	 * The entities of that type in the world.
	 */
	protected <T extends Entity> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Entity e : world.getEntities()) {
			if (type.isInstance(e)) {
				found.add(type.cast(e));
			}
		}
		return found;
	}

	protected static ItemStack named(Material type, String name, String... lore) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// With no lore given, lore is left null rather than an empty list, so aqua items never
		// carry lore.
		meta.setLore(lore.length == 0 ? null : Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

	protected static ItemStack aqua(Material type, String name) {
		return named(type, ChatColor.AQUA + name);
	}

	/**
	 * Writes p1's level in a technology to techprogress under "p1.<tech>".
	 */
	protected void research(String tech, int level) {
		plugin.techprogress.set("p1." + tech, level);
	}
}
