// Stand-in for Bukkit's FileConfiguration: nested values under dotted paths ("a.b"), kept in maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public abstract void save(File file) throws IOException;

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions();
	}

	/**
	 * The value at the path, a map for a section, or null.
	 */
	public Object get(String path) {
		Object at = root;
		for (String key : path.split("\\.")) {
			if (!(at instanceof Map)) {
				return null;
			}
			at = ((Map<?, ?>) at).get(key);
		}
		return at;
	}

	/**
	 * Sets the value at the path, making the sections on the way; null removes it.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> at = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(at.get(keys[i]) instanceof Map)) {
				at.put(keys[i], new LinkedHashMap<String, Object>());
			}
			at = (Map<String, Object>) at.get(keys[i]);
		}
		if (value == null) {
			at.remove(keys[keys.length - 1]);
		} else {
			at.put(keys[keys.length - 1], value);
		}
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object o : (List<?>) get(path)) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}
}
