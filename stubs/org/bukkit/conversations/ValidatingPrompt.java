// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.conversations;

/**
 * Input that fails isInputValid repeats this prompt.
 */
public abstract class ValidatingPrompt implements Prompt {
    @Override
    public Prompt acceptInput(ConversationContext context, String input) {
        return isInputValid(context, input) ? acceptValidatedInput(context, input) : this;
    }

    protected abstract boolean isInputValid(ConversationContext context, String input);

    protected abstract Prompt acceptValidatedInput(ConversationContext context, String input);
}
