/*
 * Holds a fixed world-and-position snapshot, built from a player, a location, a Poi or raw values.
 * It compares two snapshots by block: the world names must match, then each axis is floored to an
 * int, so any two positions inside the same block are equal. The Y axis can be skipped to match a
 * whole column.
 */
package com.google.zerovalueentertainment.locations;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Coords
{
    private final World _world;
    private final double _locX;
    private final double _locY;
    private final double _locZ;
    
    public Coords(Player player)
    {
    	_world = player.getWorld();
        _locX = player.getLocation().getX();
        _locY = player.getLocation().getY();
        _locZ = player.getLocation().getZ();
    }
    
    public Coords(World world, double x, double y, double z)
    {
        _world = world;
        _locX = x;
        _locY = y;
        _locZ = z;
    }
    
    public Coords(World world, final Poi poi){
    	_world = world;
    	_locX = poi.x();
    	_locY = poi.y();
    	_locZ = poi.z();
    }
    
    public Coords(Location loc){
    	_world = loc.getWorld();
        _locX = loc.getX();
        _locY = loc.getY();
        _locZ = loc.getZ();
    }
    
    public World world(){ return _world; }
    public double x(){ return _locX; }
    /**
     * Floor is used rather than a plain cast so negative coordinates map to the block they sit in:
     * -0.5 floors to -1, whereas a cast would give 0.
     */
    public int intX(){ return (int)Math.floor(_locX); }
    public double y(){ return _locY; }
    public int intY(){ return (int)Math.floor(_locY); }
    public double z(){ return _locZ; }
    public int intZ(){ return (int)Math.floor(_locZ); }
    public boolean equalsIgnoreY(Coords test)
    { return this.equals(null, test, true); }
    public boolean equals(Coords test)
    { return this.equals(null, test, false); }
    
    /**
     * Compares floored block positions, not raw doubles, so X values of 10.2 and 10.9 match. test
     * must be non-null, since its world is read directly. A non-null log receives the raw values
     * and the X mismatch.
     */
    public boolean equals(Logger log, Coords test, boolean ignoreY)
    {
        if(log != null)
        {
            log.info("X: " + _locX + ": " + test.x());
            log.info("Y: " + _locY + ": " + test.y());
            log.info("Z: " + _locZ + ": " + test.z());
        }
        
        // Worlds are compared by name, so two World objects with the same name count as the same
        // world.
        if(!_world.getName().equals(test._world.getName()))
            return false;
        
        if((int)Math.floor(_locX) != (int)Math.floor(test.x()))
        {
            if(log != null)
                log.info("X does not match");
            return false;
        }
        
        if(!ignoreY)
            if((int)Math.floor(_locY) != (int)Math.floor(test.y()))
                return false;
        
        if((int)Math.floor(_locZ) != (int)Math.floor(test.z()))
            return false;
        
        return true;
    }
    
    @Override
    public String toString()
    {
        return "World:" + _world.getName() + " X:" + _locX + " Y:" + _locY + " Z:" + _locZ;
    }
    
    /**
     * Returns the text after the first underscore, so "a_b_c" gives "b". A name with no underscore
     * is returned whole.
     */
    public String getWorldName(){
    	if(_world.getName().contains("_")){
    		return _world.getName().split("_")[1];
    	}else return _world.getName();
    }
}
