/*
 * Drives the stub server from end to end. Each test feeds console lines through standard input
 * into Server.main, captures what is printed and what the "Minecraft" logger records, and then
 * checks that text, config.yml or the saved chest file. Before each test the plugins folder and
 * world.dat are deleted so that tests share no state. Within one test, two console runs share
 * world.dat and the plugin's files, which is how the restart case is checked.
 */
package me.selverex.SupplyNDemand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Runs the stand-in server's console, each case in an empty folder.
public class SupplyNDemandTest{
	/**
	 * Records logged to this logger are captured by console, so checks on "INFO: ..." lines depend
	 * on the plugin logging through it.
	 */
	private static final Logger LOG = Logger.getLogger( "Minecraft");
	/**
	 * Must be the path JavaPlugin.initialize builds, plugins/<name>/config.yml, for the plugin's
	 * name.
	 */
	private static final String CONFIG = "plugins/Supply N Demand/config.yml";
	/**
	 * The trailing "; " lets fragments be joined, because console turns each "; " into a line
	 * break.
	 */
	private static final String CHEST = "alice place 0 64 0 CHEST; ";
	/**
	 * Makes alice op, aims her at 0 64 0 and runs /supply there; the tests show this marks a
	 * Supply Chest, and a second run on it unmarks it.
	 */
	private static final String MARK = "op alice; alice look 0 64 0; alice /supply; ";

	@Before
	public void emptyFolder(){
		// Clears config, chest data and the saved world so that no test reads another test's
		// leftovers.
		delete( new File( "plugins"));
		new File( "world.dat").delete();
	}

	private static void delete( File file){
		File[] files = file.listFiles();
		// listFiles gives null for a plain file or a missing path, so the recursion stops there
		// and only the delete runs.
		for( int i = 0; files != null && i < files.length; i++){
			delete( files[i]);
		}
		file.delete();
	}

	// what the console printed and the plugin logged for these lines, split at "; ", up to stop
	private static String console( String lines) throws Exception{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream print = new PrintStream( out, true);
		StreamHandler handler = new StreamHandler( print, new SimpleFormatter());
		PrintStream stdout = System.out;
		LOG.addHandler( handler);
		// Both streams are swapped before main starts. The last fragment needs no newline, because
		// readLine returns it and then null, and end of input makes main disable the plugin and
		// save the world, just as "stop" would.
		System.setOut( print);
		System.setIn( new ByteArrayInputStream( lines.replace( "; ", "\n").getBytes()));
		try{
			Server.main( new String[0]);
		} finally{
			// StreamHandler buffers its output, so without this flush logged lines could be
			// missing from the returned text.
			handler.flush();
			LOG.removeHandler( handler);
			// Done in finally so that a failing run still puts the real stdout back for later
			// tests.
			System.setOut( stdout);
		}
		return out.toString();
	}

	private static void has( String out, String... parts){
		for( String part : parts){
			// The missing part itself becomes the failure message.
			assertTrue( part, out.contains( part));
		}
	}

	@Test
	public void loadsTheSettingsAndSavesThemWithTheChestsAtStop() throws Exception{
		new File( CONFIG).getParentFile().mkdirs();
		Files.write( Paths.get( CONFIG), "StockWeight: 0.25\nTax: 0.5\nDIRT: 16\n".getBytes());
		has( console( "give alice DIRT 2; money alice 10; " + CHEST + "alice open 0 64 0; alice put DIRT 2; alice close; " + MARK + "alice open 0 64 0; alice take DIRT 1; alice close"),
			"Supply N Demand has found your economy.", "Supply N Demand (V 0.2) has successfully loaded", "[alice] You were charged 6.0 for buying 1: DIRT");
		// Prices are written back as doubles, so 16 becomes 16.0, and the saved file must also
		// gain a STONE entry that the input lacked.
		has( new String( Files.readAllBytes( Paths.get( CONFIG))), "StockWeight: 0.25", "Tax: 0.5", "DIRT: 16.0", "STONE: ");
		assertTrue( new File( "plugins/Supply N Demand/supply.chests").exists());
	}

	@Test
	public void marksBothHalvesOfAChestAndUnmarksThem() throws Exception{
		// The chests at x 0 and x 1 are neighbours; running /supply on the second half removes the
		// mark, so both halves count as one chest.
		String out = console( CHEST + "alice place 1 64 0 CHEST; " + MARK + "alice look 1 64 0; alice /supply");
		has( out, "[alice] Chest has been added", "[alice] Chest has been removed");
		assertFalse( out.contains( "save error"));
	}

	@Test
	public void onlyAnOpPlayerLookingAtAChestMarksIt() throws Exception{
		has( console( "supply; bob /supply; op alice; alice place 0 64 0 STONE; alice look 0 64 0; alice /supply"),
			"you must be a player for this command", "[bob] You need be OP for this.", "[alice] That is not a chest;", "[alice] That is a STONE.");
	}

	@Test
	public void countsTheStockOfBothHalves() throws Exception{
		has( console( "give alice DIRT 50; " + CHEST + "alice place 0 64 1 CHEST; alice open 0 64 0; alice put DIRT 30; alice close; alice open 0 64 1; alice put DIRT 20; alice close; " + MARK + "alice /supply stock dirt; alice /supply stock; alice /supply stock FOO"),
			"[alice] There are 50: DIRT", "[alice] Stock command requires a material to check.", "[alice] Not a valid material name or ID");
	}

	@Test
	public void pricesFallAsStockRises() throws Exception{
		has( console( "supply price DIRT 10; give alice DIRT 100; " + CHEST + "alice open 0 64 0; alice put DIRT 100; alice close; " + MARK + "alice /supply price DIRT; supply price DIRT; alice /supply price; alice /supply price FOO"),
			"[alice] Current price of DIRT: 7.95", "INFO: Current price of DIRT: 7.95", "[alice] Price of what?", "[alice] Invalid material");
	}

	@Test
	public void opsAndTheConsoleSetPrices() throws Exception{
		// No main and no stop here, so finding the price in the file proves the console price
		// command saves at once rather than only on disable.
		new Server().run( "supply price DIRT 12.5");
		has( new String( Files.readAllBytes( Paths.get( CONFIG))), "DIRT: 12.5");
		has( console( "op alice; alice /supply price DIRT 10; bob /supply price DIRT 20; alice /supply price DIRT abc"),
			"[alice] DIRT was set to 10.0", "[alice] Current price of DIRT: 10.0", "[bob] you need be op for this", "[alice] Please input the price as a real number");
	}

	@Test
	public void sellsAndBuysAtASupplyChestAndTellsPricesOnClick() throws Exception{
		// bob opens the chest before alice's second open, so she is refused; the balance of 56.97
		// is 100.0 paid minus 43.03 charged.
		has( console( CHEST + MARK + "supply price DIRT 10; give alice DIRT 10; alice open 0 64 0; alice put DIRT 10; alice close; alice open 0 64 0; alice take DIRT 4; alice close; alice inv; alice /supply stock DIRT; money bob 99; bob open 0 64 0; alice open 0 64 0; bob take DIRT 1; alice close; bob close"),
			"[alice] Welcome to a Supply Chest", "[alice] DIRT: 10.0", "[alice] You were paid 100.0 for selling 10: DIRT", "[alice] DIRT: 9.78",
			"[alice] You were charged 43.03 for buying 4: DIRT", "alice has 56.97; inventory: DIRT x 4", "[alice] There are 6: DIRT", "[alice] Someone else is using this Supply Chest", "[bob] You were charged");
	}

	@Test
	public void aBuyerWhoCannotPayGivesTheItemsBackAndOtherChestsTradeNothing() throws Exception{
		// The 5 DIRT go in before the chest is marked, so no payment is made; with a balance of
		// 0.0 the later take fails and the items stay in the chest.
		String out = console( "give alice DIRT 5; " + CHEST + "alice open 0 64 0; alice put DIRT 5; alice close; " + MARK + "alice open 0 64 0; alice take DIRT 5; alice close; alice open 0 64 0; alice inv; alice /supply stock DIRT");
		has( out, "[alice] You don't have enough money to buy 5: DIRT", "alice has 0.0; inventory: ; chest: DIRT x 5", "[alice] There are 5: DIRT");
		assertFalse( out.contains( "paid"));
	}

	@Test
	public void supplyChestsCannotBeBrokenOtherBlocksCan() throws Exception{
		// The first break is cancelled, then /supply unmarks the chest, so the second break leaves
		// AIR.
		has( console( CHEST + MARK + "alice break 0 64 0; alice /supply; alice break 0 64 0; alice /supply"),
			"[alice] You cannot break a Supply chest", "[alice] Chest has been removed", "[alice] That is a AIR.");
	}

	@Test
	public void aChestPlacedBesideASupplyChestExpandsIt() throws Exception{
		has( console( CHEST + MARK + "alice place 1 64 0 CHEST; alice break 1 64 0"), "[alice] A Supply chest has been expanded", "[alice] You cannot break a Supply chest");
	}

	@Test
	public void supplyChestsAndPricesLastAfterReloadAndRestart() throws Exception{
		has( console( "give alice DIRT 5; alice place 3 64 5 CHEST; alice open 3 64 5; alice put DIRT 5; alice close; op alice; alice look 3 64 5; alice /supply; supply price DIRT 10; reload; alice open 3 64 5; alice close"), "[alice] Welcome to a Supply Chest");
		// A fresh Server reads world.dat and the plugin's saved files, so the mark, the stock and
		// the price set before the first run ended must have been kept.
		has( console( "alice open 3 64 5; alice /supply stock DIRT; alice /supply price DIRT"), "[alice] Welcome to a Supply Chest", "[alice] There are 5: DIRT", "[alice] Current price of DIRT: 9.89");
	}
}
