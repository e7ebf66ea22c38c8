/*
 * Keeps every plugin option and per-player record in the plugin's FileConfiguration, under three
 * roots: globalSettings for server-wide switches, userSettings.<player uuid> for language, private
 * points, death location, last vehicle and personal toggles, and poi.<world> for shared points.
 * Each setter writes one or more keys and, while autoSave is true, saves the file at once. Each
 * getter supplies a fallback value when the key is absent. setDefaultsIfEmpty relies on that
 * pairing: it feeds each getter's result to its setter so that missing keys are written with their
 * defaults, then saves once.
 */
package com.google.zerovalueentertainment;

import com.google.zerovalueentertainment.locations.Coords;
import com.google.zerovalueentertainment.locations.Poi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class Settings {
    private final Plugin plugin;
    private final FileConfiguration config;

    /**
     * When true, every setter that checks it writes the config file to disk immediately.
     * setDefaultsIfEmpty clears it so that its batch of writes ends in a single save.
     */
    private boolean autoSave = true;
    /**
     * Maps a player name to a compass destination string. It is held only in memory and never
     * written to the config, so it starts empty on each load.
     */
    private final HashMap<String, String> playerCompass = new HashMap<>();

    /**
     * Holds the plugin's live FileConfiguration object, so values set here reach the same object
     * that plugin.getConfig() returns, even before the file is saved.
     */
    public Settings(Plugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
    }

    public HashMap<String, String> getPlayerCompass() {
        return this.playerCompass;
    }

    public void setPlayerCompass(String playerName, String compassDestination) {
        this.playerCompass.put(playerName, compassDestination);
    }

    /**
     * Writes each global option back through its own setter, using the value from its getter. A
     * missing key is therefore stored with the getter's fallback (for example, ticksUntilUpdate
     * becomes 5), and keys that are present keep their values.
     */
    public void setDefaultsIfEmpty() {
        autoSave = false;

        setTicksUntilUpdate(getTicksUntilUpdate());
        setGiveNewPlayersWayFinderCompass(getGiveNewPlayersWayFinderCompass());
        setGiveRespawningPlayersWayFinderCompass(getGiveRespawningPlayersWayFinderCompass());
        setPlayerTracking(allowPlayerTracking());
        setGlobalPoiTracking(allowGlobalPoiTracking());
        setRequireOPGlobalTrackingUpdate(requireOPGlobalTrackingUpdate());
        setPrivatePoiTracking(allowPrivatePoiTracking());
        setPlayerDeathTracking(allowPlayerDeathTracking());
        setOnScreenCoordinates(allowOnScreenCoordinates());
        setPlayerGlow(allowPlayerGlow());
        setAllowNetherEndCompass(allowNetherEndCompass());
        setAllowVehicleTracking(allowVehicleTracking());
        setDefaultLanguage(getDefaultLanguage());

        plugin.saveConfig();
        autoSave = true;
    }

    public void setDefaultLanguage(String language) {
        config.set("defaultLanguage", language);
        if (autoSave) plugin.saveConfig();
    }

    public String getDefaultLanguage() {
        return config.getString("defaultLanguage", "English");
    }

    public void setPlayerLanguage(Player player, String language) {
        config.set("userSettings." + player.getUniqueId() + ".Language", language);
        if (autoSave) plugin.saveConfig();
    }

    /**
     * Falls back to the server default language when the player has no entry, so changing the
     * default also changes it for every player who never chose one.
     */
    public String getPlayerLanguage(Player player) {
        return config.getString("userSettings." + player.getUniqueId() + ".Language", getDefaultLanguage());
    }

    /**
     * This setter is private, so the update interval can only change by editing the config file.
     * setDefaultsIfEmpty uses it to persist the default of 5 ticks.
     */
    private void setTicksUntilUpdate(int ticks) {
        config.set("globalSettings.ticksUntilUpdate", ticks);
        if (autoSave) plugin.saveConfig();
    }

    public int getTicksUntilUpdate() {
        return config.getInt("globalSettings.ticksUntilUpdate", 5);
    }

    public void setAllowNetherEndCompass(boolean enabled) {
        config.set("globalSettings.allowNetherEndCompass", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean allowNetherEndCompass() {
        return config.getBoolean("globalSettings.allowNetherEndCompass", true);
    }

    public void setRequireOPGlobalTrackingUpdate(boolean enabled) {
        config.set("globalSettings.RequireOPGlobalTrackingUpdate", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean requireOPGlobalTrackingUpdate() {
        return config.getBoolean("globalSettings.RequireOPGlobalTrackingUpdate", true);
    }

    public void setPlayerDeathTracking(boolean enabled) {
        config.set("globalSettings.AllowPlayerDeathTracking", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean allowPlayerDeathTracking() {
        return config.getBoolean("globalSettings.AllowPlayerDeathTracking", true);
    }

    public void setGiveNewPlayersWayFinderCompass(boolean enabled) {
        config.set("globalSettings.GiveNewPlayersWayFinderCompass", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean getGiveNewPlayersWayFinderCompass() {
        return config.getBoolean("globalSettings.GiveNewPlayersWayFinderCompass", true);
    }

    public void setGiveRespawningPlayersWayFinderCompass(boolean enabled) {
        config.set("globalSettings.GiveRespawningPlayersWayFinderCompass", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean getGiveRespawningPlayersWayFinderCompass() {
        return config.getBoolean("globalSettings.GiveRespawningPlayersWayFinderCompass", true);
    }

    public void setPlayerTracking(boolean enabled) {
        config.set("globalSettings.AllowPlayerTracking", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean allowPlayerTracking() {
        return config.getBoolean("globalSettings.AllowPlayerTracking", true);
    }

    public void setGlobalPoiTracking(boolean enabled) {
        config.set("globalSettings.AllowGlobalPoiTracking", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean allowGlobalPoiTracking() {
        return config.getBoolean("globalSettings.AllowGlobalPoiTracking", true);
    }

    public void setPrivatePoiTracking(boolean enabled) {
        config.set("globalSettings.AllowPrivatePoiTracking", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean allowPrivatePoiTracking() {
        return config.getBoolean("globalSettings.AllowPrivatePoiTracking", true);
    }

    public void setAllowVehicleTracking(boolean enabled) {
        config.set("globalSettings.AllowVehicleTracking", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean allowVehicleTracking() {
        return config.getBoolean("globalSettings.AllowVehicleTracking", true);
    }

    public void setPrivatePoi(Player player, World world, Poi poi) {
        // Stores the point under userSettings.<uuid>.<world>.<name>, so the same name can exist
        // once per player per world. Writing a name that already exists overwrites its
        // coordinates.
        config.set("userSettings." + player.getUniqueId() + "." + world.getName() + "." + poi.name() + ".x", poi.x());
        config.set("userSettings." + player.getUniqueId() + "." + world.getName() + "." + poi.name() + ".y", poi.y());
        config.set("userSettings." + player.getUniqueId() + "." + world.getName() + "." + poi.name() + ".z", poi.z());
        if (autoSave) plugin.saveConfig();
    }

    /**
     * Never returns null: a name with no stored entry yields a Poi at x 0, y -100, z 0, so callers
     * see a missing entry only as that y of -100.
     */
    public Poi getPrivatePoi(Player player, World world, String name) {
        int x = config.getInt("userSettings." + player.getUniqueId() + "." + world.getName() + "." + name + ".x", 0);
        int y = config.getInt("userSettings." + player.getUniqueId() + "." + world.getName() + "." + name + ".y", -100);
        int z = config.getInt("userSettings." + player.getUniqueId() + "." + world.getName() + "." + name + ".z", 0);
        return new Poi(name, world, x, y, z);
    }

    public void deletePrivatePoi(Player player, World world, String name) {
        // Setting the point's whole section to null removes its x, y and z keys together.
        config.set("userSettings." + player.getUniqueId() + "." + world.getName() + "." + name, null);
        if (autoSave) plugin.saveConfig();
    }

    /**
     * Counts the direct child keys of the player's section for this world, one per private point.
     * Returns 0 when the player has no section for that world.
     */
    public int getPrivatePoiCount(Player player, World world) {
        ConfigurationSection pois = config.getConfigurationSection(
                "userSettings." + player.getUniqueId() + "." + world.getName());
        if (pois == null) return 0;
        return pois.getKeys(false).size();
    }

    /**
     * Coordinates are floored to whole blocks before they are stored, so -3.5 becomes -4 and 3.5
     * becomes 3. The world is kept by its name.
     */
    public void setPlayerDeathLocation(Player player, Coords coords) {
        config.set("userSettings." + player.getUniqueId() + ".deathLocation.world", coords.world().getName());
        config.set("userSettings." + player.getUniqueId() + ".deathLocation.x", (int) Math.floor(coords.x()));
        config.set("userSettings." + player.getUniqueId() + ".deathLocation.y", (int) Math.floor(coords.y()));
        config.set("userSettings." + player.getUniqueId() + ".deathLocation.z", (int) Math.floor(coords.z()));
        if (autoSave) plugin.saveConfig();
    }

    /**
     * Returns null when no world name was ever stored. The returned Coords can still hold a null
     * world, because Server.getWorld returns null when no loaded world has that name.
     */
    public Coords getPlayerDeathLocation(Player player) {
        String world = config.getString("userSettings." + player.getUniqueId() + ".deathLocation.world");
        if (world == null) return null;
        int x = config.getInt("userSettings." + player.getUniqueId() + ".deathLocation.x");
        int y = config.getInt("userSettings." + player.getUniqueId() + ".deathLocation.y");
        int z = config.getInt("userSettings." + player.getUniqueId() + ".deathLocation.z");
        return new Coords(plugin.getServer().getWorld(world), x, y, z);
    }

    /**
     * Stores the vehicle's UUID as its two 64-bit halves. Passing null removes both keys, so
     * getPlayerVehicle later returns null.
     */
    public void setPlayerVehicle(@NotNull Player player, Entity vehicle) {
        if (vehicle == null) {
            config.set("userSettings." + player.getUniqueId() + ".lastVehicle.LSB",
                    null);
            config.set("userSettings." + player.getUniqueId() + ".lastVehicle.MSB",
                    null);
        } else {
            config.set("userSettings." + player.getUniqueId() + ".lastVehicle.LSB",
                    vehicle.getUniqueId().getLeastSignificantBits());
            config.set("userSettings." + player.getUniqueId() + ".lastVehicle.MSB",
                    vehicle.getUniqueId().getMostSignificantBits());
        }
        if (autoSave) plugin.saveConfig();
    }

    /**
     * Rebuilds the UUID from the two stored halves, using -1 as the marker for an absent value,
     * and asks the server for that entity. The result is null when no vehicle is stored or the
     * server finds no entity with that UUID.
     */
    public Entity getPlayerVehicle(Player player) {
        long lsb = config.getLong("userSettings." + player.getUniqueId() + ".lastVehicle.LSB", -1);
        long msb = config.getLong("userSettings." + player.getUniqueId() + ".lastVehicle.MSB", -1);
        if (lsb == -1 || msb == -1) return null;
        UUID uuid = new UUID(msb, lsb);
        return player.getServer().getEntity(uuid);
    }

    /**
     * Uses the same key layout as getPrivatePoi, but reads coordinates without fallbacks. A point
     * missing one axis therefore gets 0 there, not -100 for y.
     */
    public List<Poi> getPrivatePoiList(Player player, World world) {
        List<Poi> poiList = new ArrayList<>();
        ConfigurationSection poiCS = config.getConfigurationSection(
                "userSettings." + player.getUniqueId() + "." + world.getName());
        if (poiCS == null) return poiList;

        Set<String> pois = poiCS.getKeys(false);
        for (String poi : pois) {
            int x = config.getInt("userSettings." + player.getUniqueId() + "." + world.getName() + "." + poi + ".x");
            int y = config.getInt("userSettings." + player.getUniqueId() + "." + world.getName() + "." + poi + ".y");
            int z = config.getInt("userSettings." + player.getUniqueId() + "." + world.getName() + "." + poi + ".z");
            poiList.add(new Poi(poi, world, x, y, z));
        }

        return poiList;
    }

    public void setOnScreenCoordinates(boolean enabled) {
        config.set("globalSettings.AllowOnScreenCoordinates", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean allowOnScreenCoordinates() {
        return config.getBoolean("globalSettings.AllowOnScreenCoordinates", true);
    }

    /**
     * Unlike the global setters, this saves the file regardless of autoSave.
     */
    public void setPlayerAllowsTracking(Player player, boolean enabled) {
        config.set("userSettings." + player.getUniqueId() + ".allowTracking", enabled);
        plugin.saveConfig();
    }

    public boolean playerAllowsTracking(Player player) {
        // Players cannot be tracked until they opt in, because the default is false.
        return config.getBoolean("userSettings." + player.getUniqueId() + ".allowTracking", false);
    }

    public void setShowingCoordinates(Player player, boolean enabled) {
        config.set("userSettings." + player.getUniqueId() + ".displayLocation", enabled);
        plugin.saveConfig();
    }

    public boolean isShowingCoordinates(Player player) {
        // Coordinates are shown by default until the player turns them off.
        return config.getBoolean("userSettings." + player.getUniqueId() + ".displayLocation", true);
    }

    public void setPlayerGlow(boolean enabled) {
        config.set("globalSettings.AllowPlayerGlow", enabled);
        if (autoSave) plugin.saveConfig();
    }

    public boolean allowPlayerGlow() {
        return config.getBoolean("globalSettings.AllowPlayerGlow", true);
    }

    /**
     * Shared points live under poi.<world>.<name>, apart from each player's private points, with
     * the same x, y and z layout.
     */
    public void setPoi(World world, Poi poi) {
        config.set("poi." + world.getName() + "." + poi.name() + ".x", poi.x());
        config.set("poi." + world.getName() + "." + poi.name() + ".y", poi.y());
        config.set("poi." + world.getName() + "." + poi.name() + ".z", poi.z());
        if (autoSave) plugin.saveConfig();
    }

    public Poi getPoi(World world, String name) {
        // A missing entry comes back as a Poi at 0, -100, 0, the same as in getPrivatePoi.
        int x = config.getInt("poi." + world.getName() + "." + name + ".x", 0);
        int y = config.getInt("poi." + world.getName() + "." + name + ".y", -100);
        int z = config.getInt("poi." + world.getName() + "." + name + ".z", 0);
        return new Poi(name, world, x, y, z);
    }

    public void deletePoi(World world, String name) {
        config.set("poi." + world.getName() + "." + name, null);
        if (autoSave) plugin.saveConfig();
    }

    public int getPoiCount(World world) {
        ConfigurationSection pois = config.getConfigurationSection("poi." + world.getName());
        if (pois == null) return 0;
        return pois.getKeys(false).size();
    }

    /**
     * Builds one Poi per child of the world's section, reading coordinates without fallbacks, so
     * an absent axis reads as 0. A world with no section gives an empty list.
     */
    public List<Poi> getPoiList(World world) {
        List<Poi> poiList = new ArrayList<>();
        ConfigurationSection poiCS = config.getConfigurationSection("poi." + world.getName());
        if (poiCS == null) return poiList;

        Set<String> pois = poiCS.getKeys(false);
        for (String poi : pois) {
            int x = config.getInt("poi." + world.getName() + "." + poi + ".x");
            int y = config.getInt("poi." + world.getName() + "." + poi + ".y");
            int z = config.getInt("poi." + world.getName() + "." + poi + ".z");
            poiList.add(new Poi(poi, world, x, y, z));
        }

        return poiList;
    }
}
