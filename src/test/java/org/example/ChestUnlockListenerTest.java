/*
 * Drives a plugin through the stub server to check chest unlocking end to end. Each test enables
 * the plugin that plugin.yml names and has one player aim at a chest. It fires interact events
 * with click and advances time with server.tick until the scheduled task list is empty. Assertions
 * read the player's open view: its title for the countdown, its contents for items revealed one at
 * a time with rarity lore, and later reopens for what is kept.
 */
package org.example;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChestUnlockListenerTest {
    /**
     * The test finds an item's rarity by searching these space-separated lists for its material,
     * so each material must appear in only one list.
     */
    static final Map<String, String> MATERIALS = Map.of(
            "LEGENDARY", "DIAMOND EMERALD",
            "EPIC", "GOLD_INGOT ENDER_PEARL SHIELD POTION",
            "RARE", "IRON_INGOT LAPIS_LAZULI REDSTONE BOW",
            "COMMON", "COAL APPLE BREAD ARROW BOOK STONE OAK_PLANKS");
    static final String OPENED = ChatColor.GOLD + "Rương đã mở";

    Server server = new Server();
    Player player = new Player();
    Block chest = new Block(Material.CHEST, new Location(1, 64, 2));
    Object plugin;

    @BeforeEach
    void enable() throws Exception {
        // The server must be set first, because the plugin reaches the server through Bukkit's
        // static field while it is being enabled.
        Bukkit.setServer(server);
        plugin = server.getPluginManager().loadPlugin();
        server.players.add(player);
        // getTargetBlockExact returns this block for any distance.
        player.setTargetBlock(chest);
    }

    PlayerInteractEvent click(Block block) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, block);
        server.getPluginManager().callEvent(event);
        return event;
    }

    ItemStack[] seen() { return player.getOpenInventory().getTopInventory().getContents(); }

    /**
     * This loops forever unless the unlock timer eventually removes its own task.
     */
    ItemStack[] unlock() {
        click(chest);
        while (!server.tasks.isEmpty()) server.tick();
        return seen();
    }

    @Test
    void pluginYmlMainIsEnabledAndHandlesChestClicks() {
        assertInstanceOf(ArenaBreakoutPlugin.class, plugin);
        assertTrue(click(chest).isCancelled());
    }

    @Test
    void onlyChestClicksOpenTheUnlockingInventory() {
        // A null block stands for a click on nothing.
        assertFalse(click(null).isCancelled());
        assertFalse(click(new Block(Material.FURNACE, chest.getLocation())).isCancelled());
        // "Crafting" is the player's own view, so no inventory was opened.
        assertEquals("Crafting", player.getOpenInventory().getTitle());
        assertTrue(click(chest).isCancelled());
        assertEquals(ChatColor.GOLD + "Đang mở rương [0.0s]", player.getOpenInventory().getTitle());
        assertEquals(27, player.getOpenInventory().getTopInventory().getSize());
    }

    @Test
    void viewerSeesCountdownAndItemsInOrderUntilOpened() {
        click(chest);
        List<String> titles = new ArrayList<>();
        List<ItemStack[]> views = new ArrayList<>();
        // Index k holds the state after k+1 ticks.
        while (!server.tasks.isEmpty()) {
            server.tick();
            titles.add(player.getOpenInventory().getTitle());
            views.add(seen());
        }
        ItemStack[] items = seen();
        int count = (int) Arrays.stream(items).filter(Objects::nonNull).count();
        assertTrue(count >= 5 && count <= 15, "count " + count);
        int[] done = new int[count];
        for (int i = 0; i < count; i++) {
            String material = items[i].getType().name();
            ChestUnlockListener.Rarity rarity = ChestUnlockListener.Rarity.valueOf(MATERIALS.entrySet().stream()
                    .filter(e -> List.of(e.getValue().split(" ")).contains(material)).findFirst().orElseThrow().getKey());
            assertEquals(List.of(rarity.getColor() + rarity.name(), ChatColor.GRAY + "Value: " + rarity.getValue()),
                    items[i].getItemMeta().getLore());
            // done[i] is the running total of unlock ticks when item i appears; unlock ticks of 10
            // and then 20 give {10, 30}.
            done[i] = (i > 0 ? done[i - 1] : 0) + rarity.getUnlockTicks();
        }
        int total = done[count - 1];
        assertEquals(total + 1, titles.size());
        assertEquals(OPENED, titles.get(total));
        for (int tick = 0; tick < total; tick++) {
            // If total is 40, index 0 shows "2.0s", index 39 shows "0.1s", and index 40 is OPENED.
            String seconds = String.format("%.1f", (total - tick) / 20.0);
            assertEquals(ChatColor.GOLD + "Đang mở rương [" + seconds + "s]", titles.get(tick));
            final int t = tick;
            int revealed = (int) Arrays.stream(done).filter(d -> d <= t).count();
            // The inner copy keeps the items revealed so far, and the outer copy pads the result
            // with nulls to the 27 slots.
            assertArrayEquals(Arrays.copyOf(Arrays.copyOf(items, revealed), 27), views.get(tick), "tick " + tick);
        }
    }

    @Test
    void revealsKeepWhatAPlayerTookOrPlaced() {
        click(chest);
        ItemStack placed = new ItemStack(Material.STONE, 64);
        player.getOpenInventory().getTopInventory().setItem(0, placed);
        while (seen()[1] == null) server.tick();
        ItemStack taken = seen()[1];
        player.getOpenInventory().getTopInventory().setItem(1, null);
        ItemStack[] items = unlock();
        assertSame(placed, items[0]);
        // ItemStack has no equals override, so contains checks identity here.
        assertFalse(Arrays.asList(items).contains(taken));
    }

    @Test
    void eachReopenIsAFreshCopyOfTheOpenedChest() {
        ItemStack[] items = unlock();
        player.closeInventory();
        click(chest);
        assertEquals(OPENED, player.getOpenInventory().getTitle());
        // The same ItemStack objects come back, because assertArrayEquals compares by equals,
        // which is identity here.
        assertArrayEquals(items, seen());
        player.getOpenInventory().getTopInventory().setItem(0, null);
        player.closeInventory();
        click(chest);
        // Clearing a slot in one reopened view must not change the next reopen.
        assertArrayEquals(items, seen());
    }

    @Test
    void closingMidUnlockKeepsPlacedItemsAndTheOneTimer() {
        click(chest);
        for (int i = 0; i < 5; i++) server.tick();
        ItemStack placed = new ItemStack(Material.STONE, 64);
        player.getOpenInventory().getTopInventory().setItem(26, placed);
        player.closeInventory();
        for (int i = 0; i < 5; i++) server.tick();
        click(chest);
        // Clicking again mid-unlock must reuse the running timer and not add a second one.
        assertEquals(1, server.tasks.size());
        assertSame(placed, seen()[26]);
        assertSame(placed, unlock()[26]);
        player.closeInventory();
        click(chest);
        assertSame(placed, seen()[26]);
    }
}
