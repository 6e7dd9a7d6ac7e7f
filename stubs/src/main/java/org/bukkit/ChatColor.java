// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit;

/** A colour for chat and item names; its text is the colour code, a section sign and one character. */
public enum ChatColor {
  RED('c'), BLUE('9'), GOLD('6'), GRAY('7'), YELLOW('e'), GREEN('a'), WHITE('f');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "\u00A7" + code;
  }
}
