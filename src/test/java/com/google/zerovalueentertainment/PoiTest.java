/*
 * Checks saving, deleting and choosing public and private points of interest through the menus and
 * chat. Saving and deleting start from a main-menu button and finish with the player's next chat
 * line, which savePoi sends. Public POIs are stored in config.yml under poi.<world>.<name> and
 * private ones under the player's userSettings entry.
 */
package com.google.zerovalueentertainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/** Saving, deleting and picking public and private POIs. */
class PoiTest extends PluginTest {

    /**
     * Opens the main menu, clicks the given button and answers the prompt in chat; button 7 saves
     * a public POI, 16 a private one, and 6 and 15 delete them.
     */
    private void savePoi(String name, int button, String answer) {
        useAndClick(name, button);
        server.say(name, answer);
    }

    @Test
    void savingAPublicPoiStoresTheBlockWhereThePlayerStood() {
        server.join("Alex", true);
        // The block is the floor of each coordinate, so (-3.7, 70, 12.5) becomes (-4, 70, 12).
        server.move("Alex", "world", -3.7, 70, 12.5, 0);
        useAndClick("Alex", 7);
        assertTrue(output().endsWith("[Alex] Press T then enter the name of the POI (exit to cancel): \n"));
        // The position saved is the one at the click, not where the player stands when the name is
        // typed.
        server.move("Alex", "world", 50, 70, 50, 0);
        // The name is lower-cased and its run of spaces becomes one underscore: "Home  Base" is
        // stored as home_base.
        server.say("Alex", "Home  Base");
        assertEquals("[Alex] Location \"home_base\" added at (-4, 70, 12)\n", output());
        assertEquals(-4, savedConfig().getInt("poi.world.home_base.x"));
        assertEquals(70, savedConfig().getInt("poi.world.home_base.y"));
        assertEquals(12, savedConfig().getInt("poi.world.home_base.z"));
    }

    @Test
    void savingAPrivatePoiStoresItUnderThePlayer() {
        server.join("Alex", false);
        // A non-operator can save privately: (8.2, 64, -0.5) is stored as (8, 64, -1) under the
        // player's entry, and no public poi section is created.
        server.move("Alex", "world", 8.2, 64, -0.5, 0);
        savePoi("Alex", 16, "My Spot");
        assertTrue(output().endsWith("[Alex] Private location \"my_spot\" added at (8, 64, -1)\n"));
        assertEquals(-1, savedConfig().getInt(uuidPath("Alex") + ".world.my_spot.z"));
        assertNull(savedConfig().getConfigurationSection("poi"));
    }

    @Test
    void anEmptyNameOrTheExitWordSavesNothing() {
        server.join("Alex", true);
        output();
        // An empty answer cancels with a message. "exit" cancels without saving, and the chat line
        // after it goes out as an ordinary chat message rather than a POI name.
        savePoi("Alex", 7, "");
        assertTrue(output().endsWith("[Alex] Empty POI. Canceling\n"));
        savePoi("Alex", 16, "exit");
        server.say("Alex", "after");
        assertTrue(output().endsWith("[Alex] <Alex> after\n"));
        assertNull(savedConfig().getConfigurationSection("poi"));
        assertNull(savedConfig().getConfigurationSection(uuidPath("Alex") + ".world"));
    }

    @Test
    void deletingAPublicPoiAsksUntilANameIsListedAndDeletesTheStoredName() {
        server.join("Alex", true);
        savePoi("Alex", 7, "home");
        savePoi("Alex", 7, "mine");
        output();
        // Delete POI lists the stored names before asking. An unknown name asks again, and "Home"
        // in another case deletes the stored "home", leaving only "mine".
        useAndClick("Alex", 6);
        assertEquals("[Alex] home\n[Alex] mine\n[Alex] Press T then enter the name of the POI to delete (exit to cancel):\n", output());
        server.say("Alex", "nowhere");
        assertTrue(output().endsWith("to delete (exit to cancel):\n"));
        server.say("Alex", "Home");
        assertEquals("[Alex] The POI home has been deleted\n", output());
        assertEquals(List.of("mine"), List.copyOf(savedConfig().getConfigurationSection("poi.world").getKeys(false)));
    }

    @Test
    void deletingAPrivatePoiDeletesItFromThePlayersList() {
        server.join("Alex", false);
        savePoi("Alex", 16, "den");
        // The private delete matches "DEN" to "den" as well; answering exit keeps the POI.
        savePoi("Alex", 15, "DEN");
        assertTrue(output().endsWith("[Alex] The POI den has been deleted\n"));
        assertNull(savedConfig().get(uuidPath("Alex") + ".world.den"));

        savePoi("Alex", 16, "den");
        savePoi("Alex", 15, "exit");
        assertNotNull(savedConfig().get(uuidPath("Alex") + ".world.den"));
    }

    @Test
    void pickingAPoiPointsTheCompassAtIt() {
        server.join("Alex", true);
        server.move("Alex", "world", 100, 65, -20, 0);
        savePoi("Alex", 7, "tower");
        server.move("Alex", "world", 0, 64, 0, 0);
        // POIs (0) opens the selection, whose first button is the only saved POI. Clicking it sets
        // the compass target, and after an update the fourth sidebar line shows it.
        useAndClick("Alex", 0);
        assertEquals("WayFinder POI Selection", menuTitle("Alex"));
        server.click("Alex", 0);
        server.tick(5);
        Location target = player("Alex").getCompassTarget();
        assertEquals(List.of(100.0, 65.0, -20.0), List.of(target.getX(), target.getY(), target.getZ()));
        assertEquals("POI: X: 100 Y: 65 Z: -20", sidebar("Alex").get(3));
    }

    @Test
    void pickingAPrivatePoiPointsTheCompassAtIt() {
        server.join("Alex", false);
        server.move("Alex", "world", -7, 64, 3, 0);
        savePoi("Alex", 16, "cave");
        server.move("Alex", "world", 0, 64, 0, 0);
        // Private POIs (9) opens its own selection, with a button for each private POI.
        useAndClick("Alex", 9);
        assertEquals("WayFinder Private POI Selection", menuTitle("Alex"));
        assertEquals("FILLED_MAP cave", menu("Alex").get(0));
        server.click("Alex", 0);
        server.tick(5);
        assertEquals(-7, player("Alex").getCompassTarget().getBlockX());
        assertEquals("Private: X: -7 Y: 64 Z: 3", sidebar("Alex").get(3));
    }

    @Test
    void thePoiMenuGrowsByRowsWithCancelInItsLastSlot() {
        server.join("Alex", false);
        // Nine POIs written straight into the loaded config fill the first row, so the menu grows
        // to 18 slots with CANCEL in slot 17.
        for (int i = 0; i < 9; i++) plugin.getConfig().set("poi.world.p" + i + ".y", 64);
        useAndClick("Alex", 0);
        assertEquals(18, player("Alex").getOpenInventory().getTopInventory().getSize());
        assertEquals("RED_STAINED_GLASS_PANE CANCEL", menu("Alex").get(17));
        // A tenth POI takes slot 9 in the second row and CANCEL stays in the last slot; CANCEL
        // here returns to the main menu rather than closing.
        plugin.getConfig().set("poi.world.p9.y", 64);
        useAndClick("Alex", 0);
        assertEquals("FILLED_MAP p9", menu("Alex").get(9));
        assertEquals("RED_STAINED_GLASS_PANE CANCEL", menu("Alex").get(17));
        server.click("Alex", 17);
        assertEquals("WayFinder Main Menu", menuTitle("Alex"));
    }
}
