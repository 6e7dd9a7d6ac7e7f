/*
 * Exercises the costume plug-in end to end through StandInServer, which loads it, routes moves,
 * clicks, breaks and commands to it, and drives its scheduler one tick at a time. Each test gets a
 * fresh temporary folder as the working directory, so the plug-in's save folder starts empty. Each
 * test also gets empty static CostumeListener maps and a freshly loaded server with player alice
 * in the flat world. The tests cover placing changer slabs, dressing and undressing on them, the
 * locked armour slots, feedall, and reloading saved changers on a second server.
 */
package me.rentador.costume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Each test starts the stand-in server on the plug-in as the host does, in a fresh server folder. */
public class CostumeTest {
  /**
   * Lore that selects the Robin costume; a skull with exactly this one lore line dresses its
   * wearer.
   */
  private static final String ROBIN = "Hero Universe Plugin-Robin";

  /**
   * JUnit creates a new folder before each test and deletes it afterwards.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private StandInServer server;
  private World world;
  private Player alice;

  @Before
  public void start() throws Exception {
    // The plug-in resolves plugins/Costume/saves against user.dir, so this must be set before
    // load.
    System.setProperty("user.dir", folder.getRoot().getPath());
    // Both maps are static, so entries would otherwise leak from one test into the next.
    CostumeListener.Costume.clear();
    CostumeListener.Costumed.clear();
    server = new StandInServer();
    server.load(getClass().getClassLoader());
    world = server.getWorld("world");
    alice = server.join("alice");
  }

  /**
   * Block equality compares the world by identity plus x, y and z, so a fresh Block finds the same
   * map key.
   */
  private Block block(int x, int y, int z) {
    return new Block(world, x, y, z);
  }

  /**
   * The 3x3 grid, row by row; the result is the Costume Changer slab.
   */
  private ItemStack changer() {
    return server.craft(Material.REDSTONE_BLOCK, Material.LEATHER_CHESTPLATE, Material.REDSTONE_BLOCK,
        Material.EMERALD_BLOCK, Material.LEATHER_LEGGINGS, Material.EMERALD_BLOCK,
        Material.STEP, Material.LEATHER_BOOTS, Material.STEP);
  }

  /** Alice places a changer on 0 64 0 and stands on it with a lored skull on her head. */
  private void standOnChanger(Player player, String lore) {
    player.setItemInHand(changer());
    // Clicking the UP face of the grass block at y 63 places the changer one block higher, at 0 64
    // 0.
    server.interact(player, Action.RIGHT_CLICK_BLOCK, 0, 63, 0, BlockFace.UP);
    player.getInventory().setHelmet(StandInServer.item(Material.SKULL_ITEM, 1, lore));
    // The coordinates floor to block 0 64 0, so she stands on the changer.
    server.move(player, 0.5, 64, 0.5);
  }

  private static void assertPiece(ItemStack piece, Material type, String color, String name, String lore) {
    assertEquals(type, piece.getType());
    // The colour is compared as Color's #RRGGBB text.
    assertEquals(color, ((LeatherArmorMeta) piece.getItemMeta()).getColor().toString());
    assertEquals(name, piece.getItemMeta().getDisplayName());
    assertEquals(Arrays.asList(lore), piece.getItemMeta().getLore());
  }

  @Test
  public void enablingAddsTheRecipeTheSaveFolderAndTheSavedChangers() throws Exception {
    ItemStack result = changer();
    assertEquals(Material.STEP, result.getType());
    assertEquals("Costume Changer", result.getItemMeta().getDisplayName());
    assertEquals(Arrays.asList("Place to use"), result.getItemMeta().getLore());
    File saves = new File(folder.getRoot(), "plugins/Costume/saves");
    assertTrue(saves.isDirectory());

    // The plug-in reads the world and coordinates from the file's lines, not from its name.
    Files.write(new File(saves, "1.txt").toPath(), Arrays.asList("world", "3", "64", "-2"));
    StandInServer second = new StandInServer();
    second.load(getClass().getClassLoader());
    // The second server has its own World object, so the key must be built from that world to
    // match.
    assertTrue(CostumeListener.Costume.containsKey(new Block(second.getWorld("world"), 3, 64, -2)));
  }

  @Test
  public void placingAChangerSetsASlabAndSavesIt() throws Exception {
    alice.setItemInHand(changer());
    assertTrue(server.interact(alice, Action.RIGHT_CLICK_BLOCK, 0, 63, 0, BlockFace.UP));
    assertEquals(Material.STEP, block(0, 64, 0).getType());
    assertTrue(CostumeListener.Costume.containsKey(block(0, 64, 0)));
    File save = new File(folder.getRoot(), "plugins/Costume/saves/world_0_64_0.txt");
    assertEquals(Arrays.asList("world", "0", "64", "0"), Files.readAllLines(save.toPath()));
    // A stack of one is used up, which leaves the hand null.
    assertNull(alice.getItemInHand());
  }

  @Test
  public void aLoredSkullOnTheChangerDressesThenUndresses() {
    standOnChanger(alice, ROBIN);
    PlayerInventory armour = alice.getInventory();
    // Each letter alternates the GREEN and RED chat codes.
    String name = "\u00A7aR\u00A7co\u00A7ab\u00A7ci\u00A7an Armour";
    // Pieces arrive five ticks apart: boots at tick 5, leggings at 10 and the chestplate at 15.
    server.getScheduler().tick(5);
    assertPiece(armour.getBoots(), Material.LEATHER_BOOTS, "#FFFF00", name, ROBIN);
    assertNull(armour.getLeggings());
    server.getScheduler().tick(5);
    assertPiece(armour.getLeggings(), Material.LEATHER_LEGGINGS, "#008000", name, ROBIN);
    assertNull(armour.getChestplate());
    server.getScheduler().tick(5);
    assertPiece(armour.getChestplate(), Material.LEATHER_CHESTPLATE, "#FF0000", name, ROBIN);

    // This makes 100 ticks in all; stepping on the changer again then strips all three pieces
    // within 15 ticks.
    server.getScheduler().tick(85);
    server.move(alice, 0.5, 64, 0.5);
    server.getScheduler().tick(15);
    assertNull(armour.getBoots());
    assertNull(armour.getLeggings());
    assertNull(armour.getChestplate());
    server.getScheduler().tick(85);
    assertFalse(CostumeListener.Costumed.containsKey(alice));
  }

  @Test
  public void eachMoveOnTheChangerAddsAFoodPoint() {
    standOnChanger(alice, ROBIN);
    server.move(alice, 0.7, 64, 0.2);
    // 20 to start, plus one for the move in standOnChanger and one for this move, gives 22.
    assertEquals(22, alice.getFoodLevel());
    // 0.5 64 1.5 is block 0 64 1, which holds no changer, so food stays at 22.
    server.move(alice, 0.5, 64, 1.5);
    assertEquals(22, alice.getFoodLevel());
  }

  @Test
  public void armourSlotsAreLockedWhileDressed() {
    standOnChanger(alice, ROBIN);
    // Slot 37 (leggings) refuses the click while dressing is under way.
    assertFalse(server.click(alice, 37));
    server.getScheduler().tick(100);
    // After dressing, the boots, leggings and chestplate slots click again, but the helmet slot
    // (39) stays locked.
    assertTrue(server.click(alice, 36));
    assertTrue(server.click(alice, 37));
    assertTrue(server.click(alice, 38));
    assertFalse(server.click(alice, 39));
  }

  @Test
  public void feedallFeedsEveryoneUntilSentAgain() {
    Player bob = server.join("bob");
    server.command("feedall", new String[0]);
    // After two ticks both online players are at 60.
    server.getScheduler().tick(2);
    assertEquals(60, alice.getFoodLevel());
    assertEquals(60, bob.getFoodLevel());
    // A second feedall stops the feeding, so carol, who joins after it, keeps the starting 20.
    server.command("feedall", new String[0]);
    Player carol = server.join("carol");
    server.getScheduler().tick(5);
    assertEquals(20, carol.getFoodLevel());
  }

  @Test
  public void breakingAChangerDropsItAndClearsTheBlock() throws Exception {
    // A skull with no lore, so she is not dressed.
    standOnChanger(alice, null);
    alice.setItemInHand(changer());
    server.interact(alice, Action.RIGHT_CLICK_BLOCK, 2, 63, 0, BlockFace.UP);
    assertTrue(server.breakBlock(alice, 0, 64, 0));
    Map.Entry<ItemStack, Location> drop = world.drops.entrySet().iterator().next();
    assertEquals("Costume Changer", drop.getKey().getItemMeta().getDisplayName());
    assertEquals(Arrays.asList("Place to use"), drop.getKey().getItemMeta().getLore());
    assertEquals(block(0, 64, 0), drop.getValue().getBlock());
    assertEquals(Material.AIR, block(0, 64, 0).getType());
    assertFalse(CostumeListener.Costume.containsKey(block(0, 64, 0)));

    // Grass at 5 63 5 is no changer, so the break is refused and nothing more drops.
    assertFalse(server.breakBlock(alice, 5, 63, 5));
    assertEquals(1, world.drops.size());

    alice.setItemInHand(changer());
    server.interact(alice, Action.RIGHT_CLICK_BLOCK, 4, 63, 0, BlockFace.UP);
    // The map is emptied so the second load shows only what the save files hold: the broken
    // changer's save is gone and the other two remain.
    CostumeListener.Costume.clear();
    StandInServer second = new StandInServer();
    second.load(getClass().getClassLoader());
    World restarted = second.getWorld("world");
    assertFalse(CostumeListener.Costume.containsKey(new Block(restarted, 0, 64, 0)));
    assertTrue(CostumeListener.Costume.containsKey(new Block(restarted, 2, 64, 0)));
    assertTrue(CostumeListener.Costume.containsKey(new Block(restarted, 4, 64, 0)));
  }

  @Test
  public void onlyTheChangerItemPlacesAndOnlyOnARightClick() {
    ItemStack twoLines = new ItemStack(Material.STEP, 1);
    ItemMeta meta = twoLines.getItemMeta();
    meta.setLore(Arrays.asList("Place to use", "more"));
    twoLines.setItemMeta(meta);
    // A slab with no lore, one with other lore, and one whose first lore line matches but has a
    // second line; none of them places.
    for (ItemStack item : Arrays.asList(new ItemStack(Material.STEP, 1), StandInServer.item(Material.STEP, 1, "Other"), twoLines)) {
      alice.setItemInHand(item);
      assertFalse(server.interact(alice, Action.RIGHT_CLICK_BLOCK, 0, 63, 0, BlockFace.UP));
    }
    alice.setItemInHand(changer());
    assertFalse(server.interact(alice, Action.LEFT_CLICK_BLOCK, 0, 63, 0, BlockFace.UP));
    assertEquals(Material.AIR, block(0, 64, 0).getType());
    // Neither refused click wrote a save file.
    assertEquals(0, new File(folder.getRoot(), "plugins/Costume/saves").list().length);

    // A stack of two places one changer and leaves one in the hand.
    alice.getItemInHand().setAmount(2);
    assertTrue(server.interact(alice, Action.RIGHT_CLICK_BLOCK, 0, 63, 0, BlockFace.UP));
    assertEquals(1, alice.getItemInHand().getAmount());
  }

  @Test
  public void onlyOneMatchingLoreLineOnTheChangerDresses() {
    standOnChanger(alice, null);
    ItemStack twoLines = StandInServer.item(Material.SKULL_ITEM, 1, null);
    ItemMeta meta = twoLines.getItemMeta();
    // The first line matches, but the extra line keeps this skull from dressing.
    meta.setLore(Arrays.asList(ROBIN, "more"));
    twoLines.setItemMeta(meta);
    alice.getInventory().setHelmet(twoLines);
    server.move(alice, 0.5, 64, 0.5);
    Player bob = server.join("bob");
    bob.getInventory().setHelmet(StandInServer.item(Material.SKULL_ITEM, 1, ROBIN));
    // 1.5 64 0.5 floors to block 1 64 0, beside the changer, so bob is not dressed despite a
    // matching skull.
    server.move(bob, 1.5, 64, 0.5);
    server.getScheduler().tick(100);
    for (Player player : Arrays.asList(alice, bob)) {
      assertNull(player.getInventory().getBoots());
      assertNull(player.getInventory().getLeggings());
      assertNull(player.getInventory().getChestplate());
    }
  }

  @Test
  public void aWornPieceIsKeptAndAnUnloredOneStaysOnWhenUndressing() {
    // A plain leather chestplate with no lore, already worn before stepping on the changer.
    ItemStack own = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
    alice.getInventory().setChestplate(own);
    standOnChanger(alice, ROBIN);
    server.getScheduler().tick(100);
    // The worn chestplate is not replaced; on undressing only the lored leggings are removed.
    assertEquals(own, alice.getInventory().getChestplate());
    assertNotNull(alice.getInventory().getLeggings());
    server.move(alice, 0.5, 64, 0.5);
    server.getScheduler().tick(15);
    assertEquals(own, alice.getInventory().getChestplate());
    assertNull(alice.getInventory().getLeggings());
  }

  @Test
  public void eachOfTheTwelveCostumesDressesAllThreeSlots() {
    // Twelve names, each joined as its own player and dressed from the same changer at 0 64 0.
    String[] heroes = {"SuperMan", "IronMan", "IceMan", "Flash", "Wolverine", "Phoenix", "SusanStorm",
        "ArkAngel", "Nightcrawler", "Professor X", "Storm", "Robin"};
    for (String hero : heroes) {
      Player player = server.join(hero);
      standOnChanger(player, "Hero Universe Plugin-" + hero);
      server.getScheduler().tick(15);
      PlayerInventory armour = player.getInventory();
      for (ItemStack piece : Arrays.asList(armour.getBoots(), armour.getLeggings(), armour.getChestplate())) {
        assertNotNull(hero, piece);
        assertNotNull(hero, piece.getItemMeta().getLore());
      }
    }
  }
}
