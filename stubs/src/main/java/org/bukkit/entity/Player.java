// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** An online player: where it stands, its food level, its hand (null when empty) and armour. */
public class Player extends HumanEntity {
  private final PlayerInventory inventory = new PlayerInventory();
  private Location location;
  private ItemStack hand;
  private int foodLevel = 20;

  public Player(Location location) {
    this.location = location;
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  public Location getLocation() {
    return location;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public World getWorld() {
    return location.getWorld();
  }

  public ItemStack getItemInHand() {
    return hand;
  }

  public void setItemInHand(ItemStack hand) {
    this.hand = hand;
  }

  public int getFoodLevel() {
    return foodLevel;
  }

  public void setFoodLevel(int foodLevel) {
    this.foodLevel = foodLevel;
  }
}
