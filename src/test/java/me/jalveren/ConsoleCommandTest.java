/*
 * Runs /prefix from the console: its help, each reload branch, the usage for a missing, unknown or
 * extra argument, and a language switch lasting until the config file is reloaded.
 */
package me.jalveren;

import static me.jalveren.Server.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConsoleCommandTest {

    /**
     * Expected for reload with no target, an unknown target or three arguments.
     */
    private static final String RELOAD_USAGE = "§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Loads new\n";

    @Test
    void consoleHelpReloadLangAndUsage() throws Exception {
        Server server = Server.fresh();
        server.run("join Alice");
        String help = server.run("prefix");
        assertTrue(help.startsWith("§8------------§8[§cHelp§8]§8------------\n \n" + RELOAD_USAGE
                + "§e/prefix info §8| §7Shows plugin informations\n"));

        Server.set("Scoreboard.yml", "Scoreboard.Title", "&6Reloaded");
        server.run("pex user Alice group set Admin");
        // The reload must pick up both the new title and the group set before it, so tab and
        // sidebar show the Admin rank.
        String look = server.run("prefix reload scoreboard", "look Alice");
        assertTrue(look.startsWith(PREFIX + "§aSuccessfully §7reloaded the Scoreboard\n"));
        assertTrue(look.contains("Tab list:\n  §4Admin §8| §4Alice\n" + Server.sidebar("§6Reloaded", Server.lines("§4Admin", 1))));

        assertEquals(RELOAD_USAGE, server.run("prefix reload"));
        assertEquals(RELOAD_USAGE, server.run("prefix reload config now"));
        assertEquals(RELOAD_USAGE, server.run("prefix reload tab"));
        assertEquals("§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Changes the language\n", server.run("prefix lang"));

        // From the console this reply carries no plugin prefix.
        assertEquals("Du hast die sprache zu §eger §7gesetzt\n", server.run("prefix lang ger"));
        assertTrue(server.run("prefix").startsWith("§8------------§8[§cHilfe§8]"));

        // Reloading after the file is set back to eng answers in English again.
        Server.set("config.yml", "Language", "eng");
        assertEquals(PREFIX + "§aSuccessfully §7reloaded the config\n", server.run("prefix reload config"));
    }

    @Test
    void reloadScoreboardLeavesOutWhatIsDisabled() throws Exception {
        Server server = Server.fresh();
        server.run("op Alice", "join Alice");
        Server.set("Prefixes.yml", "Tab.Enable", false);
        Server.set("Prefixes.yml", "Tab.Op", "&cChanged ");
        Server.set("Scoreboard.yml", "Scoreboard.Title", "&6Reloaded");
        // With Tab.Enable false the reload keeps the team prefix given on join and ignores the
        // changed Tab.Op, while the sidebar still takes the new title.
        String look = server.run("prefix reload scoreboard", "look Alice");
        assertTrue(look.contains("Tab list:\n  §4Op §8| §4Alice\n" + Server.sidebar("§6Reloaded", Server.lines("§4Op", 1))));

        Server.set("Prefixes.yml", "Tab.Enable", true);
        Server.set("Scoreboard.yml", "Scoreboard.Enable", false);
        Server.set("Scoreboard.yml", "Scoreboard.Title", "&6Again");
        // Now the tab shows the changed Tab.Op text, but with the sidebar disabled it keeps its
        // old title.
        look = server.run("prefix reload scoreboard", "look Alice");
        assertTrue(look.contains("Tab list:\n  §cChanged Alice\n" + Server.sidebar("§6Reloaded", Server.lines("§4Op", 1))));
    }
}
