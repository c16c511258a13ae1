/*
 * Checks the sidebar drawn on join: placeholders in a line, each player's rank text, nothing when
 * Scoreboard.Enable is false or missing, and a rank from a node or a group in either permission
 * mode.
 */
package me.jalveren;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SidebarTest {

    @Test
    void joinDrawsTheSidebarOfEveryOnlinePlayer() throws Exception {
        Server server = Server.fresh();
        Server.set("Scoreboard.yml", "Scoreboard.Line-9", "%name% &8/ %online%");
        server.run("join Alice", "op Bob", "join Bob");
        String[] alice = Server.lines("§7", 2);
        // Line-9 fills index 3 of the default lines, with %name% and %online% replaced by the
        // viewer's name and the count, 2 here.
        alice[3] = "Alice §8/ 2";
        assertTrue(server.run("look Alice").endsWith(Server.sidebar("Alice", alice)));
        String[] bob = Server.lines("§4Op", 2);
        bob[3] = "Bob §8/ 2";
        assertTrue(server.run("look Bob").endsWith(Server.sidebar("Bob", bob)));

        Server.set("Scoreboard.yml", "Scoreboard.Enable", false);
        // No reload is run, yet the join after the edit already draws no sidebar.
        assertFalse(server.run("join Carl", "look Carl").contains("Sidebar:"));
    }

    @Test
    void aRemovedEnableKeyReadsAsDisabled() throws Exception {
        Server server = Server.fresh();
        Server.set("Scoreboard.yml", "Scoreboard.Enable", null);
        assertFalse(server.run("join Carl", "look Carl").contains("Sidebar:"));
    }

    @Test
    void sidebarRankTakesNodeOrGroupWhateverTheMode() throws Exception {
        Server server = Server.fresh();
        Server.set("config.yml", "Permissions", true);
        server.run("prefix reload config", "pex user Dan group set Developer", "pex user Eve add perm.ultra");
        String look = server.run("join Dan", "join Eve", "look Dan");
        assertTrue(look.contains("Tab list:\n  §dEve\n  §7Dan\n"));
        // In Permissions mode the tab colours the node holder and leaves the group member grey,
        // yet the sidebar still shows the group's Dev rank.
        assertTrue(look.endsWith(Server.sidebar("Dan", Server.lines("§bDev", 2))));
    }
}
