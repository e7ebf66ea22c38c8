// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.conversations;

/**
 * Shows each prompt's text, hands each chat line to the current prompt, and ends on the escape
 * sequence or a null next prompt.
 */
public class Conversation {
    private final Conversable forWhom;
    private final ConversationContext context;
    private final String escapeSequence;
    private final boolean localEcho;
    private Prompt currentPrompt;

    public Conversation(Conversable forWhom, Prompt firstPrompt, String escapeSequence, boolean localEcho) {
        this.forWhom = forWhom;
        this.context = new ConversationContext(forWhom);
        this.currentPrompt = firstPrompt;
        this.escapeSequence = escapeSequence;
        this.localEcho = localEcho;
    }

    public void begin() {
        if (forWhom.beginConversation(this)) outputNextPrompt();
    }

    public void acceptInput(String input) {
        if (localEcho) forWhom.sendRawMessage(input);
        if (input.equals(escapeSequence)) {
            abandon();
            return;
        }
        currentPrompt = currentPrompt.acceptInput(context, input);
        outputNextPrompt();
    }

    public void abandon() { forWhom.abandonConversation(this); }

    private void outputNextPrompt() {
        if (currentPrompt == Prompt.END_OF_CONVERSATION) abandon();
        else forWhom.sendRawMessage(currentPrompt.getPromptText(context));
    }
}
