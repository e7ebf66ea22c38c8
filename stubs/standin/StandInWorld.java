// Stand-in for the Minecraft server (see README.md): a world whose blocks are AIR until set.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    private final String name;
    private final Biome biome;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public StandInWorld(String name, Biome biome) {
        this.name = name;
        this.biome = biome;
    }

    @Override
    public String getName() { return name; }

    @Override
    public Block getBlockAt(int x, int y, int z) { return new StandInBlock(this, x, y, z); }

    /**
     * Ignores the location; Bukkit varies biome by position.
     */
    @Override
    public Biome getBiome(Location location) { return biome; }

    @Override
    public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

    /** The nether and the end are not natural worlds. */
    @Override
    public boolean isNatural() { return biome == Biome.PLAINS; }

    public record StandInBlock(StandInWorld world, int x, int y, int z) implements Block {
        @Override
        public Material getType() { return world.blocks.getOrDefault(List.of(x, y, z), Material.AIR); }

        @Override
        public void setType(Material type) { world.blocks.put(List.of(x, y, z), type); }

        /**
         * Ignores applyPhysics, unlike Bukkit, which skips physics updates when it is false.
         */
        @Override
        public void setType(Material type, boolean applyPhysics) { setType(type); }

        @Override
        public Location getLocation() { return new Location(world, x, y, z); }
    }
}
