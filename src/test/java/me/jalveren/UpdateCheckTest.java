/*
 * Runs the plugin against a local update server: a matching version changes nothing, another
 * version tells joining players and then disables the plugin, and an unreachable server disables
 * it too.
 */
package me.jalveren;

import static me.jalveren.Server.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.UpdateServer;

class UpdateCheckTest {

    private static final String UPDATE = PREFIX + "§aNew UPDATE avaible!";
    private UpdateServer update;

    /** The update stand-in answering version, with the plugin's request pointed at it. */
    private void serve(String version) throws Exception {
        update = new UpdateServer(0, version);
        System.setProperty("http.proxyPort", String.valueOf(update.getPort()));
    }

    @AfterEach
    void stopUpdateServer() {
        update.stop();
        System.setProperty("http.proxyPort", "9");
    }

    @Test
    void sameVersionKeepsThePluginEnabled() throws Exception {
        serve("1.0");
        Server server = Server.fresh();
        server.run("join Alice", "tick 6000");
        // After 6000 ticks a matching version has neither told the player nor disabled /prefix.
        assertFalse(server.messages("Alice").contains(UPDATE));
        assertTrue(server.run("prefix").startsWith("§8------------§8[§cHelp§8]"));
    }

    @Test
    void anotherVersionIsToldOnJoinAndDisablesThePlugin() throws Exception {
        serve("1.1");
        Server server = Server.fresh();
        server.run("join Alice", "tick 5999");
        // The join message comes before the disable, and /prefix still works then.
        assertTrue(server.messages("Alice").contains(UPDATE));
        assertTrue(server.run("prefix").startsWith("§8------------§8[§cHelp§8]"));
        assertEquals("", server.run("tick 1"));
        // Nothing happens on tick 6000; the disable message comes one tick later, after which
        // /prefix is unknown and a join prints nothing.
        assertTrue(server.run("tick 1").endsWith("§aPlease update to a newer version!\n"));
        assertEquals("Unknown command\n", server.run("prefix"));
        assertEquals("", server.run("join Bob"));
    }

    @Test
    void unreachableUpdateServerDisablesThePlugin() throws Exception {
        serve("1.0");
        update.stop();
        Server server = Server.fresh();
        String printed = server.run("tick 6001");
        assertTrue(printed.contains(PREFIX + "§cCould not connect to Update Check Server\n"));
        // With the update server stopped, the connection error is printed and the plugin still
        // disables by tick 6001.
        assertTrue(printed.endsWith("§aPlease update to a newer version!\n"));
        assertEquals("Unknown command\n", server.run("prefix"));
    }
}
