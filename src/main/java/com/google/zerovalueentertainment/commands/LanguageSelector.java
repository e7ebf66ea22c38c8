/*
 * Lets a player set their own language for this plugin's messages. Whenever the argument is
 * missing, extra or unknown, it replies with the available choices, worded in that player's
 * current language.
 */
package com.google.zerovalueentertainment.commands;

import com.google.zerovalueentertainment.Language;
import com.google.zerovalueentertainment.Settings;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LanguageSelector implements CommandExecutor {
    private final Language language;
    private final Settings settings;

    public LanguageSelector(Language language, Settings settings) {
        this.language = language;
        this.settings = settings;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        // Per-player language is keyed on a Player, so the console and other non-player senders
        // are refused.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            List<String> lang_list = language.getAvailableLanguages();
            if (args.length != 1) {
                // The heading comes from Language in the player's current language, followed by
                // the names one per line.
                player.sendMessage(language.getCommandAvailableLanguages(settings.getPlayerLanguage(player)) + ":\n" + String.join("\n", lang_list));
                return false;
            } else {
                for (String lang : lang_list) {
                    // The match ignores case, and the list's spelling is what gets saved.
                    if (args[0].equalsIgnoreCase(lang)) {
                        settings.setPlayerLanguage(player, lang);
                        // The language is read again after the set, so the confirmation is already
                        // worded in the newly chosen language.
                        player.sendMessage(language.getCommandSetLanguage(settings.getPlayerLanguage(player)) + " " + lang);
                        return true;
                    }
                }
                // An unmatched name changes nothing and repeats the list of choices.
                player.sendMessage(language.getCommandAvailableLanguages(settings.getPlayerLanguage(player)) + ":\n" + String.join("\n", lang_list));
                return false;
            }
        } else {
            sender.sendMessage("Must be run as a player");
            return false;
        }
    }
}
