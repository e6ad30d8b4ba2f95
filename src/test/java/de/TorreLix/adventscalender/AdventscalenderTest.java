/*
 * Each test starts the built plug-in in its own JVM running org.bukkit.ConsoleServer, types
 * console lines such as join, use, click and inv, and then checks the printed text and the YAML
 * files left behind. run is the only way a test drives the server, while file, load and edit read
 * or change files under plugins/AdventsCalendar between runs. An edit made between runs is seen at
 * the next start; an edit passed as the enabled callback runs after enable and before the first
 * command. A folder reused across runs keeps its files, so later runs see earlier rewards,
 * settings and saved openers. The static updates field is shared; the update test swaps it and
 * puts it back.
 */
package de.TorreLix.adventscalender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import com.sun.net.httpserver.HttpServer;

/**
 * Drives the compiled plug-in through the stand-in server in stubs/, one server process a run, in a folder
 * under target/. Door expectations follow today's date, so the tests pass on any day; CI runs them in December.
 */
class AdventscalenderTest {

	static final Calendar TODAY = Calendar.getInstance();
	static final int DAY = TODAY.get(Calendar.DATE);
	static final boolean DECEMBER = TODAY.get(Calendar.MONTH) == Calendar.DECEMBER;
	/**
	 * This is how the painting prints through ItemStack.toString: material, amount, quoted display
	 * name, then the lore list.
	 */
	static final String PAINTING = "PAINTING x1 '§cAdvents§fCalendar' [§cMerry Christmas.]";
	/**
	 * The opened and already-opened messages both end in today's day, so each count below only
	 * matches today's door.
	 */
	static final String OPENED = "You have opened §e" + DAY;
	static final String ALREADY = "You have already opened §e" + DAY;

	/** A new folder for each test run, so every test starts without plug-in files. */
	static final File RUNS = new File("target/test-runs", UUID.randomUUID().toString());

	/** Where the update check asks; by default a loopback port nothing listens on. */
	static String updates = "http://127.0.0.1:1/";

	/** Starts the server in RUNS/DIR, runs ENABLED once the plug-in is enabled, types the lines and "stop". */
	static String run(String dir, Executable enabled, String... lines) throws Throwable {
		File folder = new File(RUNS, dir);
		folder.mkdirs();
		// The child JVM gets this JVM's class path, so the stub classes and SnakeYAML load there
		// too; the system property sets the base address that SpigotUpdater reads.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dspigotupdater.url=" + updates, "org.bukkit.ConsoleServer", new File("target/classes").getAbsolutePath())
				.directory(folder).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
		StringBuilder text = new StringBuilder();
		// Reading goes on until the server closes its output, so the whole session, including
		// onDisable output, is captured.
		for (String line; (line = out.readLine()) != null;) {
			text.append(line).append('\n');
			// ConsoleServer prints Done. only after onEnable, so the callback sees the files the
			// plug-in wrote on enable.
			if (line.startsWith("Done.")) {
				if (enabled != null) {
					enabled.execute();
				}
				// Closing the stream after writing ends the server's input as well, so it stops
				// even if a line is rejected.
				try (OutputStream in = server.getOutputStream()) {
					in.write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		server.waitFor();
		return text.toString();
	}

	static File file(String dir, String name) {
		return new File(RUNS, dir + "/plugins/AdventsCalendar/" + name);
	}

	static YamlConfiguration load(String dir, String name) {
		return YamlConfiguration.loadConfiguration(file(dir, name));
	}

	static void edit(String dir, String name, Consumer<YamlConfiguration> change) throws Exception {
		YamlConfiguration yml = load(dir, name);
		change.accept(yml);
		yml.save(file(dir, name));
	}

	/**
	 * Counts occurrences that do not overlap, for example "abab" with "ab": (4 - 0) / 2 = 2.
	 */
	static long count(String text, String part) {
		return (text.length() - text.replace(part, "").length()) / part.length();
	}

	@Test
	void enableWritesFilesWithDefaults() throws Throwable {
		String out = run("enable", null);
		YamlConfiguration plugin = YamlConfiguration.loadConfiguration(new File("target/classes/plugin.yml"));
		// The expected version and author come from the built plugin.yml, so the test does not
		// repeat them.
		assertTrue(out.contains("§eVersion: §2" + plugin.getString("version")) && out.contains("§bAuthor: §2" + plugin.getString("author")), out);
		assertTrue(out.contains("§cTipp:"), out);
		assertEquals("&6&lAdventsCalendar", load("enable", "config.yml").getString("Settings.Calendar.InventarName"));
		assertEquals("&cYou have opened &e%door%", load("enable", "message.yml").getString("Message.DoorOpen"));
		YamlConfiguration rewards = load("enable", "rewards.yml");
		for (int day = 1; day <= 25; day++) {
			assertEquals(List.of("1:0, 1"), rewards.getStringList(day + ""));
		}
		assertTrue(file("enable", "player.yml").isFile());
	}

	@Test
	void updateCheckTellsNewerEqualOrFailure() throws Throwable {
		// answer[0] is the body the fake update server returns; answer[1] records the last request
		// path.
		String[] answer = { "9.9", "" };
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			answer[1] = exchange.getRequestURI().toString();
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		// The base ends in "resource=", so the plug-in's appended resource id becomes part of the
		// path checked below.
		updates = "http://127.0.0.1:" + http.getAddress().getPort() + "/update?resource=";
		try {
			String out = run("update", null);
			// isNewer compares 9 with 1 on the first number and reports a newer version.
			assertTrue(out.contains("A new version is out: §e9.9 §7(running §e1.0"), out);
			assertEquals("/update?resource=15115", answer[1]);
			// With 1.0 against 1.0 every number is equal, so isNewer returns false and the
			// up-to-date line is printed.
			answer[0] = "1.0";
			assertTrue(run("update", null).contains("up to date"));
		} finally {
			http.stop(0);
			// Restored in finally, so later runs again ask a closed loopback port.
			updates = "http://127.0.0.1:1/";
		}
		// nothing listening: the failure is printed and the plug-in still enables and works
		String out = run("update-down", null, "join Alex", "inv Alex");
		assertTrue(out.contains("java.net.ConnectException") && out.contains(" 0: " + PAINTING), out);
	}

	@Test
	void joinGivesPaintingAtConfiguredSlot() throws Throwable {
		// the very first start already gives it, in the first free slot as Item.Set is false
		assertTrue(run("join", null, "join Alex", "inv Alex").contains(" 0: " + PAINTING));
		// the admin's values are kept over the defaults on the next start; Slot counts from 1
		edit("join", "config.yml", c -> {
			c.set("Settings.Calendar.Item.Set", true);
			c.set("Settings.Calendar.Item.Slot", 3);
		});
		String out = run("join", null, "join Alex", "inv Alex");
		// The check for no " 0: " line at all rules out a second painting in the first free slot.
		assertTrue(out.contains(" 2: " + PAINTING) && !out.contains(" 0: "), out);
		// a missing Item.Set counts as true
		out = run("join", () -> edit("join", "config.yml", c -> c.set("Settings.Calendar.Item.Set", null)), "join Alex", "inv Alex");
		assertTrue(out.contains(" 2: " + PAINTING) && !out.contains(" 0: "), out);
	}

	@Test
	void clearOnJoinEmptiesInventory() throws Throwable {
		// The first run creates config.yml, so the edit below has a file to change.
		run("clear", null);
		edit("clear", "config.yml", c -> c.set("Settings.ClearInvOnJoin", true));
		// without clearing, the second join would add a second painting
		String out = run("clear", null, "join Alex", "quit Alex", "join Alex", "inv Alex");
		assertTrue(out.contains(" 0: " + PAINTING) && !out.contains(" 1: ") && !out.contains("Tipp:"), out);
		edit("clear", "config.yml", c -> c.set("Settings.Calendar.BecomeonJoin", false));
		// With BecomeonJoin false, ClearInv_Listener only clears, so Alex has nothing in slot 0.
		assertFalse(run("clear", null, "join Alex", "inv Alex").contains(" 0: "));
	}

	@Test
	void paintingOpensCalendar() throws Throwable {
		String out = run("painting", null, "join Alex", "use Alex 0", "inv Alex");
		// Slot checks start at the calendar's heading, so Alex's own inventory lines cannot
		// satisfy them.
		String calendar = out.substring(out.indexOf("Open: §6§lAdventsCalendar\n"));
		for (int slot = 0; slot < 27; slot++) {
			// The 27 slots hold doors in 10 to 16, each stacked to today's day, and the sapling
			// filler everywhere else.
			String item = slot >= 10 && slot <= 16 ? "WOOD_DOOR x" + DAY + " ' ' [§7<< §c*Click Me* §7>>]" : "SAPLING:1 x1";
			assertTrue(calendar.contains(" " + slot + ": " + item), out);
		}
	}

	@Test
	void signIsSetOnlyForAdventOpen() throws Throwable {
		// The first sign should stay as written; the second tests that the [advent] and open
		// keywords match in any case.
		String out = run("sign", null, "join Alex", "sign Alex Hello|Open", "sign Alex [advent]|OPEN");
		// The sign command pads to four lines, so an unchanged two-line sign prints with two empty
		// trailing fields.
		assertTrue(out.contains("Sign: Hello|Open||\n"), out);
		assertTrue(out.contains("Sign: §7[§cAdvents§7]|§7*§cRight Click§7*|§c- §7" + DAY + " §c-|§c- " + TODAY.get(Calendar.YEAR) + " §c-\n"), out);
		assertEquals(1, count(out, "§2successfully §7set the sign."), out);
	}

	@Test
	void calendarSignOpensCalendar() throws Throwable {
		// A tap on the plain sign should open nothing; only the tap after the calendar sign opens
		// it.
		String out = run("tap", null, "join Alex", "sign Alex Hello|World", "tap Alex", "inv Alex", "sign Alex [Advent]|Open", "tap Alex", "inv Alex");
		assertEquals(1, count(out, "Open: §6§lAdventsCalendar"), out);
		assertTrue(out.indexOf("Open: ") > out.indexOf("Sign: §7"), out);
	}

	@Test
	void doorGivesAllTodaysRewardsOnce() throws Throwable {
		run("door", null);
		// Today's key gets two rewards: id 1 damage 0 amount 2 prints as STONE x2, and id 5 has no
		// Material here, so it prints as 5:12 x3.
		edit("door", "rewards.yml", c -> c.set(DAY + "", List.of("1:0, 2", "5:12, 3")));
		// a sapling, the player's own slot 0, then a door; later another door
		String out = run("door", null, "join Alex", "use Alex 0", "click Alex 9", "click Alex 27", "click Alex 12", "inv Alex",
				"use Alex 0", "click Alex 16", "inv Alex");
		assertEquals("Click cancelled|Click not cancelled|Click cancelled|Click cancelled", String.join("|", out.lines().filter(l -> l.startsWith("Click")).toList()));
		assertEquals(DECEMBER ? 1 : 0, count(out, OPENED), out);
		assertEquals(DECEMBER ? 1 : 0, count(out, ALREADY), out);
		// The rewards go to slots 1 and 2 because the painting holds 0; no STONE in slot 3 means
		// the second door gave nothing.
		assertTrue(DECEMBER == (out.contains(" 1: STONE x2\n") && out.contains(" 2: 5:12 x3\n")) && !out.contains(" 3: STONE"), out);
	}

	@Test
	void openersKeptOverRestartOnTheSameDayOnly() throws Throwable {
		// the default rewards.yml lists days 1 to 25
		boolean opens = DECEMBER && DAY <= 25;
		run("restart", null, "join Alex", "use Alex 0", "click Alex 12");
		YamlConfiguration saved = load("restart", "player.yml");
		// player.yml keeps one list entry per opener and the day under heute, which is compared on
		// the next start.
		assertEquals(opens ? 1 : 0, saved.getStringList("list").size());
		assertEquals(DAY, saved.getInt("heute"));
		String out = run("restart", null, "join Alex", "use Alex 0", "click Alex 12");
		assertTrue(opens == out.contains(ALREADY) && !out.contains(OPENED), out);
		// a saved day that is not today starts over
		edit("restart", "player.yml", c -> c.set("heute", DAY % 28 + 1));
		out = run("restart", null, "join Alex", "use Alex 0", "click Alex 12");
		assertTrue(opens == out.contains(OPENED), out);
	}
}
