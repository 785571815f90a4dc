// Stand-in for the Bukkit server API, not the real server.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] items;
    final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    public ItemStack[] getContents() { return items.clone(); }
    public void setItem(int index, ItemStack item) { items[index] = item; }
}
