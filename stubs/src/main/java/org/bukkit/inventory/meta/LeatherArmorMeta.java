// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

/** The meta of a leather piece, which also holds its dye. */
public class LeatherArmorMeta extends ItemMeta {
  private Color color;

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }
}
