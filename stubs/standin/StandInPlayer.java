// Stand-in for the Minecraft server (see README.md): a player; what they are sent is printed as [NAME] text.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.conversations.Conversation;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final StandInInventory inventory = new StandInInventory(36, "Inventory");
    private final Map<String, PotionEffect> effects = new LinkedHashMap<>();
    boolean op;
    boolean sneaking;
    boolean dead;
    Location bedSpawn;
    Entity vehicle;
    Entity lastMounted;
    private Location compassTarget;
    private Scoreboard scoreboard = new StandInScoreboard();
    private StandInInventory.View openView;
    private Conversation conversation;

    /** The UUID comes from the name, so what is stored by UUID survives a restart. */
    public StandInPlayer(StandInServer server, String name, Location location) {
        super(server, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public boolean isOp() { return op; }

    @Override
    public void sendMessage(String message) { server.print(name, message); }

    @Override
    public void sendRawMessage(String message) { server.print(name, message); }

    @Override
    public StandInInventory getInventory() { return inventory; }

    @Override
    public StandInInventory.View openInventory(Inventory inventory) {
        openView = new StandInInventory.View((StandInInventory) inventory, this);
        return openView;
    }

    /**
     * Null when no menu is open; Bukkit never returns null here but gives the player's own
     * inventory view.
     */
    @Override
    public StandInInventory.View getOpenInventory() { return openView; }

    /**
     * Drops the view without an event; Bukkit fires an InventoryCloseEvent.
     */
    @Override
    public void closeInventory() { openView = null; }

    @Override
    public boolean isSneaking() { return sneaking; }

    @Override
    public Location getBedSpawnLocation() { return bedSpawn; }

    @Override
    public void setCompassTarget(Location location) { compassTarget = location; }

    @Override
    public Location getCompassTarget() { return compassTarget; }

    @Override
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

    @Override
    public Scoreboard getScoreboard() { return scoreboard; }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType().getName(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) { effects.remove(type.getName()); }

    public Map<String, PotionEffect> getActivePotionEffects() { return effects; }

    public void setLocation(Location location) { this.location = location; }

    @Override
    public boolean isConversing() { return conversation != null; }

    @Override
    public void acceptConversationInput(String input) { conversation.acceptInput(input); }

    /**
     * A second conversation is refused and forgotten; Bukkit queues it and starts it when the
     * current one ends.
     */
    @Override
    public boolean beginConversation(Conversation conversation) {
        if (this.conversation != null) return false;
        this.conversation = conversation;
        return true;
    }

    @Override
    public void abandonConversation(Conversation conversation) {
        if (this.conversation == conversation) this.conversation = null;
    }
}
