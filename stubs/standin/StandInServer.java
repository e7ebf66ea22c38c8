// Stand-in for the Minecraft server (see README.md): worlds, players, events, scheduler, and each console line as a method.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.ScoreboardManager;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.spigotmc.event.entity.EntityMountEvent;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ItemFactory, ScoreboardManager {
    private static final Set<EntityType> VEHICLES = EnumSet.of(EntityType.BOAT, EntityType.CHEST_BOAT,
            EntityType.MINECART, EntityType.HORSE, EntityType.DONKEY, EntityType.MULE, EntityType.PIG, EntityType.LLAMA);

    private final File folder;
    private final PrintStream out;
    private final List<World> worlds = List.of(new StandInWorld("world", Biome.PLAINS),
            new StandInWorld("world_nether", Biome.NETHER_WASTES), new StandInWorld("world_the_end", Biome.THE_END));
    private final Map<String, StandInPlayer> known = new HashMap<>();
    private final List<StandInPlayer> online = new ArrayList<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<World, StandInEntity.StandInItem> lastDropped = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) { print("console", message); }

        @Override
        public String getName() { return "CONSOLE"; }
    };
    private long currentTick;
    private int nextTaskId;
    private JavaPlugin plugin;

    /**
     * Tasks here run once and cannot be cancelled; Bukkit's BukkitTask also offers cancel.
     */
    private record Task(int id, long due, Runnable runnable) implements BukkitTask {}

    /** A server whose files live in folder; everything it prints goes to out. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml, creates the main class it names and enables it. */
    public JavaPlugin loadPlugin() throws Exception {
        ClassLoader loader = StandInServer.class.getClassLoader();
        YamlConfiguration description = new YamlConfiguration();
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("No plugin.yml on the class path");
            description.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins"));
        print("console", "Enabling " + plugin.getName() + " v" + description.getString("version"));
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plugin. */
    public void stop() {
        if (plugin == null) return;
        print("console", "Disabling " + plugin.getName());
        plugin.onDisable();
        plugin = null;
    }

    void print(String who, String message) {
        for (String line : ChatColor.stripColor(message).split("\n", -1)) out.println("[" + who + "] " + line);
    }

    // ---- the console's lines ----

    public StandInPlayer join(String name, boolean op) {
        if (getPlayer(name) != null) throw new IllegalArgumentException(name + " is online already");
        StandInPlayer player = known.computeIfAbsent(name, n -> new StandInPlayer(this, n, null));
        // Every join starts at the first world's spawn; a real server puts a returning player
        // where they last stood.
        player.setLocation(getWorlds().get(0).getSpawnLocation());
        player.op = op;
        online.add(player);
        entities.put(player.getUniqueId(), player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        StandInPlayer player = player(name);
        callEvent(new PlayerQuitEvent(player));
        player.closeInventory();
        online.remove(player);
        entities.remove(player.getUniqueId());
    }

    public void move(String name, String world, double x, double y, double z, float yaw) {
        StandInPlayer player = player(name);
        player.setLocation(new Location(world(world), x, y, z, yaw));
        // What the player rides goes with them.
        if (player.vehicle instanceof StandInEntity ridden) ridden.location = player.getLocation();
        // The player has already moved when this fires, and the event carries no from or to and
        // cannot be cancelled, unlike Bukkit's PlayerMoveEvent.
        callEvent(new PlayerMoveEvent(player));
    }

    public void sneak(String name, boolean sneaking) { player(name).sneaking = sneaking; }

    public void bed(String name) {
        StandInPlayer player = player(name);
        player.bedSpawn = player.getLocation();
    }

    /** The player dies where they stand, and their items fall there. */
    public void die(String name) {
        StandInPlayer player = player(name);
        if (player.dead) throw new IllegalArgumentException(name + " is dead already");
        player.closeInventory();
        callEvent(new PlayerDeathEvent(player));
        // Everything held falls whatever the listeners did; Bukkit's PlayerDeathEvent carries a
        // drops list and a keep-inventory flag that listeners can change.
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack != null) spawnItem(stack, player.getLocation());
            player.getInventory().setItem(slot, null);
        }
        player.dead = true;
    }

    public void respawn(String name) {
        StandInPlayer player = player(name);
        if (!player.dead) throw new IllegalArgumentException(name + " is not dead");
        player.dead = false;
        // The spot is chosen before the event, which cannot change it; Bukkit's PlayerRespawnEvent
        // lets a listener set the respawn location.
        player.setLocation(player.bedSpawn != null ? player.bedSpawn : getWorlds().get(0).getSpawnLocation());
        callEvent(new PlayerRespawnEvent(player));
    }

    public Entity mount(String name, EntityType type) {
        StandInPlayer player = player(name);
        StandInEntity mount = VEHICLES.contains(type) ? new StandInEntity.StandInVehicle(this, type, player.getLocation())
                : new StandInEntity(this, UUID.randomUUID(), type, player.getLocation());
        entities.put(mount.getUniqueId(), mount);
        // The player rides before the event fires and it cannot be cancelled here; Spigot's
        // EntityMountEvent can be cancelled to stop the mount.
        player.vehicle = mount;
        player.lastMounted = mount;
        callEvent(new EntityMountEvent(player, mount));
        return mount;
    }

    public void dismount(String name) {
        StandInPlayer player = player(name);
        if (player.vehicle == null) throw new IllegalArgumentException(name + " rides nothing");
        callEvent(new EntityDismountEvent(player, player.vehicle));
        player.vehicle = null;
    }

    public void despawn(String name) {
        StandInPlayer player = player(name);
        if (player.lastMounted == null) throw new IllegalArgumentException(name + " has mounted nothing");
        player.lastMounted.remove();
        if (player.vehicle == player.lastMounted) player.vehicle = null;
    }

    public void drop(String name) {
        StandInPlayer player = player(name);
        // Dropping fires no event here; Bukkit fires a cancellable PlayerDropItemEvent.
        ItemStack stack = player.getInventory().getItem(0);
        if (stack == null) throw new IllegalArgumentException(name + " holds nothing");
        player.getInventory().setItem(0, null);
        spawnItem(stack, player.getLocation());
    }

    /** The player picks up the item that last fell in their world, unless the event is cancelled. */
    public void pickup(String name) {
        StandInPlayer player = player(name);
        StandInEntity.StandInItem item = lastDropped.get(player.getWorld());
        if (item == null || !entities.containsKey(item.getUniqueId())) throw new IllegalArgumentException("Nothing lies on the ground");
        EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
        callEvent(event);
        if (!event.isCancelled() && player.getInventory().addItem(item.getItemStack())) item.remove();
    }

    /** Right-click with the item in hand, on a block of that material where the player stands, or in the air. */
    public PlayerInteractEvent use(String name, Material blockType) {
        StandInPlayer player = player(name);
        Location at = player.getLocation();
        Block block = null;
        if (blockType != null) {
            block = at.getWorld().getBlockAt(at.getBlockX(), at.getBlockY() - 1, at.getBlockZ());
            block.setType(blockType);
        }
        PlayerInteractEvent event = new PlayerInteractEvent(player,
                block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, player.getInventory().getItem(0), block);
        callEvent(event);
        return event;
    }

    /** Left-click on a raw slot of the open menu; the player's inventory follows the menu's slots. */
    public InventoryClickEvent click(String name, int rawSlot) {
        StandInPlayer player = player(name);
        StandInInventory.View view = player.getOpenInventory();
        if (view == null) throw new IllegalArgumentException(name + " has no menu open");
        StandInInventory top = view.getTopInventory();
        int size = top.getSize();
        // Raw slot size+n is player slot n here: with a 27-slot menu, raw 27 is slot 0 and raw 30
        // is slot 3; Bukkit's view maps the first 27 raw slots below the menu to slots 9 to 35 and
        // the last 9 to the hotbar, 0 to 8.
        ItemStack current = rawSlot >= 0 && rawSlot < size ? top.getItem(rawSlot)
                : rawSlot >= size && rawSlot < size + 36 ? player.getInventory().getItem(rawSlot - size) : null;
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, ClickType.LEFT, current);
        callEvent(event);
        // A click that is not cancelled takes the item out of the menu.
        if (!event.isCancelled() && current != null && rawSlot < size && player.getInventory().addItem(current)) {
            // The item goes straight into the first free player slot; Bukkit's left click puts it
            // on the cursor.
            top.setItem(rawSlot, null);
        }
        return event;
    }

    /** A chat line: an open dialog takes it, a /command runs, anything else is said to everyone. */
    public void say(String name, String text) {
        StandInPlayer player = player(name);
        // Chat fires no event here; Bukkit fires a chat event that listeners can cancel or
        // reformat.
        if (player.isConversing()) player.acceptConversationInput(text);
        else if (text.startsWith("/")) dispatchCommand(player, text.substring(1));
        else for (StandInPlayer listener : online) listener.sendMessage("<" + name + "> " + text);
    }

    /** Runs a command line (without the slash) as the sender; the console when sender is null. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        CommandSender who = sender == null ? console : sender;
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = command(words[0]);
        if (command == null) {
            who.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(who, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions offered for the last word of a command line; sender "console" is the console. */
    public List<String> tab(String senderName, String commandLine) {
        CommandSender who = senderName.equalsIgnoreCase("console") ? console : player(senderName);
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = command(words[0]);
        List<String> offered = command == null ? List.of()
                : command.tabComplete(who, words[0], Arrays.copyOfRange(words, 1, words.length));
        out.println("tab: " + String.join(", ", offered));
        return offered;
    }

    public Block block(String world, int x, int y, int z) { return world(world).getBlockAt(x, y, z); }

    /** The player breaks a block of their world; unless the event is cancelled it becomes AIR. */
    public BlockBreakEvent breakBlock(String name, int x, int y, int z) {
        StandInPlayer player = player(name);
        Block block = player.getWorld().getBlockAt(x, y, z);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        callEvent(event);
        // Breaking drops nothing here; on a real server a broken block usually drops its items.
        if (!event.isCancelled()) block.setType(Material.AIR);
        return event;
    }

    /** Lets ticks pass, running each task when its tick comes. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            List<Task> due = new ArrayList<>(tasks.stream().filter(t -> t.due() <= currentTick).toList());
            due.sort(Comparator.comparingLong(Task::due).thenComparingInt(Task::id));
            tasks.removeAll(due);
            for (Task task : due) {
                try {
                    task.runnable().run();
                } catch (RuntimeException e) {
                    e.printStackTrace(out);
                }
            }
        }
    }

    /** Prints the player's place, compass, inventory, open menu, sidebar and effects. */
    public void show(String name) {
        StandInPlayer player = player(name);
        Location at = player.getLocation();
        Location target = player.getCompassTarget();
        out.println(name + (player.dead ? " (dead)" : "") + " in " + at.getWorld().getName() + " at " + at.getX() + " " + at.getY() + " " + at.getZ()
                + ", compass target " + (target == null ? "none" : describe(target)));
        showSlots("  slot ", player.getInventory());
        StandInInventory.View view = player.getOpenInventory();
        if (view != null) {
            out.println("  menu \"" + ChatColor.stripColor(view.getTitle()) + "\"");
            showSlots("    slot ", view.getTopInventory());
        }
        if (player.getScoreboard() instanceof StandInScoreboard board) {
            for (Score score : board.getSidebar()) out.println("  sidebar " + score.getScore() + " " + ChatColor.stripColor(score.getEntry()));
        }
        for (PotionEffect effect : player.getActivePotionEffects().values()) out.println("  effect " + effect.getType().getName());
    }

    private void showSlots(String prefix, StandInInventory inventory) {
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) continue;
            ItemMeta meta = contents[slot].getItemMeta();
            String line = prefix + slot + ": " + contents[slot].getType() + " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
            if (meta instanceof CompassMeta compass && compass.hasLodestone()) line += " lodestone " + describe(compass.getLodestone());
            out.println(line);
        }
    }

    /** A location as its world and block: "world 1 64 -2". */
    public static String describe(Location location) {
        return location.getWorld().getName() + " " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
    }

    private void spawnItem(ItemStack stack, Location location) {
        StandInEntity.StandInItem item = new StandInEntity.StandInItem(this, stack, location);
        entities.put(item.getUniqueId(), item);
        lastDropped.put(location.getWorld(), item);
    }

    void removeEntity(Entity entity) { entities.remove(entity.getUniqueId()); }

    /** The plugin's command of that name, or null. */
    private PluginCommand command(String label) {
        return plugin == null ? null : plugin.getCommand(label.toLowerCase());
    }

    /** An online player by name, or an error. */
    public StandInPlayer player(String name) {
        Player player = getPlayer(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " is online");
        return (StandInPlayer) player;
    }

    private World world(String name) {
        World world = getWorld(name);
        if (world == null) throw new IllegalArgumentException("No world " + name);
        return world;
    }

    // ---- the API ----

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online); }

    @Override
    public Player getPlayer(String name) {
        // Exact name only, ignoring case; Bukkit's getPlayer also matches a name prefix, picking
        // the closest-length player.
        return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Entity getEntity(UUID uuid) { return entities.get(uuid); }

    @Override
    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public List<World> getWorlds() { return worlds; }

    /**
     * Any size is accepted and the holder is dropped; Bukkit requires a multiple of 9 from 9 to 54
     * and keeps the holder.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new StandInInventory(size, title); }

    @Override
    public ScoreboardManager getScoreboardManager() { return this; }

    @Override
    public StandInScoreboard getNewScoreboard() { return new StandInScoreboard(); }

    @Override
    public BukkitScheduler getScheduler() { return this; }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable runnable, long delay) {
        Task task = new Task(nextTaskId++, currentTick + Math.max(1, delay), runnable);
        tasks.add(task);
        return task;
    }

    @Override
    public PluginManager getPluginManager() { return this; }

    /** Every @EventHandler method with one parameter, private ones included. */
    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Handlers are kept in the order getDeclaredMethods gives, which Java leaves unspecified,
        // and priority and ignoreCancelled are ignored; Bukkit runs handlers by priority and skips
        // cancelled events for ignoreCancelled ones.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (InvocationTargetException e) {
                out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue().getName());
                e.getCause().printStackTrace(out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public ItemFactory getItemFactory() { return this; }

    @Override
    public ItemMeta getItemMeta(Material material) {
        // AIR also gets a plain meta here, where Bukkit's item factory returns null.
        return switch (material) {
            case COMPASS -> new StandInMeta.Compass();
            case PLAYER_HEAD -> new StandInMeta.Skull();
            default -> new StandInMeta();
        };
    }
}
