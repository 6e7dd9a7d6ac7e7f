// Stand-in for a Minecraft server (stubs/): not a real one. It loads each plugins/*.jar as the host
// does (plugin.yml, then its main class, then onEnable), keeps one flat world named "world", the
// online players, the recipes and a clock of ticks, and takes players' actions and commands from its
// console, a line each (the README lists them). "stop", or the end of the input, disables and exits.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final List<ShapedRecipe> recipes = new ArrayList<>();
  private final World world = new World("world");
  private final Map<String, Player> players = new LinkedHashMap<>();
  private final List<JavaPlugin> plugins = new ArrayList<>();
  /** The plug-in that declares each command, and the command's usage. */
  private final Map<String, JavaPlugin> commands = new HashMap<>();
  private final Map<String, String> usages = new HashMap<>();
  private final CommandSender console = new CommandSender() {
  };

  public StandInServer() {
    Bukkit.setServer(this);
  }

  public static void main(String[] args) throws Exception {
    System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
    StandInServer server = new StandInServer();
    File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
    }
    System.out.println("Ready: " + server.plugins.size() + " plug-in(s) enabled; type a command, or stop");
    BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
      try {
        server.console(line.trim().split("\\s+"));
      } catch (RuntimeException e) {
        System.out.println("Error: " + e + (e.getCause() == null ? "" : ", from " + e.getCause()));
      }
    }
    server.stop();
  }

  /** Loads the plug-in whose plugin.yml the class loader holds, as the host does, and enables it. */
  @SuppressWarnings("unchecked")
  public JavaPlugin load(ClassLoader loader) throws Exception {
    Map<String, Object> description;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      description = new Yaml().load(in);
    }
    JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
        .getDeclaredConstructor().newInstance();
    pluginManager.addPlugin((String) description.get("name"), plugin);
    Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
    if (declared != null) {
      for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
        commands.put(command.getKey(), plugin);
        usages.put(command.getKey(), String.valueOf(command.getValue().get("usage")));
      }
    }
    plugins.add(plugin);
    // Bukkit calls onLoad on every plug-in before it enables any of them, and it checks plugin.yml
    // and dependencies first. This stub never calls onLoad, checks nothing, and enables each
    // plug-in as soon as its jar is read.
    plugin.onEnable();
    return plugin;
  }

  public void stop() {
    for (JavaPlugin plugin : plugins) {
      plugin.onDisable();
    }
  }

  @Override
  public PluginManager getPluginManager() {
    return pluginManager;
  }

  @Override
  public BukkitScheduler getScheduler() {
    return scheduler;
  }

  @Override
  public void addRecipe(ShapedRecipe recipe) {
    recipes.add(recipe);
  }

  @Override
  public World getWorld(String name) {
    return world.getName().equals(name) ? world : null;
  }

  @Override
  public Player[] getOnlinePlayers() {
    return players.values().toArray(new Player[0]);
  }

  public Player join(String name) {
    // Bukkit fires PlayerJoinEvent when a player joins, but this stub fires no event.
    Player player = new Player(new Location(world, 0.5, 64, 0.5));
    players.put(name, player);
    return player;
  }

  /** The result of the recipe that the grid, 3 by 3 row by row, matches; null where none does. */
  public ItemStack craft(Material... grid) {
    for (ShapedRecipe recipe : recipes) {
      String[] shape = recipe.getShape();
      Map<Character, Material> ingredients = recipe.getIngredientMap();
      boolean matches = true;
      // Bukkit matches a shaped recipe at any offset in the grid and also mirrored. Here the shape
      // must sit at the top-left corner, unmirrored.
      for (int cell = 0; cell < 9; cell++) {
        int row = cell / 3, column = cell % 3;
        Material wanted = row < shape.length && column < shape[row].length() ? ingredients.get(shape[row].charAt(column)) : null;
        matches &= grid[cell] == (wanted == null ? Material.AIR : wanted);
      }
      if (matches) {
        return recipe.getResult();
      }
    }
    return null;
  }

  /** The player clicks block x y z on that face with what is in the hand; true when a listener cancelled it. */
  public boolean interact(Player player, Action action, int x, int y, int z, BlockFace face) {
    return call(new PlayerInteractEvent(player, action, new Block(world, x, y, z), face));
  }

  /** true when a listener cancelled it; else the block turns to air. */
  public boolean breakBlock(Player player, int x, int y, int z) {
    Block block = new Block(world, x, y, z);
    boolean cancelled = call(new BlockBreakEvent(block, player));
    if (!cancelled) {
      block.setType(Material.AIR);
    }
    return cancelled;
  }

  public void move(Player player, double x, double y, double z) {
    // Bukkit fires PlayerMoveEvent before the player moves and sends the player back when a
    // listener cancels it. Here the location changes first, and cancelling has no effect.
    player.setLocation(new Location(world, x, y, z));
    call(new PlayerMoveEvent(player));
  }

  /** A click on a slot of the player's own inventory; true when a listener cancelled it. */
  public boolean click(Player player, int slot) {
    return call(new InventoryClickEvent(player, slot));
  }

  private boolean call(Event event) {
    pluginManager.callEvent(event);
    return event.isCancelled();
  }

  /** A command from the console goes to the plug-in that declares it; false from it prints the usage. */
  public void command(String label, String[] args) {
    JavaPlugin plugin = commands.get(label);
    if (plugin == null) {
      System.out.println("Unknown command");
    } else if (!plugin.onCommand(console, new Command(label), label, args)) {
      System.out.println("Usage: " + usages.get(label).replace("<command>", label));
    }
  }

  /** A stack, with one lore line where lore is not null. */
  public static ItemStack item(Material type, int amount, String lore) {
    ItemStack item = new ItemStack(type, amount);
    if (lore != null) {
      ItemMeta meta = item.getItemMeta();
      meta.setLore(Arrays.asList(lore));
      item.setItemMeta(meta);
    }
    return item;
  }

  private void console(String[] words) {
    switch (words[0]) {
      case "":
        break;
      case "join":
        System.out.println(words[1] + " joined at " + join(words[1]).getLocation());
        break;
      case "hand":
        player(words[1]).setItemInHand(item(Material.valueOf(words[2]), Integer.parseInt(words[3]), lore(words, 4)));
        System.out.println(words[1] + " holds " + player(words[1]).getItemInHand());
        break;
      case "helmet":
        player(words[1]).getInventory().setHelmet(item(Material.valueOf(words[2]), 1, lore(words, 3)));
        System.out.println(words[1] + " wears " + player(words[1]).getInventory().getHelmet());
        break;
      case "craft":
        Material[] grid = new Material[9];
        for (int cell = 0; cell < 9; cell++) {
          grid[cell] = Material.valueOf(words[cell + 2]);
        }
        ItemStack result = craft(grid);
        if (result == null) {
          System.out.println("No recipe matches");
        } else {
          player(words[1]).setItemInHand(result);
          System.out.println(words[1] + " crafted " + result);
        }
        break;
      case "use":
      case "hit":
        Action action = words[0].equals("use") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
        boolean cancelled = interact(player(words[1]), action, number(words[2]), number(words[3]), number(words[4]), BlockFace.valueOf(words[5]));
        System.out.println("PlayerInteractEvent cancelled: " + cancelled);
        break;
      case "break":
        cancelled = breakBlock(player(words[1]), number(words[2]), number(words[3]), number(words[4]));
        System.out.println("BlockBreakEvent cancelled: " + cancelled);
        break;
      case "move":
        move(player(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        System.out.println(words[1] + " moved to " + player(words[1]).getLocation() + ", food level " + player(words[1]).getFoodLevel());
        break;
      case "click":
        System.out.println("InventoryClickEvent cancelled: " + click(player(words[1]), number(words[2])));
        break;
      case "tick":
        System.out.println("Tick " + scheduler.tick(Long.parseLong(words[1])));
        break;
      case "show":
        Player player = player(words[1]);
        PlayerInventory inventory = player.getInventory();
        System.out.println(words[1] + " at " + player.getLocation() + ", food level " + player.getFoodLevel()
            + "\n  hand: " + player.getItemInHand() + "\n  helmet: " + inventory.getHelmet()
            + "\n  chestplate: " + inventory.getChestplate() + "\n  leggings: " + inventory.getLeggings()
            + "\n  boots: " + inventory.getBoots());
        break;
      case "block":
        System.out.println(new Block(world, number(words[1]), number(words[2]), number(words[3])).getType());
        break;
      default:
        command(words[0], Arrays.copyOfRange(words, 1, words.length));
    }
  }

  private Player player(String name) {
    Player player = players.get(name);
    if (player == null) {
      throw new IllegalArgumentException("no player " + name + " has joined");
    }
    return player;
  }

  private static String lore(String[] words, int from) {
    return words.length > from ? String.join(" ", Arrays.copyOfRange(words, from, words.length)) : null;
  }

  private static int number(String word) {
    return Integer.parseInt(word);
  }
}
