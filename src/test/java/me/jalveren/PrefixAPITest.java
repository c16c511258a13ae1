/*
 * Calls PrefixAPI directly: the prefix used by later replies, a permission changed in memory and
 * in Permissions.yml and then matched in chat, and tab and sidebar set for one player only.
 */
package me.jalveren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.jalveren.api.PrefixAPI;

import org.junit.jupiter.api.Test;

class PrefixAPITest {

    @Test
    void apiChangesPrefixPermissionTabAndSidebar() throws Exception {
        Server server = Server.fresh();
        server.run("join Alice", "join Bob");
        assertEquals("perm.owner", PrefixAPI.getPermission("Owner"));

        PrefixAPI.setPrefix("§bAPI ");
        assertEquals("§bAPI §aSuccessfully §7reloaded the config\n", server.run("prefix reload config"));

        PrefixAPI.setPermission("Owner", "perm.boss");
        assertEquals("perm.boss", PrefixAPI.getPermission("Owner"));
        assertTrue(Server.read("Permissions.yml").contains("Owner: perm.boss"));
        server.run("pex user Alice add perm.boss");
        assertEquals("§4Owner §8| §4Alice§8» §7hi\n", server.run("Alice: hi"));

        Server.set("config.yml", "Permissions", true);
        Server.set("Scoreboard.yml", "Scoreboard.Title", "&6API");
        server.run("prefix reload config");
        PrefixAPI.setTab(server.standIn.player("Alice"));
        // The sidebar's online line shows the given 7, not the two players online.
        PrefixAPI.setScoreboard(server.standIn.player("Alice"), 7);
        String look = server.run("look Alice", "look Bob");
        // Only the player passed to setTab and setScoreboard changes; the other keeps plain grey
        // entries and the sidebar from joining.
        assertTrue(look.startsWith("Alice sees:\nTab list:\n  §4Owner §8| §4Alice\n  §7Bob\n"
                + Server.sidebar("§6API", Server.lines("§4Owner", 7)) + "Bob sees:\nTab list:\n  §7Alice\n  §7Bob\n"
                + Server.sidebar("Bob", Server.lines("§7", 2))));
    }
}
