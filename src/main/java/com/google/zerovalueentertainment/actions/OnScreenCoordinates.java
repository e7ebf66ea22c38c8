/*
 * Draws a sidebar scoreboard for one player showing biome, facing, block coordinates, the
 * Overworld equivalent while in the Nether, and the target of the player's compass setting.
 * updateOnScreenCoordinates chooses between drawing that board and resetting to an empty one,
 * based on the server switch and the player's preference. displayOnScreenCoordinates builds a
 * brand-new scoreboard on every call, so no line from an earlier call survives. The compass target
 * is resolved through settings, WayFinderCompass's player locations, the bed spawn or the player's
 * vehicle.
 */
package com.google.zerovalueentertainment.actions;

import com.google.zerovalueentertainment.Language;
import com.google.zerovalueentertainment.Settings;
import com.google.zerovalueentertainment.locations.Coords;

import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class OnScreenCoordinates {

    private final Plugin plugin;
    private final Settings settings;
    private final Language language;
    private final Player player;

    /**
     * Compass settings keyed by player name; each value has the form "type:target", e.g.
     * "poi:home".
     */
    private final HashMap<String, String> playerCompass;

    public OnScreenCoordinates(Plugin plugin, Settings settings, Language language, Player player) {
        this.plugin = plugin;
        this.settings = settings;
        this.language = language;
        this.player = player;
        playerCompass = settings.getPlayerCompass();
    }

    /**
     * Sets a players' custom scoreboard based on their on-screen coordinates preference
     */
    public void updateOnScreenCoordinates() {
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            // Showing needs both the server setting and the player's preference; any other
            // combination swaps in an empty board, clearing a stale sidebar.
            if (settings.allowOnScreenCoordinates()) {
                if (settings.isShowingCoordinates(player)) {
                    displayOnScreenCoordinates();
                } else {
                    removeScoreboard();
                }
            } else {
                removeScoreboard();
            }
        }
    }

    /**
     * Sets a players custom scoreboard with coordinate and compass information
     */
    private void displayOnScreenCoordinates() {

        Coords currentPlayerPos = new Coords(player);
        ScoreboardManager manager = plugin.getServer().getScoreboardManager();
        assert manager != null;
        Scoreboard board = manager.getNewScoreboard();
        // The dummy criterion means lines change only when this code sets them; scores 4 down to 0
        // fix the sidebar order from the top: biome, facing, coordinates, Overworld equivalent,
        // target.
        Objective objective = board.registerNewObjective("Location", "dummy", "WayFinder");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        //Display Biome
        Biome biome = player.getWorld().getBiome(player.getLocation());
        Score biomeScore = objective.getScore(language.getOSDBiome(settings.getPlayerLanguage(player)) + ": " + biome.name());
        biomeScore.setScore(4);

        //Display Facing
        Score facingScore = objective.getScore(language.getOSDFacing(settings.getPlayerLanguage(player)) + ": " + player.getFacing());
        facingScore.setScore(3);

        //Display Player Coords
        Score coords = objective.getScore(player.getName() + ": X: " + currentPlayerPos.intX() + " Y: " + currentPlayerPos.intY() + " Z: " + currentPlayerPos.intZ());
        coords.setScore(2);

        //If the player is in the Nether, display their equivalent coordinates in the Overworld
        String defaultWorldName = plugin.getServer().getWorlds().get(0).getName();
        if (player.getWorld().getName().equalsIgnoreCase(defaultWorldName + "_nether")) {
            // X and Z are multiplied by 8 and Y kept, e.g. nether X 10, Z -3 shows Overworld X 80,
            // Z -24.
            Score overWorldCoords = objective.getScore(language.getOSDOverWorld(settings.getPlayerLanguage(player)) + ": X:" + currentPlayerPos.intX() * 8 + " Y:" + currentPlayerPos.intY() + " Z:" + currentPlayerPos.intZ() * 8);
            overWorldCoords.setScore(1);
        }

        //If the player has a compass setting set
        if (playerCompass.get(player.getName()) != null) {
            String compassTarget = playerCompass.get(player.getName());
            // The part before the first colon selects the lookup and the part after it names the
            // target, e.g. "private:mine" looks up the private point "mine" in the player's
            // current world.
            String type = compassTarget.split(":")[0];
            compassTarget = compassTarget.split(":")[1];
            Coords targetLocation = switch (type.toLowerCase()) {
                case "poi" -> new Coords(player.getWorld(), settings.getPoi(player.getWorld(), compassTarget));
                case "player" -> WayFinderCompass.getPlayerLocations().get(compassTarget);
                case "private" -> new Coords(player.getWorld(), settings.getPrivatePoi(player, player.getWorld(), compassTarget));
                case "death" -> settings.getPlayerDeathLocation(player);
                case "bed" -> getBedLocation();
                case "vehicle" -> {
                    // Any NullPointerException while reading the vehicle location yields null,
                    // which leads to the vehicle-missing line below.
                    try {
                        yield new Coords(settings.getPlayerVehicle(player).getLocation());
                    } catch (NullPointerException e) {
                        yield null;
                    }
                }
                default -> null;
            };

            if (targetLocation != null) {
                boolean showScoreboard = true;

                //If the compass is tracking a player who does not allow tracking, leave out the target line
                if (type.equalsIgnoreCase("player") && !settings.playerAllowsTracking(Objects.requireNonNull(plugin.getServer().getPlayer(compassTarget)))) {
                    showScoreboard = false;
                }

                // Worlds are compared by reference; a target in another world shows that world's
                // name instead of coordinates.
                if (targetLocation.world() == player.getWorld()) {
                    // A location of exactly (0, -100, 0) counts as no target chosen and shows the
                    // no-target text instead of coordinates.
                    if ((targetLocation.x() != 0.0) || (targetLocation.y() != -100.0) || (targetLocation.z() != 0.0)) {
                        if (showScoreboard) {
                            String targetName = getTargetDisplayName(type, compassTarget);
                            Score targetCoords = objective.getScore(targetName + ": X: " + targetLocation.intX() + " Y: " + targetLocation.intY() + " Z: " + targetLocation.intZ());
                            targetCoords.setScore(0);
                        }
                    } else {      //Player has selected a compass direction, but not a target player
                        if (showScoreboard) {
                            Score targetCoords = objective.getScore(language.getOSDNoTarget(settings.getPlayerLanguage(player)));
                            targetCoords.setScore(0);
                        }
                    }
                } else {    //Target is in another world
                    if (showScoreboard) {
                        if ((targetLocation.x() != 0.0) || (targetLocation.y() != -100.0) || (targetLocation.z() != 0.0)) {
                            Score targetCoords = objective.getScore(language.getOSDAnotherWorld(settings.getPlayerLanguage(player)) + ": " + targetLocation.world().getName());
                            targetCoords.setScore(0);
                        } else {
                            Score targetCoords = objective.getScore(language.getOSDNoTarget(settings.getPlayerLanguage(player)));
                            targetCoords.setScore(0);
                        }
                    }

                }
            } else {
                // Other types whose lookup gave null, such as a missing bed spawn or an unknown
                // type, add no target line.
                if (type.equalsIgnoreCase("vehicle")) {     //Player has selected vehicle but is not in a vehicle
                    Score vehicleMsg = objective.getScore(language.getOSDVehicleMissing(settings.getPlayerLanguage(player)));
                    vehicleMsg.setScore(0);
                }
            }
        }
        // The new board replaces whatever scoreboard the player had before.
        player.setScoreboard(board);
    }

    /**
     * Fixed English labels for the target line; a player target is labelled with that player's
     * name, and unknown types fall back to "Target".
     */
    private String getTargetDisplayName(String type, String compassTarget) {
        return switch (type.toLowerCase()) {
            case "poi" -> "POI";
            case "player" -> compassTarget;
            case "private" -> "Private";
            case "death" -> "Death";
            case "bed" -> "Bed";
            case "vehicle" -> "Vehicle";
            default -> "Target";
        };
    }

    /**
     * Null when the player has no bed spawn location, which the caller treats like a missing
     * target.
     */
    private Coords getBedLocation() {
        Location bed = player.getBedSpawnLocation();
        if (bed == null) return null;
        return new Coords(bed);
    }

    /**
     * Giving the player a fresh empty scoreboard removes the sidebar.
     */
    private void removeScoreboard() {
        player.setScoreboard(Objects.requireNonNull(plugin.getServer().getScoreboardManager()).getNewScoreboard());
    }
}
