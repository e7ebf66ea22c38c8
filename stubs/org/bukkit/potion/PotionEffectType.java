// Stand-in for the Bukkit API (see README.md): only what the plugin and the stand-in server call.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType GLOWING = new PotionEffectType() {
        @Override
        public String getName() { return "GLOWING"; }
    };

    public abstract String getName();
}
