/*
 * Gives a player a compass item named "WayFinder" and keeps it pointed at a target chosen in
 * Settings. updateCompassTarget reads the player's stored "type:destination" string, resolves it
 * to coordinates and picks a path by world name. In the overworld it calls setCompassTarget. In
 * worlds whose names end in "_nether" or "_end" it places a real lodestone block and binds the
 * compass metadata to it. Two static maps keyed by player name are shared by every instance: last
 * known player positions, and each placed lodestone with the material it replaced so the block can
 * later be restored.
 */
package com.google.zerovalueentertainment.actions;

import com.google.zerovalueentertainment.Language;
import com.google.zerovalueentertainment.Settings;
import com.google.zerovalueentertainment.locations.Coords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class WayFinderCompass {
    /**
     * Filled only by updatePlayerLocation and read for "player" targets in getTargetCoords, so a
     * tracked player's position is only as fresh as that player's last update call.
     */
    private static final HashMap<String, Coords> playerLocations = new HashMap<>();
    private final Player player;

    /**
     * Holds the block material a placed lodestone overwrote plus the target coordinates;
     * deleteOldLodestone reads it to put the original block back.
     */
    private static final HashMap<String, BlockData> poiLodestone = new HashMap<>();
    private record BlockData (Material oldBlock, Coords coords) {}

    /**
     * isIgnoredBlock matches these constant names as substrings of a block name, so CHEST matches
     * any name containing CHEST.
     */
    private enum ignoredBlocks {
        _BED, CHEST, TABLE, DOOR, SMOKER, FURNACE, STAND, BARREL, COMPOSTER, STONECUTTER, LOOM, GRINDSTONE, BELL, LEVER, BUTTON, LECTERN, REPEATER, COMPARATOR, GATE, LODESTONE
    }

    public WayFinderCompass(Player player) {
        this.player = player;
    }

    public void updatePlayerLocation() {
        playerLocations.put(player.getName(), new Coords(player));
    }

    public void deletePlayerLocation() {
        playerLocations.remove(player.getName());
    }

    public static HashMap<String, Coords> getPlayerLocations() {
        return playerLocations;
    }

    /**
     * Returns false, leaving the inventory untouched, when the player already holds a WayFinder or
     * the storage area has no empty slot.
     */
    public boolean giveWayFinderToPlayer() {
        if (playerHasWayFinder()) return false;
        int freeSlot = getFreeInventorySlot();
        if (freeSlot == -1) return false;
        ItemStack compass = getWayFinderItem();
        player.getInventory().setItem(freeSlot, compass);
        return true;
    }

    /**
     * Identification is by display name alone: any item with metadata whose name is exactly
     * "WayFinder" counts, whatever its material.
     */
    public boolean playerHasWayFinder() {
        ItemStack[] contents = player.getInventory().getContents();
        for (ItemStack item: contents) {
            if (item != null) {
                if (item.hasItemMeta()) {
                    if (Objects.requireNonNull(item.getItemMeta()).getDisplayName().equals("WayFinder")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first empty slot of the main inventory, or -1 when there is none.
     */
    public int getFreeInventorySlot() {
        // Starts at -1 so that the first increment gives index 0 for the first storage slot.
        int currentSlot = -1;
        for (ItemStack item : player.getInventory().getStorageContents()) {
            currentSlot++;
            try {
                // A null slot throws on getType and is caught below; a non-null item whose type
                // name matches this string ends the search with -1 at once.
                if (item.getType().name().equalsIgnoreCase("ZAZZZPlugin")) {
                    return -1;
                }
            } catch (NullPointerException exception) {
                // an empty slot is null
                return currentSlot;
            }
        }
        return -1;
    }

    public ItemStack getWayFinderItem() {
        // The display name set below is the only key that playerHasWayFinder, getWayFinderMeta and
        // setWayFinderMeta search for, so changing it breaks all three.
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta compassMeta = compass.getItemMeta();
        assert compassMeta != null;
        compassMeta.setDisplayName("WayFinder");
        List<String> compassLore = new ArrayList<>();
        compassLore.add("Never get lost with your");
        compassLore.add("WayFinder compass in hand.");
        compassMeta.setLore(compassLore);
        compass.setItemMeta(compassMeta);
        return compass;
    }

    public void updateCompassTarget(Plugin plugin, Settings settings) {
        // When these worlds are not allowed, only the placed block is restored; the compass keeps
        // its lodestone binding.
        if (player.getWorld().getName().endsWith("_nether") || player.getWorld().getName().endsWith("_end")) {
            if(settings.allowNetherEndCompass()) {
                updateCompassNetherEnd(plugin, settings, settings.getPlayerCompass());
            } else {
                deletePoiLodestone();
            }
        } else {
            updateCompassOverWorld(plugin, settings, settings.getPlayerCompass());
        }
    }

    /**
     * Settings stores values such as "poi:home", which give type "poi" and destination "home";
     * null means the player has chosen no target.
     */
    private String getCompassType(String playerCompass) {
        if (playerCompass == null) return null;
        return playerCompass.split(":")[0];
    }

    /**
     * Requires the stored value to contain a colon.
     */
    private String getCompassDestination(String playerCompass) {
        return playerCompass.split(":")[1];
    }

    /**
     * True when the server setting disables that type. "bed" is never disabled, and an unknown
     * type always counts as unavailable.
     */
    private boolean trackingNotAvailable(Settings settings, String compassType) {
        return switch (compassType.toLowerCase()) {
            case "private" -> !settings.allowPrivatePoiTracking();
            case "player" -> !settings.allowPlayerTracking();
            case "poi" -> !settings.allowGlobalPoiTracking();
            case "vehicle" -> !settings.allowVehicleTracking();
            case "death" -> !settings.allowPlayerDeathTracking();
            case "bed" -> false;
            default -> true;
        };
    }

    private void updateCompassNetherEnd(Plugin plugin, Settings settings, HashMap<String, String> playerCompass) {
        String compassType = getCompassType(playerCompass.get(player.getName()));
        if (compassType == null) return;
        if (trackingNotAvailable(settings, compassType)) {
            setWayFinderLodestone(null, 1);
            return;
        }
        String compassDestination = getCompassDestination(playerCompass.get(player.getName()));
        Coords targetCoords = getTargetCoords(settings, compassType, compassDestination);
        // A missing target, a y of -100 or a target in another world all clear the lodestone.
        if (targetCoords == null || targetCoords.y() == -100 || !player.getWorld().getName().equals(targetCoords.world().getName())) {
            setWayFinderLodestone(null, 1);
            return;
        }
        boolean trackingAllowed = true;
        if (compassType.equalsIgnoreCase("player")) {
            trackingAllowed = targetPlayerAllowsTracking(plugin, settings, compassDestination);
        } if (compassType.equalsIgnoreCase("bed")) {
            trackingAllowed = false;
        } if (compassType.equalsIgnoreCase("death") &&
                !player.getWorld().getName().equals(settings.getPlayerDeathLocation(player).world().getName())) {
            trackingAllowed = false;
        }
        if (!trackingAllowed) {
            setWayFinderLodestone(null, 1);
            return;
        }
        // Only the target's x and z are used. The block goes at y 1 in nether worlds and at 255
        // otherwise, and deletePoiLodestone derives the same heights from the stored world name,
        // so the two must stay in step.
        int y;
        if (player.getWorld().getName().endsWith("_nether")) {
            y = 1;
        } else {
            y = 255;
        }
        setWayFinderLodestone(targetCoords, y);
    }

    private void updateCompassOverWorld(Plugin plugin, Settings settings, HashMap<String, String> playerCompass) {
        // Clears any lodestone binding first so the compass follows the world target set below.
        setWayFinderLodestone(null, 1);
        String compassType = getCompassType(playerCompass.get(player.getName()));
        if (compassType == null) return;
        if (trackingNotAvailable(settings, compassType)) {
            setDefaultOverWorldTracking();
            return;
        }
        String compassDestination = getCompassDestination(playerCompass.get(player.getName()));
        Coords targetCoords = getTargetCoords(settings, compassType, compassDestination);
        // A null target returns without setting a target, so the previous one stays.
        if (targetCoords == null) return;
        if (!targetCoords.world().getName().equals(player.getWorld().getName())) {
            setDefaultOverWorldTracking();
            return;
        }
        boolean trackingAllowed = true;
        if (compassType.equalsIgnoreCase("player")) {
            trackingAllowed = targetPlayerAllowsTracking(plugin, settings, compassDestination);
        } if (compassType.equalsIgnoreCase("death") &&
                !player.getWorld().getName().equals(settings.getPlayerDeathLocation(player).world().getName())) {
            trackingAllowed = false;
        } if (targetCoords.y() == -100) {
            trackingAllowed = false;
        }
        if (trackingAllowed) {
            player.setCompassTarget(new Location(player.getWorld(), targetCoords.x(), targetCoords.y(), targetCoords.z()));
        } else {
            setDefaultOverWorldTracking();
        }
    }

    /**
     * Points at the bed spawn if one exists, otherwise at the current world's spawn.
     */
    private void setDefaultOverWorldTracking() {
        Location bed = player.getBedSpawnLocation();
        if (bed != null) {
            player.setCompassTarget(bed);
        } else {
            Location worldSpawn = player.getWorld().getSpawnLocation();
            player.setCompassTarget(worldSpawn);
        }
    }

    /**
     * A target player that the server cannot find yields false.
     */
    private boolean targetPlayerAllowsTracking(Plugin plugin, Settings settings, String compassDestination) {
        Player targetPlayer = plugin.getServer().getPlayer(compassDestination);
        if (targetPlayer != null) {
            return settings.playerAllowsTracking(targetPlayer);
        }
        return false;
    }

    /**
     * "private" and "poi" are looked up in the player's current world. For "vehicle", any
     * NullPointerException while reading the location yields null.
     */
    private Coords getTargetCoords(Settings settings, String compassType, String compassDestination) {
        return switch (compassType.toLowerCase()) {
            case "private" -> new Coords(player.getWorld(), settings.getPrivatePoi(player, player.getWorld(), compassDestination));
            case "poi" -> new Coords(player.getWorld(), settings.getPoi(player.getWorld(), compassDestination));
            case "player" -> playerLocations.get(compassDestination);
            case "death" -> settings.getPlayerDeathLocation(player);
            case "vehicle" -> {
                try {
                    yield new Coords(settings.getPlayerVehicle(player).getLocation());
                } catch (NullPointerException exception) {
                    yield null;
                }
            }
            case "bed" -> getBedLocation();
            default -> null;
        };
    }

    private Coords getBedLocation() {
        Location bedLoc = player.getBedSpawnLocation();
        if (bedLoc == null) return null;
        return new Coords(bedLoc.getWorld(), bedLoc.getX(), bedLoc.getY(), bedLoc.getZ());
    }

    /**
     * With null coords it restores any placed block and removes the binding. Otherwise it places a
     * lodestone at the floored x and z at height y and binds the compass to it.
     */
    private void setWayFinderLodestone(Coords coords, int y) {
        CompassMeta compassMeta = getWayFinderMeta();
        if(compassMeta == null) return;
        if (coords == null) {
            deletePoiLodestone();
            if (compassMeta.isLodestoneTracked()) {
                compassMeta.setLodestoneTracked(false);
                setWayFinderMeta(compassMeta);
            } if (compassMeta.hasLodestone()) {
                compassMeta.setLodestone(null);
                setWayFinderMeta(compassMeta);
            }
        } else {
            World world = player.getWorld();
            // Flooring keeps negative coordinates in the right block: x -3.5 gives -4, where a
            // plain cast would give -3.
            Block block = world.getBlockAt((int) Math.floor(coords.x()), y,(int) Math.floor(coords.z()));
            // Captured before the block is changed, so it holds the original material.
            BlockData blockData = new BlockData(block.getType(), coords);
            if (!block.getType().equals(Material.LODESTONE)) {
                block.setType(Material.LODESTONE, true);
            }
            if (compassMeta.getLodestone() != block.getLocation()) {
                compassMeta.setLodestone(new Location(world, coords.x(), y, coords.z()));
            } if (!compassMeta.hasLodestone()) {
                compassMeta.setLodestoneTracked(true);
            }
            // equalsIgnoreY compares only x and z. If the target column moved, the previous
            // lodestone is restored, using the current y rather than one derived from its own
            // world.
            BlockData oldBlock = poiLodestone.get(player.getName());
            if (oldBlock != null) {
                if (!coords.equalsIgnoreY(oldBlock.coords())) {
                    deleteOldLodestone(y);
                }
            }
            // Skipped when the block was already a lodestone, so repeated calls on the same spot
            // don't overwrite the recorded original material with LODESTONE.
            if (!blockData.oldBlock.toString().equals("LODESTONE")) {
                poiLodestone.put(player.getName(), blockData);
            }
            // Changes to the metadata only reach the item once they are written back to the stack.
            setWayFinderMeta(compassMeta);
        }
    }

    public void deletePoiLodestone() {
        BlockData blockData = poiLodestone.get(player.getName());
        if (blockData == null) return;
        if (blockData.coords().world().getName().endsWith("_nether")) {
            deleteOldLodestone(1);
        } else {
            deleteOldLodestone(255);
        }
    }

    /**
     * Restores the old material only if the block is still a lodestone, but drops the map entry
     * either way.
     */
    private void deleteOldLodestone(int y) {
        BlockData blockData = poiLodestone.get(player.getName());
        if (blockData == null) return;
        Coords oldCoords = blockData.coords();
        World world = oldCoords.world();
        if (world == null) return;
        Block block = world.getBlockAt((int) Math.floor(oldCoords.x()), y,(int) Math.floor(oldCoords.z()));
        if (block.getType().equals(Material.LODESTONE)) {
            block.setType(blockData.oldBlock);
        }
        poiLodestone.remove(player.getName());
    }

    /**
     * Returns the first match; a stack whose metadata comes back null ends the search with null.
     */
    private CompassMeta getWayFinderMeta() {
        for (ItemStack itemStack : player.getInventory().getContents()) {
            if (itemStack != null) {
                if (itemStack.hasItemMeta()) {
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    if (itemMeta == null) return null;
                    if (itemMeta.getDisplayName().equals("WayFinder") && itemMeta instanceof CompassMeta) {
                        return (CompassMeta) itemMeta;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes the metadata to every matching stack, not just the first.
     */
    private void setWayFinderMeta(CompassMeta compassMeta) {
        for (ItemStack itemStack : player.getInventory().getContents()) {
            if (itemStack != null) {
                if (itemStack.hasItemMeta()) {
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    if (itemMeta == null) return;
                    if (itemMeta.getDisplayName().equals("WayFinder") && itemMeta instanceof CompassMeta) {
                        itemStack.setItemMeta(compassMeta);
                    }
                }
            }
        }
    }

    /**
     * Case-sensitive substring test: "RED_BED" contains "_BED" and returns true.
     */
    public static boolean isIgnoredBlock(String blockName) {
        for (ignoredBlocks ib : ignoredBlocks.values()) {
            if (blockName.contains(ib.toString())) {
                return true;
            }
        }
        return false;
    }

    public void openMenu(Plugin plugin, Settings settings, Language language) {
        Menu.openMainMenu(plugin, settings, language, player);
    }

}
