// Stand-in for the server's plugin manager (Bukkit's PluginManager): loads plugins from their plugin.yml,
// enables and disables them, and calls each event handler whose parameter type accepts an event.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[plugins.size()]);
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * Makes the plugin's main class named in the plugin.yml read from the stream.
	 */
	public Plugin loadPlugin(InputStream description) throws ReflectiveOperationException {
		PluginDescriptionFile file = new PluginDescriptionFile(description);
		JavaPlugin plugin = (JavaPlugin) Class.forName(file.getMain()).newInstance();
		plugin.init(file);
		plugins.add(plugin);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		listeners.values().removeAll(Collections.singleton(plugin));
		((JavaPlugin) plugin).setEnabled(false);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<Listener>(listeners.keySet())) {
			for (Method method : listener.getClass().getMethods()) {
				// Listeners run in registration order, with no handler priority or
				// ignoreCancelled, both of which Bukkit honours.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// Bukkit logs an exception from a handler and goes on; this stub throws
						// and skips the remaining handlers.
						throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
					}
				}
			}
		}
	}
}
