// Stand-in for Bukkit's EntityType: the types this project tells apart.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM, UNKNOWN
}
