/*
 * Keeps the glowing outline on a player only while the server allows glow, the player is not
 * sneaking and the player allows tracking; every other case removes the effect, so sneaking hides
 * the outline.
 */
package com.google.zerovalueentertainment.actions;

import com.google.zerovalueentertainment.Settings;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerGlow {

    private final Settings settings;
    private final Player player;

    public PlayerGlow(Settings settings, Player player) {
        this.settings = settings;
        this.player = player;
    }

    /**
     * Apply or remove the glow potion effect based on settings
     */
    public void applyEffect() {
        if (settings.allowPlayerGlow()) {
            if (!player.isSneaking()) {
                if (settings.playerAllowsTracking(player)) {
                    // 24000 ticks is twenty minutes at 20 ticks per second; the three false flags
                    // turn off ambient mode, particles and the effect icon.
                    player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 24000, 10, false, false, false));
                } else {
                    player.removePotionEffect(PotionEffectType.GLOWING);
                }
            } else {
                player.removePotionEffect(PotionEffectType.GLOWING);
            }
        } else {
            player.removePotionEffect(PotionEffectType.GLOWING);
        }
    }
}
