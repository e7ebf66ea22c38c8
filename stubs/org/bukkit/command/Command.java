// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;
    private String usage = "";

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }

    public String getUsage() { return usage; }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);
}
