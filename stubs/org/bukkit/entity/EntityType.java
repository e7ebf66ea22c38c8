// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, DROPPED_ITEM, BOAT, CHEST_BOAT, MINECART, HORSE, DONKEY, MULE, PIG, LLAMA, RAVAGER
}
