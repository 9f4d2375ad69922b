/*
 * Awards per-player "data" points, stored under the player's name in the plugin's data config, for
 * killing entities (half the dropped experience) and for breaking blocks whose material appears in
 * the plugin's datablocks map. Each award reads the current total, adds the earned amount, writes
 * it back and saves the data file right away.
 */
package me.calravel.upgrade.techtree;

import java.util.HashMap;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class DataManager implements Listener {
    
    public UpgradePlugin plugin;
    
    public DataManager(UpgradePlugin plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onKill(EntityDeathEvent event) {
        // The instanceof test is false for a null killer, so deaths not caused by a player award
        // nothing.
        if (event.getEntity().getKiller() instanceof Player) {
            Player p = event.getEntity().getKiller();
            // A name with no stored value reads as 0, so the first award starts from zero.
            int currentdata = this.plugin.data.getInt(p.getName());
            // Integer division rounds down, so 7 dropped exp gives 3 data.
            int earneddata = event.getDroppedExp() / 2;
            this.plugin.data.set(p.getName(), currentdata + earneddata);
            this.plugin.saveData();
        }
    }
    
    @EventHandler
    public void onBlockDestroy(BlockBreakEvent event) {
        // With the flag off, any break of a listed block counts, whatever tool is held.
        if (!plugin.getConfig().getBoolean("data-block-anti-silktouch")) {
            HashMap<Material, Integer> datablocks = plugin.datablocks;
            if (datablocks.containsKey(event.getBlock().getType())) {
                Player p = event.getPlayer();
                int currentdata = this.plugin.data.getInt(p.getName());
                int earneddata = datablocks.get(event.getBlock().getType());
                this.plugin.data.set(p.getName(), currentdata + earneddata);
                this.plugin.saveData();  
            }
        } else if (event.getPlayer().getItemInHand() != null && !event.getPlayer().getItemInHand().containsEnchantment(Enchantment.SILK_TOUCH)) {
            HashMap<Material, Integer> datablocks = plugin.datablocks;
            if (datablocks.containsKey(event.getBlock().getType())) {
                Player p = event.getPlayer();
                int currentdata = this.plugin.data.getInt(p.getName());
                int earneddata = datablocks.get(event.getBlock().getType());
                this.plugin.data.set(p.getName(), currentdata + earneddata);
                this.plugin.saveData();  
            }
        }
    }

}
