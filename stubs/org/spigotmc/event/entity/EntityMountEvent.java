// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.spigotmc.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class EntityMountEvent extends EntityEvent {
    private final Entity mount;

    public EntityMountEvent(Entity what, Entity mount) {
        super(what);
        this.mount = mount;
    }

    public Entity getMount() { return mount; }
}
