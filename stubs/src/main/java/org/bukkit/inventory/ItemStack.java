// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/** A stack of one material: its amount and its meta. */
public class ItemStack {
  private final Material type;
  private int amount;
  private ItemMeta meta;

  public ItemStack(Material type, int amount) {
    this.type = type;
    this.amount = amount;
    this.meta = type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
  }

  public ItemStack(ItemStack stack) {
    this(stack.type, stack.amount);
    this.meta = stack.meta.clone();
  }

  public Material getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  /** A copy: a change takes effect once setItemMeta stores it. */
  public ItemMeta getItemMeta() {
    return meta.clone();
  }

  public void setItemMeta(ItemMeta meta) {
    this.meta = meta.clone();
  }

  @Override
  public String toString() {
    String color = meta instanceof LeatherArmorMeta ? " " + ((LeatherArmorMeta) meta).getColor() : "";
    return type + " x" + amount + color + " name=" + meta.getDisplayName() + " lore=" + meta.getLore();
  }
}
