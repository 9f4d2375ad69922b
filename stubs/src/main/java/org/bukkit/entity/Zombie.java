// Stand-in for Bukkit's Zombie.
package org.bukkit.entity;

public class Zombie extends Monster {
}
