// Stand-in for the Bukkit server API, not the real server.
package org.bukkit;

public enum ChatColor {
    WHITE('f'), BLUE('9'), DARK_PURPLE('5'), GOLD('6'), GRAY('7');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }
}
