/*
 * Supplies tab completion from the available languages held by the Language object. A new list is
 * built on each call and returned; it is empty when nothing matches or when the argument count is
 * not exactly one.
 */
package com.google.zerovalueentertainment.commands;

import com.google.zerovalueentertainment.Language;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

/**
 * Offers the available languages that start with what is typed, ignoring case, for the first
 * argument only.
 */
public class LanguageTabList implements TabCompleter {
    private final Language language;

    public LanguageTabList(Language language) {
        this.language = language;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length != 1) return completions;
        for (String lang : language.getAvailableLanguages()) {
            // Both sides are lower-cased only for the comparison, so "d" offers "Deutsch" with its
            // own spelling, in list order.
            if (lang.toLowerCase().startsWith(args[0].toLowerCase())) {
                completions.add(lang);
            }
        }
        return completions;
    }
}
