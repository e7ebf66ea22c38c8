/*
 * Checks what enabling the plugin writes to its data folder, the /language and /default-language
 * commands, their tab completion, and how a second language's texts replace English. Tests that
 * need Deutsch restart the server after writing TWO_LANGUAGES as language.yml; texts that file
 * lacks fall back to English. Console commands are dispatched with a null sender and print with a
 * [console] prefix.
 */
package com.google.zerovalueentertainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Enable, /language, /default-language, tab completion and a second language. */
class LanguageTest extends PluginTest {
    /**
     * Lists Deutsch after English and gives it only two texts, the main menu title and the
     * set-language answer, so everything else must come from English.
     */
    private static final String TWO_LANGUAGES = """
            availableLanguages:
            - English
            - Deutsch
            MenuTitles:
              MainMenu:
                Deutsch: Hauptmenü
            Command:
              SetLanguage:
                Deutsch: Deine Sprache ist jetzt
            """;

    @Test
    void enableSeedsTheFilesRegistersTheCommandsAndRunsTheLoop() {
        YamlConfiguration config = savedConfig();
        // A fresh config.yml holds 12 global settings, a 5-tick update interval and English as the
        // default language.
        assertEquals(12, config.getConfigurationSection("globalSettings").getKeys(false).size());
        assertEquals(5, config.getInt("globalSettings.ticksUntilUpdate"));
        assertEquals("English", config.getString("defaultLanguage"));
        YamlConfiguration language = YamlConfiguration.loadConfiguration(dataFile("language.yml"));
        assertEquals(List.of("English"), language.getStringList("availableLanguages"));
        assertEquals("Main Menu", language.getString("MenuTitles.MainMenu.English"));

        server.dispatchCommand(null, "default-language");
        assertTrue(output().contains("[console] Current default language: English"));

        server.join("Alex", false);
        // With a 5-tick interval the sidebar is still empty after 4 ticks and shows its 3 lines on
        // the fifth; its top line is the biome.
        server.tick(4);
        assertEquals(List.of(), sidebar("Alex"));
        server.tick(1);
        assertEquals(3, sidebar("Alex").size());
        server.tick(5);
        assertEquals("Biome: PLAINS", sidebar("Alex").get(0));
    }

    @Test
    void languageStoresTheListedSpellingAndAnswersInTheNewLanguage() throws Exception {
        restartWithLanguageFile(TWO_LANGUAGES);
        server.join("Alex", false);
        output();
        // The lowercase "deutsch" is matched and stored as "Deutsch", the spelling in
        // availableLanguages, and the answer already uses the new language.
        server.say("Alex", "/language deutsch");
        assertEquals("Deutsch", savedConfig().getString(uuidPath("Alex") + ".Language"));
        assertEquals("[Alex] Deine Sprache ist jetzt Deutsch\n", output());
    }

    @Test
    void languageWithoutAKnownNameListsTheLanguagesAndChangesNothing() throws Exception {
        restartWithLanguageFile(TWO_LANGUAGES);
        server.join("Alex", false);
        output();
        server.say("Alex", "/language klingon");
        // An unknown name lists every language in file order, followed by the usage line, and
        // stores nothing; giving no argument lists them too.
        assertEquals("[Alex] Available Languages:\n[Alex] English\n[Alex] Deutsch\n[Alex] /language <language>\n", output());
        server.say("Alex", "/language");
        assertTrue(output().contains("[Alex] Deutsch"));
        assertNull(savedConfig().getString(uuidPath("Alex") + ".Language"));

        // From the console, /language is refused because it needs a player.
        server.dispatchCommand(null, "language deutsch");
        assertTrue(output().startsWith("[console] Must be run as a player\n"));
    }

    @Test
    void defaultLanguageShowsSetsOrLists() throws Exception {
        restartWithLanguageFile(TWO_LANGUAGES);
        server.join("Alex", false);
        output();
        // DEUTSCH in capitals sets the default to the listed spelling and saves it.
        server.say("Alex", "/default-language DEUTSCH");
        assertEquals("[Alex] Default language set to: Deutsch\n", output());
        assertEquals("Deutsch", savedConfig().getString("defaultLanguage"));

        // An unknown name from the console lists the languages and leaves the saved default
        // unchanged.
        server.dispatchCommand(null, "default-language klingon");
        assertTrue(output().startsWith("[console] Languages:\n[console] English\n[console] Deutsch\n"));
        assertEquals("Deutsch", savedConfig().getString("defaultLanguage"));

        server.dispatchCommand(null, "default-language");
        assertTrue(output().startsWith("[console] Current default language: Deutsch\n"));
    }

    @Test
    void tabCompletionOffersTheLanguagesThatStartWithTheWord() throws Exception {
        restartWithLanguageFile(TWO_LANGUAGES);
        server.join("Alex", false);
        // Only the first argument is completed: "E" gives English, an empty word gives both in
        // file order, "d" matches Deutsch regardless of case, and a second argument gets nothing.
        assertEquals(List.of("English"), server.tab("Alex", "/language E"));
        assertEquals(List.of("English", "Deutsch"), server.tab("Alex", "/language "));
        assertEquals(List.of("Deutsch"), server.tab("console", "/default-language d"));
        assertEquals(List.of(), server.tab("Alex", "/language x"));
        assertEquals(List.of(), server.tab("Alex", "/language deutsch "));
    }

    @Test
    void aSecondLanguageShowsItsTextsAndEnglishForTheRest() throws Exception {
        restartWithLanguageFile(TWO_LANGUAGES);
        server.join("Alex", false);
        server.say("Alex", "/language deutsch");
        useAndClick("Alex");
        // The title comes from the Deutsch text, while the POIs button, which has no Deutsch text,
        // stays English.
        assertEquals("WayFinder Hauptmenü", menuTitle("Alex"));
        assertEquals("FILLED_MAP POIs", menu("Alex").get(0));
        server.click("Alex", 17);
        assertNull(menuTitle("Alex"));
    }
}
