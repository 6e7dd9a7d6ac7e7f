// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

/** A crafting recipe: rows of ingredient keys, what each key stands for, and the result. */
public class ShapedRecipe {
  private final ItemStack result;
  private String[] shape;
  private final Map<Character, Material> ingredients = new HashMap<>();

  public ShapedRecipe(ItemStack result) {
    this.result = new ItemStack(result);
  }

  public ShapedRecipe shape(String... shape) {
    this.shape = shape;
    return this;
  }

  public ShapedRecipe setIngredient(char key, Material ingredient) {
    ingredients.put(key, ingredient);
    return this;
  }

  public ItemStack getResult() {
    return new ItemStack(result);
  }

  public String[] getShape() {
    return shape.clone();
  }

  public Map<Character, Material> getIngredientMap() {
    return new HashMap<>(ingredients);
  }
}
