/*
 * Checks the compass targets a player can choose from the main menu (another player, the last
 * death, the bed and the last vehicle), along with the glow on trackable players and the
 * coordinates sidebar. Targets are refreshed every 5 ticks. At that point the sidebar gains a
 * fourth line naming the target, after its three lines of biome, facing and position.
 */
package com.google.zerovalueentertainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

/** Tracking players, the last death, the bed and the vehicle; the glow; the coordinates sidebar. */
class TrackingTest extends PluginTest {

    /** Alex and Sam online, Sam allows tracking and Alex tracks Sam. */
    private void alexTracksSam() {
        server.join("Alex", false);
        server.join("Sam", false);
        useAndClick("Sam", 2);
        // Slot 0 holds Sam's head because Sam is the only player allowing tracking.
        useAndClick("Alex", 1, 0);
    }

    @Test
    void onlyPlayersWhoAllowTrackingAreListed() {
        server.join("Alex", false);
        server.join("Sam", false);
        useAndClick("Alex", 1);
        // With nobody trackable, the menu has a single row holding only CANCEL in slot 8.
        assertEquals(Map.of(8, "RED_STAINED_GLASS_PANE CANCEL"), menu("Alex"));

        useAndClick("Sam", 2);
        // Enable Tracking is stored per player as allowTracking in config.yml.
        assertTrue(savedConfig().getBoolean(uuidPath("Sam") + ".allowTracking", false));
        useAndClick("Alex", 1);
        assertEquals("PLAYER_HEAD Sam", menu("Alex").get(0));

        useAndClick("Sam");
        // For a player who is already trackable, button 2 becomes Disable Tracking, and clicking
        // it takes Sam off Alex's list again.
        assertEquals("BARRIER Disable Tracking", menu("Sam").get(2));
        server.click("Sam", 2);
        useAndClick("Alex", 1);
        assertEquals(1, menu("Alex").size());
    }

    @Test
    void nineOrMoreTrackablePlayersGetAnotherRowWithCancelLast() {
        server.join("Alex", false);
        // Ten trackable players fill the first row and one slot of the second (P10 at slot 9),
        // with CANCEL moved to slot 17.
        for (int i = 1; i <= 10; i++) {
            server.join("P" + i, false);
            useAndClick("P" + i, 2);
        }
        useAndClick("Alex", 1);
        Map<Integer, String> menu = menu("Alex");
        assertEquals(11, menu.size());
        assertEquals("PLAYER_HEAD P10", menu.get(9));
        assertEquals("RED_STAINED_GLASS_PANE CANCEL", menu.get(17));
    }

    @Test
    void aTrackedPlayerIsFollowedWhileTheyAllowItAndStayInTheWorld() {
        alexTracksSam();
        assertTrue(output().endsWith("[Alex] You are now tracking Sam\n[Sam] You are now being tracked by Alex\n"));
        server.move("Sam", "world", 100, 64, -40, 0);
        server.tick(5);
        // The compass target follows Sam on each update while both are in the overworld.
        assertEquals("world 100 64 -40", StandInServer.describe(player("Alex").getCompassTarget()));
        assertEquals("Sam: X: 100 Y: 64 Z: -40", sidebar("Alex").get(3));

        // Once Sam is in the Nether, the compass no longer points at Sam and the sidebar names
        // Sam's world instead.
        server.move("Sam", "world_nether", 5, 70, 5, 0);
        server.tick(5);
        assertEquals("world 0 64 0", StandInServer.describe(player("Alex").getCompassTarget()));
        assertEquals("Target is in another world: world_nether", sidebar("Alex").get(3));

        server.move("Sam", "world", 30, 64, 30, 0);
        server.move("Alex", "world", 10, 64, 10, 0);
        // Alex sets a bed where Alex stands. Once Sam stops allowing tracking, the compass points
        // at that spot (10 64 10) and the fourth sidebar line is gone.
        server.bed("Alex");
        useAndClick("Sam", 2);
        server.tick(5);
        assertEquals("world 10 64 10", StandInServer.describe(player("Alex").getCompassTarget()));
        assertEquals(3, sidebar("Alex").size());
    }

    @Test
    void aPlayerWhoLeavesIsNoLongerFollowed() {
        alexTracksSam();
        server.move("Sam", "world", 20, 64, 20, 0);
        // A player who quits drops out of both the target line and the Players menu.
        server.quit("Sam");
        server.tick(5);
        assertEquals(3, sidebar("Alex").size());
        useAndClick("Alex", 1);
        assertEquals(1, menu("Alex").size());
    }

    @Test
    void theLastDeathIsTrackedOnceThereIsOne() {
        server.join("Alex", false);
        // Death Tracker (10) answers with a message while no death is recorded.
        useAndClick("Alex", 10);
        assertTrue(output().endsWith("[Alex] You have no death on record\n"));
        // Death at (-5.5, 64, 7) is recorded as the block (-6, 64, 7), and the compass target is
        // set at the click, before any update.
        server.move("Alex", "world", -5.5, 64, 7, 0);
        server.die("Alex");
        server.respawn("Alex");
        useAndClick("Alex", 10);
        assertTrue(output().endsWith("[Alex] You are now tracking your last death\n"));
        assertEquals("world -6 64 7", StandInServer.describe(player("Alex").getCompassTarget()));
        server.tick(5);
        assertEquals("Death: X: -6 Y: 64 Z: 7", sidebar("Alex").get(3));
    }

    @Test
    void theBedIsTrackedOnceThereIsOne() {
        server.join("Alex", false);
        // Bed Tracker (11) first reports no bed; once a bed is set at (20, 64, 20), it points the
        // compass there.
        useAndClick("Alex", 11);
        assertTrue(output().endsWith("[Alex] You do not have an active bed\n"));
        server.move("Alex", "world", 20, 64, 20, 0);
        server.bed("Alex");
        server.move("Alex", "world", 0, 64, 0, 0);
        useAndClick("Alex", 11);
        assertTrue(output().endsWith("[Alex] You are now tracking your bed\n"));
        assertEquals("world 20 64 20", StandInServer.describe(player("Alex").getCompassTarget()));
    }

    @Test
    void theLastVehicleIsTrackedUntilItIsGone() {
        server.join("Alex", false);
        // The vehicle's place is where Alex dismounted, (30, 64, -30), not where it was mounted.
        server.mount("Alex", EntityType.PIG);
        server.move("Alex", "world", 30, 64, -30, 0);
        server.dismount("Alex");
        server.move("Alex", "world", 0, 64, 0, 0);
        useAndClick("Alex", 12);
        assertTrue(output().endsWith("[Alex] You are now tracking your last vehicle\n"));
        server.tick(5);
        assertEquals("world 30 64 -30", StandInServer.describe(player("Alex").getCompassTarget()));
        assertEquals("Vehicle: X: 30 Y: 64 Z: -30", sidebar("Alex").get(3));

        // Once the vehicle is despawned, the target line reports it gone and the Last Vehicle
        // button (12) is no longer offered.
        server.despawn("Alex");
        server.tick(5);
        assertEquals("Vehicle: Destroyed/Picked up/Killed", sidebar("Alex").get(3));
        useAndClick("Alex");
        assertFalse(menu("Alex").containsKey(12));
    }

    @Test
    void aPlayerWhoAllowsTrackingGlowsUnlessSneakingOrSwitchedOff() {
        server.join("Sam", false);
        server.tick(5);
        // Without allowing tracking there is no effect. Allowing it adds GLOWING, which is taken
        // away while sneaking and when AllowPlayerGlow is turned off.
        assertTrue(player("Sam").getActivePotionEffects().isEmpty());
        useAndClick("Sam", 2);
        server.tick(5);
        assertEquals(List.of("GLOWING"), List.copyOf(player("Sam").getActivePotionEffects().keySet()));
        server.sneak("Sam", true);
        server.tick(5);
        assertTrue(player("Sam").getActivePotionEffects().isEmpty());
        server.sneak("Sam", false);
        plugin.getConfig().set("globalSettings.AllowPlayerGlow", false);
        server.tick(5);
        assertTrue(player("Sam").getActivePotionEffects().isEmpty());
    }

    @Test
    void theSidebarShowsWhereThePlayerIsAndFacesWithTheOverworldPlaceInTheNether() {
        server.join("Alex", false);
        // Yaw 180 reads NORTH and 270 reads EAST. In the Nether an extra line gives the overworld
        // position as block coordinates times 8, so (12, -4) becomes (96, -32).
        server.move("Alex", "world_nether", 12.5, 70, -3.2, 180);
        server.tick(5);
        assertEquals(List.of("Biome: NETHER_WASTES", "Facing: NORTH", "Alex: X: 12 Y: 70 Z: -4", "Over World: X:96 Y:70 Z:-32"),
                sidebar("Alex"));
        server.move("Alex", "world", 0, 64, 0, 270);
        server.tick(5);
        assertEquals(List.of("Biome: PLAINS", "Facing: EAST", "Alex: X: 0 Y: 64 Z: 0"), sidebar("Alex"));
    }

    @Test
    void eachPlayerChoosesTheSidebarForThemselvesAndTheServerForAll() {
        server.join("Alex", false);
        server.join("Sam", false);
        // Coordinates (8) turns the sidebar off for Alex alone and saves displayLocation as false,
        // while Sam keeps three lines.
        useAndClick("Alex", 8);
        server.tick(5);
        assertEquals(List.of(), sidebar("Alex"));
        assertEquals(3, sidebar("Sam").size());
        assertFalse(savedConfig().getBoolean(uuidPath("Alex") + ".displayLocation", true));

        // Alex turns it back on, but AllowOnScreenCoordinates set to off hides the sidebar for
        // everyone.
        useAndClick("Alex", 8);
        plugin.getConfig().set("globalSettings.AllowOnScreenCoordinates", false);
        server.tick(5);
        assertEquals(List.of(), sidebar("Alex"));
        assertEquals(List.of(), sidebar("Sam"));
    }
}
