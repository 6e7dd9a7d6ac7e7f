// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/** The class that a plug-in's main class extends; the server calls the on... methods. */
public abstract class JavaPlugin implements Plugin {
  public Server getServer() {
    return Bukkit.getServer();
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  /** false makes the server print the command's usage. */
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }
}
