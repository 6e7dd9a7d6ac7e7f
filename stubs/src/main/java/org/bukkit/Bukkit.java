// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Static access to the one running server. */
public final class Bukkit {
  private static Server server;

  private Bukkit() {
  }

  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static Server getServer() {
    return server;
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }

  public static World getWorld(String name) {
    return server.getWorld(name);
  }

  public static Player[] getOnlinePlayers() {
    return server.getOnlinePlayers();
  }
}
