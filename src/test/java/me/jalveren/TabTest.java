/*
 * Checks tab list teams: players listed by rank with a prefix, group or node chosen by the
 * permission mode, and no teams when Tab.Enable is false.
 */
package me.jalveren;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TabTest {

    @Test
    void joinSortsEveryPlayerIntoTheTeamOfTheirRank() throws Exception {
        Server server = Server.fresh();
        server.run("op Olga", "pex user Dan group set HeadDeveloper", "pex user Carl add perm.owner");
        String look = server.run("join Carl", "join Olga", "join Dan", "look Carl");
        // The list comes out in rank order, not join order.
        assertTrue(look.contains("Tab list:\n  §bH-Dev §8| §bDan\n  §4Op §8| §4Olga\n  §7Carl\n"));

        Server.set("config.yml", "Permissions", true);
        server.run("prefix reload config");
        look = server.run("join Eve", "look Eve");
        // After the switch to Permissions mode the node holder gets Owner and the group member
        // loses H-Dev.
        assertTrue(look.contains("Tab list:\n  §4Owner §8| §4Carl\n  §4Op §8| §4Olga\n  §7Dan\n  §7Eve\n"));
    }

    @Test
    void groupModeComparesTheFirstGroupAndIgnoresCase() throws Exception {
        Server server = Server.fresh();
        server.run("pex user Dan group set jrsupporter", "op Olga", "pex user Olga group set Owner");
        // The lowercase group name still matches JrSup, and op outranks the Owner group.
        assertTrue(server.run("join Dan", "join Olga", "look Dan").contains("Tab list:\n  §3JrSup §8| §3Dan\n  §4Op §8| §4Olga\n"));
    }

    @Test
    void disabledTabSendsNoTeams() throws Exception {
        Server server = Server.fresh();
        Server.set("Prefixes.yml", "Tab.Enable", false);
        assertTrue(server.run("op Olga", "join Olga", "look Olga").contains("Tab list:\n  Olga\n"));
    }
}
