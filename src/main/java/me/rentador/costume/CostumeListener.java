/*
 * Turns a special slab into a costume changer and dresses or undresses players who stand on it.
 * CostumePlace turns a right-click with a slab item whose lore is "Place to use" into a placed
 * slab, records it in the static Costume map and writes a save file through Main. While a player
 * wearing a skull helmet with lore moves on such a slab, ChangeCostume schedules tasks that fill
 * empty chest, leg and boot slots with dyed, named leather armour picked by the helmet's lore,
 * then marks the player in Costumed 100 ticks later. If the player is already marked, the
 * lore-bearing leather pieces are taken off instead and the mark is cleared after 100 ticks.
 * NODUPE locks the three lower armour slots while a player is marked, and CostumeRemove turns a
 * broken changer back into a dropped item.
 */
package me.rentador.costume;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CostumeListener
  implements Listener
{
  /**
   * Blocks that act as costume changers, added by CostumePlace and removed by CostumeRemove. Only
   * the keys are tested in this file; the stored string is a marker. Lookups use the Block that a
   * player's location resolves to, so only the changer's own block position matters.
   */
  public static final HashMap<Block, String> Costume = new HashMap<>();
  /**
   * Players whose dressing has finished: an entry is put 100 ticks after dressing starts and
   * removed 100 ticks after undressing starts. The mapped string names the costume, but this file
   * only tests for the key, both to choose between dressing and undressing and to lock armour
   * slots in NODUPE.
   */
  public static final HashMap<Player, String> Costumed = new HashMap<>();
  
  @EventHandler
  public void ChangeCostume(PlayerMoveEvent event)
  {
    Player player = event.getPlayer();
    // The helmet is read once at event time and is never changed here; the skull stays on through
    // both dressing and undressing.
    ItemStack helmet = player.getInventory().getHelmet();
    // Only a skull in the helmet slot with non-null lore starts anything. When the lore is null,
    // every comparison below is skipped before getLore().equals is reached.
    if ((helmet != null) && (helmet.getType().equals(Material.SKULL_ITEM)) && (helmet.getItemMeta().getLore() != null))
    {
      // Each list holds a single line, and List.equals compares element by element, so a helmet
      // matches a branch below only when its lore is exactly that one line; extra lore lines match
      // nothing. The twelve strings differ, so at most one branch can match.
      List<String> Superman = Arrays.asList("Hero Universe Plugin-SuperMan");
      List<String> Ironman = Arrays.asList("Hero Universe Plugin-IronMan");
      List<String> Iceman = Arrays.asList("Hero Universe Plugin-IceMan");
      List<String> Flash = Arrays.asList("Hero Universe Plugin-Flash");
      List<String> Wolverine = Arrays.asList("Hero Universe Plugin-Wolverine");
      List<String> Phoenix = Arrays.asList("Hero Universe Plugin-Phoenix");
      List<String> SusanStorm = Arrays.asList("Hero Universe Plugin-SusanStorm");
      List<String> ArkAngel = Arrays.asList("Hero Universe Plugin-ArkAngel");
      List<String> nightcrawler = Arrays.asList("Hero Universe Plugin-Nightcrawler");
      List<String> profx = Arrays.asList("Hero Universe Plugin-Professor X");
      List<String> storm = Arrays.asList("Hero Universe Plugin-Storm");
      List<String> robin = Arrays.asList("Hero Universe Plugin-Robin");
      // Because a slab is half a block high, a player standing on a placed changer has their feet
      // inside the slab's own block, which is the block looked up here.
      Block block = player.getLocation().getBlock();
      if (Costume.containsKey(block))
      {
        // Every move event on a changer raises the food level by one, so walking around on the
        // slab keeps the player fed while the costume changes.
        player.setFoodLevel(player.getFoodLevel() + 1);
        // Undressing runs when the player is already marked. Its removal of the mark is delayed by
        // 100 ticks, so the !Costumed checks in the branches below are still false in this same
        // call and no dressing is scheduled alongside the undressing.
        if (Costumed.containsKey(player))
        {
          // Delayed tasks run on the main server thread, so they may change the inventory
          // directly. Pieces come off in the order boots (5 ticks), leggings (10) and chestplate
          // (15), the reverse of nothing in particular but matching the dressing delays below.
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              // The slot is read when the task runs, not when it was scheduled, so anything the
              // player equipped in the meantime is what gets checked.
              ItemStack chest = player.getInventory().getChestplate();
              // Any leather chestplate with any lore is removed, so the check works for every
              // costume, including those whose pieces carry a lore different from the helmet's.
              // Armour without lore, or of another material, stays on.
              if ((chest != null) && 
                (chest.getType().equals(Material.LEATHER_CHESTPLATE)) && 
                (chest.getItemMeta().getLore() != null)) {
                player.getInventory().setChestplate(null);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack leggings = player.getInventory().getLeggings();
              if ((leggings != null) && 
                (leggings.getType().equals(Material.LEATHER_LEGGINGS)) && 
                (leggings.getItemMeta().getLore() != null)) {
                player.getInventory().setLeggings(null);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack boots = player.getInventory().getBoots();
              if ((boots != null) && 
                (boots.getType().equals(Material.LEATHER_BOOTS)) && 
                (boots.getItemMeta().getLore() != null)) {
                player.getInventory().setBoots(null);
              }
            }
          }, 5L);
          // Clearing the mark only after 100 ticks means every further move on the changer during
          // that window schedules another round of removals; those later tasks find the slots
          // already empty or non-matching and change nothing. Once the mark is gone, the next move
          // on the changer starts dressing again.
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.remove(player);
            }
          }, 100L);
        }
        // Each dressing branch needs both a lore match and no mark. As with undressing, the mark
        // is set only after 100 ticks, so repeated moves during that window schedule repeated
        // rounds; each later armour task finds its slot filled and does nothing.
        if ((helmet.getItemMeta().getLore().equals(Flash)) && (!Costumed.containsKey(player)))
        {
          // A piece is only created when its slot is empty when the task runs; armour the player
          // already wears is never replaced, though the player is still marked as costumed at 100
          // ticks.
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                // The cast holds because the item was just created as leather armour, whose meta
                // is a LeatherArmorMeta.
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.RED);
                // getItemMeta hands back a copy, so the dyed meta must be written back with
                // setItemMeta or the colour would be lost.
                lhelmet.setItemMeta(lam);
                // The stack returned by Main.Setname replaces the local one, and that returned
                // stack is what goes into the slot. The lore text passed here equals the helmet
                // lore this branch matched.
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "Flash Armour", "Hero Universe Plugin-Flash");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.RED);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "Flash Armour", "Hero Universe Plugin-Flash");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.RED);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "Flash Armour", "Hero Universe Plugin-Flash");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          // This put is scheduled after the three armour tasks, at 100 ticks against their 5 to
          // 15, so the mark follows the pieces. From then on NODUPE locks the armour slots and the
          // next move on a changer undresses.
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "Flash");
            }
          }, 100L);
        }
        // Same dressing sequence as the branch above, with blue, red and blue pieces.
        if ((helmet.getItemMeta().getLore().equals(Superman)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.BLUE);
                lhelmet.setItemMeta(lam);
                // The display name is built letter by letter, each letter preceded by an
                // alternating ChatColor code, and " Armour" keeps the colour of the last letter.
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "S" + ChatColor.BLUE + "u" + ChatColor.RED + "p" + ChatColor.BLUE + "e" + ChatColor.RED + "r" + ChatColor.BLUE + "m" + ChatColor.RED + "a" + ChatColor.BLUE + "n" + " Armour", "Hero Universe Plugin-SuperMan");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.RED);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "S" + ChatColor.BLUE + "u" + ChatColor.RED + "p" + ChatColor.BLUE + "e" + ChatColor.RED + "r" + ChatColor.BLUE + "m" + ChatColor.RED + "a" + ChatColor.BLUE + "n" + " Armour", "Hero Universe Plugin-SuperMan");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.BLUE);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "S" + ChatColor.BLUE + "u" + ChatColor.RED + "p" + ChatColor.BLUE + "e" + ChatColor.RED + "r" + ChatColor.BLUE + "m" + ChatColor.RED + "a" + ChatColor.BLUE + "n" + " Armour", "Hero Universe Plugin-SuperMan");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "Superman");
            }
          }, 100L);
        }
        // Same dressing sequence; the chest and boots are red and the leggings use an explicit RGB
        // colour.
        if ((helmet.getItemMeta().getLore().equals(Ironman)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.RED);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "I" + ChatColor.GOLD + "r" + ChatColor.RED + "o" + ChatColor.GOLD + "n" + ChatColor.RED + "M" + ChatColor.GOLD + "a" + ChatColor.RED + "n Armour", "Hero Universe Plugin-IronMan");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                // The colour is set from an RGB triple rather than one of the named Color
                // constants used elsewhere in this method.
                lam.setColor(Color.fromRGB(255, 215, 0));
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "I" + ChatColor.GOLD + "r" + ChatColor.RED + "o" + ChatColor.GOLD + "n" + ChatColor.RED + "M" + ChatColor.GOLD + "a" + ChatColor.RED + "n Armour", "Hero Universe Plugin-IronMan");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.RED);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.RED + "I" + ChatColor.GOLD + "r" + ChatColor.RED + "o" + ChatColor.GOLD + "n" + ChatColor.RED + "M" + ChatColor.GOLD + "a" + ChatColor.RED + "n Armour", "Hero Universe Plugin-IronMan");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "IronMan");
            }
          }, 100L);
        }
        // From this branch through the Phoenix branch, the pieces carry the shared X-Men name and
        // the lore "Hero Universe Plugin-X-Men", not the helmet's lore. Undressing still finds
        // them because it only checks that lore is present.
        if ((helmet.getItemMeta().getLore().equals(Iceman)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                // The name alternates gray and yellow codes across "X-Men " and ends with a yellow
                // "Armour".
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.YELLOW);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              // The value stored is the only thing that differs between this branch and the five
              // other branches that build the same gray, yellow and gray X-Men pieces.
              CostumeListener.Costumed.put(player, "IceMan");
            }
          }, 100L);
        }
        // Same dressing sequence with a red chestplate, green leggings and yellow boots.
        if ((helmet.getItemMeta().getLore().equals(robin)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.RED);
                lhelmet.setItemMeta(lam);
                // Green and red codes alternate over the letters of the name, with "n Armour" in
                // green.
                lhelmet = Main.Setname(lhelmet, ChatColor.GREEN + "R" + ChatColor.RED + "o" + ChatColor.GREEN + "b" + ChatColor.RED + "i" + ChatColor.GREEN + "n Armour", "Hero Universe Plugin-Robin");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GREEN);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GREEN + "R" + ChatColor.RED + "o" + ChatColor.GREEN + "b" + ChatColor.RED + "i" + ChatColor.GREEN + "n Armour", "Hero Universe Plugin-Robin");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.YELLOW);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GREEN + "R" + ChatColor.RED + "o" + ChatColor.GREEN + "b" + ChatColor.RED + "i" + ChatColor.GREEN + "n Armour", "Hero Universe Plugin-Robin");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "Robin");
            }
          }, 100L);
        }
        // Identical pieces to the IceMan branch; only the helmet lore that selects it and the
        // stored value differ.
        if ((helmet.getItemMeta().getLore().equals(storm)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.YELLOW);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "storm");
            }
          }, 100L);
        }
        // Identical pieces to the IceMan branch, selected by the profx helmet lore.
        if ((helmet.getItemMeta().getLore().equals(profx)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.YELLOW);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "profx");
            }
          }, 100L);
        }
        // Identical pieces to the IceMan branch, selected by the nightcrawler helmet lore.
        if ((helmet.getItemMeta().getLore().equals(nightcrawler)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.YELLOW);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "nightcrawler");
            }
          }, 100L);
        }
        // Identical pieces to the IceMan branch, selected by the Wolverine helmet lore.
        if ((helmet.getItemMeta().getLore().equals(Wolverine)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.YELLOW);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "Wolverine");
            }
          }, 100L);
        }
        // Identical pieces to the IceMan branch, selected by the Phoenix helmet lore.
        if ((helmet.getItemMeta().getLore().equals(Phoenix)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.YELLOW);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.GRAY);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.GRAY + "X" + ChatColor.YELLOW + "-" + ChatColor.GRAY + "M" + ChatColor.YELLOW + "e" + ChatColor.GRAY + "n " + ChatColor.YELLOW + "Armour", "Hero Universe Plugin-X-Men");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "Phoenix");
            }
          }, 100L);
        }
        // The pieces carry the lore "Hero Universe Plugin-Fantastic Four" rather than the helmet's
        // lore, with blue chest and boots and black leggings.
        if ((helmet.getItemMeta().getLore().equals(SusanStorm)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.BLUE);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.BLUE + "Fantastic Four Armour", "Hero Universe Plugin-Fantastic Four");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.BLACK);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.BLUE + "Fantastic Four Armour", "Hero Universe Plugin-Fantastic Four");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.BLUE);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.BLUE + "Fantastic Four Armour", "Hero Universe Plugin-Fantastic Four");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              CostumeListener.Costumed.put(player, "SusanStorm");
            }
          }, 100L);
        }
        // All three pieces are white and carry the same lore as the helmet.
        if ((helmet.getItemMeta().getLore().equals(ArkAngel)) && (!Costumed.containsKey(player)))
        {
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack ChestPlate = player.getInventory().getChestplate();
              if (ChestPlate == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.WHITE);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.WHITE + "ArkAngel Armour", "Hero Universe Plugin-ArkAngel");
                player.getInventory().setChestplate(lhelmet);
              }
            }
          }, 15L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Leggings = player.getInventory().getLeggings();
              if (Leggings == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_LEGGINGS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.WHITE);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.WHITE + "ArkAngel Armour", "Hero Universe Plugin-ArkAngel");
                player.getInventory().setLeggings(lhelmet);
              }
            }
          }, 10L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              ItemStack Boots = player.getInventory().getBoots();
              if (Boots == null)
              {
                ItemStack lhelmet = new ItemStack(Material.LEATHER_BOOTS, 1);
                LeatherArmorMeta lam = (LeatherArmorMeta)lhelmet.getItemMeta();
                lam.setColor(Color.WHITE);
                lhelmet.setItemMeta(lam);
                lhelmet = Main.Setname(lhelmet, ChatColor.WHITE + "ArkAngel Armour", "Hero Universe Plugin-ArkAngel");
                player.getInventory().setBoots(lhelmet);
              }
            }
          }, 5L);
          Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("Costume"), new Runnable()
          {
            public void run()
            {
              // The last dressing branch; a helmet whose lore matches none of the twelve lists
              // still gets food on a changer, and undressing still applies if the player was
              // marked earlier.
              CostumeListener.Costumed.put(player, "ArkAngel");
            }
          }, 100L);
        }
      }
    }
  }
  
  /**
   * Places a costume changer when a player right-clicks a block face with a slab item whose only
   * lore line is "Place to use". Any other item, lore or action falls through without touching the
   * event.
   */
  @EventHandler
  public void CostumePlace(PlayerInteractEvent event)
  {
    Player player = event.getPlayer();
    // getItemInHand is the older single-hand API; the stack it returns is later modified and
    // written back with setItemInHand.
    ItemStack hand = player.getItemInHand();
    if (hand != null) {
      if (hand.getType().equals(Material.STEP)) {
        if (hand.getItemMeta().getLore() != null)
        {
          // A single-line list, so only an item with exactly this one lore line counts as a
          // changer item.
          List<String> lore = Arrays.asList("Place to use");
          if (hand.getItemMeta().getLore().equals(lore))
          {
            Action action = event.getAction();
            // Only right-clicks on a block place a changer; right-clicking air or left-clicking
            // does nothing here, so vanilla handling continues.
            if (action.equals(Action.RIGHT_CLICK_BLOCK))
            {
              // Cancelling stops the normal slab placement, so the block is set here by hand and
              // is the only slab that appears.
              event.setCancelled(true);
              // The changer goes into the block next to the clicked face, e.g. clicking the top
              // face of a block at y 64 puts the slab at y 65. setType writes it directly,
              // whatever that block held.
              event.getClickedBlock().getRelative(event.getBlockFace()).setType(Material.STEP);
              // Registering the block here is what lets ChangeCostume and CostumeRemove recognise
              // it; the key is the same neighbouring block computed in the line above.
              CostumeListener.Costume.put(event.getClickedBlock().getRelative(event.getBlockFace()), "yep... nothing to do here");
              // The save path is built from the server's working directory, the same base
              // CostumeRemove uses when deleting the file.
              String defdir = System.getProperty("user.dir");
              // The save file is named after the block's world and position, e.g. "world_0_64_0.txt"
              // under plugins/Costume/saves in the working directory.
              String Name = Main.saveName(event.getClickedBlock().getRelative(event.getBlockFace()));
              try
              {
                Block block = event.getClickedBlock().getRelative(event.getBlockFace());
                // Main.makeSave gets the world and the three integer coordinates. If it throws,
                // the trace is printed and the placement still completes, so the block stays
                // registered in memory for this run.
                Main.makeSave(defdir + "/plugins/Costume/saves/" + Name + ".txt", block.getWorld(), block.getX(), block.getY(), block.getZ());
              }
              catch (IOException e) { e.printStackTrace(); }
              // A stack of one is cleared by setting the hand to null; otherwise one item is
              // taken, e.g. a stack of 3 becomes 2.
              if (hand.getAmount() == 1) {
                hand = null;
              } else {
                hand.setAmount(hand.getAmount() - 1);
              }
              // Writing the stack back is needed because the hand slot is only changed through
              // setItemInHand, in particular for the null case.
              player.setItemInHand(hand);
              return;
            }
          }
        }
      }
    }
  }
  
  /**
   * Breaking a registered changer returns it as an item instead of the normal slab drop. Blocks
   * not in Costume are left to vanilla handling.
   */
  @EventHandler
  public void CostumeRemove(BlockBreakEvent event)
  {
    Player player = event.getPlayer();
    if (Costume.containsKey(event.getBlock()))
    {
      // Cancelling stops the vanilla break and its drop, so the only drop is the changer item
      // built below and the block is cleared by hand.
      event.setCancelled(true);
      ItemStack changer = new ItemStack(Material.STEP, 1);
      // The dropped item is built with the lore "Place to use", the text CostumePlace checks for,
      // so it can be placed again.
      changer = Main.Setname(changer, "Costume Changer", "Place to use");
      // The item drops at the broken block's location in the breaking player's world.
      player.getWorld().dropItemNaturally(event.getBlock().getLocation(), changer);
      // The map entry and the save file are removed as the block turns to air, so the block no
      // longer counts as a changer, now or after a restart.
      Costume.remove(event.getBlock());
      // The path is rebuilt the same way CostumePlace built it, from the working directory and
      // Main.saveName of the same block. The result of delete is not checked, so a missing file is
      // silently ignored.
      new File(System.getProperty("user.dir") + "/plugins/Costume/saves/" + Main.saveName(event.getBlock()) + ".txt").delete();
      event.getBlock().setType(Material.AIR);
    }
  }
  
  /**
   * Stops a marked player in a skull helmet with lore from clicking the lower armour slots, so
   * costume pieces can't be taken off or swapped by hand while the costume is active.
   */
  @EventHandler
  public void NODUPE(InventoryClickEvent event)
  {
    // getWhoClicked returns a HumanEntity; the handler treats it as a player to read the helmet
    // and test the Costumed mark.
    Player player = (Player)event.getWhoClicked();
    ItemStack helmet = player.getInventory().getHelmet();
    if (helmet != null) {
      if (helmet.getType().equals(Material.SKULL_ITEM)) {
        if (helmet.getItemMeta().getLore() != null) {
          // Only marked players are locked; during the 100 ticks before the mark is set, and after
          // it is cleared, the slots can be clicked freely.
          if (Costumed.containsKey(player))
          {
            // In the player inventory's numbering, 36, 37 and 38 are the boots, leggings and
            // chestplate slots; 39, the helmet, is not blocked.
            if (event.getSlot() == 36) {
              event.setCancelled(true);
            }
            if (event.getSlot() == 37) {
              event.setCancelled(true);
            }
            if (event.getSlot() == 38) {
              event.setCancelled(true);
            }
          }
        }
      }
    }
  }
}
