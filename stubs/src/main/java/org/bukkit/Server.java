// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server that hosts the plug-ins; standin.StandInServer is the one here. */
public interface Server {
  PluginManager getPluginManager();

  BukkitScheduler getScheduler();

  void addRecipe(ShapedRecipe recipe);

  World getWorld(String name);

  Player[] getOnlinePlayers();
}
