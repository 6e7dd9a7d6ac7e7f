// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit;

/** A colour of red, green and blue, 0 to 255 each, as dyed leather takes it. */
public final class Color {
  public static final Color RED = fromRGB(255, 0, 0);
  public static final Color BLUE = fromRGB(0, 0, 255);
  public static final Color GRAY = fromRGB(128, 128, 128);
  public static final Color YELLOW = fromRGB(255, 255, 0);
  public static final Color GREEN = fromRGB(0, 128, 0);
  public static final Color BLACK = fromRGB(0, 0, 0);
  public static final Color WHITE = fromRGB(255, 255, 255);

  private final int red, green, blue;

  private Color(int red, int green, int blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  public static Color fromRGB(int red, int green, int blue) {
    return new Color(red, green, blue);
  }

  /** #RRGGBB */
  @Override
  public String toString() {
    return String.format("#%02X%02X%02X", red, green, blue);
  }
}
