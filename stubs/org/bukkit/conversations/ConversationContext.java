// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.conversations;

public class ConversationContext {
    private final Conversable forWhom;

    public ConversationContext(Conversable forWhom) { this.forWhom = forWhom; }

    public Conversable getForWhom() { return forWhom; }
}
