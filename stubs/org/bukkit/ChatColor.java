// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), GREEN('a'), RED('c');

    public static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) { this.code = code; }

    /** Removes every colour code from the text. */
    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll(COLOR_CHAR + "[0-9a-fk-orA-FK-OR]", "");
    }

    @Override
    public String toString() { return new String(new char[] {COLOR_CHAR, code}); }
}
