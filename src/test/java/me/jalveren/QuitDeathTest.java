/*
 * Checks that a quit and a death redraw the sidebar of every online player.
 */
package me.jalveren;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class QuitDeathTest {

    @Test
    void quitAndDeathRedrawTheSidebars() throws Exception {
        Server server = Server.fresh();
        server.run("join Alice", "join Bob", "join Carl", "quit Carl");
        // After the third player quits, the online count reads 2.
        assertTrue(server.run("look Alice").endsWith(Server.sidebar("Alice", Server.lines("§7", 2))));

        Server.set("Scoreboard.yml", "Scoreboard.Line-4", "&eafter death");
        String[] lines = Server.lines("§7", 2);
        // Index 8 is the website line that Line-4 fills; after one death both sidebars show the
        // new text.
        lines[8] = "§eafter death";
        server.run("kill Alice");
        assertTrue(server.run("look Alice").endsWith(Server.sidebar("Alice", lines)));
        assertTrue(server.run("look Bob").endsWith(Server.sidebar("Bob", lines)));
    }
}
