// Stand-in for Bukkit's chat colours: each is the section sign and its colour code.
package org.bukkit;

public enum ChatColor {
    /**
     * Only six colours here, a subset of Bukkit's.
     */
    GREEN('a'), RED('c'), AQUA('b'), GRAY('7'), DARK_RED('4'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
