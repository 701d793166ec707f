package org.bukkit;

// Stands in for Bukkit's Material: a few blocks and items, with Minecraft's ids.
public enum Material{
	AIR( 0), STONE( 1), GRASS( 2), DIRT( 3), COBBLESTONE( 4), WOOD( 5), SAND( 12), GRAVEL( 13), LOG( 17), GLASS( 20), TORCH( 50), CHEST( 54),
	COAL( 263), DIAMOND( 264), IRON_INGOT( 265), GOLD_INGOT( 266), STICK( 280), WHEAT( 296), BREAD( 297);

	private final int id;

	Material( int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public static Material getMaterial( int id){
		for( Material mat : values()){
			if( mat.id == id){
				return mat;
			}
		}
		return null;
	}

	// a name in any case, or an id
	public static Material matchMaterial( String name){
		for( Material mat : values()){
			if( mat.name().equalsIgnoreCase( name) || String.valueOf( mat.id).equals( name)){
				return mat;
			}
		}
		return null;
	}
}
