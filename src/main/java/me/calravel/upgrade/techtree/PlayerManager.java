/*
 * On each join, fills in zero values for the player's data total and tech-progress keys that are
 * missing, then saves both files.
 */
package me.calravel.upgrade.techtree;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerManager implements Listener {
    
    private UpgradePlugin plugin;
    
    public PlayerManager(UpgradePlugin plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        if (this.plugin.data.get(p.getName()) == null) {
            this.plugin.data.set(p.getName(), 0);
        }
        // The eight branches are seeded only when the player has no tech-progress section at all.
        if (this.plugin.techprogress.get(p.getName()) == null) {
            this.plugin.techprogress.set(p.getName() + ".tech1", 0);
            this.plugin.techprogress.set(p.getName() + ".mechanic", 0);
            this.plugin.techprogress.set(p.getName() + ".crop-genetic", 0);
            this.plugin.techprogress.set(p.getName() + ".shock-weapons", 0);
            this.plugin.techprogress.set(p.getName() + ".protection", 0);
            this.plugin.techprogress.set(p.getName() + ".plane", 0);
            this.plugin.techprogress.set(p.getName() + ".tech2", 0);
            this.plugin.techprogress.set(p.getName() + ".robotics", 0);
        }
        // Checked on their own, so these keys are added even for players whose section already
        // exists.
        if (this.plugin.techprogress.get(p.getName() + ".ai") == null) {
            this.plugin.techprogress.set(p.getName() + ".ai", 0);
        }
        if (this.plugin.techprogress.get(p.getName() + ".light-vehicles") == null) {
            this.plugin.techprogress.set(p.getName() + ".light-vehicles", 0);
        }
        // Both files are saved on every join, even when nothing was added.
        this.plugin.saveData();
        this.plugin.saveTechProgress();
    }

}
