// Stand-in for the Minecraft server (see README.md): item meta, with the compass and head kinds.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Equality is by identity here, whereas Bukkit's item meta compares contents, so two copies with
 * the same name are unequal in this stub.
 */
public class StandInMeta implements ItemMeta {
    private String displayName = "";
    private List<String> lore = new ArrayList<>();

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public void setDisplayName(String name) { displayName = name == null ? "" : name; }

    @Override
    public void setLore(List<String> lore) { this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore); }

    @Override
    public StandInMeta clone() {
        try {
            return (StandInMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Compass extends StandInMeta implements CompassMeta {
        private Location lodestone;
        private boolean tracked;

        @Override
        public boolean hasLodestone() { return lodestone != null; }

        @Override
        public Location getLodestone() { return lodestone; }

        @Override
        public void setLodestone(Location lodestone) { this.lodestone = lodestone; }

        @Override
        public boolean isLodestoneTracked() { return tracked; }

        @Override
        public void setLodestoneTracked(boolean tracked) { this.tracked = tracked; }
    }

    public static class Skull extends StandInMeta implements SkullMeta {
        private OfflinePlayer owner;

        @Override
        public boolean setOwningPlayer(OfflinePlayer owner) {
            this.owner = owner;
            return true;
        }
    }
}
