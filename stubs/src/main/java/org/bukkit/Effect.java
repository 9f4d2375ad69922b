// Stand-in for Bukkit's Effect: the effects this project plays.
package org.bukkit;

public enum Effect {
	STEP_SOUND
}
