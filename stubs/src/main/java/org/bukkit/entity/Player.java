// Stand-in for the Bukkit server API, not the real server.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player {
    private final InventoryView own = new InventoryView(this, new Inventory(36, "Crafting"));
    private InventoryView view = own;
    private Block target;

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        return view = new InventoryView(this, inventory);
    }

    public InventoryView getOpenInventory() { return view; }

    public void closeInventory() {
        if (view != own) Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
        view = own;
    }

    /** The block the player looks at, set by the host. */
    public void setTargetBlock(Block target) { this.target = target; }

    public Block getTargetBlockExact(int maxDistance) { return target; }
}
