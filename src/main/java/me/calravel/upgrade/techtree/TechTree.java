/*
 * Runs two click-only chest menus: a red "Tech Tree" research menu, where a player spends a
 * per-player data count to raise named tech levels, and a blue "Construct Items" menu, built here,
 * where economy money buys items once the needed levels are reached. Every click in either menu is
 * cancelled, and only items whose lore holds one of a few marker lines lead to any action. Levels
 * and data live in the plugin's techprogress and data configurations under the player's name.
 * Levels are read through getTechLevel, and built items reach the player through giveItem. The
 * research branch saves both configurations after each marked click, while the construct branch
 * saves tech progress only when it sets the tier-two flag.
 */
package me.calravel.upgrade.techtree;

import java.util.ArrayList;
import java.util.List;

import me.calravel.upgrade.main.UpgradePlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listens for inventory clicks and holds the plugin, so the handler can reach the data and
 * techprogress configurations, the config file and the save methods.
 */
public class TechTree implements Listener {

	/**
	 * Source of every configuration read and write in this class, including the server-currency
	 * setting used in the construct menu's cost lines.
	 */
	private UpgradePlugin plugin;
	/**
	 * Holds the construct menu built most recently; each workbench click replaces it with a fresh
	 * 45-slot inventory, and it is read only right after being filled.
	 */
	private Inventory CraftGui;
	
	/**
	 * Only stores the plugin, so CraftGui stays null until the first workbench click builds a
	 * menu.
	 */
	public TechTree(UpgradePlugin plugin){
		this.plugin = plugin;
	}

	/**
	 * Dispatches on the clicked inventory's title: the red Tech Tree branch buys research levels
	 * with data, and the blue Construct Items branch buys items with money. Clicks in any other
	 * inventory fail both tests and are left untouched. Within each branch the checks are separate
	 * ifs rather than else-ifs, but an item has one material and one display name, so at most one
	 * action runs per click.
	 */
	@EventHandler
	public void onItemTouch(InventoryClickEvent event){

		// The title must match exactly, colour code included, so renaming or recolouring the
		// research menu where it is opened means changing this string as well.
		if(event.getInventory().getName().equals(ChatColor.RED + "Tech Tree")){
			// Cancelling first keeps the clicked stack in place whether or not a purchase follows,
			// including on the early return just below.
			event.setCancelled(true);
			// Acts only on items whose lore contains one of three marker lines: the two purple
			// tier markers or the red row of equal signs used on tier panes. A click on an empty
			// slot, on an item without meta or lore, or on an unmarked item returns here, which
			// also skips the saves at the end of the branch.
			if(event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null || event.getCurrentItem().getItemMeta().getLore() == null ||
			   !(event.getCurrentItem().getItemMeta().getLore().contains(ChatColor.DARK_PURPLE + "===*===") || event.getCurrentItem().getItemMeta().getLore().contains(ChatColor.DARK_PURPLE + "==**==") || event.getCurrentItem().getItemMeta().getLore().contains(ChatColor.RED + "============"))){
				return;
			}
			// Set by whichever upgrade branch matches; stays 0 for the workbench or any other
			// marked item.
			int datacost = 0;
			ItemStack item = event.getCurrentItem();
			// The clicker is cast to Player because the messages, the chat command and the
			// name-keyed config paths below all need one.
			Player p = (Player) event.getWhoClicked();
			// Current data balance, keyed by the bare player name; a player without an entry reads
			// as 0, so every upgrade is refused because the cheapest one costs 10.
			int playerdata = plugin.data.getInt(p.getName());
			// Every upgrade follows one pattern: the cost grows linearly with the current level,
			// the balance must be at least the cost, then data is reduced and the level is raised
			// by one. Mechanical Revolution costs level*5+10, so level 0 costs 10 and level 3
			// costs 25. With exactly 25 data the test passes on equality, data drops to 0 and the
			// level becomes 4.
			if(item.getType() == Material.DIODE){
				datacost = (plugin.techprogress.getInt(p.getName() + ".mechanic") * 5) + 10;
				if(playerdata >= datacost){
					// The balance written back is the value read at the top of the handler minus
					// the cost; nothing between that read and this write changes it.
					plugin.data.set(p.getName(), playerdata - datacost);
					// The level is read again from config rather than reused from the cost line,
					// so an unset path counts as 0 and becomes 1.
					plugin.techprogress.set(p.getName() + ".mechanic", plugin.techprogress.getInt(p.getName() + ".mechanic") + 1);
					p.sendMessage(ChatColor.GREEN + "Mechanical Revolution upgraded!");
					// Closes the menu and then has the player send /tech research as chat, so that
					// command runs after the level change. On a refused upgrade the menu stays
					// open and only the red message is sent.
					p.closeInventory();
					p.chat("/tech research");
				}
				else{
					p.sendMessage(ChatColor.RED + "You don't have enough data!");
				}
			}
			if(item.getType() == Material.DOUBLE_PLANT){
				// Crop Genetic Engineering costs level*35+70, for example 70 at level 0 and 140 at
				// level 2.
				datacost = (plugin.techprogress.getInt(p.getName() + ".crop-genetic") * 35) + 70;
				if(playerdata >= datacost){
					plugin.data.set(p.getName(), playerdata - datacost);
					plugin.techprogress.set(p.getName() + ".crop-genetic", plugin.techprogress.getInt(p.getName() + ".crop-genetic") + 1);
					p.sendMessage(ChatColor.GREEN + "Crop Genetic Engineering upgraded!");
					p.closeInventory();
					p.chat("/tech research");
				}
				else{
					p.sendMessage(ChatColor.RED + "You don't have enough data!");
				}
			}
			if(item.getType() == Material.DIAMOND_AXE){
				// Shock Weapons costs level*100+200, so 200 at level 0 and 500 at level 3.
				datacost = (plugin.techprogress.getInt(p.getName() + ".shock-weapons") * 100) + 200;
				if(playerdata >= datacost){
					plugin.data.set(p.getName(), playerdata - datacost);
					plugin.techprogress.set(p.getName() + ".shock-weapons", plugin.techprogress.getInt(p.getName() + ".shock-weapons") + 1);
					p.sendMessage(ChatColor.GREEN + "Shock Weapons upgraded!");
					p.closeInventory();
					p.chat("/tech research");
				}
				else{
					p.sendMessage(ChatColor.RED + "You don't have enough data!");
				}
			}

			if(item.getType() == Material.IRON_CHESTPLATE){
				// Advanced Protection uses the same formula as Shock Weapons, so equal levels cost
				// the same data in either tree.
				datacost = (plugin.techprogress.getInt(p.getName() + ".protection") * 100) + 200;
				if(playerdata >= datacost){
					plugin.data.set(p.getName(), playerdata - datacost);
					plugin.techprogress.set(p.getName() + ".protection", plugin.techprogress.getInt(p.getName() + ".protection") + 1);
					p.sendMessage(ChatColor.GREEN + "Advanced Protection upgraded!");
					p.closeInventory();
					p.chat("/tech research");
				}
				else{
					p.sendMessage(ChatColor.RED + "You don't have enough data!");
				}
			}

			if(item.getType() == Material.QUARTZ){
				// Planes cost level*150+300; at level 2 that is 2*150+300 = 600 data.
				datacost = (plugin.techprogress.getInt(p.getName() + ".plane") * 150) + 300;
				if(playerdata >= datacost){
					plugin.data.set(p.getName(), playerdata - datacost);
					plugin.techprogress.set(p.getName() + ".plane", plugin.techprogress.getInt(p.getName() + ".plane") + 1);
					p.sendMessage(ChatColor.GREEN + "Planes upgraded!");
					p.closeInventory();
					p.chat("/tech research");
				}
				else{
					p.sendMessage(ChatColor.RED + "You don't have enough data!");
				}
			}

			if(item.getType() == Material.MINECART){
				// Light Ground Vehicles share the Planes step of 150 but start from 500, so level
				// 1 costs 650.
				datacost = (plugin.techprogress.getInt(p.getName() + ".light-vehicles") * 150) + 500;
				if(playerdata >= datacost){
					plugin.data.set(p.getName(), playerdata - datacost);
					plugin.techprogress.set(p.getName() + ".light-vehicles", plugin.techprogress.getInt(p.getName() + ".light-vehicles") + 1);
					p.sendMessage(ChatColor.GREEN + "Light Ground Vehicles Upgraded!");
					p.closeInventory();
					p.chat("/tech research");
				}
				else{
					p.sendMessage(ChatColor.RED + "You don't have enough data!");
				}
			}

			if(item.getType() == Material.SKULL_ITEM){
				// AI Targetting System costs level*170+700, for example 2*170+700 = 1040 at level
				// 2.
				datacost = (plugin.techprogress.getInt(p.getName() + ".ai") * 170) + 700;
				if(playerdata >= datacost){
					plugin.data.set(p.getName(), playerdata - datacost);
					plugin.techprogress.set(p.getName() + ".ai", plugin.techprogress.getInt(p.getName() + ".ai") + 1);
					p.sendMessage(ChatColor.GREEN + "AI Targetting System Upgraded!");
					p.closeInventory();
					p.chat("/tech research");
				}
				else{
					p.sendMessage(ChatColor.RED + "You don't have enough data!");
				}
			}

			if(item.getType() == Material.PISTON_BASE){
				// Robotics uses the same formula as AI Targetting System, so the two cost the same
				// at equal levels.
				datacost = (plugin.techprogress.getInt(p.getName() + ".robotics") * 170) + 700;
				if(playerdata >= datacost){
					plugin.data.set(p.getName(), playerdata - datacost);
					plugin.techprogress.set(p.getName() + ".robotics", plugin.techprogress.getInt(p.getName() + ".robotics") + 1);
					p.sendMessage(ChatColor.GREEN + "Robotics Upgraded!");
					p.closeInventory();
					p.chat("/tech research");
				}
				else{
					p.sendMessage(ChatColor.RED + "You don't have enough data!");
				}
			}
			
			// The workbench spends no data and instead swaps the research menu for the construct
			// menu. The requirement and cost lines written into each entry's lore are display
			// only. The checks and charges that actually apply are in the Construct Items branch
			// below, so the two must be edited together.
			if(item.getType() == Material.WORKBENCH){
				p.closeInventory();
				String clicks = ChatColor.BLUE + "Click to construct";
				// Five rows of nine slots, held by the clicking player; the blue title is the
				// exact string the second branch tests for.
				CraftGui = Bukkit.createInventory(p, 45, ChatColor.BLUE + "Construct Items");
				// Currency text from the plugin config, placed in front of each cost figure; it
				// affects only what the lore shows.
				String currency = plugin.getConfig().getString("server-currency");
				//Tech level 1
				ItemStack tech1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getData());
				// Grey pane heading the first row. Its red equal-sign lore line is a research-menu
				// marker, but the pane lacks the construct line, so clicking it in the construct
				// menu does nothing.
				ItemMeta tech1meta = tech1.getItemMeta();
				List<String> tech1lore = new ArrayList<String>();
				tech1lore.add(ChatColor.RED + "============");
				tech1lore.add(ChatColor.BLUE + "The first level includes");
				tech1lore.add(ChatColor.BLUE + "most of the basic technology");
				tech1meta.setDisplayName(ChatColor.GRAY + "Tech Level 1");
				tech1meta.setLore(tech1lore);
				tech1.setItemMeta(tech1meta);
				
				//Tech Level 1's items
				//mech plants
					ItemStack t1 = new ItemStack(Material.IRON_BLOCK);
					ItemMeta t1m = t1.getItemMeta();
					ArrayList<String> t1l = new ArrayList<String>();
					// Every tier-one entry opens with this purple marker line; the construct
					// branch ignores it and only looks for the clicks line at the end of the lore.
					t1l.add(ChatColor.DARK_PURPLE + "===*===");
					t1l.add(ChatColor.RED + "Requires: ");
					t1l.add(ChatColor.RED + "Crop Genetic Engineering level 1");
					t1l.add(ChatColor.RED + "Mechanical Revolution level 2");
					// The shown cost must stay equal to amt in the matching construct branch,
					// which charges 50 for this entry.
					t1l.add(ChatColor.RED + "Cost: " + currency + "50");
					t1l.add(ChatColor.AQUA + "Usage: Plants in a 1 block");
					t1l.add(ChatColor.AQUA + "radius around it grow faster and");
					t1l.add(ChatColor.AQUA + "yield more. The effect does not");
					t1l.add(ChatColor.AQUA + "stack");
					// The construct branch will not look at an entry's display name unless the
					// lore contains this line.
					t1l.add(clicks);
					t1m.setLore(t1l);
					// This display name, colour code included, is the key the construct branch
					// matches with equalsIgnoreCase, so changing it here without changing it there
					// makes the entry unbuildable.
					t1m.setDisplayName(ChatColor.GREEN + "G1 Temperature Controller");
					t1.setItemMeta(t1m);
					
					ItemStack t2 = new ItemStack(Material.GOLD_BLOCK);
					ItemMeta t2m = t2.getItemMeta();
					ArrayList<String> t2l = new ArrayList<String>();
					t2l.add(ChatColor.DARK_PURPLE + "===*===");
					t2l.add(ChatColor.RED + "Requires: ");
					t2l.add(ChatColor.RED + "Crop Genetic Engineering level 3");
					t2l.add(ChatColor.RED + "Mechanical Revolution level 3");
					t2l.add(ChatColor.RED + "Cost: " + currency + "100");
					t2l.add(ChatColor.AQUA + "Usage: Plants in a 1 block");
					t2l.add(ChatColor.AQUA + "radius around it grow faster,");
					t2l.add(ChatColor.AQUA + "yield more and regrow without the use");
					t2l.add(ChatColor.AQUA + "of seeds. The effect does not stack");
					t2l.add(ChatColor.AQUA + "More effective than the previous G model");
					t2l.add(clicks);
					t2m.setLore(t2l);
					t2m.setDisplayName(ChatColor.GREEN + "G2 Environmental Stimulator");
					t2.setItemMeta(t2m);
					
				//hopper
					ItemStack t3 = new ItemStack(Material.HOPPER);
					ItemMeta t3m = t3.getItemMeta();
					ArrayList<String> t3l = new ArrayList<String>();
					t3l.add(ChatColor.DARK_PURPLE + "===*===");
					t3l.add(ChatColor.RED + "Requires: ");
					t3l.add(ChatColor.RED + "Mechanical Revolution level 10");
					// The charge for this entry is 100 in the construct branch as well, and its
					// only level check is mechanic 10.
					t3l.add(ChatColor.RED + "Cost: " + currency + "100");
					t3l.add(ChatColor.AQUA + "Usage: Items in a 1 block");
					t3l.add(ChatColor.AQUA + "radius around it will be automatically collected.");
					t3l.add(ChatColor.AQUA + "Must be reactivated after long periods of time by");
					t3l.add(ChatColor.AQUA + "punching or right-clicking the hopper.");
					t3l.add(ChatColor.RED + "MUST BE POWERED BY REDSTONE.");
					t3l.add(ChatColor.AQUA + "This block also behaves like a normal hopper");
					t3l.add(clicks);
					t3m.setLore(t3l);
					t3m.setDisplayName(ChatColor.BLUE + "Kingfisher Attraction Beam");
					t3.setItemMeta(t3m);
					
				//weapons
					ItemStack t5 = new ItemStack(Material.DIAMOND_AXE);
					ItemMeta t5m = t5.getItemMeta();
					ArrayList<String> t5l = new ArrayList<String>();
					t5l.add(ChatColor.DARK_PURPLE + "===*===");
					t5l.add(ChatColor.RED + "Requires: ");
					t5l.add(ChatColor.RED + "Mechanical Revolution level 5");
					t5l.add(ChatColor.RED + "Shock Weapons level 1");
					t5l.add(ChatColor.RED + "Cost: " + currency + "100");
					t5l.add(ChatColor.AQUA + "Usage: In one strike, nearby enemies");
					t5l.add(ChatColor.AQUA + "will be hit, but with half damage that");
					t5l.add(ChatColor.AQUA + "ignores armor");
					t5l.add(ChatColor.AQUA + "This weapons will also slow your enemies");
					t5l.add(ChatColor.AQUA + "based on your shock weapons level. Can be");
					t5l.add(ChatColor.AQUA + "enchanted to improve damage.");
					t5l.add(clicks);
					t5m.setLore(t5l);
					t5m.setDisplayName(ChatColor.AQUA + "S1 Electrifier");
					t5.setItemMeta(t5m);
					
					ItemStack t6 = new ItemStack(Material.BOW);
					ItemMeta t6m = t6.getItemMeta();
					ArrayList<String> t6l = new ArrayList<String>();
					t6l.add(ChatColor.DARK_PURPLE + "===*===");
					t6l.add(ChatColor.RED + "Requires: ");
					t6l.add(ChatColor.RED + "Mechanical Revolution level 20");
					t6l.add(ChatColor.RED + "Shock Weapons level 4");
					// Displayed as 400, matching the amt the construct branch charges after it
					// checks shock-weapons 4 and mechanic 20.
					t6l.add(ChatColor.RED + "Cost: " + currency + "400");
					t6l.add(ChatColor.AQUA + "Usage: A long ranged shock weapon.");
					t6l.add(ChatColor.AQUA + "Damage ignores armor and will also");
					t6l.add(ChatColor.AQUA + "slow your enemies based on your shock");
					t6l.add(ChatColor.AQUA + "weapons level. If arrow hits the ground,");
					t6l.add(ChatColor.AQUA + "there will be an emp explosion, dealing");
					t6l.add(ChatColor.AQUA + "lesser damage but not destroying blocks.");
					t6l.add(clicks);
					t6m.setLore(t6l);
					t6m.setDisplayName(ChatColor.AQUA + "STB78 Disruptor");
					t6.setItemMeta(t6m);
					
				//chestplates
					ItemStack t7 = new ItemStack(Material.DIAMOND_CHESTPLATE);
					ItemMeta t7m = t7.getItemMeta();
					ArrayList<String> t7l = new ArrayList<String>();
					t7l.add(ChatColor.DARK_PURPLE + "===*===");
					t7l.add(ChatColor.RED + "Requires: ");
					t7l.add(ChatColor.RED + "Advanced Protection level 1");
					// Tier-one entries are not gated by any tier flag; each one checks only its
					// own listed levels when built.
					t7l.add(ChatColor.RED + "Cost: " + currency + "350");
					t7l.add(ChatColor.AQUA + "Usage: Provides a small amount of");
					t7l.add(ChatColor.AQUA + "protection from all damage sources.");
					t7l.add(ChatColor.AQUA + "Can be enchanted to further improve");
					t7l.add(ChatColor.AQUA + "protection.");
					t7l.add(ChatColor.BLUE + "Effectiveness: 10% damage reduction");
					t7l.add(clicks);
					t7m.setLore(t7l);
					t7m.setDisplayName(ChatColor.AQUA + "C30 Defender");
					t7.setItemMeta(t7m);

					ItemStack t8 = new ItemStack(Material.DIAMOND_CHESTPLATE);
					// addUnsafeEnchantment accepts level 10, past unbreaking's normal limit.
					// Because the enchantment is not part of the lore, it stays on the built copy
					// after the lore is cleared.
					t8.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					ItemMeta t8m = t8.getItemMeta();
					ArrayList<String> t8l = new ArrayList<String>();
					t8l.add(ChatColor.DARK_PURPLE + "===*===");
					t8l.add(ChatColor.RED + "Requires: ");
					t8l.add(ChatColor.RED + "Advanced Protection level 2");
					t8l.add(ChatColor.RED + "Mechanical Revolution level 8");
					t8l.add(ChatColor.RED + "Cost: " + currency + "500");
					t8l.add(ChatColor.AQUA + "Usage: Provides a satisfactory");
					t8l.add(ChatColor.AQUA + "protection from all damage sources.");
					t8l.add(ChatColor.AQUA + "Can be enchanted to further improve");
					t8l.add(ChatColor.AQUA + "protection. Takes a lot more to");
					t8l.add(ChatColor.AQUA + "break. Healing from all sources is");
					t8l.add(ChatColor.AQUA + "increased by 50%, not including");
					t8l.add(ChatColor.AQUA + "satiation healing.");
					t8l.add(ChatColor.BLUE + "Effectiveness: 20% damage reduction");
					t8l.add(clicks);
					t8m.setLore(t8l);
					t8m.setDisplayName(ChatColor.AQUA + "H40 Guardian");
					t8.setItemMeta(t8m);

					ItemStack t9 = new ItemStack(Material.IRON_CHESTPLATE);
					// Thorns on the shock armour likewise carries over to the built copy, since
					// only the lore is removed there.
					t9.addUnsafeEnchantment(Enchantment.THORNS, 1);
					ItemMeta t9m = t9.getItemMeta();
					ArrayList<String> t9l = new ArrayList<String>();
					t9l.add(ChatColor.DARK_PURPLE + "===*===");
					t9l.add(ChatColor.RED + "Requires: ");
					t9l.add(ChatColor.RED + "Advanced Protection level 3");
					t9l.add(ChatColor.RED + "Mechanical Revolution level 10");
					t9l.add(ChatColor.RED + "Shock Weapons level 5");
					t9l.add(ChatColor.RED + "Cost: " + currency + "500");
					t9l.add(ChatColor.AQUA + "Usage: Provides a low amount of");
					t9l.add(ChatColor.AQUA + "protection from all damage sources.");
					t9l.add(ChatColor.AQUA + "Can be enchanted to further improve");
					t9l.add(ChatColor.AQUA + "protection. when you attack, enemies");
					t9l.add(ChatColor.AQUA + "around you are shocked, dealing 30%");
					t9l.add(ChatColor.AQUA + "of the damage.");
					t9l.add(ChatColor.BLUE + "Effectiveness: 10% damage reduction");
					t9l.add(clicks);
					t9m.setLore(t9l);
					t9m.setDisplayName(ChatColor.AQUA + "SC20 Shock Armor");
					t9.setItemMeta(t9m);
					
				//Tech level 2
				ItemStack tech2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.WHITE.getData());
				// White pane heading the second row; it is marked and ignored the same way as the
				// tier-one pane.
				ItemMeta tech2meta = tech2.getItemMeta();
				List<String> tech2lore = new ArrayList<String>();
				tech2lore.add(ChatColor.RED + "============");
				tech2lore.add(ChatColor.BLUE + "Tech gets a little more advanced,");
				tech2lore.add(ChatColor.BLUE + "but is still mismatched by higher levels");
				tech2meta.setDisplayName(ChatColor.WHITE + "Tech Level 2");
				tech2meta.setLore(tech2lore);
				tech2.setItemMeta(tech2meta);
				
				//Tech Level 2's items
				//mech plants
				ItemStack t10 = new ItemStack(Material.EMERALD_BLOCK);
				ItemMeta t10m = t10.getItemMeta();
				ArrayList<String> t10l = new ArrayList<String>();
				// Tier-two entries carry the double-star marker instead. Building any of the six
				// sets the player's tech2 flag in the construct branch.
				t10l.add(ChatColor.DARK_PURPLE + "==**==");
				t10l.add(ChatColor.RED + "Requires: ");
				t10l.add(ChatColor.RED + "Crop Genetic Engineering level 5");
				t10l.add(ChatColor.RED + "Mechanical Revolution level 10");
				t10l.add(ChatColor.RED + "Cost: " + currency + "500");
				t10l.add(ChatColor.AQUA + "Usage: Plants in a 1 block");
				t10l.add(ChatColor.AQUA + "radius around it will grow faster.");
				t10l.add(ChatColor.AQUA + "Crop yields will always be 3");
				t10l.add(ChatColor.AQUA + "Crops will replant themselves when");
				t10l.add(ChatColor.AQUA + "harvested.");
				t10l.add(clicks);
				t10m.setLore(t10l);
				t10m.setDisplayName(ChatColor.GREEN + "G3 Environmental Override");
				t10.setItemMeta(t10m);
					
				//planes
				ItemStack t11 = new ItemStack(Material.MINECART);
				ItemMeta t11m = t11.getItemMeta();
				ArrayList<String> t11l = new ArrayList<String>();
				t11l.add(ChatColor.DARK_PURPLE + "==**==");
				t11l.add(ChatColor.RED + "Requires: ");
				t11l.add(ChatColor.RED + "Planes level 1");
				t11l.add(ChatColor.RED + "Mechanical Revolution level 20");
				t11l.add(ChatColor.RED + "Advanced Protection level 4");
				t11l.add(ChatColor.RED + "Shock Weapons level 1");
				// The plane costs 100 money here, while its Planes research at level 0 costs 300
				// data; money and data are separate balances kept by different stores.
				t11l.add(ChatColor.RED + "Cost: " + currency + "100");
				t11l.add(ChatColor.AQUA + "Usage: While holding the plane, right");
				t11l.add(ChatColor.AQUA + "click the ground to deploy plane.");
				t11l.add(ChatColor.AQUA + "Upon entering the plane, it will start flying.");
				t11l.add(ChatColor.AQUA + "Ensure that the plane is on relatively flat");
				t11l.add(ChatColor.AQUA + "ground before takeoff.");
				t11l.add(ChatColor.BLUE + "Left click to fire primary weapon");
				t11l.add(ChatColor.BLUE + "Right click to fire secondary weapon");
				t11l.add(ChatColor.LIGHT_PURPLE + "The Z-99 BumbleBee is the easiest");
				t11l.add(ChatColor.LIGHT_PURPLE + "plane to manufacture. Although");
				t11l.add(ChatColor.LIGHT_PURPLE + "fragile, the BumbleBee is ");
				t11l.add(ChatColor.LIGHT_PURPLE + "strong against entities that are on");
				t11l.add(ChatColor.LIGHT_PURPLE + "land. One major flaw is that the BumbleBee");
				t11l.add(ChatColor.LIGHT_PURPLE + "is unable to fire downwards.");
				t11l.add(clicks);
				t11m.setLore(t11l);
				t11m.setDisplayName(ChatColor.AQUA + "Z-99 BumbleBee");
				t11.setItemMeta(t11m);
				
				//weapons
				ItemStack t12 = new ItemStack(Material.DIAMOND_AXE);
				ItemMeta t12m = t12.getItemMeta();
				ArrayList<String> t12l = new ArrayList<String>();
				t12l.add(ChatColor.DARK_PURPLE + "==**==");
				t12l.add(ChatColor.RED + "Requires: ");
				t12l.add(ChatColor.RED + "Mechanical Revolution level 10");
				t12l.add(ChatColor.RED + "Shock Weapons level 3");
				t12l.add(ChatColor.RED + "Cost: " + currency + "200");
				t12l.add(ChatColor.AQUA + "Usage: Upgraded version of Electrifier.");
				t12l.add(ChatColor.AQUA + "In one strike, nearby enemies");
				t12l.add(ChatColor.AQUA + "will be hit. This weapons will also");
				t12l.add(ChatColor.AQUA + "slow your enemies based on your shock");
				t12l.add(ChatColor.AQUA + "weapons level. Can be enchanted to");
				t12l.add(ChatColor.AQUA + "improve damage.");
				t12l.add(clicks);
				t12m.setLore(t12l);
				t12m.setDisplayName(ChatColor.AQUA + "S2 Mj\u00f6lnir");
				t12.setItemMeta(t12m);
				
				ItemStack t13 = new ItemStack(Material.MINECART);
				ItemMeta t13m = t13.getItemMeta();
				ArrayList<String> t13l = new ArrayList<String>();
				t13l.add(ChatColor.DARK_PURPLE + "==**==");
				t13l.add(ChatColor.RED + "Requires: ");
				t13l.add(ChatColor.RED + "Light Ground Vehicles level 1");
				t13l.add(ChatColor.RED + "Mechanical Revolution level 25");
				t13l.add(ChatColor.RED + "Advanced Protection level 5");
				t13l.add(ChatColor.RED + "Cost: " + currency + "400");
				t13l.add(ChatColor.AQUA + "Usage: While holding the vehicle, right");
				t13l.add(ChatColor.AQUA + "click the ground to deploy vehicle.");
				t13l.add(ChatColor.AQUA + "Upon entering the vehicle, it will start moving.");
				t13l.add(ChatColor.BLUE + "Left click to fire primary weapon");
				t13l.add(ChatColor.BLUE + "Right click to fire secondary weapon");
				t13l.add(ChatColor.LIGHT_PURPLE + "The FTAA Ground Vehicle");
				t13l.add(ChatColor.LIGHT_PURPLE + "(Flat Terrain Assault Armour)");
				t13l.add(ChatColor.LIGHT_PURPLE + "is a tough, yet the cheapest of");
				t13l.add(ChatColor.LIGHT_PURPLE + "ground vehicles. One major flaw,");
				t13l.add(ChatColor.LIGHT_PURPLE + "is that the FTAA can only travel on");
				t13l.add(ChatColor.LIGHT_PURPLE + "flat surfaces. Its high caliber");
				t13l.add(ChatColor.LIGHT_PURPLE + "machine gun and missle launcher");
				t13l.add(ChatColor.LIGHT_PURPLE + "makes up for its disability");
				t13l.add(clicks);
				t13m.setLore(t13l);
				t13m.setDisplayName(ChatColor.AQUA + "FTAA Ground Vehicle");
				t13.setItemMeta(t13m);
				
				//turrets
				ItemStack t14 = new ItemStack(Material.BREWING_STAND_ITEM);
				ItemMeta t14m = t14.getItemMeta();
				ArrayList<String> t14l = new ArrayList<String>();
				t14l.add(ChatColor.DARK_PURPLE + "==**==");
				t14l.add(ChatColor.RED + "Requires: ");
				t14l.add(ChatColor.RED + "Mechanical Revolution level 10");
				t14l.add(ChatColor.RED + "AI Targetting System level 1");
				t14l.add(ChatColor.RED + "Shock Weapons level 5");
				t14l.add(ChatColor.RED + "Cost: " + currency + "300");
				t14l.add(ChatColor.AQUA + "Usage: While holding the turret, right");
				t14l.add(ChatColor.AQUA + "click the ground to deploy turret.");
				t14l.add(ChatColor.AQUA + "Turrets are immobile, and will fire at");
				t14l.add(ChatColor.BLUE + "targets at a 10 block range. ");
				t14l.add(ChatColor.BLUE + "Turret Type: Rapid Cannon");
				t14l.add(ChatColor.LIGHT_PURPLE + "The ShadowTail turret is a common");
				t14l.add(ChatColor.LIGHT_PURPLE + "module plated with weak armor,");
				t14l.add(ChatColor.LIGHT_PURPLE + "and armed with a rapid cannon,");
				t14l.add(ChatColor.LIGHT_PURPLE + "firing quickly at multiple targets");
				t14l.add(ChatColor.LIGHT_PURPLE + "at once, but for low damage. Ideal");
				t14l.add(ChatColor.LIGHT_PURPLE + "for neutralising monsters or poorly.");
				t14l.add(ChatColor.LIGHT_PURPLE + "armored players.");
				t14l.add(clicks);
				t14m.setLore(t14l);
				t14m.setDisplayName(ChatColor.AQUA + "ShadowTail Autoturret");
				t14.setItemMeta(t14m);
				
				//droids
				ItemStack t15 = new ItemStack(Material.MONSTER_EGG);
				ItemMeta t15m = t15.getItemMeta();
				ArrayList<String> t15l = new ArrayList<String>();
				t15l.add(ChatColor.DARK_PURPLE + "==**==");
				t15l.add(ChatColor.RED + "Requires: ");
				t15l.add(ChatColor.RED + "Mechanical Revolution level 10");
				t15l.add(ChatColor.RED + "AI Targetting System level 1");
				t15l.add(ChatColor.RED + "Robotics level 1");
				t15l.add(ChatColor.RED + "Cost: " + currency + "100");
				t15l.add(ChatColor.AQUA + "Usage: While holding the egg, right");
				t15l.add(ChatColor.AQUA + "click the ground to deploy droid.");
				t15l.add(ChatColor.AQUA + "This droid is a melee droid that will roam");
				t15l.add(ChatColor.BLUE + "randomly, ignore you but attack any other");
				t15l.add(ChatColor.BLUE + "mob and other players");
				t15l.add(ChatColor.GREEN + "---Stats---");
				t15l.add(ChatColor.GREEN + "Speed: Medium");
				t15l.add(ChatColor.GREEN + "Attack: 2.5 hearts");
				t15l.add(ChatColor.GREEN + "Health: 60 hearts");
				t15l.add(ChatColor.GREEN + "Armor: 10%");
				t15l.add(ChatColor.LIGHT_PURPLE + "The Basic Melee Droid is a simple");
				t15l.add(ChatColor.LIGHT_PURPLE + "yet commonly made droid. When alone,");
				t15l.add(ChatColor.LIGHT_PURPLE + "this droid won't be much of a threat,");
				t15l.add(ChatColor.LIGHT_PURPLE + "in large numbers, one can be swarmed");
				t15l.add(ChatColor.LIGHT_PURPLE + "easily. Vulnerable to shock weapons.");
				t15l.add(clicks);
				t15m.setLore(t15l);
				t15m.setDisplayName(ChatColor.AQUA + "Basic Melee Droid");
				t15.setItemMeta(t15m);
				
				
				
				
				// Slot 0 holds the tier-one pane and slots 1 to 8 its eight entries, filling the
				// first row exactly. Slot 9 starts the second row with the tier-two pane, slots 10
				// to 15 hold its six entries, and slots 16 to 44 stay empty.
				CraftGui.setItem(0, tech1);
				//Tech Level 1
				CraftGui.setItem(1, t1);//mech plants
				CraftGui.setItem(2, t2);
				CraftGui.setItem(3, t3);//hopper
				CraftGui.setItem(4, t5);//weapons
				CraftGui.setItem(5, t6);
				CraftGui.setItem(6, t7);//armors
				CraftGui.setItem(7, t8);
				CraftGui.setItem(8, t9);
				
				CraftGui.setItem(9, tech2);
				//Tech level 2
				CraftGui.setItem(10, t10);//mech emerald
				CraftGui.setItem(11, t11);//planes
				CraftGui.setItem(12, t12);//weapons
				CraftGui.setItem(13, t13);//vehicles
				CraftGui.setItem(14, t14);//turrets
				CraftGui.setItem(15, t15);//droids
				
				p.openInventory(CraftGui);
			}

			// Both configurations are written after every marked click, even a refused upgrade or
			// a workbench click that changed nothing; only the earlier return for unmarked items
			// skips these saves.
			plugin.saveTechProgress();
			plugin.saveData();
		}
		else if(event.getInventory().getName().equals(ChatColor.BLUE + "Construct Items")){
			// The construct menu is click-only too; on a purchase the clicked stack is copied,
			// never moved out of the menu.
			event.setCancelled(true);
			// event.getInventory() is the menu even when the player clicks their own inventory
			// below it, so these lore tests are what keep ordinary items from being treated as
			// entries.
			if(event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null || event.getCurrentItem().getItemMeta().getLore() == null){
				return;
			}
			String clicks = ChatColor.BLUE + "Click to construct";
			// Only entries with the clicks line go further, which excludes the two tier panes as
			// well as built items, whose lore has been changed.
			if(!(event.getCurrentItem().getItemMeta().getLore().contains(clicks))){
				return;
			}
			// Price in the economy's units for the matched entry; each branch sets it just before
			// its balance test.
			double amt = 0;
			Player p = (Player) event.getWhoClicked();
			// Each construct branch nests its level tests so the first unmet level sends the
			// technology message, then tests the balance, and money is withdrawn only when
			// everything passes. For example, a player at crop-genetic 1 and mechanic 2 with a
			// balance of 50 builds this entry and ends with 0, while one at mechanic 1 stops at
			// the second test and keeps the money.
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "G1 Temperature Controller")){
				amt = 50;
				// getTechLevel returns 0 for a tech never researched, so a new player simply fails
				// these tests.
				if(getTechLevel("crop-genetic", p) >= 1){
					if(getTechLevel("mechanic", p) >= 2){
						// econ is a static field on the plugin; its balance is compared as a
						// double against amt.
						if(UpgradePlugin.econ.getBalance(p) >= amt){
							UpgradePlugin.econ.withdrawPlayer(p, amt);
							// The entry is cloned so the menu keeps its own stack; the clone keeps
							// the type, display name and enchantments.
							ItemStack item = event.getCurrentItem().clone();
							ItemMeta meta = item.getItemMeta();
							// Clearing the lore removes the marker and clicks lines, so if the
							// player later clicks the built item while either menu is open, it
							// fails the lore tests and is ignored.
							meta.setLore(null);
							item.setItemMeta(meta);
							// giveItem adds the copy to the player's inventory and drops whatever
							// does not fit, so a full inventory does not cost the player a paid
							// item.
							giveItem(p, item);
							p.sendMessage(ChatColor.GREEN + "Item created!");
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "G2 Environmental Stimulator")){
				amt = 100;
				if(getTechLevel("crop-genetic", p) >= 3){
					if(getTechLevel("mechanic", p) >= 3){
						if(UpgradePlugin.econ.getBalance(p) >= amt){
							UpgradePlugin.econ.withdrawPlayer(p, amt);
							ItemStack item = event.getCurrentItem().clone();
							ItemMeta meta = item.getItemMeta();
							meta.setLore(null);
							item.setItemMeta(meta);
							giveItem(p, item);
							p.sendMessage(ChatColor.GREEN + "Item created!");
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "G3 Environmental Override")){
				amt = 500;
				if(getTechLevel("crop-genetic", p) >= 5){
					if(getTechLevel("mechanic", p) >= 10){
						if(UpgradePlugin.econ.getBalance(p) >= amt){
							UpgradePlugin.econ.withdrawPlayer(p, amt);
							ItemStack item = event.getCurrentItem().clone();
							ItemMeta meta = item.getItemMeta();
							meta.setLore(null);
							item.setItemMeta(meta);
							giveItem(p, item);
							// The first tier-two build sets tech2 to 1 and saves at once, because
							// the construct branch has no save at its end. Later builds find 1 and
							// skip both the write and the message.
							if(plugin.techprogress.getInt(p.getName() + ".tech2") == 0){
								plugin.techprogress.set(p.getName() + ".tech2", 1);
								plugin.saveTechProgress();
								p.sendMessage(ChatColor.GREEN + "Your tech level has increased!");
								
							}
							p.sendMessage(ChatColor.GREEN + "Item created!");
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BLUE + "Kingfisher Attraction Beam")){
				amt = 100;
				if(getTechLevel("mechanic", p) >= 10){
					if(UpgradePlugin.econ.getBalance(p) >= amt){
						UpgradePlugin.econ.withdrawPlayer(p, amt);
						ItemStack item = event.getCurrentItem().clone();
						ItemMeta meta = item.getItemMeta();
						meta.setLore(null);
						item.setItemMeta(meta);
						giveItem(p, item);
						p.sendMessage(ChatColor.GREEN + "Item created!");
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "S1 Electrifier")){
				amt = 100;
				if(getTechLevel("shock-weapons", p) >= 1){
					if(getTechLevel("mechanic", p) >= 5){
						if(UpgradePlugin.econ.getBalance(p) >= amt){
							UpgradePlugin.econ.withdrawPlayer(p, amt);
							ItemStack item = event.getCurrentItem().clone();
							ItemMeta meta = item.getItemMeta();
							meta.setLore(null);
							item.setItemMeta(meta);
							giveItem(p, item);
							p.sendMessage(ChatColor.GREEN + "Item created!");
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "S2 Mj\u00f6lnir")){
				amt = 200;
				if(getTechLevel("shock-weapons", p) >= 3){
					if(getTechLevel("mechanic", p) >= 10){
						if(UpgradePlugin.econ.getBalance(p) >= amt){
							UpgradePlugin.econ.withdrawPlayer(p, amt);
							ItemStack item = event.getCurrentItem().clone();
							ItemMeta meta = item.getItemMeta();
							meta.setLore(null);
							item.setItemMeta(meta);
							giveItem(p, item);
							if(plugin.techprogress.getInt(p.getName() + ".tech2") == 0){
								plugin.techprogress.set(p.getName() + ".tech2", 1);
								plugin.saveTechProgress();
								p.sendMessage(ChatColor.GREEN + "Your tech level has increased!");
								
							}
							p.sendMessage(ChatColor.GREEN + "Item created!");
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "STB78 Disruptor")){
				amt = 400;
				if(getTechLevel("shock-weapons", p) >= 4){
					if(getTechLevel("mechanic", p) >= 20){
						if(UpgradePlugin.econ.getBalance(p) >= amt){
							UpgradePlugin.econ.withdrawPlayer(p, amt);
							ItemStack item = event.getCurrentItem().clone();
							ItemMeta meta = item.getItemMeta();
							meta.setLore(null);
							item.setItemMeta(meta);
							giveItem(p, item);
							p.sendMessage(ChatColor.GREEN + "Item created!");
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			// The C30 Defender needs only protection 1, so a player who bought one Advanced
			// Protection level for 200 data can build it for 350 money.
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "C30 Defender")){
				amt = 350;
				if(getTechLevel("protection", p) >= 1){
					if(UpgradePlugin.econ.getBalance(p) >= amt){
						UpgradePlugin.econ.withdrawPlayer(p, amt);
						ItemStack item = event.getCurrentItem().clone();
						ItemMeta meta = item.getItemMeta();
						meta.setLore(null);
						item.setItemMeta(meta);
						giveItem(p, item);
						p.sendMessage(ChatColor.GREEN + "Item created!");
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "H40 Guardian")){
				amt = 500;
				if(getTechLevel("protection", p) >= 2){
					if(getTechLevel("mechanic", p) >= 8){
						if(UpgradePlugin.econ.getBalance(p) >= amt){
							UpgradePlugin.econ.withdrawPlayer(p, amt);
							ItemStack item = event.getCurrentItem().clone();
							ItemMeta meta = item.getItemMeta();
							meta.setLore(null);
							item.setItemMeta(meta);
							giveItem(p, item);
							p.sendMessage(ChatColor.GREEN + "Item created!");
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			// Three levels are tested in turn before the 500 balance test: a player at protection
			// 3, mechanic 10 and shock-weapons 4 passes the first two, gets the technology message
			// at the third and pays nothing.
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "SC20 Shock Armor")){
				amt = 500;
				if(getTechLevel("protection", p) >= 3){
					if(getTechLevel("mechanic", p) >= 10){
						if(getTechLevel("shock-weapons", p) >= 5){
							if(UpgradePlugin.econ.getBalance(p) >= amt){
								UpgradePlugin.econ.withdrawPlayer(p, amt);
								ItemStack item = event.getCurrentItem().clone();
								ItemMeta meta = item.getItemMeta();
								meta.setLore(null);
								item.setItemMeta(meta);
								giveItem(p, item);
								p.sendMessage(ChatColor.GREEN + "Item created!");
							}
							else{
								p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
							}
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have the required technology");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			// The display name is matched rather than the material, because this plane and the
			// FTAA vehicle are both minecarts.
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Z-99 BumbleBee")){
				amt = 100;
				if(getTechLevel("plane", p) >= 1){
					if(getTechLevel("mechanic", p) >= 20){
						if(getTechLevel("protection", p) >= 4){
							if(getTechLevel("shock-weapons", p) >= 1){
								if(UpgradePlugin.econ.getBalance(p) >= amt){
									UpgradePlugin.econ.withdrawPlayer(p, amt);
									ItemStack item = event.getCurrentItem().clone();
									ItemMeta meta = item.getItemMeta();
									meta.setLore(null);
									item.setItemMeta(meta);
									giveItem(p, item);
									if(plugin.techprogress.getInt(p.getName() + ".tech2") == 0){
										plugin.techprogress.set(p.getName() + ".tech2", 1);
										plugin.saveTechProgress();
										p.sendMessage(ChatColor.GREEN + "Your tech level has increased!");
										
									}
									p.sendMessage(ChatColor.GREEN + "Item created!");
								}
								else{
									p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
								}
							}
							else{
								p.sendMessage(ChatColor.RED + "You do not have the required technology");
							}
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have the required technology");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			// The tests run mechanic, protection, light-vehicles, a different order from the lore;
			// the outcome is the same because every failed level sends the same message.
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "FTAA Ground Vehicle")){
				amt = 400;
				if(getTechLevel("mechanic", p) >= 25){
					if(getTechLevel("protection", p) >= 5){
						if(getTechLevel("light-vehicles", p) >= 1){
							if(UpgradePlugin.econ.getBalance(p) >= amt){
								UpgradePlugin.econ.withdrawPlayer(p, amt);
								ItemStack item = event.getCurrentItem().clone();
								ItemMeta meta = item.getItemMeta();
								meta.setLore(null);
								item.setItemMeta(meta);
								giveItem(p, item);
								if(plugin.techprogress.getInt(p.getName() + ".tech2") == 0){
									plugin.techprogress.set(p.getName() + ".tech2", 1);
									plugin.saveTechProgress();
									p.sendMessage(ChatColor.GREEN + "Your tech level has increased!");
									
								}
								p.sendMessage(ChatColor.GREEN + "Item created!");
							}
							else{
								p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
							}
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have the required technology");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "ShadowTail Autoturret")){
				amt = 300;
				if(getTechLevel("mechanic", p) >= 10){
					if(getTechLevel("shock-weapons", p) >= 5){
						if(getTechLevel("ai", p) >= 1){
							if(UpgradePlugin.econ.getBalance(p) >= amt){
								UpgradePlugin.econ.withdrawPlayer(p, amt);
								// Unlike the other branches, the copy's lore is replaced rather
								// than cleared; the new lore still lacks the clicks line, so the
								// turret is ignored if clicked while a menu is open.
								ItemStack item = event.getCurrentItem().clone();
								ItemMeta meta = item.getItemMeta();
								// the turret carries its owner's name as its only lore line
								ArrayList<String> lore = new ArrayList<String>();
								lore.add(p.getName());
								meta.setLore(lore);
								item.setItemMeta(meta);
								giveItem(p, item);
								if(plugin.techprogress.getInt(p.getName() + ".tech2") == 0){
									plugin.techprogress.set(p.getName() + ".tech2", 1);
									plugin.saveTechProgress();
									p.sendMessage(ChatColor.GREEN + "Your tech level has increased!");
									
								}
								p.sendMessage(ChatColor.GREEN + "Item created!");
							}
							else{
								p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
							}
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have the required technology");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
			// The droid is a monster egg, so its display name is the only thing that tells it
			// apart; like the other second-row entries, building it sets the tech2 flag.
			if(event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "Basic Melee Droid")){
				amt = 100;
				if(getTechLevel("mechanic", p) >= 10){
					if(getTechLevel("robotics", p) >= 1){
						if(getTechLevel("ai", p) >= 1){
							if(UpgradePlugin.econ.getBalance(p) >= amt){
								UpgradePlugin.econ.withdrawPlayer(p, amt);
								ItemStack item = event.getCurrentItem().clone();
								ItemMeta meta = item.getItemMeta();
								meta.setLore(null);
								item.setItemMeta(meta);
								giveItem(p, item);
								if(plugin.techprogress.getInt(p.getName() + ".tech2") == 0){
									plugin.techprogress.set(p.getName() + ".tech2", 1);
									plugin.saveTechProgress();
									p.sendMessage(ChatColor.GREEN + "Your tech level has increased!");
									
								}
								p.sendMessage(ChatColor.GREEN + "Item created!");
							}
							else{
								p.sendMessage(ChatColor.RED + "You do not have enough money to create the item");
							}
						}
						else{
							p.sendMessage(ChatColor.RED + "You do not have the required technology");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You do not have the required technology");
					}
				}
				else{
					p.sendMessage(ChatColor.RED + "You do not have the required technology");
				}
			}
			
		}
	}
	/**
	 * Returns the stored level for one tech key under the player's name, or 0 when no value exists
	 * at that path. The keys used here, mechanic, crop-genetic, shock-weapons, protection, plane,
	 * light-vehicles, ai and robotics, are the same ones the research branch increments.
	 */
	public int getTechLevel(String tech, Player p){
		int i = 0;
		// The null test makes a missing path read as 0; when a value is present it is read with
		// getInt.
		if(plugin.techprogress.get(p.getName() + "." + tech) != null){
			i = plugin.techprogress.getInt(p.getName() + "." + tech);
		}
		return i;
	}
	/**
	 * Adds a built item to the player's inventory; what does not fit in a full inventory drops at
	 * the player's feet.
	 */
	public void giveItem(Player p, ItemStack item){
		// addItem returns the stacks it could not place, keyed by argument index. The map is empty
		// when everything fits, so the loop usually does nothing, and otherwise each leftover is
		// dropped at the player's location.
		for(ItemStack left : p.getInventory().addItem(item).values()){
			p.getWorld().dropItemNaturally(p.getLocation(), left);
		}
	}
}
