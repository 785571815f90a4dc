// Stand-in for the Bukkit server API, not the real server.
package org.bukkit;

public enum Material {
    CHEST, FURNACE, DIAMOND, EMERALD, GOLD_INGOT, ENDER_PEARL, IRON_INGOT, LAPIS_LAZULI, REDSTONE, COAL,
    APPLE, BREAD, ARROW, BOW, SHIELD, POTION, BOOK, STONE, OAK_PLANKS
}
