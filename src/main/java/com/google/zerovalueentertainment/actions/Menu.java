/*
 * Builds and handles the chest-style inventory menus through which players choose what their
 * compass points at and operators flip plugin options at runtime. Each open method creates an
 * inventory, fills slots with named items and opens it for the player. Each public selection
 * method handles a click in one of those menus: it cancels the event, reads the clicked item's
 * display name and compares it with the localized button names to pick an action. Actions either
 * open another menu, start a chat conversation, or write state into Settings, such as a compass
 * key like "poi:<name>" stored under the player's name, before refreshing the compass.
 */
package com.google.zerovalueentertainment.actions;

import com.google.zerovalueentertainment.Language;
import com.google.zerovalueentertainment.Settings;
import com.google.zerovalueentertainment.locations.Coords;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;

/**
 * Holds no fields; every method is static and receives the plugin, settings and language objects
 * it needs as arguments, so all shared state lives in Settings and the plugin config.
 */
public class Menu {
    /**
     * Builds the two-row, 18-slot main menu from the current settings. Global POI, player list and
     * tracking toggle are packed from slot 0 by a running counter, while every other button has a
     * fixed slot. For example, with global POIs and player tracking both allowed, POIs land in
     * slot 0, players in 1 and the toggle in 2; with only player tracking, players take 0 and the
     * toggle 1. The fixed slots start at 5, so the packed buttons never overlap them.
     */
    public static void openMainMenu(Plugin plugin, Settings settings, Language language, Player player) {
        //get player language
        String playerLang = settings.getPlayerLanguage(player);
        //create menu
        Inventory menu = plugin.getServer().createInventory(null, 18, "WayFinder " + language.getMenuTitleMainMenu(settings.getPlayerLanguage(player)));

        //add poi select button if global poi's are allowed
        int menuSlot = 0;
        // Uses the slot counter and then increments it, so the player buttons below shift left
        // when this button is absent.
        if(settings.allowGlobalPoiTracking()) {
            menu.setItem(menuSlot++, getMenuItem(Material.FILLED_MAP, language.getMainMenuPoiDisplayName(playerLang), language.getMainMenuPoiDescription(playerLang)));
        }

        //add private poi select, save private poi and delete private poi buttons
        if(settings.allowPrivatePoiTracking()) {
            // The private POI buttons use fixed slots in the second row, unlike the packed buttons
            // in the first row.
            menu.setItem(9, getMenuItem(Material.FILLED_MAP, language.getMainMenuPrivatePoiDisplayName(playerLang), language.getMainMenuPrivatePoiDescription(playerLang)));
            menu.setItem(16, getMenuItem(Material.MAP, language.getMainMenuSavePrivatePoiDisplayName(playerLang), language.getMainMenuSavePrivatePoiDescription(playerLang)));
            menu.setItem(15, getMenuItem(Material.CAULDRON, language.getMainMenuDeletePrivatePoiDisplayName(playerLang), language.getMainMenuDeletePrivatePoiDescription(playerLang)));
        }

        //add player death tracker button if player death tracking is allowed
        if(settings.allowPlayerDeathTracking()) {
            // Shown only when death tracking is enabled, independent of whether this player has
            // died yet; the handler reports that case.
            menu.setItem(10, getMenuItem(Material.BONE, language.getMainMenuDeathTrackerDisplayName(playerLang), language.getMainMenuDeathTrackerDescription(playerLang)));
        }

        //add last bed tracker button if player not in the End or Nether
        if(!(player.getWorld().getName().toLowerCase().endsWith("_end") || player.getWorld().getName().toLowerCase().endsWith("_nether"))) {
            menu.setItem(11, getMenuItem(Material.WHITE_BED, language.getMainMenuBedTrackerDisplayName(playerLang), language.getMainMenuBedTrackerDescription(playerLang)));
        }

        //add last vehicle tracker button if vehicle tracking is allowed
        if(settings.allowVehicleTracking()) {
            // Picks an icon that hints at what the player last rode; the button itself is added
            // further down, and only when a vehicle is known.
            Entity vehicle = settings.getPlayerVehicle(player);
            final Material vehicleMaterial;
            // The null branch assigns a value only because the final local must be definitely
            // assigned on every path before its use below; with no vehicle the button is not
            // placed.
            if (vehicle == null) {
                vehicleMaterial = Material.OAK_BOAT;
            } else if (vehicle instanceof Vehicle) {
                // Matches on the type's name string. For example a CHEST_BOAT gets the chest boat
                // icon, while any type not listed falls to the plain boat.
                EntityType et = vehicle.getType();
                switch (et.name()) {
                    case "HORSE" -> vehicleMaterial = Material.DIAMOND_HORSE_ARMOR;
                    case "DONKEY", "MULE", "PIG" -> vehicleMaterial = Material.SADDLE;
                    case "MINECART" -> vehicleMaterial = Material.MINECART;
                    case "CHEST_BOAT" -> vehicleMaterial = Material.OAK_CHEST_BOAT;
                    default -> vehicleMaterial = Material.OAK_BOAT;
                }
            } else {
                // Any known entity that is not a Vehicle gets the saddle icon.
                vehicleMaterial = Material.SADDLE;
            }

            if (vehicle != null) {
                menu.setItem(12, getMenuItem(vehicleMaterial, language.getMainMenuLastVehicleDisplayName(playerLang), language.getMainMenuLastVehicleDescription(playerLang)));
            }
        }

        //add player tracking button if player tracking is allowed
        if(settings.allowPlayerTracking()) {
            // Increments after placing, so the tracking toggle below takes the next free packed
            // slot.
            menu.setItem(menuSlot++, getMenuItem(Material.PLAYER_HEAD, language.getMainMenuPlayersDisplayName(playerLang), language.getMainMenuPlayersDescription(playerLang)));
        }

        //add disable or enable player tracking button if player tracking is allowed
        if(settings.allowPlayerTracking()) {
            // Shows the opposite of the current state: a barrier to switch tracking off when the
            // player currently allows it, otherwise a torch to switch it on. Both use the same
            // slot and the counter is not advanced.
            if(settings.playerAllowsTracking(player)) {
                menu.setItem(menuSlot, getMenuItem(Material.BARRIER, language.getMainMenuDisableTrackingDisplayName(playerLang), language.getMainMenuDisableTrackingDescription(playerLang)));
            } else {
                menu.setItem(menuSlot, getMenuItem(Material.TORCH, language.getMainMenuEnableTrackingDisplayName(playerLang), language.getMainMenuEnableTrackingDescription(playerLang)));
            }
        }

        //add settings menu button for configuring options at runtime if user is operator
        if(player.isOp()) {
            // Offered only to operators.
            menu.setItem(5, getMenuItem(Material.ANVIL, language.getMainMenuSettingsDisplayName(playerLang), language.getMainMenuSettingsDescription(playerLang)));
        }

        //add SavePoi and DeletePoi buttons if global tracking is allowed and player is allowed to trigger global tracking
        if(settings.allowGlobalPoiTracking()) {
            // Reduces to: operator status is not required, or the player is an operator.
            if(!settings.requireOPGlobalTrackingUpdate() || (settings.requireOPGlobalTrackingUpdate() && player.isOp())) {
                menu.setItem(6, getMenuItem(Material.CAULDRON, language.getMainMenuDeletePoiDisplayName(playerLang), language.getMainMenuDeletePoiDescription(playerLang)));
                menu.setItem(7, getMenuItem(Material.MAP, language.getMainMenuSavePoiDisplayName(playerLang), language.getMainMenuSavePoiDescription(playerLang)));
            }
        }

        //add toggle on screen coordinates button if options allows
        if(settings.allowOnScreenCoordinates()) {
            // Whether a player currently has coordinates showing does not affect this button; it
            // always toggles.
            menu.setItem(8, getMenuItem(Material.COMPASS, language.getMainMenuCoordinatesDisplayName(playerLang), language.getMainMenuCoordinatesDescription(playerLang)));
        }

        //add cancel button
        menu.setItem(17, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getMainMenuCancelDisplayName(playerLang), null));

        //open menu
        player.openInventory(menu);
    }

    /**
     * Entry point for clicks while the main menu is open. The event is cancelled before any check,
     * so no item ever moves, even for ignored clicks. Only left clicks act, and the button is
     * identified purely by its display name compared case-insensitively with each localized name.
     * The first matching branch wins.
     */
    public static void selectionMainMenu(Plugin plugin, Settings settings, Language language, InventoryClickEvent event, Player player) {
        //get player language
        String playerLang = settings.getPlayerLanguage(player);

        //stop player from stealing menu items
        event.setCancelled(true);

        //stop processing on null item is clicked or click is outside the menu
        ItemStack item = event.getCurrentItem();
        // Null items, clicks in the player's own inventory and clicks outside the window are
        // dropped here, after the cancel, so they still cannot move items.
        if(item == null || !isMenuSlot(event)) { return; }

        //process clicked button
        ClickType clickType = event.getClick();
        if(clickType.isLeftClick()) {
            // Closes the menu without returning, so the name chain below is still evaluated for
            // the same item.
            if(isCancelButton(item, language.getMainMenuCancelDisplayName(playerLang))) {
                player.closeInventory();
            }
            // An item without meta yields an empty name, which is assumed to match none of the
            // localized names.
            if(language.getMainMenuPoiDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                openPoisMenu(plugin, settings, language, player);
            } else if(language.getMainMenuPrivatePoiDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                openPrivatePoisMenu(plugin, settings, language, player);
            } else if(language.getMainMenuSavePrivatePoiDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                savePrivatePoi(plugin, settings, language, player);
            } else if(language.getMainMenuDeletePrivatePoiDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                deletePrivatePoi(plugin, settings, language, player);
            } else if(language.getMainMenuPlayersDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                openPlayersMenu(plugin, settings, language, player);
            } else if(language.getMainMenuDisableTrackingDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                disableTracking(settings, player);
            } else if(language.getMainMenuEnableTrackingDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                enableTracking(settings, player);
            } else if(language.getMainMenuCoordinatesDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                toggleOnScreenCoordinates(settings, player);
            } else if(language.getMainMenuSettingsDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                openSettingsMenu(plugin, settings, language, player);
            } else if(language.getMainMenuSavePoiDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                savePoi(plugin, settings, language, player);
            } else if(language.getMainMenuDeletePoiDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                deletePoi(plugin, settings, language, player);
            } else if(language.getMainMenuDeathTrackerDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                deathTracker(plugin, settings, language, player);
            } else if(language.getMainMenuBedTrackerDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                bedTracker(plugin, settings, language, player);
            } else if (language.getMainMenuLastVehicleDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                lastVehicle(plugin, settings, language, player);
            }
        }
    }

    /**
     * Builds a four-row, 36-slot options view. Each option is a labelled icon followed by a pane
     * in the next slot, green with the "enabled" text or red with the "disabled" text, three
     * options per row at columns 0, 3 and 6 (slots 0, 3, 6, 9, 12, ... 30). The panes only display
     * state. Their names are the enabled or disabled text, which the click handler does not look
     * for, so only the label icons toggle anything. Cancel sits in the last slot, 35.
     */
    private static void openSettingsMenu(Plugin plugin, Settings settings, Language language, Player player) {
        //get player language
        String playerLang = settings.getPlayerLanguage(player);
        //create menu
        Inventory menu = plugin.getServer().createInventory(null, 36, "WayFinder " + language.getMenuTitleSettingsMenu(settings.getPlayerLanguage(player)));

        //add global poi tracking on/off button
        menu.setItem(0, getMenuItem(Material.FILLED_MAP, language.getSettingsMenuGlobalPoiTrackingDisplayName(playerLang), language.getSettingsMenuGlobalPoiTrackingDescription(playerLang)));
        // Every option below repeats this pattern: the pane reflects the setting's value at the
        // moment the menu is built.
        if(settings.allowGlobalPoiTracking()) {
            menu.setItem(1, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(1, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //private tracking on/off
        menu.setItem(3, getMenuItem(Material.MAP, language.getSettingsMenuPrivatePoiDisplayName(playerLang), language.getSettingsMenuPrivatePoiDescription(playerLang)));
        if(settings.allowPrivatePoiTracking()) {
            menu.setItem(4, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(4, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //allow on screen coordinates on/off
        menu.setItem(6, getMenuItem(Material.COMPASS, language.getSettingsMenuOnScreenCoordinatesDisplayName(playerLang), language.getSettingsMenuOnScreenCoordinatesDescription(playerLang)));
        if(settings.allowOnScreenCoordinates()) {
            menu.setItem(7, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(7, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //new player wayfinder option
        menu.setItem(9, getMenuItem(Material.WHITE_BANNER, language.getSettingsMenuNewPlayerWayFinderDisplayName(playerLang), language.getSettingsMenuNewPlayerWayFinderDescription(playerLang)));
        if(settings.getGiveNewPlayersWayFinderCompass()) {
            menu.setItem(10, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(10, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //respawn player wayfinder on/off
        menu.setItem(12, getMenuItem(Material.ZOMBIE_HEAD, language.getSettingsMenuRespawnPlayerWayFinderDisplayName(playerLang), language.getSettingsMenuRespawnPlayerWayFinderDescription(playerLang)));
        if(settings.getGiveRespawningPlayersWayFinderCompass()) {
            menu.setItem(13, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(13, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //player glow on/off
        menu.setItem(15, getMenuItem(Material.GLOWSTONE_DUST, language.getSettingsMenuPlayerGlowDisplayName(playerLang), language.getSettingsMenuPlayerGlowDescription(playerLang)));
        if(settings.allowPlayerGlow()) {
            menu.setItem(16, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(16, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //player tracking on/off
        menu.setItem(18, getMenuItem(Material.PLAYER_HEAD, language.getSettingsMenuPlayerTrackingDisplayName(playerLang), language.getSettingsMenuPlayerTrackingDescription(playerLang)));
        if(settings.allowPlayerTracking()) {
            menu.setItem(19, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(19, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //death tracking on/off
        menu.setItem(21, getMenuItem(Material.SKELETON_SKULL, language.getSettingsMenuDeathTrackingDisplayName(playerLang), language.getSettingsMenuDeathTrackingDescription(playerLang)));
        if(settings.allowPlayerDeathTracking()) {
            menu.setItem(22, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(22, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //require op to update global pois on/off
        menu.setItem(24, getMenuItem(Material.BEACON, language.getSettingsMenuRequireOpGlobalPoisDisplayName(playerLang), language.getSettingsMenuRequireOpGlobalPoisDescription(playerLang)));
        if(settings.requireOPGlobalTrackingUpdate()) {
            menu.setItem(25, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(25, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //allow nether/end wayfinder
        menu.setItem(27, getMenuItem(Material.END_PORTAL_FRAME, language.getSettingsMenuWayFinderNetherEndDisplayName(playerLang), language.getSettingsMenuWayFinderNetherEndDescription(playerLang)));
        if(settings.allowNetherEndCompass()) {
            menu.setItem(28, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(28, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }

        //vehicle tracking
        menu.setItem(30, getMenuItem(Material.OAK_BOAT, language.getSettingsMenuVehicleTrackingDisplayName(playerLang), language.getSettingsMenuVehicleTrackingDescription(playerLang)));
        if(settings.allowVehicleTracking()) {
            menu.setItem(31, getMenuItem(Material.GREEN_STAINED_GLASS_PANE, language.getSettingsMenuEnabled(playerLang), language.getSettingsMenuEnabled(playerLang)));
        } else {
            menu.setItem(31, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getSettingsMenuDisabled(playerLang), language.getSettingsMenuDisabled(playerLang)));
        }


        //add cancel button
        menu.setItem(35, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getMainMenuCancelDisplayName(playerLang), null));

        //open menu
        player.openInventory(menu);
    }

    /**
     * Handles clicks in the settings view. Each recognised label inverts its boolean through the
     * matching setter. The settings menu is then rebuilt and reopened so the panes show the new
     * value. Cancel goes back to the main menu without returning, so the name chain still runs
     * afterwards. As in the main menu, the event is cancelled first and only left clicks inside
     * the top inventory count.
     */
    public static void selectionSettingsMenu(Plugin plugin, Settings settings, Language language, InventoryClickEvent event, Player player) {
        //get player language
        String playerLang = settings.getPlayerLanguage(player);

        //stop player from stealing menu items
        event.setCancelled(true);

        //stop processing on null item is clicked or click is outside the menu
        ItemStack item = event.getCurrentItem();
        if(item == null || !isMenuSlot(event)) { return; }

        //process clicked button
        ClickType clickType = event.getClick();
        if(clickType.isLeftClick()) {
            if(isCancelButton(item, language.getMainMenuCancelDisplayName(playerLang))) {
                openMainMenu(plugin, settings, language, player);
            }
            if(language.getSettingsMenuGlobalPoiTrackingDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                // Reads the current value and writes its negation; the reopen on the next line
                // must come after this write, or the pane would show the old state.
                settings.setGlobalPoiTracking(!settings.allowGlobalPoiTracking());
                openSettingsMenu(plugin, settings, language, player);
            } else if(language.getSettingsMenuPrivatePoiDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setPrivatePoiTracking(!settings.allowPrivatePoiTracking());
                openSettingsMenu(plugin, settings, language, player);
            } else if(language.getSettingsMenuOnScreenCoordinatesDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setOnScreenCoordinates(!settings.allowOnScreenCoordinates());
                openSettingsMenu(plugin, settings, language, player);
            } else if (language.getSettingsMenuNewPlayerWayFinderDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setGiveNewPlayersWayFinderCompass(!settings.getGiveNewPlayersWayFinderCompass());
                openSettingsMenu(plugin, settings, language, player);
            } else if (language.getSettingsMenuRespawnPlayerWayFinderDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setGiveRespawningPlayersWayFinderCompass(!settings.getGiveRespawningPlayersWayFinderCompass());
                openSettingsMenu(plugin, settings, language, player);
            } else if (language.getSettingsMenuPlayerGlowDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setPlayerGlow(!settings.allowPlayerGlow());
                openSettingsMenu(plugin, settings, language, player);
            } else if (language.getSettingsMenuPlayerTrackingDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setPlayerTracking(!settings.allowPlayerTracking());
                openSettingsMenu(plugin, settings, language, player);
            } else if (language.getSettingsMenuDeathTrackingDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setPlayerDeathTracking(!settings.allowPlayerDeathTracking());
                openSettingsMenu(plugin, settings, language, player);
            } else if (language.getSettingsMenuRequireOpGlobalPoisDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setRequireOPGlobalTrackingUpdate(!settings.requireOPGlobalTrackingUpdate());
                openSettingsMenu(plugin, settings, language, player);
            } else if (language.getSettingsMenuWayFinderNetherEndDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setAllowNetherEndCompass(!settings.allowNetherEndCompass());
                openSettingsMenu(plugin, settings, language, player);
            } else if (language.getSettingsMenuVehicleTrackingDisplayName(playerLang).equalsIgnoreCase(getButtonClicked(item))) {
                settings.setAllowVehicleTracking(!settings.allowVehicleTracking());
                openSettingsMenu(plugin, settings, language, player);
            }
        }
    }

    /**
     * The bed location is fetched only to test whether one exists; the compass is pointed at the
     * "bed:owner" key and resolves the position itself. Without a bed the player gets a message
     * and nothing is stored.
     */
    private static void bedTracker(Plugin plugin, Settings settings, Language language, Player player) {
        Location bedLoc = player.getBedSpawnLocation();
        if(bedLoc == null) {
            player.closeInventory();
            player.sendMessage(language.getNoBed(settings.getPlayerLanguage(player)));
            return;
        }
        // The key is stored before the compass refresh below, which is handed the same settings
        // object.
        settings.setPlayerCompass(player.getName(), "bed:owner");
        new WayFinderCompass(player).updateCompassTarget(plugin, settings);
        player.sendMessage(language.getTrackingBed(settings.getPlayerLanguage(player)));
        player.closeInventory();
    }

    /**
     * Closes the menu first, unlike the bed and death handlers, so the message appears after the
     * menu is gone on both paths.
     */
    private static void lastVehicle(Plugin plugin, Settings settings, Language language, Player player) {
        player.closeInventory();
        // Uses the same stored vehicle lookup that decided whether the main menu showed this
        // button, but reads it again, since it may have changed between opening and clicking.
        if(settings.getPlayerVehicle(player) == null) {
            player.sendMessage(language.getNoVehicle(settings.getPlayerLanguage(player)));
            return;
        }
        settings.setPlayerCompass(player.getName(), "vehicle:owner");
        new WayFinderCompass(player).updateCompassTarget(plugin, settings);
        player.sendMessage(language.getTrackingVehicle(settings.getPlayerLanguage(player)));
    }

    /**
     * Same pattern as the bed tracker, but the existence check uses the death location kept in
     * Settings, and the key stored is "death:owner".
     */
    private static void deathTracker(Plugin plugin, Settings settings, Language language, Player player) {
        Coords death = settings.getPlayerDeathLocation(player);
        if(death == null) {
            player.sendMessage(language.getNoDeath(settings.getPlayerLanguage(player)));
            player.closeInventory();
            return;
        }

        settings.setPlayerCompass(player.getName(), "death:owner");
        new WayFinderCompass(player).updateCompassTarget(plugin, settings);
        player.sendMessage(language.getTrackingDeath(settings.getPlayerLanguage(player)));
        player.closeInventory();
    }

    /**
     * Closes the menu and sets the per-player consent flag that the player list filter reads; no
     * message is sent.
     */
    private static void enableTracking(Settings settings, Player player) {
        player.closeInventory();
        settings.setPlayerAllowsTracking(player, true);
    }

    /**
     * Clearing the flag removes this player from other players' lists the next time they open the
     * player menu.
     */
    private static void disableTracking(Settings settings, Player player) {
        player.closeInventory();
        settings.setPlayerAllowsTracking(player, false);
    }

    /**
     * Sizes a menu for the player's private POIs in the current world, keeping the last slot for
     * cancel. Under 9 POIs it uses one row. Otherwise it uses ceil(count / 9) rows, plus one more
     * when the count is an exact multiple of 9. For example, 8 POIs use slots 0-7 with cancel in
     * 8. Nine POIs give ceil = 1, then 9 % 9 == 0 adds a row, so there are 18 slots, POIs in 0-8
     * and cancel in 17. Seventeen POIs fill 0-16 with cancel in 17. This holds as long as the
     * count matches the keys listed below.
     */
    private static void openPrivatePoisMenu(Plugin plugin, Settings settings, Language language, Player player) {
        //get private poi count for current world
        int poiCount = settings.getPrivatePoiCount(player, player.getWorld());
        Inventory menu;
        int rowCount;
        if(poiCount < 9) {
            //create menu 1 row
            menu = plugin.getServer().createInventory(null, 9, "WayFinder " + language.getMenuTitlePrivatePoiSelection(settings.getPlayerLanguage(player)));
            rowCount = 1;
        } else {
            //size menu to fit pois, adding a row for the cancel button when rows are full
            rowCount = (int)Math.ceil(poiCount / (double)9);
            if(poiCount % 9 == 0) { rowCount++; }
            menu = plugin.getServer().createInventory(null, rowCount * 9, "WayFinder " + language.getMenuTitlePrivatePoiSelection(settings.getPlayerLanguage(player)));
        }

        //add poi's to menu
        int menuSlot = 0;
        try {
            // Reads only the direct children of "userSettings.<uuid>.<world>", which are the POI
            // names. When the section is missing, requireNonNull throws and the catch leaves the
            // menu with only the cancel button. The catch also swallows any other null pointer
            // raised inside the loop.
            for(String poi : Objects.requireNonNull(plugin.getConfig().getConfigurationSection("userSettings." + player.getUniqueId() + "." + player.getWorld().getName())).getKeys(false)) {
                menu.setItem(menuSlot++, getMenuItem(Material.FILLED_MAP, poi, null));
            }
        } catch (NullPointerException ignored) {}

        //add cancel button
        menu.setItem((rowCount * 9) - 1, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getMainMenuCancelDisplayName(settings.getPlayerLanguage(player)), null));

        //open menu
        player.openInventory(menu);
    }

    /**
     * Handles clicks in the private POI list. Cancel returns to the main menu and stops. Any other
     * named item is taken as a POI name and stored as the compass key "private:<name>", then the
     * menu closes. Items with no name are ignored.
     */
    public static void selectionPrivatePoiMenu(Plugin plugin, Settings settings, Language language, InventoryClickEvent event, Player player) {
        //get player language
        String playerLang = settings.getPlayerLanguage(player);

        //stop player from stealing menu items
        event.setCancelled(true);

        //stop processing on null item is clicked or click is outside the menu
        ItemStack item = event.getCurrentItem();
        if(item == null || !isMenuSlot(event)) { return; }

        //process button click
        ClickType clickType = event.getClick();
        if(clickType.isLeftClick()) {
            //check for cancel click
            if(isCancelButton(item, language.getMainMenuCancelDisplayName(playerLang))) {
                openMainMenu(plugin, settings, language, player);
                return;
            }

            //process clicked poi
            String poi = getButtonClicked(item);
            if(!poi.isEmpty()) {
                settings.setPlayerCompass(player.getName(), "private:" + getButtonClicked(item));
                player.closeInventory();
            }
        }
    }

    /**
     * Closes the menu before starting the chat conversation. The coordinates passed in are
     * captured from the player's position at the moment of the click.
     */
    private static void savePrivatePoi(Plugin plugin, Settings settings, Language language, Player player) {
        //close menu
        player.closeInventory();
        //trigger conversation
        new Conversation(plugin, settings, language, player, new Coords(player)).startAddPrivatePoiConvo(player);
    }

    /**
     * Same flow as saving, starting the delete conversation instead.
     */
    private static void deletePrivatePoi(Plugin plugin, Settings settings, Language language, Player player) {
        //close menu
        player.closeInventory();
        //trigger conversation
        new Conversation(plugin, settings, language, player, new Coords(player)).startDeletePrivatePoiConvo(settings, language, player);
    }

    /**
     * Same sizing and layout as the private POI menu, but counts and lists the global POIs under
     * "poi.<world>" in the config. With no such section, only the cancel button is shown.
     */
    private static void openPoisMenu(Plugin plugin, Settings settings, Language language, Player player) {
        //get global poi count for current world
        int poiCount = settings.getPoiCount(player.getWorld());
        Inventory menu;
        int rowCount;
        if(poiCount < 9) {
            //create menu 1 row
            menu = plugin.getServer().createInventory(null, 9, "WayFinder " + language.getMenuTitlePoiSelection(settings.getPlayerLanguage(player)));
            rowCount = 1;
        } else {
            //size menu to fit pois, adding a row for the cancel button when rows are full
            rowCount = (int)Math.ceil(poiCount / (double)9);
            if(poiCount % 9 == 0) { rowCount++; }
            menu = plugin.getServer().createInventory(null, rowCount * 9, "WayFinder " + language.getMenuTitlePoiSelection(settings.getPlayerLanguage(player)));
        }

        //add poi's to menu
        int menuSlot = 0;
        try {
            for(String poi : Objects.requireNonNull(plugin.getConfig().getConfigurationSection("poi." + player.getWorld().getName())).getKeys(false)) {
                menu.setItem(menuSlot++, getMenuItem(Material.FILLED_MAP, poi, null));
            }
        } catch (NullPointerException ignored) {}

        //add cancel button
        menu.setItem((rowCount * 9) - 1, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getMainMenuCancelDisplayName(settings.getPlayerLanguage(player)), null));

        //open menu
        player.openInventory(menu);
    }

    /**
     * Handles clicks in the global POI list. Cancel returns to the main menu. A named item is
     * stored as "poi:<name>" and the compass is refreshed right away before the menu closes.
     */
    public static void selectionPoiMenu(Plugin plugin, Settings settings, Language language, InventoryClickEvent event, Player player) {
        //get player language
        String playerLang = settings.getPlayerLanguage(player);

        //stop player from stealing menu items
        event.setCancelled(true);

        //stop processing on null item is clicked or click is outside the menu
        ItemStack item = event.getCurrentItem();
        if(item == null || !isMenuSlot(event)) { return; }

        //process button click
        ClickType clickType = event.getClick();
        if(clickType.isLeftClick()) {
            //check for cancel click
            if(isCancelButton(item, language.getMainMenuCancelDisplayName(playerLang))) {
                openMainMenu(plugin, settings, language, player);
                return;
            }

            //process clicked poi
            String poi = getButtonClicked(item);
            if(!poi.isEmpty()) {
                settings.setPlayerCompass(player.getName(), "poi:" + getButtonClicked(item));
                new WayFinderCompass(player).updateCompassTarget(plugin, settings);
                player.closeInventory();
            }
        }
    }

    /**
     * Lists online players other than the viewer who currently allow tracking, one head each. Rows
     * are size / 9 + 1, which matches the POI menus. For example, 0 players give one row with only
     * cancel in slot 8. Eight players fill 0-7 with cancel in 8. Nine players give 18 slots, heads
     * in 0-8 and cancel in 17.
     */
    private static void openPlayersMenu(Plugin plugin, Settings settings, Language language, Player player) {
        //exclude self and players who don't want to be tracked
        List<? extends Player> trackablePlayers = plugin.getServer().getOnlinePlayers().stream().filter(online -> !player.getName().equals(online.getName()) && settings.playerAllowsTracking(online)).toList();
        //create menu, with a row for every nine trackable players and room for the cancel button
        int rowCount = trackablePlayers.size() / 9 + 1;
        Inventory menu = plugin.getServer().createInventory(null, rowCount * 9, "WayFinder " + language.getMenuTitlePlayerTracker(settings.getPlayerLanguage(player)));

        //add player's to menu
        int menuSlot = 0;
        for(Player online : trackablePlayers) {
            menu.setItem(menuSlot++, getPlayerHead(online));
        }

        //add cancel button
        menu.setItem((rowCount * 9) - 1, getMenuItem(Material.RED_STAINED_GLASS_PANE, language.getMainMenuCancelDisplayName(settings.getPlayerLanguage(player)), null));

        //open menu
        player.openInventory(menu);
    }

    /**
     * Handles clicks in the player list. The head's display name is the player's name, which is
     * used to look the player up again, since they may have left after the menu was built. If the
     * lookup finds nobody, the viewer is told and nothing is stored. Otherwise the key
     * "player:<name>" is stored, the compass is refreshed, and both players are notified.
     */
    public static void selectionPlayerMenu(Plugin plugin, Settings settings, Language language, InventoryClickEvent event, Player player) {
        //get player language
        String playerLang = settings.getPlayerLanguage(player);

        //stop player from stealing menu items
        event.setCancelled(true);

        //stop processing on null item is clicked or click is outside the menu
        ItemStack item = event.getCurrentItem();
        if(item == null || !isMenuSlot(event)) { return; }

        //process button click
        ClickType clickType = event.getClick();
        if(clickType.isLeftClick()) {
            //check for cancel click
            if(isCancelButton(item, language.getMainMenuCancelDisplayName(playerLang))) {
                openMainMenu(plugin, settings, language, player);
                return;
            }

            //process clicked player
            String selectedPlayer = getButtonClicked(item);
            if(!selectedPlayer.isEmpty()) {
                Player target = plugin.getServer().getPlayer(selectedPlayer);
                if(target == null) {
                    player.closeInventory();
                    player.sendMessage(ChatColor.RED + "Unable to track the selected player. Are they still online?");
                    return;
                }
                settings.setPlayerCompass(player.getName(), "player:" + selectedPlayer);
                new WayFinderCompass(player).updateCompassTarget(plugin, settings);
                player.sendMessage(ChatColor.GREEN + "You are now tracking " + ChatColor.GOLD + target.getName());
                target.sendMessage(ChatColor.GREEN + "You are now being tracked by " + ChatColor.GOLD + player.getName());
                player.closeInventory();
            }
        }
    }

    /**
     * Closes the menu and starts the add conversation with the click-time coordinates; whether the
     * player may do this was decided when the main menu was built.
     */
    private static void savePoi(Plugin plugin, Settings settings, Language language, Player player) {
        //close menu
        player.closeInventory();
        //trigger conversation
        new Conversation(plugin, settings, language, player, new Coords(player)).startAddPoiConvo(player);
    }

    /**
     * Mirrors savePoi but starts the delete conversation.
     */
    private static void deletePoi(Plugin plugin, Settings settings, Language language, Player player) {
        //close menu
        player.closeInventory();
        //trigger conversation
        new Conversation(plugin, settings, language, player, new Coords(player)).startDeletePoiConvo(player);
    }

    /**
     * Flips the per-player coordinates flag without closing the menu, so the main menu stays open
     * after the click.
     */
    private static void toggleOnScreenCoordinates(Settings settings, Player player) {
        //toggle coordinates on screen
        settings.setShowingCoordinates(player, !settings.isShowingCoordinates(player));
    }

    /**
     * Bukkit numbers raw slots across the whole view: the top menu takes 0 to size-1, and the
     * player's own inventory follows. Clicks outside the window give a negative value. For an
     * 18-slot menu, raw slot 17 (cancel) passes and raw slot 18, the first slot of the player's
     * inventory, fails.
     */
    private static boolean isMenuSlot(InventoryClickEvent event) {
        int rawSlot = event.getRawSlot();
        return rawSlot >= 0 && rawSlot < event.getView().getTopInventory().getSize();
    }

    /**
     * Case-insensitive display-name match, the same rule the other buttons are matched by.
     */
    private static boolean isCancelButton(ItemStack item, String compare) {
        String itemName = getButtonClicked(item);
        if(itemName.equalsIgnoreCase(compare)) { return true; }
        return false;
    }

    /**
     * Returns an empty string for items with no meta. Every menu button is built with a display
     * name, so those items always resolve to their label.
     */
    private static String getButtonClicked(ItemStack item) {
        String buttonClicked = "";
        if(!item.hasItemMeta()) { return buttonClicked; }
        return Objects.requireNonNull(item.getItemMeta()).getDisplayName();
    }

    /**
     * Creates a button whose display name is the identity the handlers match on. A null
     * description leaves the item without lore, and any other value becomes a single lore line.
     * The assert is checked only when assertions are enabled.
     */
    private static ItemStack getMenuItem(Material material, String displayName, String description) {
        ItemStack menuItem = new ItemStack(material);
        ItemMeta menuMeta = menuItem.getItemMeta();
        assert menuMeta != null;
        menuMeta.setDisplayName(displayName);
        if(description != null) {
            List<String> menuLore = new ArrayList<>();
            menuLore.add(description);
            menuMeta.setLore(menuLore);
        }
        menuItem.setItemMeta(menuMeta);
        return menuItem;
    }

    /**
     * Builds a head that shows the given player's skin and carries their name as the display name.
     * selectionPlayerMenu reads that name back to find the player, so the two must stay in step.
     */
    private static ItemStack getPlayerHead(Player player) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta headMeta = (SkullMeta)head.getItemMeta();
        assert headMeta != null;
        headMeta.setOwningPlayer(player);
        headMeta.setDisplayName(player.getName());
        head.setItemMeta(headMeta);
        return head;
    }
}
