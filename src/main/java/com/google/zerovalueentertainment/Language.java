/*
 * Holds the plugin's player-facing texts in a Bukkit FileConfiguration, each under a dotted path
 * whose last segment is a language name such as English. Each text has a setter that writes only
 * the English entry and a public getter that reads the entry for any requested language. When that
 * path is absent, the getter falls back to a built-in English literal. setDefaultsIfEmpty feeds
 * each getter's English result into its setter, so stored English text is kept and missing English
 * entries are created, then saves the whole configuration to the plugin's language file once. All
 * methods share the one configuration object taken from the plugin at construction.
 */
package com.google.zerovalueentertainment;

import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * No text is cached in fields, so every getter reads the configuration at call time and sees any
 * value written since, whether by this class or by other code using the same configuration object.
 */
public class Language {
    /**
     * Used only twice: to fetch the configuration in the constructor, and to ask for the target
     * file when saving.
     */
    private final WayFinder plugin;
    /**
     * The object the plugin returned from getLanguageConfig at construction. Every set and get in
     * this class goes to it, so a value set here is seen by anyone else holding the same
     * reference, even before it is saved.
     */
    private final FileConfiguration languageConfig;

    /**
     * The plugin must already have its language configuration ready when this runs. The reference
     * is captured once and kept for the life of this object, so a configuration object the plugin
     * hands out later is not seen here.
     */
    public Language(WayFinder plugin) {
        this.plugin = plugin;
        languageConfig = plugin.getLanguageConfig();
    }

    /**
     * Runs in full on every call, whether or not the file is empty. Each pair reads the English
     * entry, which yields the stored text if present or the literal default if not, and writes
     * that value back to the same English path. Stored English wording survives, missing English
     * keys are filled in, and entries for other languages are left alone. A second call in a row
     * finds every key present and writes the same values again.
     */
    public void setDefaultsIfEmpty() {
        // Example: with no ExitConversationCommand.English key the getter returns "exit", and that
        // is stored. If the file already holds another word there, that word is read and written
        // back unchanged.
        setExitConversationCommand(getExitConversationCommand("English"));

        // An absent or empty list comes back as a list holding only English and is stored that
        // way. A non-empty list is written back exactly as read, so languages added to the file by
        // hand stay listed.
        setAvailableLanguages(getAvailableLanguages());

        // Every remaining line uses the same read-then-write pattern. The getter has to run first,
        // because the setter's argument is the getter's result.
        setReceivedWayFinder(getReceivedWayFinder("English"));
        setReceivedNewWayFinder(getReceivedNewWayFinder("English"));

        // These two paths begin with a lowercase lodestone segment, and paths are case-sensitive
        // keys, so a hand-edited file must match that spelling exactly.
        setLodeStoneUse(getLodeStoneUse("English"));
        setLodeStoneBreak(getLodeStoneBreak("English"));

        // POI prompts and confirmations. The deletion pair is stored under paths that begin with
        // privatePoi, even though the pair sits here beside the shared POI messages.
        setEmptyPoi(getEmptyPoi("English"));
        setPoiCreateText(getPoiCreateText("English"));
        setPrivatePoiAdded(getPrivatePoiAdded("English"));
        setPublicPoiAdded(getPublicPoiAdded("English"));
        setPoiDeleted(getPoiDeleted("English"));
        setPoiDeleteText(getPoiDeleteText("English"));

        // Bed, vehicle and death messages each come as a pair: one text for when nothing is on
        // record, and one confirming that tracking has started.
        setNoBed(getNoBed("English"));
        setTrackingBed(getTrackingBed("English"));

        setNoVehicle(getNoVehicle("English"));
        setTrackingVehicle(getTrackingVehicle("English"));

        setNoDeath(getNoDeath("English"));
        setTrackingDeath(getTrackingDeath("English"));

        // Menu item labels. Each mainMenu item has a displayName path and a description path,
        // apart from the cancel item further down.
        setMainMenuPoiDisplayName(getMainMenuPoiDisplayName("English"));
        setMainMenuPoiDescription(getMainMenuPoiDescription("English"));
        setMainMenuPrivatePoiDisplayName(getMainMenuPrivatePoiDisplayName("English"));
        setMainMenuPrivatePoiDescription(getMainMenuPrivatePoiDescription("English"));
        setMainMenuSavePrivatePoiDisplayName(getMainMenuSavePrivatePoiDisplayName("English"));
        setMainMenuSavePrivatePoiDescription(getMainMenuSavePrivatePoiDescription("English"));
        setMainMenuDeletePrivatePoiDisplayName(getMainMenuDeletePrivatePoiDisplayName("English"));
        setMainMenuDeletePrivatePoiDescription(getMainMenuDeletePrivatePoiDescription("English"));

        setMainMenuDeathTrackerDisplayName(getMainMenuDeathTrackerDisplayName("English"));
        setMainMenuDeathTrackerDescription(getMainMenuDeathTrackerDescription("English"));
        setMainMenuBedTrackerDisplayName(getMainMenuBedTrackerDisplayName("English"));
        setMainMenuBedTrackerDescription(getMainMenuBedTrackerDescription("English"));
        setMainMenuLastVehicleDisplayName(getMainMenuLastVehicleDisplayName("English"));
        setMainMenuLastVehicleDescription(getMainMenuLastVehicleDescription("English"));
        setMainMenuPlayersDisplayName(getMainMenuPlayersDisplayName("English"));
        setMainMenuPlayersDescription(getMainMenuPlayersDescription("English"));

        // Both tracking states are written so that either label exists in the file, whichever one
        // a menu chooses to show.
        setMainMenuDisableTrackingDisplayName(getMainMenuDisableTrackingDisplayName("English"));
        setMainMenuDisableTrackingDescription(getMainMenuDisableTrackingDescription("English"));
        setMainMenuEnableTrackingDisplayName(getMainMenuEnableTrackingDisplayName("English"));
        setMainMenuEnableTrackingDescription(getMainMenuEnableTrackingDescription("English"));

        setMainMenuSettingsDisplayName(getMainMenuSettingsDisplayName("English"));
        setMainMenuSettingsDescription(getMainMenuSettingsDescription("English"));

        setMainMenuDeletePoiDisplayName(getMainMenuDeletePoiDisplayName("English"));
        setMainMenuDeletePoiDescription(getMainMenuDeletePoiDescription("English"));
        setMainMenuSavePoiDisplayName(getMainMenuSavePoiDisplayName("English"));
        setMainMenuSavePoiDescription(getMainMenuSavePoiDescription("English"));

        setMainMenuCoordinatesDisplayName(getMainMenuCoordinatesDisplayName("English"));
        setMainMenuCoordinatesDescription(getMainMenuCoordinatesDescription("English"));

        // The cancel item stores only a display name, so there is no matching description call.
        setMainMenuCancelDisplayName(getMainMenuCancelDisplayName("English"));

        // Two state labels stored at settingsMenu.enabled and settingsMenu.disabled, not tied to
        // any single toggle below.
        setSettingsMenuEnabled(getSettingsMenuEnabled("English"));
        setSettingsMenuDisabled(getSettingsMenuDisabled("English"));

        setSettingsMenuGlobalPoiTrackingDisplayName(getSettingsMenuGlobalPoiTrackingDisplayName("English"));
        setSettingsMenuGlobalPoiTrackingDescription(getSettingsMenuGlobalPoiTrackingDescription("English"));

        // These are stored under the "settingsMenu.privatePoiTracking" path.
        setSettingsMenuPrivatePoiDisplayName(getSettingsMenuPrivatePoiDisplayName("English"));
        setSettingsMenuPrivatePoiDescription(getSettingsMenuPrivatePoiDescription("English"));

        setSettingsMenuOnScreenCoordinatesDisplayName(getSettingsMenuOnScreenCoordinatesDisplayName("English"));
        setSettingsMenuOnScreenCoordinatesDescription(getSettingsMenuOnScreenCoordinatesDescription("English"));

        setSettingsMenuNewPlayerWayFinderDisplayName(getSettingsMenuNewPlayerWayFinderDisplayName("English"));
        setSettingsMenuNewPlayerWayFinderDescription(getSettingsMenuNewPlayerWayFinderDescription("English"));

        setSettingsMenuRespawnPlayerWayFinderDisplayName(getSettingsMenuRespawnPlayerWayFinderDisplayName("English"));
        setSettingsMenuRespawnPlayerWayFinderDescription(getSettingsMenuRespawnPlayerWayFinderDescription("English"));

        setSettingsMenuPlayerGlowDisplayName(getSettingsMenuPlayerGlowDisplayName("English"));
        setSettingsMenuPlayerGlowDescription(getSettingsMenuPlayerGlowDescription("English"));

        setSettingsMenuPlayerTrackingDisplayName(getSettingsMenuPlayerTrackingDisplayName("English"));
        setSettingsMenuPlayerTrackingDescription(getSettingsMenuPlayerTrackingDescription("English"));

        setSettingsMenuDeathTrackingDisplayName(getSettingsMenuDeathTrackingDisplayName("English"));
        setSettingsMenuDeathTrackingDescription(getSettingsMenuDeathTrackingDescription("English"));

        setSettingsMenuRequireOpGlobalPoisDisplayName(getSettingsMenuRequireOpGlobalPoisDisplayName("English"));
        setSettingsMenuRequireOpGlobalPoisDescription(getSettingsMenuRequireOpGlobalPoisDescription("English"));

        setSettingsMenuWayFinderNetherEndDisplayName(getSettingsMenuWayFinderNetherEndDisplayName("English"));
        setSettingsMenuWayFinderNetherEndDescription(getSettingsMenuWayFinderNetherEndDescription("English"));

        setSettingsMenuVehicleTrackingDisplayName(getSettingsMenuVehicleTrackingDisplayName("English"));
        setSettingsMenuVehicleTrackingDescription(getSettingsMenuVehicleTrackingDescription("English"));

        // On-screen display texts live under the OSD branch. They are short words and phrases such
        // as Biome and Facing, not full sentences.
        setOSDBiome(getOSDBiome("English"));
        setOSDFacing(getOSDFacing("English"));
        setOSDYou(getOSDYou("English"));
        setOSDOverWorld(getOSDOverWorld("English"));
        setOSDNoTarget(getOSDNoTarget("English"));
        setOSDAnotherWorld(getOSDAnotherWorld("English"));
        setOSDVehicleMissing(getOSDVehicleMissing("English"));

        // Command replies. The set-language text is only the opening words of a reply, and nothing
        // here adds the language name.
        setCommandAvailableLanguages(getCommandAvailableLanguages("English"));
        setCommandSetLanguage(getCommandSetLanguage("English"));

        // Window titles under the MenuTitles branch, one per menu.
        setMenuTitleMainMenu(getMenuTitleMainMenu("English"));
        setMenuTitleSettingsMenu(getMenuTitleSettingsMenu("English"));
        setMenuTitlePrivatePoiSelection(getMenuTitlePrivatePoiSelection("English"));
        setMenuTitlePoiSelection(getMenuTitlePoiSelection("English"));
        setMenuTitlePlayerTracker(getMenuTitlePlayerTracker("English"));

        // Saved once, after all the sets, so the file receives the full set of defaults in a
        // single write. If saving fails, the exception leaves this method, but the values set
        // above remain in the in-memory configuration.
        saveLanguageFile();
    }


    /**
     * Setters always write the English path. Other languages can only come from the file itself,
     * because nothing in this class writes them.
     */
    private void setExitConversationCommand(String message) {
        languageConfig.set("ExitConversationCommand.English", message);
    }

    /**
     * Getters use the language as the last path segment. Example:
     * getExitConversationCommand("German") reads ExitConversationCommand.German, and if that key
     * is missing it returns "exit" rather than the stored English word. A null language turns into
     * the literal segment null, and a language name containing a dot is read as a deeper nested
     * path.
     */
    public String getExitConversationCommand(String language) {
        return languageConfig.getString("ExitConversationCommand." + language,
                "exit");
    }



    /**
     * Writes only the English player-tracker title. The getter below reads whatever language it is
     * asked for.
     */
    private void setMenuTitlePlayerTracker(String message) {
        languageConfig.set("MenuTitles.PlayerTracker.English", message);
    }

    /**
     * Returns "Player Tracker" whenever the requested language has no entry, even if the English
     * entry was customised.
     */
    public String getMenuTitlePlayerTracker(String language) {
        return languageConfig.getString("MenuTitles.PlayerTracker." + language,
                "Player Tracker");
    }

    private void setMenuTitlePoiSelection(String message) {
        languageConfig.set("MenuTitles.PoiSelection.English", message);
    }

    /**
     * Example: getMenuTitlePoiSelection("English") on a fresh configuration returns "POI
     * Selection". After setDefaultsIfEmpty, the same call returns the stored copy of that text.
     */
    public String getMenuTitlePoiSelection(String language) {
        return languageConfig.getString("MenuTitles.PoiSelection." + language,
                "POI Selection");
    }

    private void setMenuTitlePrivatePoiSelection(String message) {
        languageConfig.set("MenuTitles.PrivatePoiSelection.English", message);
    }

    /**
     * The private selection menu has its own path, separate from PoiSelection, so the two titles
     * can differ per language.
     */
    public String getMenuTitlePrivatePoiSelection(String language) {
        return languageConfig.getString("MenuTitles.PrivatePoiSelection." + language,
                "Private POI Selection");
    }

    private void setMenuTitleSettingsMenu(String message) {
        languageConfig.set("MenuTitles.SettingsMenu.English", message);
    }

    public String getMenuTitleSettingsMenu(String language) {
        return languageConfig.getString("MenuTitles.SettingsMenu." + language,
                "Settings Menu");
    }

    private void setMenuTitleMainMenu(String message) {
        languageConfig.set("MenuTitles.MainMenu.English", message);
    }

    /**
     * Same fallback rule as the other titles: a missing path for the given language yields "Main
     * Menu".
     */
    public String getMenuTitleMainMenu(String language) {
        return languageConfig.getString("MenuTitles.MainMenu." + language,
                "Main Menu");
    }

    private void setCommandSetLanguage(String message) {
        languageConfig.set("Command.SetLanguage.English", message);
    }

    /**
     * The stored text is returned as is. Nothing in this class appends punctuation or the chosen
     * language to it.
     */
    public String getCommandSetLanguage(String language) {
        return languageConfig.getString("Command.SetLanguage." + language,
                "You have set your language to");
    }

    private void setCommandAvailableLanguages(String message) {
        languageConfig.set("Command.AvailableLanguages.English", message);
    }

    /**
     * Returns the heading text only. The list of languages itself comes from
     * getAvailableLanguages.
     */
    public String getCommandAvailableLanguages(String language) {
        return languageConfig.getString("Command.AvailableLanguages." + language,
                "Available Languages");
    }

    /**
     * Public, unlike the other setters, so outside code can overwrite the English vehicle-missing
     * text. The change stays in memory until the configuration is saved, for example by
     * setDefaultsIfEmpty.
     */
    public void setOSDVehicleMissing(String message) {
        languageConfig.set("OSD.VehicleMissing.English", message);
    }

    public String getOSDVehicleMissing(String language) {

        // The slashes in the default are part of the literal text, not path separators, because
        // only the first argument is treated as a path.
        return languageConfig.getString("OSD.VehicleMissing." + language, "Vehicle: Destroyed/Picked up/Killed");
    }

    private void setOSDAnotherWorld(String message) {
        languageConfig.set("OSD.AnotherWorld.English", message);
    }

    public String getOSDAnotherWorld(String language) {

        // The OSD getters differ only in path and fallback literal. A language missing here also
        // falls back per key, so one language can mix stored and default texts.
        return languageConfig.getString("OSD.AnotherWorld." + language, "Target is in another world");
    }

    private void setOSDNoTarget(String message) {
        languageConfig.set("OSD.NoTarget.English", message);
    }

    public String getOSDNoTarget(String language) {

        return languageConfig.getString("OSD.NoTarget." + language, "No target in this world");
    }

    private void setOSDYou(String message) {
        languageConfig.set("OSD.You.English", message);
    }

    public String getOSDYou(String language) {

        return languageConfig.getString("OSD.You." + language, "You");
    }

    private void setOSDFacing(String message) {
        languageConfig.set("OSD.Facing.English", message);
    }

    public String getOSDFacing(String language) {

        return languageConfig.getString("OSD.Facing." + language, "Facing");
    }

    private void setOSDBiome(String message) {
        languageConfig.set("OSD.Biome.English", message);
    }

    public String getOSDBiome(String language) {

        return languageConfig.getString("OSD.Biome." + language, "Biome");
    }

    private void setOSDOverWorld(String message) {
        languageConfig.set("OSD.OverWorld.English", message);
    }

    public String getOSDOverWorld(String language) {

        return languageConfig.getString("OSD.OverWorld." + language, "Over World");
    }

    /**
     * Top-level keys with no branch. They use lower-camel names, unlike the capitalised OSD and
     * MenuTitles branches, so the exact case matters when editing the file.
     */
    private void setTrackingDeath(String message) {
        languageConfig.set("trackingDeath.English", message);
    }

    public String getTrackingDeath(String language) {

        // Falls back to the English sentence for any language lacking a trackingDeath entry.
        return languageConfig.getString("trackingDeath." + language, "You are now tracking your last death");
    }

    private void setNoDeath(String message) {
        languageConfig.set("noDeath.English", message);
    }

    public String getNoDeath(String language) {

        return languageConfig.getString("noDeath." + language, "You have no death on record");
    }

    private void setTrackingVehicle(String message) {
        languageConfig.set("trackingVehicle.English", message);
    }

    public String getTrackingVehicle(String language) {

        return languageConfig.getString("trackingVehicle." + language, "You are now tracking your last vehicle");
    }

    private void setNoVehicle(String message) {
        languageConfig.set("noVehicle.English", message);
    }

    public String getNoVehicle(String language) {

        // The default keeps its spacing exactly as written, including the space after the last
        // slash.
        return languageConfig.getString("noVehicle." + language, "You don't have a vehicle or it was destroyed/picked up/ killed");
    }

    private void setTrackingBed(String message) {
        languageConfig.set("trackingBed.English", message);
    }

    public String getTrackingBed(String language) {

        // Example: getTrackingBed("English") on a fresh configuration returns "You are now
        // tracking your bed", and setDefaultsIfEmpty then stores that same string.
        return languageConfig.getString("trackingBed." + language, "You are now tracking your bed");
    }

    private void setNoBed(String message) {
        languageConfig.set("noBed.English", message);
    }

    public String getNoBed(String language) {

        return languageConfig.getString("noBed." + language, "You do not have an active bed");
    }

    /**
     * Settings toggles each own a displayName and a description under settingsMenu.<toggle>. The
     * setters and getters below follow that layout for every toggle.
     */
    private void setSettingsMenuVehicleTrackingDescription(String message) {
        languageConfig.set("settingsMenu.vehicleTracking.description.English", message);
    }

    public String getSettingsMenuVehicleTrackingDescription(String language) {

        // If the requested language lacks only the description, this returns the English literal,
        // while the display name may still come from the stored language entry.
        return languageConfig.getString("settingsMenu.vehicleTracking.description." + language, "Enable/Disable Vehicle Tracking");
    }

    private void setSettingsMenuVehicleTrackingDisplayName(String message) {
        languageConfig.set("settingsMenu.vehicleTracking.displayName.English", message);
    }

    public String getSettingsMenuVehicleTrackingDisplayName(String language) {

        return languageConfig.getString("settingsMenu.vehicleTracking.displayName." + language, "Vehicle Tracking");
    }

    private void setSettingsMenuWayFinderNetherEndDescription(String message) {
        languageConfig.set("settingsMenu.wayFinderNetherEnd.description.English", message);
    }

    public String getSettingsMenuWayFinderNetherEndDescription(String language) {

        // The default is phrased as a question. It is stored and returned unchanged like any other
        // text.
        return languageConfig.getString("settingsMenu.wayFinderNetherEnd.description." + language, "Will the WayFinder update in the Nether and The End?");
    }

    private void setSettingsMenuWayFinderNetherEndDisplayName(String message) {
        languageConfig.set("settingsMenu.wayFinderNetherEnd.displayName.English", message);
    }

    public String getSettingsMenuWayFinderNetherEndDisplayName(String language) {

        return languageConfig.getString("settingsMenu.wayFinderNetherEnd.displayName." + language, "Update WayFinder in the Nether and The End");
    }

    private void setSettingsMenuRequireOpGlobalPoisDescription(String message) {
        languageConfig.set("settingsMenu.requireOpGlobalPois.description.English", message);
    }

    public String getSettingsMenuRequireOpGlobalPoisDescription(String language) {

        // The toggle is stored under requireOpGlobalPois. A hand-edited file must use that exact
        // segment for the lookup to find it.
        return languageConfig.getString("settingsMenu.requireOpGlobalPois.description." + language, "Enable/Disable Requiring OP To Manage Global POIs");
    }

    private void setSettingsMenuRequireOpGlobalPoisDisplayName(String message) {
        languageConfig.set("settingsMenu.requireOpGlobalPois.displayName.English", message);
    }

    public String getSettingsMenuRequireOpGlobalPoisDisplayName(String language) {

        return languageConfig.getString("settingsMenu.requireOpGlobalPois.displayName." + language, "Require OP To Manage Global POIs");
    }

    private void setSettingsMenuDeathTrackingDescription(String message) {
        languageConfig.set("settingsMenu.deathTracking.description.English", message);
    }

    public String getSettingsMenuDeathTrackingDescription(String language) {

        return languageConfig.getString("settingsMenu.deathTracking.description." + language, "Enable/Disable Death Tracking");
    }

    private void setSettingsMenuDeathTrackingDisplayName(String message) {
        languageConfig.set("settingsMenu.deathTracking.displayName.English", message);
    }

    public String getSettingsMenuDeathTrackingDisplayName(String language) {

        return languageConfig.getString("settingsMenu.deathTracking.displayName." + language, "Death Tracking");
    }

    private void setSettingsMenuPlayerTrackingDescription(String message) {
        languageConfig.set("settingsMenu.playerTracking.description.English", message);
    }

    public String getSettingsMenuPlayerTrackingDescription(String language) {

        return languageConfig.getString("settingsMenu.playerTracking.description." + language, "Enable/Disable Player Tracking");
    }

    private void setSettingsMenuPlayerTrackingDisplayName(String message) {
        languageConfig.set("settingsMenu.playerTracking.displayName.English", message);
    }

    public String getSettingsMenuPlayerTrackingDisplayName(String language) {

        return languageConfig.getString("settingsMenu.playerTracking.displayName." + language, "Player Tracking");
    }

    private void setSettingsMenuPlayerGlowDescription(String message) {
        languageConfig.set("settingsMenu.playerGlow.description.English", message);
    }

    public String getSettingsMenuPlayerGlowDescription(String language) {

        // Read by language like the rest. No check ties this text to whether the matching setting
        // is on.
        return languageConfig.getString("settingsMenu.playerGlow.description." + language, "Enable/Disable Players Glowing When Trackable");
    }

    private void setSettingsMenuPlayerGlowDisplayName(String message) {
        languageConfig.set("settingsMenu.playerGlow.displayName.English", message);
    }

    public String getSettingsMenuPlayerGlowDisplayName(String language) {

        return languageConfig.getString("settingsMenu.playerGlow.displayName." + language, "Player Glow");
    }

    private void setSettingsMenuRespawnPlayerWayFinderDescription(String message) {
        languageConfig.set("settingsMenu.respawnPlayerWayFinder.description.English", message);
    }

    public String getSettingsMenuRespawnPlayerWayFinderDescription(String language) {

        // Default text for the respawn toggle. It is kept as one string even though it reads as a
        // longer sentence.
        return languageConfig.getString("settingsMenu.respawnPlayerWayFinder.description." + language, "Enable/Disable Respawning players receive a WayFinder Compass");
    }

    private void setSettingsMenuRespawnPlayerWayFinderDisplayName(String message) {
        languageConfig.set("settingsMenu.respawnPlayerWayFinder.displayName.English", message);
    }

    public String getSettingsMenuRespawnPlayerWayFinderDisplayName(String language) {

        return languageConfig.getString("settingsMenu.respawnPlayerWayFinder.displayName." + language, "Respawning Player Gets WayFinder Compass");
    }

    private void setSettingsMenuNewPlayerWayFinderDescription(String message) {
        languageConfig.set("settingsMenu.newPlayerWayFinder.description.English", message);
    }

    public String getSettingsMenuNewPlayerWayFinderDescription(String language) {

        return languageConfig.getString("settingsMenu.newPlayerWayFinder.description." + language, "Enable/Disable New Players Receiving a WayFinder Compass");
    }

    private void setSettingsMenuNewPlayerWayFinderDisplayName(String message) {
        languageConfig.set("settingsMenu.newPlayerWayFinder.displayName.English", message);
    }

    public String getSettingsMenuNewPlayerWayFinderDisplayName(String language) {

        return languageConfig.getString("settingsMenu.newPlayerWayFinder.displayName." + language, "New Player Gets WayFinder Compass");
    }

    private void setSettingsMenuOnScreenCoordinatesDescription(String message) {
        languageConfig.set("settingsMenu.onScreenCoordinates.description.English", message);
    }

    public String getSettingsMenuOnScreenCoordinatesDescription(String language) {

        // The on-screen coordinates toggle uses the onScreenCoordinates segment, separate from the
        // mainMenu.coordinates item further down.
        return languageConfig.getString("settingsMenu.onScreenCoordinates.description." + language, "Enable/Disable On Screen Coordinates");
    }

    private void setSettingsMenuOnScreenCoordinatesDisplayName(String message) {
        languageConfig.set("settingsMenu.onScreenCoordinates.displayName.English", message);
    }

    public String getSettingsMenuOnScreenCoordinatesDisplayName(String language) {

        return languageConfig.getString("settingsMenu.onScreenCoordinates.displayName." + language, "On Screen Coordinates");
    }

    private void setSettingsMenuPrivatePoiDescription(String message) {
        languageConfig.set("settingsMenu.privatePoiTracking.description.English", message);
    }

    /**
     * Same per-language fallback as the other toggles: a missing description for the language
     * yields "Enable/Disable Private POI Tracking".
     */
    public String getSettingsMenuPrivatePoiDescription(String language) {

        return languageConfig.getString("settingsMenu.privatePoiTracking.description." + language, "Enable/Disable Private POI Tracking");
    }

    private void setSettingsMenuPrivatePoiDisplayName(String message) {
        languageConfig.set("settingsMenu.privatePoiTracking.displayName.English", message);
    }

    public String getSettingsMenuPrivatePoiDisplayName(String language) {

        return languageConfig.getString("settingsMenu.privatePoiTracking.displayName." + language, "Private POI Tracking");
    }

    private void setSettingsMenuGlobalPoiTrackingDescription(String message) {
        languageConfig.set("settingsMenu.globalPoiTracking.description.English", message);
    }

    public String getSettingsMenuGlobalPoiTrackingDescription(String language) {

        // Global POI tracking uses the globalPoiTracking segment. Its texts are independent of the
        // private POI toggle above.
        return languageConfig.getString("settingsMenu.globalPoiTracking.description." + language, "Enable/Disable Global POI Tracking");
    }

    private void setSettingsMenuGlobalPoiTrackingDisplayName(String message) {
        languageConfig.set("settingsMenu.globalPoiTracking.displayName.English", message);
    }

    public String getSettingsMenuGlobalPoiTrackingDisplayName(String language) {

        return languageConfig.getString("settingsMenu.globalPoiTracking.displayName." + language, "Global POI Tracking");
    }

    /**
     * The state label shown next to each settings toggle. Its counterpart "Enabled" is
     * stored at "settingsMenu.enabled".
     */
    private void setSettingsMenuDisabled(String message) {
        languageConfig.set("settingsMenu.disabled.English", message);
    }

    public String getSettingsMenuDisabled(String language) {

        // Used as a shared label. Changing it changes the disabled wording wherever it is read,
        // not for one toggle alone.
        return languageConfig.getString("settingsMenu.disabled." + language, "Disabled");
    }

    private void setSettingsMenuEnabled(String message) {
        languageConfig.set("settingsMenu.enabled.English", message);
    }

    public String getSettingsMenuEnabled(String language) {

        // Example: with no settingsMenu.enabled.Spanish key, getSettingsMenuEnabled("Spanish")
        // returns "Enabled".
        return languageConfig.getString("settingsMenu.enabled." + language, "Enabled");
    }

    /**
     * The cancel item writes only a display name. No description path exists for it in this class.
     */
    private void setMainMenuCancelDisplayName(String message) {
        languageConfig.set("mainMenu.cancel.displayName.English", message);
    }

    public String getMainMenuCancelDisplayName(String language) {

        // The default is upper case and is returned without any change of case.
        return languageConfig.getString("mainMenu.cancel.displayName." + language, "CANCEL");
    }

    private void setMainMenuCoordinatesDescription(String message) {
        languageConfig.set("mainMenu.coordinates.description.English", message);
    }

    public String getMainMenuCoordinatesDescription(String language) {

        // Describes the coordinates menu item. It is stored separately from the settings toggle
        // text for on-screen coordinates.
        return languageConfig.getString("mainMenu.coordinates.description." + language, "Toggle your current location information on screen");
    }

    private void setMainMenuCoordinatesDisplayName(String message) {
        languageConfig.set("mainMenu.coordinates.displayName.English", message);
    }

    public String getMainMenuCoordinatesDisplayName(String language) {

        return languageConfig.getString("mainMenu.coordinates.displayName." + language, "Coordinates");
    }

    private void setMainMenuSavePoiDescription(String message) {
        languageConfig.set("mainMenu.savePoi.description.English", message);
    }

    public String getMainMenuSavePoiDescription(String language) {

        // Example: a fresh configuration returns "Saves a POI at your current location" for any
        // language until a matching entry is added to the file.
        return languageConfig.getString("mainMenu.savePoi.description." + language, "Saves a POI at your current location");
    }

    private void setMainMenuSavePoiDisplayName(String message) {
        languageConfig.set("mainMenu.savePoi.displayName.English", message);
    }

    public String getMainMenuSavePoiDisplayName(String language) {

        return languageConfig.getString("mainMenu.savePoi.displayName." + language, "Save POI");
    }

    private void setMainMenuDeletePoiDescription(String message) {
        languageConfig.set("mainMenu.deletePoi.description.English", message);
    }

    public String getMainMenuDeletePoiDescription(String language) {

        // The delete and save POI items each keep their own pair of paths, so renaming one in the
        // file leaves the other untouched.
        return languageConfig.getString("mainMenu.deletePoi.description." + language, "Delete a saved POI");
    }

    private void setMainMenuDeletePoiDisplayName(String message) {
        languageConfig.set("mainMenu.deletePoi.displayName.English", message);
    }

    public String getMainMenuDeletePoiDisplayName(String language) {

        return languageConfig.getString("mainMenu.deletePoi.displayName." + language, "Delete POI");
    }

    private void setMainMenuSettingsDescription(String message) {
        languageConfig.set("mainMenu.settings.description.English", message);
    }

    public String getMainMenuSettingsDescription(String language) {

        return languageConfig.getString("mainMenu.settings.description." + language, "Edit WayFinder settings");
    }

    private void setMainMenuSettingsDisplayName(String message) {
        languageConfig.set("mainMenu.settings.displayName.English", message);
    }

    public String getMainMenuSettingsDisplayName(String language) {

        return languageConfig.getString("mainMenu.settings.displayName." + language, "Settings");
    }

    private void setMainMenuEnableTrackingDescription(String message) {
        languageConfig.set("mainMenu.enableTracking.description.English", message);
    }

    public String getMainMenuEnableTrackingDescription(String language) {

        // The enable and disable tracking items are separate entries, and this class does not pick
        // between them.
        return languageConfig.getString("mainMenu.enableTracking.description." + language, "Enable tracking so others can track you");
    }

    private void setMainMenuEnableTrackingDisplayName(String message) {
        languageConfig.set("mainMenu.enableTracking.displayName.English", message);
    }

    public String getMainMenuEnableTrackingDisplayName(String language) {

        return languageConfig.getString("mainMenu.enableTracking.displayName." + language, "Enable Tracking");
    }

    private void setMainMenuDisableTrackingDescription(String message) {
        languageConfig.set("mainMenu.disableTracking.description.English", message);
    }

    public String getMainMenuDisableTrackingDescription(String language) {

        return languageConfig.getString("mainMenu.disableTracking.description." + language, "Disable tracking so no one can track you");
    }

    private void setMainMenuDisableTrackingDisplayName(String message) {
        languageConfig.set("mainMenu.disableTracking.displayName.English", message);
    }

    public String getMainMenuDisableTrackingDisplayName(String language) {

        return languageConfig.getString("mainMenu.disableTracking.displayName." + language, "Disable Tracking");
    }

    private void setMainMenuPlayersDescription(String message) {
        languageConfig.set("mainMenu.players.description.English", message);
    }

    public String getMainMenuPlayersDescription(String language) {

        // Every mainMenu getter has the same shape: path, then the language segment, then an
        // English fallback.
        return languageConfig.getString("mainMenu.players.description." + language, "Track a player on your WayFinder compass");
    }

    private void setMainMenuPlayersDisplayName(String message) {
        languageConfig.set("mainMenu.players.displayName.English", message);
    }

    public String getMainMenuPlayersDisplayName(String language) {

        return languageConfig.getString("mainMenu.players.displayName." + language, "Players");
    }

    private void setMainMenuLastVehicleDescription(String message) {
        languageConfig.set("mainMenu.lastVehicle.description.English", message);
    }

    public String getMainMenuLastVehicleDescription(String language) {

        // Falls back to "Track the last thing ridden" when the language entry is missing.
        return languageConfig.getString("mainMenu.lastVehicle.description." + language, "Track the last thing ridden");
    }

    private void setMainMenuLastVehicleDisplayName(String message) {
        languageConfig.set("mainMenu.lastVehicle.displayName.English", message);
    }

    public String getMainMenuLastVehicleDisplayName(String language) {

        return languageConfig.getString("mainMenu.lastVehicle.displayName." + language, "Last Vehicle");
    }

    private void setMainMenuBedTrackerDescription(String message) {
        languageConfig.set("mainMenu.bedTracker.description.English", message);
    }

    public String getMainMenuBedTrackerDescription(String language) {

        // Bed and death tracker items sit under bedTracker and deathTracker. Those paths are not
        // shared with the top-level noBed or trackingDeath messages.
        return languageConfig.getString("mainMenu.bedTracker.description." + language, "Track the location of your bed");
    }

    private void setMainMenuBedTrackerDisplayName(String message) {
        languageConfig.set("mainMenu.bedTracker.displayName.English", message);
    }

    public String getMainMenuBedTrackerDisplayName(String language) {

        return languageConfig.getString("mainMenu.bedTracker.displayName." + language, "Bed Tracker");
    }

    private void setMainMenuDeathTrackerDescription(String message) {
        languageConfig.set("mainMenu.deathTracker.description.English", message);
    }

    public String getMainMenuDeathTrackerDescription(String language) {

        return languageConfig.getString("mainMenu.deathTracker.description." + language, "Track the location of your last death");
    }

    private void setMainMenuDeathTrackerDisplayName(String message) {
        languageConfig.set("mainMenu.deathTracker.displayName.English", message);
    }

    public String getMainMenuDeathTrackerDisplayName(String language) {

        return languageConfig.getString("mainMenu.deathTracker.displayName." + language, "Death Tracker");
    }

    private void setMainMenuDeletePrivatePoiDescription(String message) {
        languageConfig.set("mainMenu.deletePrivatePoi.description.English", message);
    }

    public String getMainMenuDeletePrivatePoiDescription(String language) {

        return languageConfig.getString("mainMenu.deletePrivatePoi.description." + language, "Delete a personal POI");
    }

    private void setMainMenuDeletePrivatePoiDisplayName(String message) {
        languageConfig.set("mainMenu.deletePrivatePoi.displayName.English", message);
    }

    /**
     * The display name and the description for deleting a private POI share the same default text,
     * so both read the same until the file gives them different values.
     */
    public String getMainMenuDeletePrivatePoiDisplayName(String language) {

        return languageConfig.getString("mainMenu.deletePrivatePoi.displayName." + language, "Delete a personal POI");
    }

    private void setMainMenuSavePrivatePoiDescription(String message) {
        languageConfig.set("mainMenu.savePrivatePoi.description.English", message);
    }

    public String getMainMenuSavePrivatePoiDescription(String language) {

        // Stored under savePrivatePoi. The public save item uses the separate savePoi path.
        return languageConfig.getString("mainMenu.savePrivatePoi.description." + language, "Save a POI at your location that only you can see");
    }

    private void setMainMenuSavePrivatePoiDisplayName(String message) {
        languageConfig.set("mainMenu.savePrivatePoi.displayName.English", message);
    }

    public String getMainMenuSavePrivatePoiDisplayName(String language) {

        return languageConfig.getString("mainMenu.savePrivatePoi.displayName." + language, "Save a private POI");
    }

    private void setMainMenuPrivatePoiDescription(String message) {
        languageConfig.set("mainMenu.privatePoi.description.English", message);
    }

    public String getMainMenuPrivatePoiDescription(String language) {

        // The private POI item description. It is read independently of the private POI settings
        // toggle texts.
        return languageConfig.getString("mainMenu.privatePoi.description." + language, "Track a POI only you can see");
    }

    private void setMainMenuPrivatePoiDisplayName(String message) {
        languageConfig.set("mainMenu.privatePoi.displayName.English", message);
    }

    public String getMainMenuPrivatePoiDisplayName(String language) {

        return languageConfig.getString("mainMenu.privatePoi.displayName." + language, "Private POIs");
    }

    private void setMainMenuPoiDescription(String message) {
        languageConfig.set("mainMenu.poi.description.English", message);
    }

    public String getMainMenuPoiDescription(String language) {

        // Default description for the shared POI item. Any language without this exact key gets
        // this English sentence.
        return languageConfig.getString("mainMenu.poi.description." + language, "Track a POI on your WayFinder compass");
    }

    private void setMainMenuPoiDisplayName(String message) {
        languageConfig.set("mainMenu.poi.displayName.English", message);
    }

    public String getMainMenuPoiDisplayName(String language) {

        return languageConfig.getString("mainMenu.poi.displayName." + language, "POIs");
    }

    /**
     * Written at privatePoiDeleteText, a top-level key, not under a poi or mainMenu branch.
     */
    private void setPoiDeleteText(String message) {
        languageConfig.set("privatePoiDeleteText.English", message);
    }

    public String getPoiDeleteText(String language) {

        // The %c token is stored and returned unchanged. This class does no substitution on any
        // text.
        return languageConfig.getString("privatePoiDeleteText." + language, "Press T then enter the name of the POI to delete (%c to cancel):");
    }

    private void setPoiDeleted(String message) {
        languageConfig.set("privatePoiDeleted.English", message);
    }

    public String getPoiDeleted(String language) {

        // Contains the %l token. The caller receives it verbatim and must replace it itself.
        return languageConfig.getString("privatePoiDeleted." + language, "The POI %l has been deleted");
    }

    private void setPublicPoiAdded(String message) {
        languageConfig.set("publicPoiAdded.English", message);
    }

    public String getPublicPoiAdded(String language) {

        // The escaped quotes put literal double quotes around %l in the default. %x, %y and %z
        // stay as plain tokens.
        return languageConfig.getString("publicPoiAdded." + language, "Location \"%l\" added at (%x, %y, %z)");
    }

    private void setPrivatePoiAdded(String message) {
        languageConfig.set("privatePoiAdded.English", message);
    }

    public String getPrivatePoiAdded(String language) {

        // Same layout as the public message, under a separate top-level key, so the two can be
        // worded differently per language.
        return languageConfig.getString("privatePoiAdded." + language, "Private location \"%l\" added at (%x, %y, %z)");
    }

    private void setEmptyPoi(String message) {
        languageConfig.set("emptyPoi.English", message);
    }

    public String getEmptyPoi(String language) {

        // Falls back to "Empty POI. Canceling" when no entry exists for the language.
        return languageConfig.getString("emptyPoi." + language, "Empty POI. Canceling");
    }

    private void setPoiCreateText(String message) {
        languageConfig.set("poiCreateText.English", message);
    }

    public String getPoiCreateText(String language) {
        // The default ends with a space, and it is returned with that trailing space intact.
        return languageConfig.getString("poiCreateText." + language, "Press T then enter the name of the POI (%c to cancel): ");
    }


    private void setLodeStoneUse(String message) {
        languageConfig.set("lodestoneUse.English", message);
    }

    public String getLodeStoneUse(String language) {

        // Read from lodestoneUse plus the language segment. The lowercase path differs from the
        // method name's capitalisation.
        return languageConfig.getString("lodestoneUse." + language, "You can not use the WayFinder with a Lodestone");
    }

    private void setLodeStoneBreak(String message) {
        languageConfig.set("lodestoneBreak.English", message);
    }

    public String getLodeStoneBreak(String language) {

        // Same lowercase lodestone prefix as the use message, with its own English fallback.
        return languageConfig.getString("lodestoneBreak." + language, "You can not break a WayFinder lodestone");
    }

    /**
     * Stores the whole list under one top-level key, replacing any list already there rather than
     * merging with it.
     */
    private void setAvailableLanguages(List<String> languages) {
        languageConfig.set("availableLanguages", languages);
    }

    /**
     * Unlike the text getters, this one takes no language and has no fallback argument. An absent
     * key and an empty list both reach the check below as an empty list.
     */
    public List<String> getAvailableLanguages() {

        List<String> languageList = languageConfig.getStringList("availableLanguages");
        // English is added only when nothing is listed. A list that names other languages but not
        // English is returned without it.
        if(languageList.isEmpty()) {
            // The English entry goes into the returned list. setDefaultsIfEmpty writes this result
            // back, so the file lists it as well.
            languageList.add("English");
        }
        return languageList;
    }

    /**
     * Writes every entry in the configuration to the file the plugin returns from getLanguageFile,
     * not only the entries set by this class.
     */
    private void saveLanguageFile() {
        try {

            languageConfig.save(plugin.getLanguageFile());
        } catch (IOException e) {
            // The trace is printed, then the failure is rethrown unchecked. Callers such as
            // setDefaultsIfEmpty need no throws clause but still stop on a write error.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Two separate messages follow: one for receiving the compass and one for receiving a new
     * compass, each with its own top-level key.
     */
    private void setReceivedWayFinder(String message) {
        languageConfig.set("receivedWayFinder.English", message);
    }

    public String getReceivedWayFinder(String language) {

        // Falls back to "You have received your WayFinder compass" for any language without this
        // key.
        return languageConfig.getString("receivedWayFinder." + language, "You have received your WayFinder compass");
    }

    private void setReceivedNewWayFinder(String message) {
        languageConfig.set("receivedNewWayFinder.English", message);
    }

    public String getReceivedNewWayFinder(String language) {

        // Returns the new-compass text for the given language, or the English literal when that
        // path is absent.
        return languageConfig.getString("receivedNewWayFinder." + language, "You have received a new WayFinder compass");
    }
}
