/*
 * Bukkit listener that keeps the WayFinder compass feature in step with player activity. It
 * records mounts, deaths and positions through Settings or WayFinderCompass, guards certain
 * lodestones, opens the WayFinder menu on right-click and routes menu clicks to Menu. Each handler
 * builds a new WayFinderCompass for the event's player rather than holding one. Player-facing text
 * comes from Language in the language Settings holds for that player. Join and respawn update the
 * stored location before optionally handing out a compass, while quit, respawn and death clear the
 * point-of-interest lodestone.
 */
package com.google.zerovalueentertainment.events;

import com.google.zerovalueentertainment.Language;
import com.google.zerovalueentertainment.Settings;
import com.google.zerovalueentertainment.actions.Menu;
import com.google.zerovalueentertainment.actions.WayFinderCompass;
import com.google.zerovalueentertainment.locations.Coords;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.spigotmc.event.entity.EntityMountEvent;

public class Events implements Listener {
    /**
     * Passed on to Menu and WayFinderCompass.openMenu, which take the plugin instance.
     */
    private final Plugin plugin;
    private final Settings settings;
    private final Language language;

    public Events(Plugin plugin, Settings settings, Language language) {
        this.plugin = plugin;
        this.settings = settings;
        this.language = language;
    }

    @EventHandler
    private void onEntityDismount(EntityDismountEvent event) {
        Entity who = event.getEntity();
        // Only players are recorded; other entities leaving a vehicle fall through to the empty
        // return.
        if (who instanceof Player) {
            Player player = (Player) who;
            Entity dismounted = event.getDismounted();
            // Stores the entity the player left as the player's vehicle, through the same setter
            // the mount handler uses.
            settings.setPlayerVehicle(player, dismounted);
        } else {
            return;
        }
    }

    @EventHandler
    private void onEntityMount(EntityMountEvent event) {
        Entity who = event.getEntity();
        // Non-player riders are ignored, matching the dismount handler.
        if (who instanceof Player) {
            Player player = (Player) who;
            Entity mount = event.getMount();
            settings.setPlayerVehicle(player, mount);
        } else {
            return;
        }
    }

    @EventHandler
    private void onBlockBreakEvent(BlockBreakEvent event) {
        Player player = event.getPlayer();
        World world = player.getWorld();
        // Natural worlds are skipped entirely, so lodestone protection applies only in worlds
        // where isNatural() is false.
        if (world.isNatural()) {
            return;
        }
        Block block = event.getBlock();
        if (block.getType().equals(Material.LODESTONE)) {
            // A lodestone is protected only at an exact height in a world with a matching name
            // suffix: Y 255 in a world whose name ends with "_end", or Y 1 in one ending with
            // "_nether". Any other lodestone breaks normally.
            if ((world.getName().endsWith("_end") && block.getLocation().getY() == 255.0) || (world.getName().endsWith("_nether") && block.getLocation().getY() == 1.0)) {
                player.sendMessage(ChatColor.RED + language.getLodeStoneBreak(settings.getPlayerLanguage(player)));
                event.setCancelled(true);
                return;
            }
        }

    }

    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        WayFinderCompass wfc = new WayFinderCompass(player);
        // The location is recorded before any compass is handed out. The join message is sent only
        // when giveWayFinderToPlayer returns true.
        wfc.updatePlayerLocation();
        if (settings.getGiveNewPlayersWayFinderCompass()) {
            if (wfc.giveWayFinderToPlayer()) {
                player.sendMessage(ChatColor.GREEN + language.getReceivedWayFinder(settings.getPlayerLanguage(player)));
            }
        }
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        WayFinderCompass wfc = new WayFinderCompass(player);
        // The lodestone is removed before the stored location is deleted.
        wfc.deletePoiLodestone();
        wfc.deletePlayerLocation();
    }

    @EventHandler
    private void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        WayFinderCompass wfc = new WayFinderCompass(player);
        // The old lodestone is cleared and the stored location refreshed before the optional
        // replacement compass. That compass is governed by its own setting, separate from the join
        // one.
        wfc.deletePoiLodestone();
        wfc.updatePlayerLocation();
        if (settings.getGiveRespawningPlayersWayFinderCompass()) {
            if (wfc.giveWayFinderToPlayer()) {
                player.sendMessage(ChatColor.GREEN + language.getReceivedNewWayFinder(settings.getPlayerLanguage(player)));
            }
        }
    }

    @EventHandler
    private void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Runs on every movement event, so the stored position stays current at the cost of one
        // new WayFinderCompass per move.
        new WayFinderCompass(player).updatePlayerLocation();
    }

    @EventHandler
    private void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        Location location = player.getLocation();
        // The death spot is captured as Coords from the player's location at death, and then the
        // lodestone is cleared.
        Coords coords = new Coords(location);
        new WayFinderCompass(player).deletePoiLodestone();
        settings.setPlayerDeathLocation(player, coords);
    }

    @EventHandler
    private void onPlayerInteract(PlayerInteractEvent event) {
        final Action action = event.getAction();
        // Action names beginning with RIGHT_CLICK cover both air and block right-clicks. An empty
        // hand makes getItem null and ends here.
        if (action.name().startsWith("RIGHT_CLICK") && event.getItem() != null) {
            final ItemMeta itemMeta = event.getItem().getItemMeta();
            String itemType;
            // An item whose type cannot be read is ignored.
            try {
                //noinspection ConstantConditions
                itemType = event.getItem().getType().name();
            } catch (NullPointerException e) {
                return;
            }
            // An item counts as the WayFinder only if its display name is WayFinder in any letter
            // case and its material name is compass or legacy_compass.
            if (itemMeta != null && itemMeta.getDisplayName().equalsIgnoreCase("WayFinder")) {
                if ((itemType.equalsIgnoreCase("legacy_compass")) || (itemType.equalsIgnoreCase("compass"))) {
                    String blockName;
                    try {
                        //noinspection ConstantConditions
                        blockName = event.getClickedBlock().getType().name();
                    } catch (NullPointerException e) {
                        // Right-clicking air leaves no clicked block, and that case is treated as
                        // clicking air.
                        blockName = "AIR";
                    }
                    // Cave and void air are folded into AIR, so the ignored-block check sees one
                    // name for all air.
                    if (blockName.equalsIgnoreCase("CAVE_AIR") || blockName.equalsIgnoreCase("VOID_AIR")) {
                        blockName = "AIR";
                    }
                    if (blockName.equalsIgnoreCase("lodestone")) {
                        event.getPlayer().sendMessage(ChatColor.RED + language.getLodeStoneUse(settings.getPlayerLanguage(event.getPlayer())));
                        // Cancelling stops the normal lodestone interaction but does not return;
                        // the ignored-block check below still decides whether the menu opens.
                        event.setCancelled(true);
                    }
                    if (WayFinderCompass.isIgnoredBlock(blockName)) {
                        return;
                    }
                    // Any click that passes the checks above opens the WayFinder menu.
                    new WayFinderCompass(event.getPlayer()).openMenu(plugin, settings, language);
                }
            }
        }
    }

    @EventHandler
    private void onMenuInteract(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player) {
            Player player = (Player) event.getWhoClicked();
            String title = event.getView().getTitle();
            // A case-sensitive prefix check runs first, so unrelated inventories skip the
            // per-title language lookups below.
            if (!title.startsWith("WayFinder")) {
                return;
            }
            // Each menu title is "wayfinder " plus the localized name in the clicker's language,
            // compared ignoring case. For example, a main-menu name of "Main" matches a view
            // titled "WayFinder Main". A title matching none of the five names does nothing.
            if (title.equalsIgnoreCase("wayfinder " + language.getMenuTitleMainMenu(settings.getPlayerLanguage(player)))) {
                Menu.selectionMainMenu(plugin, settings, language, event, player);
            } else if (title.equalsIgnoreCase("wayfinder " + language.getMenuTitlePrivatePoiSelection(settings.getPlayerLanguage(player)))) {
                Menu.selectionPrivatePoiMenu(plugin, settings, language, event, player);
            } else if (title.equalsIgnoreCase("wayfinder " + language.getMenuTitlePoiSelection(settings.getPlayerLanguage(player)))) {
                Menu.selectionPoiMenu(plugin, settings, language, event, player);
            } else if (title.equalsIgnoreCase("wayfinder " + language.getMenuTitlePlayerTracker(settings.getPlayerLanguage(player)))) {
                Menu.selectionPlayerMenu(plugin, settings, language, event, player);
            } else if (title.equalsIgnoreCase("wayfinder " + language.getMenuTitleSettingsMenu(settings.getPlayerLanguage(player)))) {
                Menu.selectionSettingsMenu(plugin, settings, language, event, player);
            }
        }
    }

    @EventHandler
    private void onEntityPickUpItem(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            ItemStack itemStack = event.getItem().getItemStack();
            // Items without meta cannot carry the WayFinder name and are picked up normally.
            if (itemStack.hasItemMeta()) {
                ItemMeta itemMeta = itemStack.getItemMeta();
                if (itemMeta == null) {
                    return;
                }
                // Here the name match is exact-case, unlike in the interact handler.
                if (itemMeta.getDisplayName().equals("WayFinder")) {
                    WayFinderCompass wfc = new WayFinderCompass(player);
                    // Either way the pickup is cancelled and the ground item removed, so a dropped
                    // WayFinder is never added as-is. A player who lacks one gets a new one from
                    // giveWayFinderToPlayer, and a player who already has one simply loses the
                    // dropped copy.
                    if (wfc.playerHasWayFinder()) {
                        event.setCancelled(true);
                        event.getItem().remove();
                    } else {
                        event.setCancelled(true);
                        event.getItem().remove();
                        wfc.giveWayFinderToPlayer();
                    }
                }
            }
        }
    }
}
