// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOp();

    Location getBedSpawnLocation();
}
