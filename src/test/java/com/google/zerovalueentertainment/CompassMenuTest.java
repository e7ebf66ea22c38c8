/*
 * Drives the plugin through joins, deaths, drops, right-clicks and menu clicks on the test server,
 * then checks the compass it hands out, the main menu's buttons and the operators' settings menu.
 * Inventories and menus are compared as maps from slot to "MATERIAL name". Config values set
 * through plugin.getConfig() take effect without a restart, while the settings menu also writes
 * its changes to config.yml.
 */
package com.google.zerovalueentertainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.zerovalueentertainment.actions.WayFinderCompass;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Handing out the compass, the main menu and the operators' settings menu. */
class CompassMenuTest extends PluginTest {

    @Test
    void joiningGivesOneCompassWhenTheSettingIsOn() {
        server.join("Alex", false);
        assertEquals(Map.of(0, "COMPASS WayFinder"), inventory("Alex"));
        assertEquals("[Alex] You have received your WayFinder compass\n", output());
        server.quit("Alex");
        // Rejoining while still holding the compass gives no second one and prints nothing.
        server.join("Alex", false);
        assertEquals(Map.of(0, "COMPASS WayFinder"), inventory("Alex"));
        assertEquals("", output());

        // Switching the setting off in memory is enough for the next joiner to get an empty
        // inventory.
        plugin.getConfig().set("globalSettings.GiveNewPlayersWayFinderCompass", false);
        server.join("Sam", false);
        assertEquals(Map.of(), inventory("Sam"));
    }

    @Test
    void respawningGivesANewCompassWhenTheSettingIsOn() {
        server.join("Alex", false);
        // Death leaves the inventory empty, so the respawn compass lands in slot 0.
        server.die("Alex");
        assertEquals(Map.of(), inventory("Alex"));
        // Discards the death's messages so that the next check sees only the respawn message.
        output();
        server.respawn("Alex");
        assertEquals(Map.of(0, "COMPASS WayFinder"), inventory("Alex"));
        assertEquals("[Alex] You have received a new WayFinder compass\n", output());

        plugin.getConfig().set("globalSettings.GiveRespawningPlayersWayFinderCompass", false);
        server.die("Alex");
        server.respawn("Alex");
        assertEquals(Map.of(), inventory("Alex"));
    }

    @Test
    void pickingUpAWayFinderRemovesItAndGivesOneOnlyToAPlayerWithout() {
        server.join("Alex", false);
        // The dropped compass lies on the ground; picking it up puts it back in slot 0, and a
        // second pickup throws because the ground item is gone.
        server.drop("Alex");
        assertEquals(Map.of(), inventory("Alex"));
        server.pickup("Alex");
        assertEquals(Map.of(0, "COMPASS WayFinder"), inventory("Alex"));
        assertThrows(IllegalArgumentException.class, () -> server.pickup("Alex"), "the WayFinder left the ground");

        // After respawning the player already holds a new compass, so picking up the old one takes
        // it off the ground without adding a second.
        server.die("Alex");
        server.respawn("Alex");
        server.pickup("Alex");
        assertEquals(Map.of(0, "COMPASS WayFinder"), inventory("Alex"));
        assertThrows(IllegalArgumentException.class, () -> server.pickup("Alex"), "the WayFinder left the ground");
    }

    @Test
    void aFullInventoryGetsNoCompass() {
        // Turned off so that the join leaves slot 0 empty and all 36 main slots can be filled with
        // stone.
        plugin.getConfig().set("globalSettings.GiveNewPlayersWayFinderCompass", false);
        server.join("Alex", false);
        for (int slot = 0; slot < 36; slot++) player("Alex").getInventory().setItem(slot, new ItemStack(Material.STONE));
        WayFinderCompass compass = new WayFinderCompass(player("Alex"));
        // -1 means no free slot and giving fails; once slot 20 is cleared, it is the slot found.
        assertEquals(-1, compass.getFreeInventorySlot());
        assertFalse(compass.giveWayFinderToPlayer());
        player("Alex").getInventory().setItem(20, null);
        assertEquals(20, compass.getFreeInventorySlot());
    }

    @Test
    void rightClickOpensTheMainMenuExceptOnIgnoredBlocksAndLodestones() {
        server.join("Alex", false);
        // A use with no block (null) and a use on plain stone both open the 18-slot main menu.
        server.use("Alex", null);
        assertEquals("WayFinder Main Menu", menuTitle("Alex"));
        assertEquals(18, player("Alex").getOpenInventory().getTopInventory().getSize());
        player("Alex").closeInventory();
        server.use("Alex", Material.STONE);
        assertEquals("WayFinder Main Menu", menuTitle("Alex"));
        player("Alex").closeInventory();

        // Containers, beds, doors and crafting tables keep their normal use: the event is not
        // cancelled and no menu opens.
        for (Material ignored : List.of(Material.CHEST, Material.RED_BED, Material.OAK_DOOR, Material.CRAFTING_TABLE)) {
            assertFalse(server.use("Alex", ignored).isCancelled());
            assertNull(menuTitle("Alex"));
        }
        output();
        // A lodestone cancels the use and prints a message, again without opening a menu.
        assertTrue(server.use("Alex", Material.LODESTONE).isCancelled());
        assertNull(menuTitle("Alex"));
        assertEquals("[Alex] You can not use the WayFinder with a Lodestone\n", output());
    }

    @Test
    void ignoredBlocksMatchByPartOfTheName() {
        // Ignored blocks are matched by part of the name: TRAPDOOR and BLAST_FURNACE count as
        // ignored, while BEDROCK does not even though it starts with BED.
        assertTrue(WayFinderCompass.isIgnoredBlock("RED_BED"));
        assertTrue(WayFinderCompass.isIgnoredBlock("SPRUCE_TRAPDOOR"));
        assertTrue(WayFinderCompass.isIgnoredBlock("BLAST_FURNACE"));
        assertFalse(WayFinderCompass.isIgnoredBlock("BEDROCK"));
        assertFalse(WayFinderCompass.isIgnoredBlock("AIR"));
    }

    @Test
    void theMainMenuOfAnOperatorHasEveryButtonAndCancelCloses() {
        // The true flag joins Alex as an operator, so every button appears, including Settings
        // (5), Delete POI (6) and Save POI (7).
        server.join("Alex", true);
        useAndClick("Alex");
        assertEquals(Map.ofEntries(Map.entry(0, "FILLED_MAP POIs"), Map.entry(1, "PLAYER_HEAD Players"),
                Map.entry(2, "TORCH Enable Tracking"), Map.entry(5, "ANVIL Settings"), Map.entry(6, "CAULDRON Delete POI"),
                Map.entry(7, "MAP Save POI"), Map.entry(8, "COMPASS Coordinates"), Map.entry(9, "FILLED_MAP Private POIs"),
                Map.entry(10, "BONE Death Tracker"), Map.entry(11, "WHITE_BED Bed Tracker"),
                Map.entry(15, "CAULDRON Delete a personal POI"), Map.entry(16, "MAP Save a private POI"),
                Map.entry(17, "RED_STAINED_GLASS_PANE CANCEL")), menu("Alex"));

        // Clicks outside the window (-999), on an empty slot (3) and past the 18 slots (18) are
        // all cancelled. Clicking 0 is cancelled too, so the button never moves into the
        // inventory, which still holds only the compass; it opens the POI selection.
        assertTrue(server.click("Alex", -999).isCancelled());
        assertTrue(server.click("Alex", 3).isCancelled());
        assertTrue(server.click("Alex", 18).isCancelled());
        assertTrue(server.click("Alex", 0).isCancelled());
        assertEquals(Map.of(0, "COMPASS WayFinder"), inventory("Alex"));
        assertEquals("WayFinder POI Selection", menuTitle("Alex"));

        // CANCEL in the main menu closes it.
        useAndClick("Alex", 17);
        assertNull(menuTitle("Alex"));
    }

    @Test
    void aPlayerWhoIsNoOperatorGetsTheGlobalPoiButtonsOnlyWhenTheyAreUnlocked() {
        server.join("Alex", false);
        useAndClick("Alex");
        Map<Integer, String> buttons = menu("Alex");
        // Without operator rights, Settings, Delete POI and Save POI are missing while
        // RequireOPGlobalTrackingUpdate is on.
        assertFalse(buttons.containsKey(5) || buttons.containsKey(6) || buttons.containsKey(7));

        // With that setting off, Save POI (7) appears, but Settings (5) stays operator-only.
        plugin.getConfig().set("globalSettings.RequireOPGlobalTrackingUpdate", false);
        useAndClick("Alex");
        assertEquals("MAP Save POI", menu("Alex").get(7));
        assertFalse(menu("Alex").containsKey(5));

        // In the Nether the Bed Tracker button (11) is left out.
        server.move("Alex", "world_nether", 0, 70, 0, 0);
        useAndClick("Alex");
        assertFalse(menu("Alex").containsKey(11));
    }

    @Test
    void theLastVehicleButtonTakesItsMaterialFromTheVehicle() {
        server.join("Alex", false);
        useAndClick("Alex");
        // No vehicle has been ridden yet, so slot 12 is empty.
        assertFalse(menu("Alex").containsKey(12));
        Map<EntityType, Material> materials = Map.of(EntityType.HORSE, Material.DIAMOND_HORSE_ARMOR,
                EntityType.MULE, Material.SADDLE, EntityType.MINECART, Material.MINECART,
                EntityType.CHEST_BOAT, Material.OAK_CHEST_BOAT, EntityType.BOAT, Material.OAK_BOAT,
                EntityType.RAVAGER, Material.SADDLE);
        // Each ride ends with a dismount, and the button's material then follows the entity type:
        // a horse shows diamond horse armor, a mule or a ravager shows a saddle, and carts and
        // boats show their own item. The type name serves as the failure message.
        materials.forEach((type, material) -> {
            server.mount("Alex", type);
            server.dismount("Alex");
            useAndClick("Alex");
            assertEquals(material + " Last Vehicle", menu("Alex").get(12), type.name());
        });
    }

    @Test
    void eachSettingsButtonFlipsItsSettingSavesItAndReopensTheMenu() {
        // Slot 5 of the operator's main menu opens the settings menu.
        server.join("Alex", true);
        useAndClick("Alex", 5);
        assertEquals("WayFinder Settings Menu", menuTitle("Alex"));
        // Each toggle sits in a slot that is a multiple of 3, with its Enabled/Disabled pane in
        // the next slot; for example, slot 27 flips allowNetherEndCompass and slot 28 shows its
        // state.
        Map<Integer, String> keys = Map.ofEntries(Map.entry(0, "AllowGlobalPoiTracking"), Map.entry(3, "AllowPrivatePoiTracking"),
                Map.entry(6, "AllowOnScreenCoordinates"), Map.entry(9, "GiveNewPlayersWayFinderCompass"),
                Map.entry(12, "GiveRespawningPlayersWayFinderCompass"), Map.entry(15, "AllowPlayerGlow"),
                Map.entry(18, "AllowPlayerTracking"), Map.entry(21, "AllowPlayerDeathTracking"),
                Map.entry(24, "RequireOPGlobalTrackingUpdate"), Map.entry(27, "allowNetherEndCompass"),
                Map.entry(30, "AllowVehicleTracking"));
        keys.forEach((slot, key) -> {
            assertEquals("GREEN_STAINED_GLASS_PANE Enabled", menu("Alex").get(slot + 1));
            server.click("Alex", slot);
            // The flip is saved to config.yml at once. It is read back from disk with true as the
            // default, so a missing key would fail the check.
            assertFalse(savedConfig().getBoolean("globalSettings." + key, true), key);
            assertEquals("RED_STAINED_GLASS_PANE Disabled", menu("Alex").get(slot + 1), key);
        });
        // Slot 35 returns to the main menu, which with every setting off keeps only Settings,
        // CANCEL and Bed Tracker.
        server.click("Alex", 35);
        assertEquals("WayFinder Main Menu", menuTitle("Alex"));
        assertEquals(Map.of(5, "ANVIL Settings", 17, "RED_STAINED_GLASS_PANE CANCEL", 11, "WHITE_BED Bed Tracker"), menu("Alex"));

        // Alex keeps the compass already held after rejoining, while Sam, joining for the first
        // time, gets none because GiveNewPlayersWayFinderCompass is now off.
        server.quit("Alex");
        server.join("Alex", false);
        assertEquals(Map.of(0, "COMPASS WayFinder"), inventory("Alex"));
        server.join("Sam", false);
        assertEquals(Map.of(), inventory("Sam"));
    }
}
