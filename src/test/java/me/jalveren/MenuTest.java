/*
 * Clicks through the menu /prefixgui opens: the configuration view reloads the scoreboard or
 * config, the language view switches the language and closes, the author item opens an author
 * view, and an empty slot does nothing.
 */
package me.jalveren;

import static me.jalveren.Server.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class MenuTest {

    /**
     * The view the player has open, or null once it is closed.
     */
    private static Inventory open(Server server) {
        return server.standIn.player("Bob").getOpenInventory();
    }

    @Test
    void clicksInTheMenus() throws Exception {
        Server server = Server.fresh();
        server.run("op Bob", "join Bob", "Bob: /prefixgui");
        Inventory gui = open(server);
        assertTrue(server.run("click Bob 11", "look Bob").contains("Inventory: " + PREFIX + "Configuration\n  3: §eScoreboard\n  5: §eConfig\n"));
        // The clicked item is still in the menu, so clicks must not take items out.
        assertNotNull(gui.getItem(11));
        Server.set("Scoreboard.yml", "Scoreboard.Title", "&6Menu");
        String look = server.run("click Bob 3", "look Bob");
        // The scoreboard reload from the menu shows the title set just before it.
        assertTrue(look.startsWith("[Bob] " + PREFIX + "§7You reloaded the §aScoreboard\nBob sees:\nTab list:\n  §4Op §8| §4Bob\nSidebar: §6Menu\n"));

        server.run("Bob: /prefixgui", "click Bob 13");
        Inventory language = open(server);
        assertTrue(server.run("look Bob").contains("Inventory: " + PREFIX + "Change Language\n  3: §eGER\n  5: §eENG\n"));
        // Choosing GER answers in German, leaves the item in place and closes the view; the
        // console reload after it answers in German too.
        assertEquals("[Bob] " + PREFIX + "§7Du hast die Sprache auf §eDeutsch §7gesetzt\n", server.run("click Bob 3"));
        assertNotNull(language.getItem(3));
        assertNull(open(server));
        assertEquals(PREFIX + "§aErfolgreich §7die konfig neu geladen\n", server.run("prefix reload config"));
        server.run("Bob: /prefixgui", "click Bob 13");
        assertEquals("[Bob] " + PREFIX + "§7You set the Language to §eEnglish\n", server.run("click Bob 5"));

        // The config reload from the menu reads the file, so the edited language makes its reply
        // German.
        Server.set("config.yml", "Language", "ger");
        server.run("Bob: /prefixgui", "click Bob 11");
        assertEquals("[Bob] " + PREFIX + "§7Du hast die §aConfig §7neugeladen\n", server.run("click Bob 5"));

        server.run("Bob: /prefixgui", "click Bob 15");
        Inventory author = open(server);
        // A click inside the author view leaves it open and unchanged.
        assertTrue(server.run("click Bob 4", "look Bob").contains("Inventory: " + PREFIX + "Author\n  4: §7Author§8: §eExampleAuthor\n"));
        assertNotNull(author.getItem(4));
    }

    @Test
    void germanMenuLeadsToTheSameMenus() throws Exception {
        Server server = Server.fresh();
        server.run("op Bob", "join Bob", "prefix lang ger", "Bob: /prefixgui");
        assertTrue(server.run("look Bob").contains("  11: §7Lade die config neu\n  13: §7Sprache Aendern\n  15: §7Zeigt author informationen\n"));
        assertTrue(server.run("click Bob 11", "look Bob").contains("Inventory: " + PREFIX + "Configuration\n"));
        server.run("Bob: /prefixgui");
        assertTrue(server.run("click Bob 13", "look Bob").contains("Inventory: " + PREFIX + "Aendere Sprache\n  3: §eGER\n"));
        assertEquals("[Bob] " + PREFIX + "§7You set the Language to §eEnglish\n", server.run("click Bob 5"));
        server.run("Bob: /prefixgui");
        assertTrue(server.run("click Bob 15", "look Bob").contains("Inventory: " + PREFIX + "Author\n"));
    }

    @Test
    void clickOnAnEmptySlotChangesNothing() throws Exception {
        Server server = Server.fresh();
        server.run("op Bob", "join Bob", "Bob: /prefixgui");
        Inventory gui = open(server);
        // Slot 12 holds no item, so the click prints nothing and the same view stays open.
        assertEquals("", server.run("click Bob 12"));
        assertEquals(gui, open(server));
    }
}
