package org.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ChestUnlockListener implements Listener {
    private final JavaPlugin plugin;
    /**
     * Only whether a key is present is checked; the stored time is never read.
     */
    private final Map<Location, Long> unlockTimers = new HashMap<>();
    private final Map<Material, Rarity> rarityMap = new HashMap<>();
    private final Map<UUID, Set<Location>> playerOpenedChests = new HashMap<>();
    private final Map<Location, ItemStack[]> chestInventories = new HashMap<>();

    public ChestUnlockListener(JavaPlugin plugin) {
        this.plugin = plugin;
        setupRarityMap();
    }

    private void setupRarityMap() {
        // Example random mapping, can be customized
        rarityMap.put(Material.DIAMOND, Rarity.LEGENDARY);
        rarityMap.put(Material.EMERALD, Rarity.LEGENDARY);
        rarityMap.put(Material.GOLD_INGOT, Rarity.EPIC);
        rarityMap.put(Material.ENDER_PEARL, Rarity.EPIC);
        rarityMap.put(Material.IRON_INGOT, Rarity.RARE);
        rarityMap.put(Material.LAPIS_LAZULI, Rarity.RARE);
        rarityMap.put(Material.REDSTONE, Rarity.RARE);
        rarityMap.put(Material.COAL, Rarity.COMMON);
        rarityMap.put(Material.APPLE, Rarity.COMMON);
        rarityMap.put(Material.BREAD, Rarity.COMMON);
        rarityMap.put(Material.ARROW, Rarity.COMMON);
        rarityMap.put(Material.BOW, Rarity.RARE);
        rarityMap.put(Material.SHIELD, Rarity.EPIC);
        rarityMap.put(Material.POTION, Rarity.EPIC);
        rarityMap.put(Material.BOOK, Rarity.COMMON);
        rarityMap.put(Material.STONE, Rarity.COMMON);
        rarityMap.put(Material.OAK_PLANKS, Rarity.COMMON);
    }

    /**
     * Value appears in item lore. Unlock ticks are server ticks at 20 per second, so COMMON 16 is
     * 0.8s and LEGENDARY 40 is 2.0s.
     */
    enum Rarity {
        COMMON(ChatColor.WHITE, 10, 16),
        RARE(ChatColor.BLUE, 50, 12),
        EPIC(ChatColor.DARK_PURPLE, 200, 20),
        LEGENDARY(ChatColor.GOLD, 1000, 40);

        private final ChatColor color;
        private final int value;
        private final int unlockTicks;

        Rarity(ChatColor color, int value, int unlockTicks) {
            this.color = color;
            this.value = value;
            this.unlockTicks = unlockTicks;
        }

        public ChatColor getColor() { return color; }
        public int getValue() { return value; }
        public int getUnlockTicks() { return unlockTicks; }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Clicking air gives no block.
        if (event.getClickedBlock() == null) return;
        Block block = event.getClickedBlock();
        // Only plain CHEST blocks are handled; other container types keep their default behaviour.
        if (block.getType() != Material.CHEST) return;
        Player player = event.getPlayer();
        // Cancelling the event means the chest's own inventory is never shown, whichever hand or
        // click opened it.
        event.setCancelled(true);
        Location chestLoc = block.getLocation();
        // Nếu custom inventory đã tồn tại cho chestLoc, KHÔNG tạo lại!
        ChestProgress progress = chestProgressMap.get(chestLoc);
        // Progress is created once per block location and never removed, so the same chest shows
        // the same roll after it is opened again.
        if (progress == null) {
            // Tạo ngẫu nhiên 5-15 item thật (realItems)
            Random random = new Random();
            // nextInt(11) yields 0..10, so 5..15 items.
            int itemCount = 5 + random.nextInt(11);
            List<ItemStack> realItems = new ArrayList<>();
            List<Rarity> rarities = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                ItemStack item = getRandomItem();
                if (item != null) {
                    setItemRarityAndValue(item);
                    realItems.add(item);
                    rarities.add(rarityMap.getOrDefault(item.getType(), Rarity.COMMON));
                } else {
                    // A null keeps realItems, rarities and unlock ticks aligned by index; it only
                    // happens when rarityMap is empty.
                    realItems.add(null);
                    rarities.add(Rarity.COMMON);
                }
            }
            // Số tick unlock từng item
            int[] unlockTicksArr = rarities.stream().mapToInt(Rarity::getUnlockTicks).toArray();
            // Tạo inventory tạm thời
            Inventory chestInv = Bukkit.createInventory(null, 27, ChatColor.GOLD + "Đang mở rương [0.0s]");
            // Khởi tạo trạng thái
            progress = new ChestProgress(itemCount, realItems, rarities, unlockTicksArr, chestInv);
            chestProgressMap.put(chestLoc, progress);
        }
        // Nếu rương đã mở xong, mở inventory tạm thời cho mọi player (copy item)
        if (progress.finished) {
            Inventory chestInv = Bukkit.createInventory(null, 27, ChatColor.GOLD + "Rương đã mở");
            // Sao chép toàn bộ slot động, KHÔNG thêm bất kỳ vật phẩm placeholder nào
            ItemStack[] savedItems = progress.currentInv.getContents();
            // Each finished open gets its own inventory filled from progress.currentInv; changes
            // in this copy are not written back.
            for (int i = 0; i < 27; i++) {
                chestInv.setItem(i, savedItems[i]);
            }
            player.openInventory(chestInv);
            return;
        }
        // Nếu chưa mở xong, mở inventory tạm thời cho player
        player.openInventory(progress.currentInv);
        // Chỉ bắt đầu một timer cho mỗi rương
        if (!unlockTimers.containsKey(chestLoc)) {
            unlockTimers.put(chestLoc, System.currentTimeMillis());
            final ChestProgress finalProgress = progress;
            // Timer tự động, không buộc player phải mở lại
            new BukkitRunnable() {
                public void run() {
                    // With unlock ticks [16, 40] the total is 56, so the title starts at 2.8s.
                    int totalTicks = Arrays.stream(finalProgress.unlockTicksArr).sum();
                    int remainingTicks = totalTicks - finalProgress.tick;
                    double seconds = Math.max(0, remainingTicks / 20.0);
                    String invName = ChatColor.GOLD + "Đang mở rương [" + String.format("%.1f", seconds) + "s]";
                    Inventory newInv = Bukkit.createInventory(null, 27, invName);
                    // Sao chép trạng thái đã mở
                    for (int i = 0; i < finalProgress.index; i++) {
                        newInv.setItem(i, finalProgress.currentInv.getItem(i));
                    }
                    // Sao chép các slot khác từ inventory cũ (tức là các slot chưa mở)
                    ItemStack[] oldContents = finalProgress.currentInv.getContents();
                    // Slots at index and above keep whatever the previous inventory held,
                    // including items a player placed there.
                    for (int i = finalProgress.index; i < 27; i++) {
                        if (oldContents[i] != null) newInv.setItem(i, oldContents[i]);
                    }
                    // Mở lại inventory mới cho các player đang xem currentInv
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (p.getOpenInventory().getTopInventory().equals(finalProgress.currentInv)) {
                            p.openInventory(newInv);
                        }
                    }
                    finalProgress.currentInv = newInv;
                    // Mở item tiếp theo nếu đến tick
                    if (finalProgress.tick >= Arrays.stream(finalProgress.unlockTicksArr, 0, finalProgress.index + 1).sum() && finalProgress.index < finalProgress.realItems.size()) {
                        ItemStack revealed = finalProgress.realItems.get(finalProgress.index);
                        // A slot a player has filled keeps their item; the revealed one goes to the first free slot.
                        if (finalProgress.currentInv.getItem(finalProgress.index) == null) finalProgress.currentInv.setItem(finalProgress.index, revealed);
                        else finalProgress.currentInv.addItem(revealed);
                        finalProgress.index++;
                    }
                    finalProgress.tick++;
                    // Khi mở hết, đánh dấu finished và tạo inventory cuối cùng
                    if (finalProgress.index >= finalProgress.realItems.size()) {
                        unlockTimers.remove(chestLoc);
                        finalProgress.finished = true;
                        // Tạo inventory cuối cùng
                        Inventory finalInv = Bukkit.createInventory(null, 27, ChatColor.GOLD + "Rương đã mở");
                        ItemStack[] finalContents = finalProgress.currentInv.getContents();
                        for (int i = 0; i < 27; i++) {
                            finalInv.setItem(i, finalContents[i]);
                        }
                        finalProgress.currentInv = finalInv;
                        chestProgressMap.put(chestLoc, finalProgress);
                        // Cập nhật cho tất cả player đang mở đúng inventory cũ
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            if (p.getOpenInventory().getTopInventory().equals(newInv)) {
                                p.openInventory(finalInv);
                            }
                        }
                        cancel();
                    }
                }
            }.runTaskTimer(plugin, 0L, 1L);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Inventory inv = event.getInventory();
        Player player = (Player) event.getPlayer();
        String title = event.getView().getTitle();
        // Chỉ lưu progress khi chưa mở xong
        if (title.contains("Rương đã mở") || title.contains("Đang mở rương")) {
            if (inv.getSize() == 27) {
                // The chest is found from the block the player is looking at within 5 blocks. If
                // they look elsewhere when closing, no progress is saved.
                var block = player.getTargetBlockExact(5);
                if (block != null && block.getType() == Material.CHEST) {
                    Location chestLoc = block.getLocation();
                    ChestProgress progress = chestProgressMap.get(chestLoc);
                    // Finished chests are never overwritten, so their contents stay fixed.
                    if (progress != null && !progress.finished) {
                        // Luôn cập nhật inventory mới nhất
                        progress.currentInv = inv;
                        chestProgressMap.put(chestLoc, progress);
                    }
                    // KHÔNG xoá chestProgressMap khi đã mở xong rương (finished)
                }
            }
        }
    }

    /**
     * index is both the count of revealed items and the next slot to fill, unless a player filled
     * it. tick counts timer runs since unlocking began.
     */
    private static class ChestProgress {
        int index = 0; // số item thật đã mở (theo unlockTicks)
        int tick = 0;
        int[] unlockTicksArr;
        List<ItemStack> realItems;
        List<Rarity> rarities;
        Inventory currentInv;
        boolean finished;
        ChestProgress(int itemCount, List<ItemStack> realItems, List<Rarity> rarities, int[] unlockTicksArr, Inventory inv) {
            this.realItems = realItems;
            this.rarities = rarities;
            this.unlockTicksArr = unlockTicksArr;
            this.currentInv = inv;
            this.finished = false;
        }
    }
    /**
     * Keyed by block location and never cleared, so state lasts as long as this listener.
     */
    private final Map<Location, ChestProgress> chestProgressMap = new HashMap<>();

    private ItemStack getRandomItem() {
        // Randomly select an item from rarityMap
        List<Material> materials = new ArrayList<>(rarityMap.keySet());
        if (materials.isEmpty()) return null;
        // The choice is uniform over the 17 materials, not weighted by rarity. LEGENDARY comes up
        // 2 in 17 times and COMMON 7 in 17.
        Material mat = materials.get(new Random().nextInt(materials.size()));
        return new ItemStack(mat, 1);
    }

    private void setItemRarityAndValue(ItemStack item) {
        // Materials missing from rarityMap are treated as COMMON.
        Rarity rarity = rarityMap.getOrDefault(item.getType(), Rarity.COMMON);
        ItemMeta meta = item.getItemMeta();
        // Lore is set only when the stack has meta to hold it.
        if (meta != null) {
            List<String> lore = new ArrayList<>();
            lore.add(rarity.getColor() + rarity.name());
            lore.add(ChatColor.GRAY + "Value: " + rarity.getValue());
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
    }
}
