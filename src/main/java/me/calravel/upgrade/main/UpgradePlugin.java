/*
 * Main plugin class: on enable it requires a Vault economy provider, reads the "data-blocks"
 * config list into a material-to-integer map, saves its three YAML stores and registers every
 * listener. It then starts a firing task for each brewing stand in a loaded chunk whose location
 * has an owner in turrets.yml. Each task shoots snowballs at monsters and non-owner players and
 * records them in the shared ShadowTailManager. The /tech command reports a player's data and tech
 * level from playerdata.yml and techprogress.yml, or opens a 45-slot tech tree whose listed costs
 * grow with research counts. Block locations are stored as " , "-separated strings, built by
 * locationToString and read back by stringToLocation.
 */
package me.calravel.upgrade.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.calravel.upgrade.droid.BasicMeleeDroidManager;
import me.calravel.upgrade.specialitems.Armors;
import me.calravel.upgrade.specialitems.BumbleBeeManager;
import me.calravel.upgrade.specialitems.FTAAManager;
import me.calravel.upgrade.specialitems.KingFisherManager;
import me.calravel.upgrade.specialitems.ShadowTailManager;
import me.calravel.upgrade.specialitems.ShockWeapons;
import me.calravel.upgrade.techtree.DataManager;
import me.calravel.upgrade.techtree.PlayerManager;
import me.calravel.upgrade.techtree.TechTree;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class UpgradePlugin extends JavaPlugin implements Listener {
	/**
	 * Static and null until setupEconomy finds a registered Economy provider.
	 */
	public static Economy econ = null;
	/**
	 * Filled in onEnable from "data-blocks" entries such as "WHEAT, 3", which maps WHEAT to 3; a
	 * later entry for the same material overwrites the earlier one.
	 */
	public HashMap<Material, Integer> datablocks = new HashMap<Material, Integer>();
	public double craftbukkitversion = 1.7;
	/**
	 * Built when the plugin object is constructed; the same instance is registered as a listener
	 * and has its bullets set filled by every turret task.
	 */
	public ShadowTailManager turretmanager = new ShadowTailManager(this);
	/**
	 * Returns true only when the Vault plugin is loaded, an Economy registration exists and its
	 * provider is non-null.
	 */
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        if(econ != null){
        	return true;
        }else{
        	return false;
        }
        
    }
	@Override
	public void onEnable() {
		// Without an economy, it returns before any file is saved or listener registered.
		if (!setupEconomy() ) {
            Bukkit.getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
		// Entries must be split by exactly a comma and a space: "WHEAT,3" gives one part and "A,
		// 1, 2" gives three, and both are skipped with no log message.
		for(String s : getConfig().getStringList("data-blocks")){
			String[] split = s.split(", ");
			if(split.length == 2){
				// getMaterial matches the exact enum name, so a lower-case name is logged as an
				// invalid block.
				if(Material.getMaterial(split[0]) != null){
					Material m = Material.getMaterial(split[0]);
					try{
						int i = Integer.parseInt(split[1]);
						this.datablocks.put(m, i);
					}catch(NumberFormatException e){
						Bukkit.getLogger().severe(ChatColor.RED + " " + ChatColor.BOLD + split[1] + " is not an integer!");
					}
					}else{
						Bukkit.getLogger().severe(ChatColor.RED + " " + ChatColor.BOLD + split[0] + " is an invalid block!");
					}
				}
			}
		// Each store is written to its file and then reloaded; copyDefaults(false) keeps default
		// values out of the written file.
		techprogress.options().copyDefaults(false);
		saveTechProgress();
		data.options().copyDefaults(false);
		saveData();
		specialblocks.options().copyDefaults(false);
		saveSpecialBlocks();
		// The config is read by the loop above before saveDefaultConfig runs here.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		Bukkit.getPluginManager().registerEvents(new PlayerManager(this), this);
		Bukkit.getPluginManager().registerEvents(new ShockWeapons(this), this);
		Bukkit.getPluginManager().registerEvents(new BumbleBeeManager(this), this);
		Bukkit.getPluginManager().registerEvents(new TechTree(this), this);
		Bukkit.getPluginManager().registerEvents(new GeneticBlocks(this), this);
		Bukkit.getPluginManager().registerEvents(new DataManager(this), this);
		Bukkit.getPluginManager().registerEvents(new Armors(this), this);
		Bukkit.getPluginManager().registerEvents(new FTAAManager(this), this);
		Bukkit.getPluginManager().registerEvents(new KingFisherManager(this), this);
		Bukkit.getPluginManager().registerEvents(new BasicMeleeDroidManager(this), this);
		// The listener is the turretmanager that the turret tasks fill with bullets.
		Bukkit.getPluginManager().registerEvents(turretmanager, this);
		// Only chunks already loaded at enable time are scanned, and only tile entities get
		// checked.
		for(World w : Bukkit.getWorlds()){
			for(Chunk chunk : w.getLoadedChunks()){
				for(BlockState state: chunk.getTileEntities()){
					// The owner lookup uses the block's location, so its key carries zero pitch
					// and yaw.
					if(getOwner(state.getBlock()) != null){
						if(state instanceof BrewingStand){
							startTurret(state.getBlock());
						}
					}

				}
			}
		}
	}
	/**
	 * Starts the firing task of a ShadowTail turret, for one found at startup or one just placed.
	 */
	public void startTurret(final Block turret){
		// Starts with no delay and repeats every 10 ticks, once per turret.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){

			@Override
			public void run() {
				// Bullets spawn one block above the turret, and their aim is taken from that
				// point.
				Location loc = turret.getLocation();
				Location first_location = turret.getLocation().add(0.0, 1.0, 0.0);
				// Every entity within radius 5 is handled separately, and the hasNearbyEntities
				// check is repeated for each one.
				for(Entity e: KingFisherManager.getNearbyEntities(loc, 5)){
					if(ShadowTailManager.hasNearbyEntities(loc, 5)){
						// If the block is no longer a brewing stand, or its inventory title
						// differs, this run stops; the task stays scheduled and checks again 10
						// ticks later.
						if(loc.getBlock().getState() instanceof BrewingStand){
							BrewingStand brew = (BrewingStand)loc.getBlock().getState();
							if(brew.getInventory().getName().equals(ChatColor.AQUA + "ShadowTail Autoturret")){
								if(e instanceof Monster){
									Location second_location = e.getLocation();
									// The velocity is the raw offset to the target, so a monster 4
									// blocks east of the spawn point gives (4, 0, 0), and farther
									// targets get faster shots.
									Vector vector = second_location.toVector().subtract(first_location.toVector());
									Snowball bullet = loc.getWorld().spawn(first_location, Snowball.class);
									// The UUID is recorded before the velocity is set, so the
									// manager can tell turret snowballs apart from other ones.
									turretmanager.bullets.add(bullet.getUniqueId());
									bullet.setVelocity(vector);
								}else if(e instanceof Player){
									// A player is shot only when isOwner is false for this turret
									// block.
									if(!turretmanager.isOwner((Player)e, turret)){
										Location second_location = e.getLocation();
										Vector vector = second_location.toVector().subtract(first_location.toVector());
										Snowball bullet = loc.getWorld().spawn(first_location, Snowball.class);
										turretmanager.bullets.add(bullet.getUniqueId());
										bullet.setVelocity(vector);
									}
								}
							}else{
								return;
							}
						}else{
							return;
						}
					}

				}
			}
		}, 0, 10);
	}
	/**
	 * The path is relative to the server's working directory and is loaded when the plugin object
	 * is constructed, before onEnable runs.
	 */
	public File file = new File("plugins/Upgrade/techprogress.yml");
	public FileConfiguration techprogress = YamlConfiguration.loadConfiguration(file);
	/**
	 * After saving, the field is replaced by a fresh load from disk; an IOException is only
	 * printed, and the field then keeps the unsaved object.
	 */
	public void saveTechProgress(){
		try{
			techprogress.save(file);
			techprogress = YamlConfiguration.loadConfiguration(file);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	/**
	 * Keys are locationToString strings and values are owner strings, read by getOwner.
	 */
	public File blocksfile = new File("plugins/Upgrade/turrets.yml");
	public FileConfiguration specialblocks = YamlConfiguration.loadConfiguration(blocksfile);
	public void saveSpecialBlocks(){
		try{
			specialblocks.save(blocksfile);
			specialblocks = YamlConfiguration.loadConfiguration(blocksfile);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	/**
	 * Holds each player's data count under their name, read with getInt in the data command.
	 */
	public File datafile = new File("plugins/Upgrade/playerdata.yml");
	public FileConfiguration data = YamlConfiguration.loadConfiguration(datafile);
	/**
	 * A single field replaced on every openTechTree call, so it holds the inventory opened most
	 * recently by any player.
	 */
	public Inventory techtree;

	public void saveData(){
		try{
			data.save(datafile);
			data = YamlConfiguration.loadConfiguration(datafile);
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no string is stored under the block's location key.
	 */
	public String getOwner(Block b){
		String loc = locationToString(b.getLocation());
		if(specialblocks.getString(loc) != null){
			return  specialblocks.getString(loc);
		}
		return null;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Help, "data" and "research" all return true, even when the sender is not a player or
		// lacks permission.
		if(cmd.getName().equalsIgnoreCase("tech")){
			if(args.length == 0){
				sender.sendMessage(ChatColor.AQUA + "=*==*=|+Tech Options+|=*==*=");
				sender.sendMessage(ChatColor.AQUA + "/tech data   " + ChatColor.DARK_BLUE + "Shows amount of data and tech level");
				sender.sendMessage(ChatColor.AQUA + "/tech research   " + ChatColor.DARK_BLUE + "Allows you to research and build new technologies");
				sender.sendMessage(ChatColor.AQUA + "Note: Data can be aquired by killing mobs or harvesting crops.");
				return true;
			}else{
				if(args[0].equalsIgnoreCase("data")){
					// A console sender or a player without the permission gets no reply.
					if(sender.hasPermission("upgrade.tech.data") && sender instanceof Player){
						Player p = (Player)sender;
						// The level starts at 1 and rises by one each for a positive tech2 and
						// tech3, so tech2 = 1 with tech3 = 0 gives level 2; missing keys read as
						// 0.
						int techlevel = 1;
						if(techprogress.getInt(p.getName() + ".tech2") > 0){
							techlevel++;
						}
						if(techprogress.getInt(p.getName() + ".tech3") > 0){
							techlevel++;
						}
						// Reads 0 for a player who has no entry in playerdata.yml.
						int currentdata = data.getInt(p.getName());
						p.sendMessage(ChatColor.BLUE + "Data: " + currentdata);
						p.sendMessage(ChatColor.BLUE + "Tech level: " + techlevel);

					}
					return true;
				}else if(args[0].equalsIgnoreCase("research")){
					if(sender instanceof Player){
						openTechTree((Player)sender);
					}
					return true;
				}
			}
		}
		// Returning false for any other subcommand makes Bukkit send the command's usage text
		// from plugin.yml.
		return false;
	}
	public void openTechTree(Player p){
		// 45 slots make five rows of nine, so slot 9 starts row two and slot 44 is the
		// bottom-right corner.
		techtree = Bukkit.createInventory(p, 45, ChatColor.RED + "Tech Tree");
		String clicks = ChatColor.BLUE + "Click to upgrade tech,";
		//first row
		ItemStack tech1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getData());
		ItemMeta tech1meta = tech1.getItemMeta();
		List<String> tech1lore = new ArrayList<String>();
		{
			tech1lore.add(ChatColor.RED + "============");
			tech1lore.add(ChatColor.BLUE + "The first level includes");
			tech1lore.add(ChatColor.BLUE + "most of the basic technology");
		}
		tech1meta.setDisplayName(ChatColor.GRAY + "Tech Level 1");
		tech1meta.setLore(tech1lore);
		tech1.setItemMeta(tech1meta);
		ItemStack t1 = new ItemStack(Material.DIODE);
		ItemMeta t1m = t1.getItemMeta();
		ArrayList <String> t1l = new ArrayList<String>();
		t1l.add(ChatColor.DARK_PURPLE + "===*===");
		t1l.add(ChatColor.AQUA + "Opens creation of mechanical items");
		// Each cost is a base plus the research count times a step; here 10 + 5 per level, so
		// mechanic = 2 shows 20 data.
		t1l.add(ChatColor.RED + "Cost: " + ((this.techprogress.getInt(p.getName()+".mechanic")*5)+10) + " data");
		t1l.add(clicks);
		t1m.setLore(t1l);
		t1m.setDisplayName(ChatColor.GRAY + "Mechanical Revolution");
		t1.setItemMeta(t1m);
		ItemStack t2 = new ItemStack(Material.DOUBLE_PLANT);
		ItemMeta t2m = t2.getItemMeta();
		ArrayList <String> t2l = new ArrayList<String>();
		t2l.add(ChatColor.DARK_PURPLE + "===*===");
		t2l.add(ChatColor.AQUA + "Your crops can have special bonuses");
		// With a base of 70 and a step of 35, crop-genetic = 1 shows 105 data.
		t2l.add(ChatColor.RED + "Cost: " + ((this.techprogress.getInt(p.getName()+".crop-genetic")*35)+70) + " data");
		t2l.add(clicks);
		t2m.setLore(t2l);
		t2m.setDisplayName(ChatColor.GRAY + "Crop Genetic Engineering");
		t2.setItemMeta(t2m);
		ItemStack t3 = new ItemStack(Material.DIAMOND_AXE);
		ItemMeta t3m = t3.getItemMeta();
		ArrayList <String> t3l = new ArrayList<String>();
		t3l.add(ChatColor.DARK_PURPLE + "===*===");
		t3l.add(ChatColor.AQUA + "Be able to produce shocking things");
		// The base is 200 and the step 100 here, the same as Advanced Protection.
		t3l.add(ChatColor.RED + "Cost: " + (this.techprogress.getInt(p.getName() +".shock-weapons")*100 + 200) + " data");
		t3l.add(clicks);
		t3m.setLore(t3l);
		t3m.setDisplayName(ChatColor.GRAY + "Shock Weapons");
		t3.setItemMeta(t3m);
		ItemStack t4 = new ItemStack(Material.IRON_CHESTPLATE);
		ItemMeta t4m = t4.getItemMeta();
		ArrayList <String> t4l = new ArrayList<String>();
		t4l.add(ChatColor.DARK_PURPLE + "===*===");
		t4l.add(ChatColor.AQUA + "Allows research for advanced armor");
		t4l.add(ChatColor.RED + "Cost: " + (this.techprogress.getInt(p.getName() +".protection")*100 + 200) + " data");
		t4l.add(clicks);
		t4m.setLore(t4l);
		t4m.setDisplayName(ChatColor.GRAY + "Advanced Protection");
		t4.setItemMeta(t4m);
		ItemStack t5 = new ItemStack(Material.QUARTZ);
		ItemMeta t5m = t5.getItemMeta();
		ArrayList <String> t5l = new ArrayList<String>();
		t5l.add(ChatColor.DARK_PURPLE + "===*===");
		t5l.add(ChatColor.AQUA + "Allows the construction of planes");
		// With a base of 300 and a step of 150, plane = 2 shows 600 data.
		t5l.add(ChatColor.RED + "Cost: " + (this.techprogress.getInt(p.getName() + ".plane")*150 + 300) + " data");
		t5l.add(clicks);
		t5m.setLore(t5l);
		t5m.setDisplayName(ChatColor.GRAY + "Planes");
		t5.setItemMeta(t5m);
		//second row
		ItemStack tech2 = new ItemStack(Material.STAINED_GLASS_PANE,1, DyeColor.WHITE.getData());
		ItemMeta tech2meta = tech2.getItemMeta();
		List<String> tech2lore = new ArrayList<String>();
		{
			tech2lore.add(ChatColor.RED + "============");
			tech2lore.add(ChatColor.BLUE + "Tech gets a little more advanced,");
			tech2lore.add(ChatColor.BLUE + "but is still mismatched by higher levels");
		}
		tech2meta.setDisplayName(ChatColor.WHITE + "Tech Level 2");
		tech2meta.setLore(tech2lore);
		tech2.setItemMeta(tech2meta);
		ItemStack t6 = new ItemStack(Material.MINECART);
		ItemMeta t6m = t6.getItemMeta();
		ArrayList <String> t6l = new ArrayList<String>();
		t6l.add(ChatColor.DARK_PURPLE + "==**==");
		t6l.add(ChatColor.AQUA + "Allows the construction of light ground");
		t6l.add(ChatColor.AQUA + "vehicles");
		// With a base of 500 and a step of 150, light-vehicles = 0 shows 500 data.
		t6l.add(ChatColor.RED + "Cost: " + (this.techprogress.getInt(p.getName() + ".light-vehicles")*150 + 500) + " data");
		t6l.add(clicks);
		t6m.setLore(t6l);
		t6m.setDisplayName(ChatColor.WHITE + "Light Ground Vehicles");
		t6.setItemMeta(t6m);
		ItemStack t7 = new ItemStack(Material.SKULL_ITEM,1,(short)1);
		ItemMeta t7m = t7.getItemMeta();
		ArrayList <String> t7l = new ArrayList<String>();
		t7l.add(ChatColor.DARK_PURPLE + "==**==");
		t7l.add(ChatColor.AQUA + "Advanced technology that allows machines");
		t7l.add(ChatColor.AQUA + "to target enemies.");
		t7l.add(ChatColor.RED + "Cost: " + (this.techprogress.getInt(p.getName() + ".ai")*170 + 700) + " data");
		t7l.add(clicks);
		t7m.setLore(t7l);
		t7m.setDisplayName(ChatColor.WHITE + "AI targetting system");
		t7.setItemMeta(t7m);
		ItemStack t8 = new ItemStack(Material.PISTON_BASE);
		ItemMeta t8m = t8.getItemMeta();
		ArrayList <String> t8l = new ArrayList<String>();
		t8l.add(ChatColor.DARK_PURPLE + "==**==");
		t8l.add(ChatColor.AQUA + "Advanced technology that allows machines");
		t8l.add(ChatColor.AQUA + "to target enemies.");
		// Robotics uses the same lore text and cost formula as the AI item, but reads its own
		// ".robotics" count.
		t8l.add(ChatColor.RED + "Cost: " + (this.techprogress.getInt(p.getName() + ".robotics")*170 + 700) + " data");
		t8l.add(clicks);
		t8m.setLore(t8l);
		t8m.setDisplayName(ChatColor.WHITE + "Robotics");
		t8.setItemMeta(t8m);
		ItemStack craft = new ItemStack(Material.WORKBENCH);
		ItemMeta craftmeta = craft.getItemMeta();
		List<String> craftlore = new ArrayList<String>();
		{
			craftlore.add(ChatColor.RED + "============");
			craftlore.add(ChatColor.AQUA + "Utilize your researched knowledge to");
			craftlore.add(ChatColor.AQUA + "create advanced technology");
		}
		craftmeta.setDisplayName(ChatColor.BLUE + "Create Items");
		craftmeta.setLore(craftlore);
		craft.setItemMeta(craftmeta);
		//add to techtree
		techtree.setItem(0, tech1);
		techtree.setItem(1, t1);
		techtree.setItem(2, t2);
		techtree.setItem(3, t3);
		techtree.setItem(4, t4);
		techtree.setItem(5, t5);
		techtree.setItem(9, tech2);
		techtree.setItem(10, t6);
		techtree.setItem(11, t7);
		techtree.setItem(12, t8);
		techtree.setItem(44, craft);
		p.openInventory(techtree);
	}
	/**
	 * Returns the last dot-separated segment of the server implementation's package, so a package
	 * "a.b.c" gives "c".
	 */
	public String getVersion(Server server) {
		String packageName = server.getClass().getPackage().getName();
		return packageName.substring(packageName.lastIndexOf('.') + 1);
	}
	/**
	 * Reverses locationToString: part 4 is the pitch and part 5 the yaw, and they are passed in
	 * yaw-then-pitch order to the Location constructor. Any count other than six parts returns
	 * null, and a number that does not parse throws NumberFormatException.
	 */
	public Location stringToLocation(String key){
        String[] split = key.split(" , ");
        if(split.length == 6){
                // Bukkit.getWorld returns null when no loaded world has that name, so the Location
                // can carry a null world.
                Location loc = new Location(Bukkit.getWorld(split[0]), Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]), Float.parseFloat(split[5]), Float.parseFloat(split[4]));
                return loc;
        }else{
                return null;
        }
	}
	public String locationToString(Location loc){
		// A block at 10, 64, -3 in world "world" gives "world , 10.0 , 64.0 , -3.0 , 0.0 , 0.0",
		// since the doubles and floats print with a decimal part.
		String key = loc.getWorld().getName() + " , " + loc.getX()+" , "+loc.getY()+" , "+loc.getZ()+ " , "+loc.getPitch()+" , "+loc.getYaw();
		return key;
	}
	}
