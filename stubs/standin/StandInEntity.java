// Stand-in for the Minecraft server (see README.md): an entity in one of its worlds.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Vehicle;
import org.bukkit.inventory.ItemStack;

public class StandInEntity implements Entity {
    private static final BlockFace[] FACING = {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST};

    protected final StandInServer server;
    private final UUID uuid;
    private final EntityType type;
    protected Location location;

    public StandInEntity(StandInServer server, UUID uuid, EntityType type, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.type = type;
        this.location = location;
    }

    @Override
    public UUID getUniqueId() { return uuid; }

    @Override
    public EntityType getType() { return type; }

    @Override
    public Location getLocation() { return location; }

    @Override
    public World getWorld() { return location.getWorld(); }

    /** Follows the yaw: 0 is SOUTH, 90 WEST, 180 NORTH, 270 EAST. */
    @Override
    public BlockFace getFacing() {
        return FACING[Math.floorMod(Math.round(location.getYaw() / 90f), 4)];
    }

    @Override
    public Server getServer() { return server; }

    @Override
    public void remove() { server.removeEntity(this); }

    /** An entity that can be ridden and is a Vehicle in the API's sense. */
    public static class StandInVehicle extends StandInEntity implements Vehicle {
        public StandInVehicle(StandInServer server, EntityType type, Location location) {
            super(server, UUID.randomUUID(), type, location);
        }
    }

    /** An item lying on the ground. */
    public static class StandInItem extends StandInEntity implements Item {
        private final ItemStack stack;

        public StandInItem(StandInServer server, ItemStack stack, Location location) {
            super(server, UUID.randomUUID(), EntityType.DROPPED_ITEM, location);
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() { return stack; }
    }
}
