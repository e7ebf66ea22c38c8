// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The server calls init with the plugin.yml it read, then onEnable.
 */
public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    public final void init(Server server, ConfigurationSection description, File pluginsFolder) {
        this.server = server;
        this.name = description.getString("name");
        this.dataFolder = new File(pluginsFolder, name);
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (declared == null) return;
        for (String command : declared.getKeys(false)) {
            PluginCommand pluginCommand = new PluginCommand(command, this);
            pluginCommand.setUsage(declared.getString(command + ".usage"));
            commands.put(command, pluginCommand);
        }
    }

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}

    @Override
    public final String getName() { return name; }

    @Override
    public final Server getServer() { return server; }

    public final File getDataFolder() { return dataFolder; }

    /**
     * Exact name only; Bukkit lowercases it and also finds aliases.
     */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Reads only the data folder's config.yml; Bukkit also takes the config.yml packed in the
     * plugin as defaults, which this stub never loads.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies a resource of the plugin into the data folder, unless it is there and replace is false. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The plugin has no resource " + resourcePath);
            // An existing file is kept without a word, where Bukkit logs a warning.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
