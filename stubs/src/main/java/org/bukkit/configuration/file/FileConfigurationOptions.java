// Stand-in for Bukkit's FileConfigurationOptions. A configuration here holds only what was loaded or set,
// with no defaults beside it, so there are none to copy.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
