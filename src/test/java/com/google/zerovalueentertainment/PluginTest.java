package com.google.zerovalueentertainment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Score;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInInventory;
import standin.StandInPlayer;
import standin.StandInScoreboard;
import standin.StandInServer;

/**
 * Runs the plugin on the stand-in server, loaded from plugin.yml as the console does.
 */
abstract class PluginTest {
    @TempDir
    Path folder;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    StandInServer server;
    WayFinder plugin;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
        plugin = (WayFinder) server.loadPlugin();
        printed.reset();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Stops the server and starts it again on the same folder, with language.yml written first. */
    void restartWithLanguageFile(String languageYml) throws Exception {
        stop();
        Files.writeString(dataFile("language.yml").toPath(), languageYml);
        start();
    }

    File dataFile(String name) {
        return folder.resolve("plugins/WayFinder/" + name).toFile();
    }

    /** config.yml as it is on disk. */
    YamlConfiguration savedConfig() {
        return YamlConfiguration.loadConfiguration(dataFile("config.yml"));
    }

    /** What was printed since the last call. */
    String output() {
        String text = printed.toString(StandardCharsets.UTF_8);
        printed.reset();
        return text;
    }

    StandInPlayer player(String name) {
        return server.player(name);
    }

    /** The open menu's title. */
    String menuTitle(String name) {
        StandInInventory.View view = player(name).getOpenInventory();
        return view == null ? null : view.getTitle();
    }

    /** The open menu's buttons by slot. */
    Map<Integer, String> menu(String name) {
        return slots(player(name).getOpenInventory().getTopInventory().getContents());
    }

    /** The player's inventory by slot. */
    Map<Integer, String> inventory(String name) {
        return slots(player(name).getInventory().getContents());
    }

    private static Map<Integer, String> slots(ItemStack[] contents) {
        Map<Integer, String> slots = new TreeMap<>();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) slots.put(i, contents[i].getType() + " " + contents[i].getItemMeta().getDisplayName());
        }
        return slots;
    }

    /** The sidebar's lines, highest score first. */
    List<String> sidebar(String name) {
        return ((StandInScoreboard) player(name).getScoreboard()).getSidebar().stream().map(Score::getEntry).toList();
    }

    /** Right-click in the air, then a left-click on each slot in turn. */
    void useAndClick(String name, int... slots) {
        server.use(name, null);
        for (int slot : slots) server.click(name, slot);
    }

    String uuidPath(String name) {
        return "userSettings." + player(name).getUniqueId();
    }
}
