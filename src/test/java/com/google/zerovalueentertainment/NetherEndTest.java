/*
 * Checks the lodestone that points a compass at a tracked player in the Nether and the End: where
 * it is placed, how the block it replaced comes back, when it is taken away, and when it cannot be
 * broken. Each test sets up tracking through the menus with alexTracksSamIn, then advances the
 * server 5 ticks, one update interval, before looking at blocks and at the compass's lodestone.
 */
package com.google.zerovalueentertainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.meta.CompassMeta;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

/** The lodestone compass in the Nether and the End, its clean-up and its protection. */
class NetherEndTest extends PluginTest {

    /** Sam allows tracking and stands in world at x, z; Alex, an operator, tracks Sam from that world. */
    private void alexTracksSamIn(String world, int x, int z) {
        server.join("Alex", true);
        server.join("Sam", false);
        // Slot 2 of Sam's main menu enables tracking.
        useAndClick("Sam", 2);
        server.move("Sam", world, x, 70, z, 0);
        server.move("Alex", world, 0, 70, 0, 0);
        // Players (1), then the first head (0), which is Sam as the only trackable player; 5 ticks
        // are one update interval.
        useAndClick("Alex", 1, 0);
        server.tick(5);
    }

    private Material block(String world, int x, int y, int z) {
        return server.block(world, x, y, z).getType();
    }

    private String lodestone() {
        // Reads the compass in slot 0 and gives its lodestone as "world x y z", or null when the
        // compass has none.
        CompassMeta meta = (CompassMeta) player("Alex").getInventory().getItem(0).getItemMeta();
        return meta.hasLodestone() ? StandInServer.describe(meta.getLodestone()) : null;
    }

    @Test
    void aLodestoneUnderTheTargetFollowsItAndPutsTheOldBlockBack() {
        // Netherrack is set first so the test can see it put back once the lodestone moves.
        server.block("world_nether", 40, 1, -8).setType(Material.NETHERRACK);
        alexTracksSamIn("world_nether", 40, -8);
        // In the Nether the lodestone goes at height 1, straight below Sam's x and z (40, -8).
        assertEquals(Material.LODESTONE, block("world_nether", 40, 1, -8));
        assertEquals("world_nether 40 1 -8", lodestone());

        // Moving Sam 10 blocks along x moves the lodestone to (50, 1, -8) and puts the netherrack
        // back at the old spot.
        server.move("Sam", "world_nether", 50, 70, -8, 0);
        server.tick(5);
        assertEquals(Material.NETHERRACK, block("world_nether", 40, 1, -8));
        assertEquals(Material.LODESTONE, block("world_nether", 50, 1, -8));
        assertEquals("world_nether 50 1 -8", lodestone());

        // Sam leaving for the overworld removes the lodestone, leaving air where nothing had been,
        // and clears the compass's lodestone.
        server.move("Sam", "world", 50, 70, -8, 0);
        server.tick(5);
        assertEquals(Material.AIR, block("world_nether", 50, 1, -8));
        assertNull(lodestone());
    }

    @Test
    void inTheEndTheLodestoneGoesAtTheTopAndLeavesWhenThePlayerGoesBack() {
        alexTracksSamIn("world_the_end", 5, 5);
        // In the End the lodestone goes at height 255 instead of 1.
        assertEquals(Material.LODESTONE, block("world_the_end", 5, 255, 5));
        assertEquals(Material.AIR, block("world_the_end", 5, 1, 5));

        // Alex going back to the overworld removes it, even though Sam stays in the End.
        server.move("Alex", "world", 0, 64, 0, 0);
        server.tick(5);
        assertEquals(Material.AIR, block("world_the_end", 5, 255, 5));
        assertNull(lodestone());
    }

    @Test
    void aLodestoneThatWasAlreadyThereStaysALodestone() {
        // A lodestone already at the target spot is what gets put back when Sam moves on, so it
        // stays while a new one appears at (9, 1, 9).
        server.block("world_nether", 7, 1, 7).setType(Material.LODESTONE);
        alexTracksSamIn("world_nether", 7, 7);
        server.move("Sam", "world_nether", 9, 70, 9, 0);
        server.tick(5);
        assertEquals(Material.LODESTONE, block("world_nether", 7, 1, 7));
        assertEquals(Material.LODESTONE, block("world_nether", 9, 1, 9));
    }

    @Test
    void noTargetOrTrackingSwitchedOffClearsTheLodestone() {
        alexTracksSamIn("world_nether", 3, 3);
        // Player tracking turned off in memory is picked up at the next update, which removes both
        // the block and the compass lodestone.
        plugin.getConfig().set("globalSettings.AllowPlayerTracking", false);
        server.tick(5);
        assertEquals(Material.AIR, block("world_nether", 3, 1, 3));
        assertNull(lodestone());
    }

    @Test
    void withTheSettingOffNothingIsPlacedAndAPlacedLodestoneGoes() {
        alexTracksSamIn("world_nether", 3, 3);
        // Settings (5), then the allowNetherEndCompass toggle (27), turns the feature off and
        // saves it.
        useAndClick("Alex", 5, 27);
        assertFalse(savedConfig().getBoolean("globalSettings.allowNetherEndCompass", true));
        server.tick(5);
        assertEquals(Material.AIR, block("world_nether", 3, 1, 3));
        // With the feature off, following Sam to (4, 4) places no new lodestone.
        server.move("Sam", "world_nether", 4, 70, 4, 0);
        server.tick(5);
        assertEquals(Material.AIR, block("world_nether", 4, 1, 4));
    }

    @Test
    void theLodestoneIsRemovedOnQuitDeathRespawnAndStop() {
        alexTracksSamIn("world_nether", 3, 3);
        // Quitting removes the block at once, without waiting for a tick.
        server.quit("Alex");
        assertEquals(Material.AIR, block("world_nether", 3, 1, 3));

        // Alex's choice to track Sam survives the rejoin, so one update in the Nether places the
        // lodestone again; death removes it, and so does stopping the server.
        server.join("Alex", true);
        server.move("Alex", "world_nether", 0, 70, 0, 0);
        server.tick(5);
        assertEquals(Material.LODESTONE, block("world_nether", 3, 1, 3));
        server.die("Alex");
        assertEquals(Material.AIR, block("world_nether", 3, 1, 3));

        server.respawn("Alex");
        server.move("Alex", "world_nether", 0, 70, 0, 0);
        server.tick(5);
        assertEquals(Material.LODESTONE, block("world_nether", 3, 1, 3));
        server.stop();
        assertEquals(Material.AIR, block("world_nether", 3, 1, 3));
    }

    @Test
    void aWayFinderLodestoneCannotBeBrokenButOtherBlocksCan() {
        alexTracksSamIn("world_nether", 3, 3);
        output();
        // Breaking the lodestone placed for tracking is cancelled with a message, and the block
        // stays.
        assertTrue(server.breakBlock("Alex", 3, 1, 3).isCancelled());
        assertEquals("[Alex] You can not break a WayFinder lodestone\n", output());
        assertEquals(Material.LODESTONE, block("world_nether", 3, 1, 3));

        // A lodestone the test placed one block higher breaks normally, and so does ordinary
        // netherrack.
        server.block("world_nether", 3, 2, 3).setType(Material.LODESTONE);
        assertFalse(server.breakBlock("Alex", 3, 2, 3).isCancelled());
        server.block("world_nether", 0, 60, 0).setType(Material.NETHERRACK);
        server.breakBlock("Alex", 0, 60, 0);
        assertEquals(Material.AIR, block("world_nether", 0, 60, 0));

        server.move("Alex", "world", 0, 64, 0, 0);
        // In the overworld a lodestone at height 1 is not protected.
        server.block("world", 3, 1, 3).setType(Material.LODESTONE);
        assertFalse(server.breakBlock("Alex", 3, 1, 3).isCancelled());
        assertEquals(Material.AIR, block("world", 3, 1, 3));

        server.move("Alex", "world_the_end", 0, 64, 0, 0);
        server.block("world_the_end", 3, 1, 3).setType(Material.LODESTONE);
        assertFalse(server.breakBlock("Alex", 3, 1, 3).isCancelled());
        // In the End a lodestone at height 1 breaks, but one at height 255 is protected even
        // though the test placed it.
        server.block("world_the_end", 3, 255, 3).setType(Material.LODESTONE);
        assertTrue(server.breakBlock("Alex", 3, 255, 3).isCancelled());
    }
}
