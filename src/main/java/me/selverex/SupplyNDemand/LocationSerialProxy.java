/*
 * Flattens a Location into a map of its world name and whole-block x, y and z, and rebuilds a
 * Location from such a map using a server's worlds.
 */
package me.selverex.SupplyNDemand;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;

public class LocationSerialProxy{
	private final Map< String, Object> values = new HashMap< String, Object>();

	public LocationSerialProxy( Location location){
		values.put( "world", location.getWorld().getName());
		values.put( "x", location.getBlockX());
		values.put( "y", location.getBlockY());
		values.put( "z", location.getBlockZ());
	}

	private LocationSerialProxy( Map< String, Object> values){
		this.values.putAll( values);
	}

	public Map< String, Object> serialize(){
		return values;
	}

	public static LocationSerialProxy deserialize( Map< String, Object> values){
		return new LocationSerialProxy( values);
	}

	public Location getLocation( Server server){
		// Assumes the map still holds a world name and Integer coordinates; a world name the
		// server does not know gives a Location with a null world.
		return new Location( server.getWorld( (String) values.get( "world")), (Integer) values.get( "x"), (Integer) values.get( "y"), (Integer) values.get( "z"));
	}
}
