// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public interface CompassMeta extends ItemMeta {
    boolean hasLodestone();

    Location getLodestone();

    void setLodestone(Location lodestone);

    boolean isLodestoneTracked();

    void setLodestoneTracked(boolean tracked);
}
