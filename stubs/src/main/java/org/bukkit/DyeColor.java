// Stand-in for Bukkit's DyeColor: the colours this project dyes glass panes with, and their data values.
package org.bukkit;

public enum DyeColor {
	WHITE(0), GRAY(7);

	private final byte data;

	DyeColor(int data) {
		this.data = (byte) data;
	}

	public byte getData() {
		return data;
	}
}
