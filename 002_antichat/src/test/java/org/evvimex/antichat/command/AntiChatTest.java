/*
 * Each test runs the AntiChat plug-in end to end on a Server over a fresh temp folder, loading it
 * from target/classes and comparing everything printed for typed lines. One "chat" sub-command
 * toggles blocking and "debug" toggles extra log lines. The plug-in's log lands in the same output
 * as "[log] LEVEL: message". start returns the loaded plug-in, so a test can build its own
 * RootCommand on it and install it as the command's executor. saved reads config.yml back from
 * disk.
 */
package org.evvimex.antichat.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.evvimex.antichat.command.commands.Chat;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server the way the server owner and players use it.
 */
class AntiChatTest {

    private static final String PREFIX = "§8[§3AntiChat§8] ";
    private static final String OFF = PREFIX + "§cThe chat is off!";

    @TempDir
    Path dir;
    private Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Starts the server; config lines, if given, are written to config.yml first. */
    private JavaPlugin start(String... config) throws Exception {
        if (config.length > 0) {
            Files.createDirectories(config().getParent());
            Files.write(config(), List.of(config));
        }
        server = new Server(dir.toFile());
        server.out = new PrintStream(out, true, StandardCharsets.UTF_8);
        // The plug-in must already be compiled into target/classes, with plugin.yml and
        // config.yml.
        return server.load(new File("target/classes"));
    }

    private String type(String... lines) {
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
            // This reads the file, not the plug-in's memory, and a missing key reads as false.
            return new FileConfiguration().load(in).getBoolean(path);
        }
    }

    @Test
    void startWritesDefaultsThenReadsTheFlags() throws Exception {
        start();
        assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config()));
        // The edit comes after the first start created the file and is read by the second start;
        // the first plug-in was never stopped, so the edit stands.
        Files.writeString(config(), "blockchat:\n  enabled: true\ndebug:\n  enabled: true\n");
        start();
        type("join Bob");
        // With debug on, the plug-in logs before refusing, so the log line comes first.
        assertEquals("[log] INFO: Blocking chat.\n[Bob] " + OFF + "\n", type("chat Bob hi"));
    }

    @Test
    void infoShowsVersionAndOneLinePerSubCommand() throws Exception {
        start();
        String info = type("antichat");
        assertTrue(info.startsWith("[console] §a-----"));
        assertTrue(info.contains("[console] §aAnti Chat - By ExampleDev Version: 2.0\n"));
        // Counting the lines catches a sub-command added or dropped; note that the help lines
        // spell "/antiChat".
        assertEquals(4, info.lines().filter(line -> line.startsWith("[console] §b/antiChat ")).count());
    }

    @Test
    void chatTogglesAndBlocksPlayersWithoutAdmin() throws Exception {
        start();
        type("join Bob", "join Carol", "perm Carol antichat.admin");
        // The toggle answers its sender and also logs the new state.
        assertEquals("[console] " + PREFIX + "§cChat is now off.\n[log] INFO: Chat is now off.\n", type("antichat chat"));
        assertTrue(saved("blockchat.enabled"));
        assertEquals("[Bob] " + OFF + "\n", type("chat Bob hi"));
        assertEquals("[Bob] <Carol> hi\n[Carol] <Carol> hi\n", type("chat Carol hi"));
        // The alias with an upper-case sub-command still matches, and this second call turns the
        // chat back on.
        assertEquals("[console] " + PREFIX + "§aChat is now on.\n[log] INFO: Chat is now on.\n", type("ac CHAT"));
        assertFalse(saved("blockchat.enabled"));
        assertEquals("[Bob] <Bob> hi\n[Carol] <Bob> hi\n", type("chat Bob hi"));
    }

    @Test
    void clearChatSendsHundredBlankLinesToEveryone() throws Exception {
        start();
        type("join Alex", "join Bob");
        assertEquals("[Alex] \n".repeat(100) + "[Bob] \n".repeat(100), type("antichat clearChat"));
    }

    @Test
    void debugTogglesLoggingAndHoldsAfterRestart() throws Exception {
        start();
        // Debug is turned on and logged, and the restart below shows the setting was kept.
        assertEquals("[console] " + PREFIX + "§aDebug is now on.\n[log] INFO: Debugging is now on.\n", type("antichat debug"));
        type("stop");
        start();
        // No player is online, so clearChat sends 0 × 100 blank lines and only the debug log line
        // prints.
        assertEquals("[log] INFO: Clearing chat.\n", type("antichat clearChat"));
        assertTrue(type("antichat debug").contains("Debug is now off."));
        assertFalse(saved("debug.enabled"));
        // With debug off and no one online, clearChat prints nothing at all.
        assertEquals("", type("antichat clearChat"));
    }

    @Test
    void reloadConfigLoadsHandEdits() throws Exception {
        start();
        Files.writeString(config(), "blockchat:\n  enabled: true\nhidelogin:\n  enabled: true\n");
        assertEquals("[console] " + PREFIX + "§aConfig successfully reloaded!\n", type("antichat reloadConfig"));
        assertEquals("[Bob] " + OFF + "\n", type("join Bob"));
    }

    @Test
    void unknownForbiddenAndFailingSubCommandsAreAnswered() throws Exception {
        JavaPlugin plugin = start();
        // An unknown sub-command gets only the error, with no prefix and no help hint.
        assertEquals("[console] §7ERROR §cCommand doesn't exist!\n", type("antichat nope"));
        type("join Bob");
        // A player with neither op nor the admin node is refused.
        assertEquals("[Bob] §4Sorry, You don't have permission to do this.\n", type("chat Bob /antichat chat"));
        assertFalse(saved("blockchat.enabled"));

        // A second RootCommand on the loaded plug-in gets a "boom" sub-command whose onCommand
        // always throws, and it then replaces the executor so console lines reach it.
        RootCommand root = new RootCommand(plugin);
        root.commands.put("boom", new Chat() {
            public boolean onCommand(CommandSender sender, String[] args) {
                throw new IllegalStateException();
            }
        });
        server.getPluginCommand("antichat").setExecutor(root);
        String answer = type("antichat boom");
        // The exception is caught, logged at SEVERE with its stack trace and then reported to the
        // sender; the trace's frames vary, so only the ends are checked.
        assertTrue(answer.startsWith("[log] SEVERE: One of the commands by AntiChat returned an error code.\n"
                + "java.lang.IllegalStateException\n"), answer);
        assertTrue(answer.endsWith("[console] §7ERROR §cAn error occured while executing the command.\n"), answer);
    }

    @Test
    void joinWarnsOnlyWhileChatIsBlocked() throws Exception {
        start();
        assertEquals("[Bob] Bob joined the game\n", type("join Bob"));
        // Chat goes off while that player is offline, and the admin node is granted before the
        // other player joins.
        type("quit Bob", "antichat chat", "perm Alex antichat.admin");
        assertTrue(type("join Alex").startsWith("[Alex] " + PREFIX + "§cThe chat is off! However you may chat because you have permission to!\n"));
        assertTrue(type("join Bob").startsWith("[Bob] " + OFF + "\n"));
    }

    @Test
    void joinHidesMessageAndClearsChatByTheirOwnSwitches() throws Exception {
        start("hidelogin:", "  enabled: true");
        type("join Alex");
        assertEquals("", type("join Bob"));
        // This start overwrites config.yml with only clearchatonjoin, so hidelogin is off again.
        start("clearchatonjoin:", "  enabled: true");
        assertEquals("[Bob] \n".repeat(100) + "[Bob] Bob joined the game\n", type("join Bob"));
    }

    @Test
    void hideLogoutHidesQuitAndKickMessages() throws Exception {
        start("hidelogout:", "  enabled: true");
        type("join Alex", "join Bob", "join Carol");
        assertEquals("", type("quit Alex"));
        // The kicked player still gets the reason, but the leave message reaches no one.
        assertEquals("[Bob] spam\n", type("kick Bob spam"));
    }
}
