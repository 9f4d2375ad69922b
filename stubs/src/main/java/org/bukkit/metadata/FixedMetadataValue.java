// Stand-in for Bukkit's FixedMetadataValue: a value a plugin attaches to a block. Nothing here reads the
// value back; a block only answers whether a key is set.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {
	public FixedMetadataValue(Plugin owner, Object value) {
	}
}
