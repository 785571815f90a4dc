// Stand-in for a Bukkit server's start, not the real server: it enables the plug-in that plugin.yml
// names, lets one player right-click a chest and runs ticks until the chest's timer is done.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        JavaPlugin plugin = server.getPluginManager().loadPlugin();
        Player player = new Player();
        server.players.add(player);
        Block chest = new Block(Material.CHEST, new Location(0, 64, 0));
        player.setTargetBlock(chest);
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, chest));
        String title = null;
        while (true) {
            String now = player.getOpenInventory().getTitle();
            if (!now.equals(title)) System.out.println(title = now);
            if (server.tasks.isEmpty()) break;
            server.tick();
        }
        for (ItemStack item : player.getOpenInventory().getTopInventory().getContents()) {
            if (item != null) System.out.println(item.getType() + " x" + item.getAmount() + " " + item.getItemMeta().getLore());
        }
        plugin.onDisable();
    }
}
