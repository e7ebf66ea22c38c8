/*
 * Plugin entry point that wires the other parts together on enable. It reloads config.yml, loads
 * language.yml, builds Settings and Language and fills in their defaults, binds the language
 * commands, registers the event listener, and then starts a repeating per-player tracking loop. On
 * disable, it calls deletePoiLodestone for each online player's compass.
 */
package com.google.zerovalueentertainment;

import com.google.zerovalueentertainment.actions.OnScreenCoordinates;
import com.google.zerovalueentertainment.actions.PlayerGlow;
import com.google.zerovalueentertainment.actions.WayFinderCompass;
import com.google.zerovalueentertainment.commands.DefaultLanguage;
import com.google.zerovalueentertainment.commands.LanguageSelector;
import com.google.zerovalueentertainment.commands.LanguageTabList;
import com.google.zerovalueentertainment.events.Events;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WayFinder extends JavaPlugin {
    private File languageFile;
    private FileConfiguration languageConfig;
    private int updateOnScreenTicks;
    private Settings settings;
    private Language language;

    @Override
    public void onEnable() {
        // Reloads the config before Settings is built, because Settings keeps the
        // FileConfiguration that getConfig() returns in its constructor.
        this.reloadConfig();
        this.createLanguageConfig();
        settings = new Settings(this);
        settings.setDefaultsIfEmpty();
        language = new Language(this);
        language.setDefaultsIfEmpty();

        // getCommand returns null for a command not declared in plugin.yml, so requireNonNull
        // makes enabling fail at once with a NullPointerException.
        Objects.requireNonNull(getCommand("language")).setTabCompleter(new LanguageTabList(language));
        Objects.requireNonNull(getCommand("language")).setExecutor(new LanguageSelector(language, settings));

        Objects.requireNonNull(getCommand("default-language")).setTabCompleter(new LanguageTabList(language));
        Objects.requireNonNull(getCommand("default-language")).setExecutor(new DefaultLanguage(language, settings));

        Bukkit.getPluginManager().registerEvents(new Events(this, settings, language), this);

        // The interval is read only once here, so the tracking loop keeps it until the plugin is
        // enabled again.
        updateOnScreenTicks = settings.getTicksUntilUpdate();
        getServer().getScheduler().runTaskLater(this, updateTracking(), updateOnScreenTicks);
    }

    @Override
    public void onDisable() {
        for (Player player : getServer().getOnlinePlayers()) {
            new WayFinderCompass(player).deletePoiLodestone();
        }
    }

    /**
     * Returns a task that refreshes glow, compass target and on-screen coordinates for every
     * online player, then schedules a fresh copy of itself updateOnScreenTicks later. This
     * rescheduling is what keeps the loop running; it ends when the scheduler cancels the plugin's
     * tasks on disable.
     */
    private Runnable updateTracking() {
        return () -> {
            for (Player player : getServer().getOnlinePlayers()) {
                new PlayerGlow(this.settings, player).applyEffect();
                new WayFinderCompass(player).updateCompassTarget(this, settings);
                new OnScreenCoordinates(this, this.settings, this.language, player).updateOnScreenCoordinates();
            }
            getServer().getScheduler().runTaskLater(this, updateTracking(), updateOnScreenTicks);
        };
    }

    public Language getLanguage() {
        return this.language;
    }

    public File getLanguageFile() {
        return this.languageFile;
    }

    public FileConfiguration getLanguageConfig() {
        return this.languageConfig;
    }

    /**
     * Copies the bundled language.yml into the data folder only when it is absent, so edits to
     * that copy survive restarts. Load failures are printed and leave languageConfig as an empty
     * YamlConfiguration.
     */
    public void createLanguageConfig() {
        languageFile = new File(getDataFolder(), "language.yml");
        if (!languageFile.exists()) {
            languageFile.getParentFile().mkdirs();
            saveResource("language.yml", false);
        }

        languageConfig = new YamlConfiguration();
        try {
            languageConfig.load(languageFile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
