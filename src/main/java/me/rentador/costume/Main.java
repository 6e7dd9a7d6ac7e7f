package me.rentador.costume;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {
	
	Logger Log = Logger.getLogger("Minecraft");
	
	BukkitTask  task = null;
    boolean feedall = true;
	
	public void onEnable() {
		Log.info("Costume Enabled");

		 PluginManager manager = getServer().getPluginManager();    
		 
		 manager.registerEvents(new CostumeListener(), this);
		 
		 ItemStack changer = new ItemStack(Material.STEP, 1);
		 changer = Setname(changer, "Costume Changer", "Place to use");

		 // The result is the named STEP, and STEP is also the 's' ingredient.
		 ShapedRecipe recipe = new ShapedRecipe(new ItemStack(changer)).shape("rcr", "ele", "sbs")
				 .setIngredient('r', Material.REDSTONE_BLOCK)
				 .setIngredient('c', Material.LEATHER_CHESTPLATE)
				 .setIngredient('e', Material.EMERALD_BLOCK)
				 .setIngredient('s', Material.STEP)
				 .setIngredient('l', Material.LEATHER_LEGGINGS)
				 .setIngredient('b', Material.LEATHER_BOOTS);
		 getServer().addRecipe(recipe);
		 
		 String defdir=System.getProperty("user.dir");
		 try {
			makeFolder(defdir + "/plugins/Costume");
			makeFolder(defdir + "/plugins/Costume/saves");
			
			File file = new File(defdir + "/plugins/Costume/saves/");
			File[] costumes = file.listFiles();


	         for (int i = 0; i < costumes.length; i++) {
	            if (costumes[i].exists()) {
	    			String WORLD;
			    	String XX;
			    	String YY; 
			    	String ZZ;
			    	
			    	//Open the file
			    	BufferedReader r = new BufferedReader(new FileReader(costumes[i]));
			    	{
			    		//Get all the variables
			    		WORLD = r.readLine();
			    		// Lines are read in the order makeSave writes them: world name, then
			    		// X, Y, Z, each of which must parse as an integer.
			    		XX = r.readLine();
			    		YY = r.readLine();
			    		ZZ = r.readLine();
			    		r.close();
			    		
			    		Location loc = new Location(Bukkit.getWorld(WORLD), Integer.valueOf(XX), Integer.valueOf(YY), Integer.valueOf(ZZ));
			    		  // Marks the saved block as a costume changer
				         CostumeListener.Costume.put(loc.getBlock(), "HIYA!");
			    	}
	            }
	         }
		 } catch (IOException e1) {}
	}

	public void onDisable() {
		Log.info("Costume Disabled");
	}

	public void makeFolder(String folderName) throws IOException {
	    new File("/" + folderName).mkdirs();
	}
	public static void makeSave(String filename, World world, int X, int Y, int Z) throws IOException {
        // An existing save is never overwritten; only a new file gets the four lines.
        if (!new File(filename).exists()) {
            FileWriter writer = new FileWriter(filename, true);
            String eol = System.getProperty("line.separator");
            writer.write(world.getName() + eol); // World
            writer.write(X + eol); // X
            writer.write(Y + eol); // Y
            writer.write(Z + eol); // Z
            writer.close();
        }
	}
	// Names a changer's save after its world and position, so each changer has one file of its own.
	public static String saveName(Block block) {
	    return block.getWorld().getName() + "_" + block.getX() + "_" + block.getY() + "_" + block.getZ();
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("feedall")) {
 if(feedall){
  // Repeats every tick (1 tick delay, 1 tick period) on the main thread, setting every online
  // player's food level until cancelled.
  task = Bukkit.getServer().getScheduler().runTaskTimer(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable() {
   public void run() {
    Player[] players = Bukkit.getOnlinePlayers();
    for (int i = 0; i < players.length; i++)    {
     players[i].setFoodLevel(60);
    }
   }
  }, 1, 1);
  // feedall is false exactly while the task runs, so the next command takes the else branch and
  // cancels it.
  feedall=false;
 }else{
  // Only reached after the branch above has assigned task, because feedall starts true.
  task.cancel();
  feedall = true;
 }
}
return true;
}	
	   public static ItemStack Setname (ItemStack iss,String Name,String Description) {
		     // The caller's stack is modified as well as returned.
		     ItemMeta meta = iss.getItemMeta();

		       //Set the lore only if a description was given
		       List<String> lore = Arrays.asList(Description);
		       if (!Description.equals("")) {
		    	   meta.setLore(lore);
		       }
		       iss.setItemMeta(meta);

		       //Save the display name (the item name)
		       ItemMeta nameMeta = iss.getItemMeta();
		       nameMeta.setDisplayName(Name);
		       iss.setItemMeta(nameMeta);

		       return iss;
			
	}
}
