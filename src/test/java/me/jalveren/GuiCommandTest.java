/*
 * Checks /prefixgui: refused from the console and without the prefix.gui node, usage for an extra
 * argument, and otherwise a 27-slot menu with three items.
 */
package me.jalveren;

import static me.jalveren.Server.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class GuiCommandTest {

    @Test
    void prefixGuiCommand() throws Exception {
        Server server = Server.fresh();
        server.run("join Alice", "join Bob", "pex user Bob add prefix.gui");
        assertEquals("§7This command is only for players\n", server.run("prefixgui"));
        // Clears what joining sent so only the command's replies are compared.
        server.messages("Alice").clear();
        server.messages("Bob").clear();
        server.run("Alice: /prefixgui", "Bob: /prefixgui now");
        // This refusal has no plugin prefix, unlike the one /prefix sends.
        assertEquals(Arrays.asList("§cYou do not have permission to do that!"), server.messages("Alice"));
        assertEquals(Arrays.asList(PREFIX + "§e/prefixgui §8| §7Opens the gui"), server.messages("Bob"));

        String look = server.run("Bob: /prefixgui", "look Bob");
        assertTrue(look.startsWith("Bob sees:\nInventory: " + PREFIX + "GUI\n  11: §7Reload the Config\n"
                + "  13: §7Change Language\n  15: §7Shows author informations\nTab list:\n"));
        assertEquals(27, server.standIn.player("Bob").getOpenInventory().getSize());
    }
}
