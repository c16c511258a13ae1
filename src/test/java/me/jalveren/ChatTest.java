/*
 * Checks the chat line built for each rank: op, an admin node, a PermissionsEx group, both node
 * and group, no rank, and the server's own format once Chat.Enable is false.
 */
package me.jalveren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ChatTest {

    @Test
    void chatLineCarriesTheRankPrefix() throws Exception {
        Server server = Server.fresh();
        server.run("op Olga", "join Olga", "join Ann", "join Gus", "join Bea", "join Carl",
                "pex user Ann add perm.admin", "pex user Gus group set Moderator",
                "pex user Bea add perm.sup", "pex user Bea group set Owner");
        assertEquals("§4Op §8| §4Olga§8» §7hello\n", server.run("Olga: hello"));
        assertEquals("§4Admin §8| §4Ann§8» §7hello\n", server.run("Ann: hello"));
        assertEquals("§cMod §8| §cGus§8» §7hello\n", server.run("Gus: hello"));
        // Holding both the sup node and the Owner group, the player gets the Owner prefix.
        assertEquals("§4Owner §8| §4Bea§8» §7hello\n", server.run("Bea: hello"));
        // The message keeps 100% and 50%s exactly as typed.
        assertEquals("§7Carl§8» §7100% sure, 50%s\n", server.run("Carl: 100% sure, 50%s"));

        Server.set("Prefixes.yml", "Chat.Enable", false);
        assertEquals("<Olga> 100% hello\n", server.run("Olga: 100% hello"));
    }

    @Test
    void operatorInARankGroupStillGetsOp() throws Exception {
        Server server = Server.fresh();
        // Op still wins over both the Owner group and the owner node.
        server.run("op Olga", "join Olga", "pex user Olga group set Owner", "pex user Olga add perm.owner");
        assertEquals("§4Op §8| §4Olga§8» §7hi\n", server.run("Olga: hi"));
    }
}
