// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.inventory;

/** A player's four armour slots; null is an empty slot. */
public class PlayerInventory {
  private ItemStack helmet, chestplate, leggings, boots;

  public ItemStack getHelmet() {
    return helmet;
  }

  public void setHelmet(ItemStack helmet) {
    this.helmet = helmet;
  }

  public ItemStack getChestplate() {
    return chestplate;
  }

  public void setChestplate(ItemStack chestplate) {
    this.chestplate = chestplate;
  }

  public ItemStack getLeggings() {
    return leggings;
  }

  public void setLeggings(ItemStack leggings) {
    this.leggings = leggings;
  }

  public ItemStack getBoots() {
    return boots;
  }

  public void setBoots(ItemStack boots) {
    this.boots = boots;
  }
}
