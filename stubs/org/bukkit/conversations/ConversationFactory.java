// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.conversations;

import org.bukkit.plugin.Plugin;

public class ConversationFactory {
    private Prompt firstPrompt;
    private String escapeSequence;
    private boolean localEcho = true;

    /**
     * The plugin is ignored, whereas Bukkit's factory keeps it for timeouts and hands it to each
     * conversation it builds.
     */
    public ConversationFactory(Plugin plugin) {}

    public ConversationFactory withFirstPrompt(Prompt firstPrompt) {
        this.firstPrompt = firstPrompt;
        return this;
    }

    public ConversationFactory withEscapeSequence(String escapeSequence) {
        this.escapeSequence = escapeSequence;
        return this;
    }

    public ConversationFactory withLocalEcho(boolean localEcho) {
        this.localEcho = localEcho;
        return this;
    }

    public Conversation buildConversation(Conversable forWhom) {
        return new Conversation(forWhom, firstPrompt, escapeSequence, localEcho);
    }
}
