/*
 * Checks /prefix sent by players: with no node it refuses, prefix.cmd allows help, reload, info
 * and lang, prefix.* does the same, author gives the info text, and lang is saved to config.yml.
 */
package me.jalveren;

import static me.jalveren.Server.PREFIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlayerCommandTest {

    private static final String NO_PERMISSION = PREFIX + "§cYou do not have permission to do that!";
    /**
     * The seven lines info and author send, framed by the help header.
     */
    private static final List<String> AUTHOR = Arrays.asList("§8------------§8[§cHelp§8]§8------------", " ",
            "§7Author§8: §eExampleDev", "§7Twitter§8: §ehttps://social.example/ExampleDev",
            "§7Youtube§8: §ehttps://video.example/ExampleDev", " ", "§8------------§8[§cHelp§8]§8------------");

    @Test
    void prefixCommandOfAPlayer() throws Exception {
        Server server = Server.fresh();
        // The wildcard node is granted before that player joins and must still count.
        server.run("join Alice", "join Bob", "pex user Bob add prefix.cmd", "pex user Carl add prefix.*", "join Carl");
        server.messages("Alice").clear();
        server.run("Alice: /prefix");
        assertEquals(Arrays.asList(NO_PERMISSION), server.messages("Alice"));

        server.messages("Bob").clear();
        server.run("Bob: /prefix");
        // The fifth help line lists /prefixgui.
        assertEquals("§e/prefixgui §8| §7Opens the gui", server.messages("Bob").get(4));
        server.messages("Bob").clear();
        server.run("Bob: /prefix reload config");
        assertEquals(Arrays.asList(PREFIX + "§aSuccessfully §7reloaded the config"), server.messages("Bob"));
        server.messages("Bob").clear();
        server.run("Bob: /prefix info");
        assertEquals(AUTHOR, server.messages("Bob"));

        server.messages("Carl").clear();
        server.run("Carl: /prefix author", "Carl: /prefix lang ger");
        assertEquals(AUTHOR, server.messages("Carl").subList(0, 7));
        // The eighth message is the lang reply, which to a player carries the plugin prefix.
        assertEquals(PREFIX + "Du hast die sprache zu §eger §7gesetzt", server.messages("Carl").get(7));
    }

    @Test
    void permissionRulesOfThePlayerBranches() throws Exception {
        Server server = Server.fresh();
        server.run("join Alice");
        server.messages("Alice").clear();
        server.run("Alice: /prefix info", "Alice: /prefix reload config", "Alice: /prefix lang ger", "Alice: /prefix other");
        // Four commands give only three refusals: the unknown argument gets no reply, and the
        // refused lang leaves the language at eng.
        assertEquals(Arrays.asList(NO_PERMISSION, NO_PERMISSION, NO_PERMISSION), server.messages("Alice"));
        assertEquals("eng", PrefixSystem.getInstance().getConfig().getString("Language"));
    }

    @Test
    void langIsSavedSoInfoKeepsIt() throws Exception {
        Server server = Server.fresh();
        // lang writes the language to config.yml, so the info reply that follows starts with the
        // German header.
        server.run("op Bob", "join Bob", "Bob: /prefix lang ger");
        server.messages("Bob").clear();
        server.run("Bob: /prefix info");
        assertEquals("§8------------§8[§cHilfe§8]§8------------", server.messages("Bob").get(0));
        assertTrue(Server.read("config.yml").contains("Language: ger"));
    }
}
