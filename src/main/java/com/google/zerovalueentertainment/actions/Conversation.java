/*
 * Runs the chat dialogues that add or delete a named point of interest, either shared by a world
 * or private to one player. A start method sets the shared ConversationFactory's first prompt, an
 * exit phrase in the player's language and no echo of typed input, then builds and begins the
 * conversation. The inner prompt classes read the enclosing instance's settings, language, coords
 * and player, so a new point is stored at the position held in coords, not wherever the player
 * stands when answering. Add dialogues end after one answer, while delete dialogues keep asking
 * until a listed name or the exit phrase is typed.
 */
package com.google.zerovalueentertainment.actions;

import com.google.zerovalueentertainment.Language;
import com.google.zerovalueentertainment.Settings;
import com.google.zerovalueentertainment.locations.Coords;
import com.google.zerovalueentertainment.locations.Poi;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.conversations.ValidatingPrompt;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Conversation {

    /**
     * One factory serves all four start methods; each call sets the first prompt it needs before
     * building, so one Conversation object can start any of the dialogues.
     */
    private final ConversationFactory factory;
    private final Settings settings;
    private final Language language;
    /**
     * Position and world used by every prompt: new points are stored at its block coordinates and
     * lists are read for its world.
     */
    private final Coords coords;
    /**
     * Player whose language picks the prompt and reply texts; storing and replying go to the
     * conversation's own conversable instead.
     */
    private final Player player;

    public Conversation(Plugin plugin, Settings settings, Language language, Player player, Coords coords) {
        this.factory = new ConversationFactory(plugin);
        this.settings = settings;
        this.language = language;
        this.player = player;
        this.coords = coords;
    }

    /**
     * Starts the dialogue for a point shared in coords' world; typing the exit phrase of the
     * player's language cancels it, and withLocalEcho(false) keeps the typed answer from being
     * echoed back.
     */
    public void startAddPoiConvo(Player player) {
        factory.withFirstPrompt(new Conversation.addPoiPrompt()).withEscapeSequence(language.getExitConversationCommand(settings.getPlayerLanguage(player))).withLocalEcho(false)
                .buildConversation(player).begin();
    }

    /**
     * Same flow as the public add, but the answer is saved as a point private to the answering
     * player.
     */
    public void startAddPrivatePoiConvo(Player player) {
        factory.withFirstPrompt(new Conversation.addPrivatePoiPrompt()).withEscapeSequence(language.getExitConversationCommand(settings.getPlayerLanguage(player))).withLocalEcho(false)
                .buildConversation(player).begin();
    }

    public void startDeletePoiConvo(Player player) {
        factory.withFirstPrompt(new Conversation.deletePoiPrompt()).withEscapeSequence(language.getExitConversationCommand(settings.getPlayerLanguage(player))).withLocalEcho(false)
                .buildConversation(player).begin();
    }

    /**
     * Lists the player's private points for coords' world and deletes the one whose name is typed;
     * texts come from the settings and language passed in.
     */
    public void startDeletePrivatePoiConvo(Settings settings, Language language, Player player) {
        factory.withFirstPrompt(new Conversation.deletePrivatePoiPrompt()).withEscapeSequence(language.getExitConversationCommand(settings.getPlayerLanguage(player))).withLocalEcho(false)
                .buildConversation(player).begin();
    }

    /**
     * Single-step prompt: any non-empty answer becomes a private point, and the conversation ends
     * either way.
     */
    private class addPrivatePoiPrompt extends StringPrompt {

        @NotNull
        @Override
        public String getPromptText(@NotNull ConversationContext conversationContext) {
            // The %c placeholder in the create text becomes the exit phrase, so the player is told
            // how to cancel.
            return ChatColor.GREEN + language.getPoiCreateText(settings.getPlayerLanguage(player)).replace("%c",
                    language.getExitConversationCommand(settings.getPlayerLanguage(player)));
        }

        @Override
        public Prompt acceptInput(ConversationContext conversationContext, String s) {
            Conversable c = conversationContext.getForWhom();
            String poiName;

            // Empty input gets the empty-name message and stores nothing; both branches end the
            // conversation.
            if (s != null && !s.isEmpty()) {
                // Runs of whitespace become one underscore and the result is lowercased, e.g. "My
                // Base" becomes "my_base".
                poiName = String.join("_", s.split("\\s+"));
                poiName = poiName.toLowerCase();
                // The position is floored to its block, e.g. -3.7 becomes -4. The message shows the
                // same block that is stored.
                settings.setPrivatePoi((Player) c, coords.world(), new Poi(poiName, ((Player) c).getWorld(), coords.intX(), coords.intY(), coords.intZ()));
                // Placeholder %l takes the normalised name and %x, %y, %z the three block
                // coordinates.
                c.sendRawMessage(language.getPrivatePoiAdded(settings.getPlayerLanguage(player)).replace("%l", poiName).replace(
                        "%x", String.valueOf(coords.intX())).replace("%y", String.valueOf(coords.intY())).replace("%z", String.valueOf(coords.intZ())));
            } else {
                c.sendRawMessage(ChatColor.RED + language.getEmptyPoi(settings.getPlayerLanguage(player)));
            }
            return END_OF_CONVERSATION;
        }
    }

    /**
     * Bukkit calls isInputValid first; when it returns false the same prompt is asked again, so
     * the dialogue repeats until a listed private name or the exit phrase is typed.
     */
    private class deletePrivatePoiPrompt extends ValidatingPrompt {
        @Override
        protected boolean isInputValid(@NotNull ConversationContext conversationContext, @NotNull String s) {
            Conversable c = conversationContext.getForWhom();
            List<Poi> poiList = settings.getPrivatePoiList((Player) c, coords.world());
            for (Poi p : poiList) {
                // Names match ignoring case; acceptValidatedInput deletes the stored name that matched.
                if (p.name().equalsIgnoreCase(s)) {
                    return true;
                }
            }
            return false;
        }

        @Nullable
        @Override
        protected Prompt acceptValidatedInput(@NotNull ConversationContext conversationContext, @NotNull String s) {
            Conversable c = conversationContext.getForWhom();
            // Swaps the typed text for the stored spelling, e.g. typed "Home" with stored "home"
            // deletes and reports "home"; if several names match ignoring case, the last in the
            // list wins.
            for (Poi p : settings.getPrivatePoiList((Player) c, coords.world())) {
                if (p.name().equalsIgnoreCase(s)) s = p.name();
            }

            settings.deletePrivatePoi((Player) c, coords.world(), s);
            c.sendRawMessage(language.getPoiDeleted(settings.getPlayerLanguage(player)).replace("%l", s));
            // Returning null ends the conversation after one deletion.
            return null;
        }

        @NotNull
        @Override
        public String getPromptText(@NotNull ConversationContext conversationContext) {
            List<Poi> poiList = settings.getPrivatePoiList((Player) conversationContext.getForWhom(), coords.world());
            // Names appear in gold, one per line, followed by the green delete instruction with %c
            // set to the exit phrase; an empty list leaves only the instruction.
            StringBuilder prompt = new StringBuilder(ChatColor.GOLD.toString());
            for (Poi p : poiList) {
                prompt.append(p.name()).append("\n");
            }
            prompt.append(ChatColor.GREEN).append(language.getPoiDeleteText(settings.getPlayerLanguage(player)).replace("%c", language.getExitConversationCommand(settings.getPlayerLanguage(player))));
            return prompt.toString();
        }
    }

    /**
     * Public counterpart of addPrivatePoiPrompt: the same name normalisation and empty check, but
     * the point goes into the world's shared list.
     */
    private class addPoiPrompt extends StringPrompt {

        @NotNull
        @Override
        public String getPromptText(@NotNull ConversationContext conversationContext) {
            return ChatColor.GREEN + language.getPoiCreateText(settings.getPlayerLanguage(player)).replace("%c",
                    language.getExitConversationCommand(settings.getPlayerLanguage(player)));
        }

        @Override
        public Prompt acceptInput(ConversationContext conversationContext, String s) {
            Conversable c = conversationContext.getForWhom();
            String poiName;

            if (s != null && !s.isEmpty()) {
                poiName = String.join("_", s.split("\\s+"));
                poiName = poiName.toLowerCase();
                // Stored under coords' world at coords' block position, using the same normalised
                // name that the reply shows.
                settings.setPoi(coords.world(), new Poi(poiName, ((Player) conversationContext.getForWhom()).getWorld(), coords.intX(), coords.intY(), coords.intZ()));
                c.sendRawMessage(language.getPublicPoiAdded(settings.getPlayerLanguage(player)).replace("%l", poiName).replace(
                        "%x", String.valueOf(coords.intX())).replace("%y", String.valueOf(coords.intY())).replace("%z", String.valueOf(coords.intZ())));
            } else {
                c.sendRawMessage(ChatColor.RED + language.getEmptyPoi(settings.getPlayerLanguage(player)));
            }
            return END_OF_CONVERSATION;
        }
    }

    /**
     * Same validate-then-delete loop as deletePrivatePoiPrompt, reading the shared list of coords'
     * world.
     */
    private class deletePoiPrompt extends ValidatingPrompt {
        @Override
        protected boolean isInputValid(@NotNull ConversationContext conversationContext, @NotNull String s) {
            List<Poi> poiList = settings.getPoiList(coords.world());
            for (Poi p : poiList) {
                if (p.name().equalsIgnoreCase(s)) {
                    return true;
                }
            }
            return false;
        }

        @Nullable
        @Override
        protected Prompt acceptValidatedInput(@NotNull ConversationContext conversationContext, @NotNull String s) {
            Conversable c = conversationContext.getForWhom();
            // As in the private version, the stored spelling replaces the typed one before
            // deletion.
            for (Poi p : settings.getPoiList(coords.world())) {
                if (p.name().equalsIgnoreCase(s)) s = p.name();
            }

            settings.deletePoi(coords.world(), s);
            c.sendRawMessage(language.getPoiDeleted(settings.getPlayerLanguage(player)).replace("%l", s));
            return null;
        }

        @NotNull
        @Override
        public String getPromptText(@NotNull ConversationContext conversationContext) {
            List<Poi> poiList = settings.getPoiList(coords.world());
            StringBuilder prompt = new StringBuilder(ChatColor.GOLD.toString());
            for (Poi p : poiList) {
                prompt.append(p.name()).append("\n");
            }
            prompt.append(ChatColor.GREEN).append(language.getPoiDeleteText(settings.getPlayerLanguage(player)).replace("%c", language.getExitConversationCommand(settings.getPlayerLanguage(player))));
            return prompt.toString();
        }
    }
}
