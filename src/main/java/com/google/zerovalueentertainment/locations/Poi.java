package com.google.zerovalueentertainment.locations;

import org.bukkit.World;

/**
 * A named point of interest at a block position in a world.
 */
public record Poi(String name, World world, int x, int y, int z) {}
