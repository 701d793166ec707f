package me.selverex.SupplyNDemand;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Runs the stand-in server's console, each case in an empty folder.
public class SupplyNDemandTest{
	private static final Logger LOG = Logger.getLogger( "Minecraft");
	private static final String FOLDER = "plugins/Supply N Demand/";

	@Before
	public void emptyFolder(){
		delete( new File( "plugins"));
		new File( "world.dat").delete();
	}

	private static void delete( File file){
		File[] files = file.listFiles();
		for( int i = 0; files != null && i < files.length; i++){
			delete( files[i]);
		}
		file.delete();
	}

	// what the console printed and the plugin logged for these lines, up to stop
	private static String console( String... lines) throws Exception{
		String input = "";
		for( String line : lines){
			input += line + "\n";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream print = new PrintStream( out, true);
		StreamHandler handler = new StreamHandler( print, new SimpleFormatter());
		PrintStream stdout = System.out;
		LOG.addHandler( handler);
		System.setOut( print);
		System.setIn( new ByteArrayInputStream( input.getBytes()));
		try{
			Server.main( new String[0]);
		} finally{
			handler.flush();
			LOG.removeHandler( handler);
			System.setOut( stdout);
		}
		return out.toString();
	}

	@Test
	public void loadsAndRunsTheConsolesCommands() throws Exception{
		String out = console( "op alice", "alice place 0 64 0 CHEST", "alice look 0 64 0", "alice /supply", "supply price STONE", "stop");
		assertTrue( out.contains( "Supply N Demand has found your economy."));
		assertTrue( out.contains( "Supply N Demand (V 0.2) has successfully loaded"));
		assertTrue( out.contains( "[alice] Chest has been added"));
		assertTrue( out.contains( "Current price of STONE: "));
		assertTrue( new File( FOLDER + "config.yml").exists());
		assertTrue( new File( FOLDER + "supply.chests").exists());
	}
}
