/*
 * Each test runs the AntiChat plug-in end to end. It builds a Server over a fresh temp folder and
 * may seed config.yml first. It then loads the compiled plug-in from target/classes, feeds it
 * typed lines and compares everything printed. Printed lines are tagged "[name] " or "[console] "
 * and keep their § colour codes, so the assertions match whole lines. start must run before type,
 * and saved reads config.yml from disk to prove what was written rather than what is held in
 * memory.
 */
package org.evvimex.antichat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.evvimex.antichat.util.MessageUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server the way the server owner and players use it.
 */
class AntiChatTest {
	
	/**
	 * Assertions compare whole lines, so any change to this exact prefix breaks most tests.
	 */
	private static final String PREFIX = "§8[§3AntiChat§8] ";
	private static final String OFF = PREFIX + "§cThe chat is off!";
	
	/**
	 * A new folder per test keeps config.yml from leaking between tests, while a restart within
	 * one test reuses it.
	 */
	@TempDir
	Path dir;
	private Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	/** Starts the server; config lines, if given, are written to config.yml first. */
	private void start(String... config) throws Exception {
		
		if (config.length > 0) {
			
			// A fresh temp folder lacks plugins/AntiChat, and the file must already be there when
			// the plug-in enables.
			Files.createDirectories(config().getParent());
			Files.write(config(), List.of(config));
			
		}
		
		server = new Server(dir.toFile());
		server.out = new PrintStream(out, true, StandardCharsets.UTF_8);
		// The plug-in must be compiled into target/classes, with its plugin.yml and config.yml,
		// before the tests run.
		server.load(new File("target/classes"));
		
	}
	
	private String type(String... lines) {
		
		// Clearing first makes the result hold only what these lines printed, including tasks the
		// server runs after each line.
		out.reset();
		
		for (String line : lines) {
			
			server.type(line);
			
		}
		
		return out.toString(StandardCharsets.UTF_8);
		
	}
	
	private Path config() {
		
		return dir.resolve("plugins/AntiChat/config.yml");
		
	}
	
	private boolean saved(String path) throws IOException {
		
		try (InputStream in = Files.newInputStream(config())) {
			
			// A new FileConfiguration has no defaults, so a missing key reads as false, just like
			// a stored false.
			return new FileConfiguration().load(in).getBoolean(path);
			
		}
		
	}
	
	@Test
	void startWritesBundledConfigAndRegistersCommand() throws Exception {
		
		start();
		assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config()));
		assertTrue(type("ac").contains("Version: 1.0"));
		
	}
	
	@Test
	void infoShowsVersionAndHelpHint() throws Exception {
		
		start();
		assertEquals("[console] " + PREFIX + "§aBy Pluginwright Version: 1.0\n[console] " + PREFIX + "§aType§c /antichat help, or /ac help §afor help!\n", type("antichat"));
		
	}
	
	@Test
	void helpListsSubCommands() throws Exception {
		
		start();
		String help = type("antichat help");
		
		for (String sub : new String[] {"clearChat", "enableChat", "disableChat", "reloadConfig"}) {
			
			assertTrue(help.contains("[console] §b/antichat " + sub + " - "), sub);
			
		}
		
	}
	
	@Test
	void disableChatBlocksPlayersWithoutBypass() throws Exception {
		
		start();
		type("join Bob", "join Carol", "perm Carol antichat.bypass");
		assertEquals("[console] " + PREFIX + "§cThe Chat is now Off!\n", type("antichat disableChat"));
		assertTrue(saved("blockchat.enabled"));
		// The blocked line reaches nobody, and only its sender is told the chat is off.
		assertEquals("[Bob] " + OFF + "\n", type("chat Bob hello"));
		// Bypass chat is broadcast to every online player in join order, the blocked player
		// included.
		assertEquals("[Bob] <Carol> hi\n[Carol] <Carol> hi\n", type("chat Carol hi"));
		
	}
	
	@Test
	void enableChatDeliversChatAgain() throws Exception {
		
		start();
		type("join Bob", "antichat disableChat");
		assertEquals("[console] " + PREFIX + "§aThe Chat is now On!\n", type("antichat enableChat"));
		assertFalse(saved("blockchat.enabled"));
		assertEquals("[Bob] <Bob> hello\n", type("chat Bob hello"));
		
	}
	
	@Test
	void clearChatSendsHundredBlankLinesToEveryone() throws Exception {
		
		start();
		type("join Alex", "join Bob");
		// Each online player gets 100 blank lines, in join order, so two players give 200 lines.
		assertEquals("[Alex] \n".repeat(100) + "[Bob] \n".repeat(100), type("antichat clearChat"));
		
	}
	
	@Test
	void reloadConfigLoadsHandEdits() throws Exception {
		
		start();
		Files.writeString(config(), "blockchat:\n  enabled: true\nhidelogin:\n  enabled: true\n");
		assertEquals("[console] " + PREFIX + "§aConfig successfully reloaded!\n", type("antichat reloadConfig"));
		// The join prints only the warning, because the reloaded hidelogin hides the "joined the
		// game" line.
		assertEquals("[Bob] " + OFF + "\n", type("join Bob"));
		type("stop");
		assertTrue(saved("blockchat.enabled"));
		
	}
	
	@Test
	void unknownSubCommandAndMissingOpOrNodeAreRefused() throws Exception {
		
		start();
		assertEquals("[console] " + PREFIX + "§7ERROR §cCommand doesn't exist!\n[console] " + PREFIX + "§aType§c /antichat help, or /ac help §afor help!\n", type("antichat nope"));
		type("join Bob");
		assertEquals("[Bob] §cSorry, You don't have permission.\n", type("chat Bob /antichat disableChat"));
		type("perm Bob antichat.disable");
		// The node alone is not enough and only op below lets the command through; the refusals
		// left the flag unset.
		assertEquals("[Bob] §cSorry, You don't have permission.\n", type("chat Bob /ac disableChat"));
		assertFalse(saved("blockchat.enabled"));
		type("op Bob");
		assertEquals("[Bob] " + PREFIX + "§cThe Chat is now Off!\n", type("chat Bob /ac disableChat"));
		
	}
	
	@Test
	void joinWarnsOnlyWhileChatIsBlocked() throws Exception {
		
		start();
		assertEquals("[Bob] Bob joined the game\n", type("join Bob"));
		// Quitting first keeps that player offline when chat goes off, and op can be granted
		// before the player ever joins.
		type("quit Bob", "antichat disableChat", "op Alex");
		// An op gets the milder warning, and startsWith is used because the join message follows
		// it.
		assertTrue(type("join Alex").startsWith("[Alex] " + PREFIX + "§cThe chat is off! However you may chat because you have permission to!\n"));
		assertTrue(type("join Bob").startsWith("[Bob] " + OFF + "\n"));
		
	}
	
	@Test
	void joinHidesMessageAndClearsChatByTheirOwnSwitches() throws Exception {
		
		start("hidelogin:", "  enabled: true");
		type("join Alex");
		// With one player already online, the hidden join message reaches no one, so nothing
		// prints.
		assertEquals("", type("join Bob"));
		type("stop");
		// Files.write replaces the file saved on stop, so only clearchatonjoin is seeded and
		// hidelogin is off again.
		start("clearchatonjoin:", "  enabled: true");
		// The 100 blank lines reach the joining player before the join message is broadcast.
		assertEquals("[Bob] \n".repeat(100) + "[Bob] Bob joined the game\n", type("join Bob"));
		
	}
	
	@Test
	void hideLogoutHidesQuitAndKickMessages() throws Exception {
		
		start("hidelogout:", "  enabled: true");
		type("join Alex", "join Bob", "join Carol");
		assertEquals("", type("quit Alex"));
		// The kicked player still gets the reason, sent straight to them, but the player left
		// online sees no leave message.
		assertEquals("[Bob] spam\n", type("kick Bob spam"));
		
	}
	
	@Test
	void stopWritesTheFlagWhichHoldsAfterRestart() throws Exception {
		
		start();
		type("antichat disableChat");
		Files.writeString(config(), "blockchat:\n  enabled: false\n");
		type("stop");
		// The file was hand-set to false while the plug-in held true, and stop wrote the in-memory
		// true back over the edit.
		assertTrue(saved("blockchat.enabled"));
		start();
		type("join Bob");
		assertEquals("[Bob] " + OFF + "\n", type("chat Bob hello"));
		
	}
	
	@Test
	void formatTurnsOnlyColourCodesIntoSectionSigns() {
		
		// Only "&" before a colour or format code becomes "§", so "&c" and "&l" change while "& "
		// and "&z" stay.
		assertEquals("§cOff & on &z §l", MessageUtil.Format("&cOff & on &z &l"));
		assertNull(MessageUtil.Format(null));
		
	}
	
}
