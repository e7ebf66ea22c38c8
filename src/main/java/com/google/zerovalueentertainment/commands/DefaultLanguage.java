/*
 * Lets a command sender view or change the server-wide default language. Only names that Language
 * reports as available are accepted, and the chosen one is stored through Settings.
 */
package com.google.zerovalueentertainment.commands;

import com.google.zerovalueentertainment.Language;
import com.google.zerovalueentertainment.Settings;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class DefaultLanguage implements CommandExecutor {
    private final Language language;
    private final Settings settings;

    public DefaultLanguage(Language language, Settings settings) {
        this.language = language;
        this.settings = settings;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Fetched before the argument check because every branch prints it.
        List<String> languageList = language.getAvailableLanguages();
        // Any argument count other than one, including none, only reports the current default and
        // the choices. Returning false makes Bukkit also show the command's usage text.
        if (args.length != 1) {
            commandSender.sendMessage("Current default language: " + settings.getDefaultLanguage() + "\nLanguages:\n" + String.join("\n", languageList));
            return false;
        } else {
            for (String lang : languageList) {
                // Matching ignores case, but the stored value is the list's own spelling, so
                // typing "EN" against a listed "en" saves "en".
                if (args[0].equalsIgnoreCase(lang)) {
                    settings.setDefaultLanguage(lang);
                    commandSender.sendMessage("Default language set to: " + lang);
                    return true;
                }
            }
            // An unknown name lists the choices again but leaves the default unchanged.
            commandSender.sendMessage("Languages:\n" + String.join("\n", languageList));
            return false;
        }
    }
}
