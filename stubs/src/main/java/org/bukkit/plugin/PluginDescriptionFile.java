// Stand-in for Bukkit's PluginDescriptionFile: a plugin.yml as SnakeYAML reads it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	/**
	 * Bukkit returns Permission objects; this stub returns the raw YAML maps keyed by name.
	 */
	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		Object section = yml.get(key);
		return section == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) section;
	}
}
