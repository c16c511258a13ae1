/*
 * Builds two per-player displays for a Bukkit 1.8 server from YAML files under
 * plugins/Prefix-System: a tab list in which every online player is put into one of 23 prefixed
 * teams, and a 12-line sidebar sent as raw network packets. sendTab finds each player's rank from
 * permission nodes in Permissions.yml, or, when the plugin's Permissions setting is not true, from
 * the player's first PermissionsEx group compared against Groups.yml, and then gives the finished
 * board to one player. sendScoreboard fills a title and twelve lines from Scoreboard.yml and
 * replaces %name%, %rang% and %online%; %rang% comes from getRang, which walks the same rank order
 * but accepts either a permission node or a group. Apart from the plugin reference nothing is kept
 * between calls: every call rereads its files, so edited files take effect on the next call.
 */
package me.jalveren.manager;

import java.io.File;

import me.jalveren.PrefixSystem;

import net.minecraft.server.v1_8_R3.IScoreboardCriteria;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_8_R3.ScoreboardObjective;
import net.minecraft.server.v1_8_R3.ScoreboardScore;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Has no mutable state of its own, so the same instance can be called again for any number of
 * players; each call builds fresh scoreboard objects.
 */
public class ScoreboardManager {

	/**
	 * Read only in sendTab, where the plugin's main config decides whether ranks come from
	 * permission nodes or from PermissionsEx groups.
	 */
	PrefixSystem prefixSystem;

	public ScoreboardManager(final PrefixSystem prefixSystem) {
		this.prefixSystem = prefixSystem;
	}


	//Tab Functions

	public void sendTab(final Player player) {
		// Creates a new, empty board on each call, so teams registered below never collide with
		// teams from an earlier call. Registering the same name twice on one board would throw.
		@SuppressWarnings("deprecation")
		final Scoreboard scoreboard = Bukkit.getScoreboardManager()
				.getNewScoreboard();

		// The path is relative to the server's working directory. Every Tab.* key read below must
		// exist, because getString returns null for a missing key and the chained replaceAll would
		// then throw a NullPointerException before any team is built.
		final File file = new File("plugins//Prefix-System//Prefixes.yml");
		final YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// replaceAll takes a regex, but "&" has no special meaning there, so each ampersand
		// becomes the section sign that the client reads as a color or format code. For example
		// "&c[Op] " becomes "§c[Op] ". Any literal ampersand in a prefix is converted as well.
		final String op = cfg.getString("Tab.Op").replaceAll("&", "§");
		final String owner = cfg.getString("Tab.Owner").replaceAll("&", "§");
		final String admin = cfg.getString("Tab.Admin").replaceAll("&", "§");
		final String hdev = cfg.getString("Tab.Head-Developer").replaceAll("&",
				"§");
		final String dev = cfg.getString("Tab.Developer").replaceAll("&", "§");
		final String jrdev = cfg.getString("Tab.JrDeveloper").replaceAll("&",
				"§");
		final String srmod = cfg.getString("Tab.SrModerator").replaceAll("&",
				"§");
		final String mod = cfg.getString("Tab.Moderator").replaceAll("&", "§");
		final String jrmod = cfg.getString("Tab.JrModerator")
				.replaceAll("&", "§");
		final String hbuilder = cfg.getString("Tab.Head-Builder").replaceAll(
				"&", "§");
		final String builder = cfg.getString("Tab.Builder").replaceAll("&",
				"§");
		final String jrbuilder = cfg.getString("Tab.JrBuilder").replaceAll(
				"&", "§");
		final String sup = cfg.getString("Tab.Supporter").replaceAll("&", "§");
		final String jrsup = cfg.getString("Tab.JrSupporter")
				.replaceAll("&", "§");
		final String yt = cfg.getString("Tab.Youtuber").replaceAll("&", "§");
		final String premplus = cfg.getString("Tab.PremiumPlus").replaceAll(
				"&", "§");
		final String ultimate = cfg.getString("Tab.Ultimate").replaceAll("&",
				"§");
		final String diamond = cfg.getString("Tab.Diamond").replaceAll("&", "§");
		final String emerald = cfg.getString("Tab.Emerald")
				.replaceAll("&", "§");
		final String ultra = cfg.getString("Tab.Ultra").replaceAll("&", "§");
		final String elite = cfg.getString("Tab.Elite").replaceAll("&", "§");
		final String premium = cfg.getString("Tab.Premium")
				.replaceAll("&", "§");
		final String member = cfg.getString("Tab.Member")
				.replaceAll("&", "§");

		//Teams erstellen, kommt dann spaeter in die Sortierung im Tab
		final Team teamOp = scoreboard.registerNewTeam("y");
		// The client orders the tab list by team name, so the letters set the display order: "a"
		// (owner) through "u" (premium) follow the rank order of the checks below. Op uses "y" and
		// member uses "z", so operators are listed after every named rank and only members come
		// after them.
		final Team teamOwner = scoreboard.registerNewTeam("a");
		final Team teamAdmin = scoreboard.registerNewTeam("b");
		final Team teamHDev = scoreboard.registerNewTeam("c");
		final Team teamDev = scoreboard.registerNewTeam("d");
		final Team teamJrDev = scoreboard.registerNewTeam("e");
		final Team teamSrMod = scoreboard.registerNewTeam("f");
		final Team teamMod = scoreboard.registerNewTeam("g");
		final Team teamJrMod = scoreboard.registerNewTeam("h");
		final Team teamHBuild = scoreboard.registerNewTeam("i");
		final Team teamBuild = scoreboard.registerNewTeam("j");
		final Team teamJrBuild = scoreboard.registerNewTeam("k");
		final Team teamSup = scoreboard.registerNewTeam("l");
		final Team teamJrSup = scoreboard.registerNewTeam("m");
		final Team teamYT = scoreboard.registerNewTeam("n");
		final Team teamPremplus = scoreboard.registerNewTeam("o");
		final Team teamUltimate = scoreboard.registerNewTeam("p");
		final Team teamDiamond = scoreboard.registerNewTeam("q");
		final Team teamEmerald = scoreboard.registerNewTeam("r");
		final Team teamUltra = scoreboard.registerNewTeam("s");
		final Team teamElite = scoreboard.registerNewTeam("t");
		final Team teamPremium = scoreboard.registerNewTeam("u");
		final Team teamMember = scoreboard.registerNewTeam("z");

		//Prefixe auf das Team legen
		teamOp.setPrefix(op);
		// In the 1.8 API a team prefix longer than 16 characters is rejected with an
		// IllegalArgumentException, and converted color codes count toward that limit: "§c[Owner]
		// " is already 10 characters.
		teamOwner.setPrefix(owner);
		teamAdmin.setPrefix(admin);
		teamHDev.setPrefix(hdev);
		teamDev.setPrefix(dev);
		teamJrDev.setPrefix(jrdev);
		teamSrMod.setPrefix(srmod);
		teamMod.setPrefix(mod);
		teamJrMod.setPrefix(jrmod);
		teamHBuild.setPrefix(hbuilder);
		teamBuild.setPrefix(builder);
		teamJrBuild.setPrefix(jrbuilder);
		teamSup.setPrefix(sup);
		teamJrSup.setPrefix(jrsup);
		teamYT.setPrefix(yt);
		teamPremplus.setPrefix(premplus);
		teamUltimate.setPrefix(ultimate);
		teamDiamond.setPrefix(diamond);
		teamEmerald.setPrefix(emerald);
		teamUltra.setPrefix(ultra);
		teamElite.setPrefix(elite);
		teamPremium.setPrefix(premium);
		teamMember.setPrefix(member);

		//Spieler Teams hinzufuegen

		if (prefixSystem.getConfig().getBoolean("Permissions") == true) {
			// java.io.File collapses the repeated slashes, so this path names the same folder as
			// the single-slash paths above.
			final File perms = new File(
					"plugins///Prefix-System//Permissions.yml");
			final YamlConfiguration perm = YamlConfiguration
					.loadConfiguration(perms);

			// These are permission node names. The keys have no "Tab." prefix because
			// Permissions.yml is a separate file with top-level keys.
			final String ownerperm = perm.getString("Owner");
			final String adminperm = perm.getString("Admin");
			final String hdevperm = perm.getString("Head-Developer");
			final String devperm = perm.getString("Developer");
			final String jrdevperm = perm.getString("JrDeveloper");
			final String srmodperm = perm.getString("SrModerator");
			final String modperm = perm.getString("Moderator");
			final String jrmodperm = perm.getString("JrModerator");
			final String hbuildperm = perm.getString("Head-Builder");
			final String buildperm = perm.getString("Builder");
			final String jrbuildperm = perm.getString("JrBuilder");
			final String supperm = perm.getString("Supporter");
			final String jrsupperm = perm.getString("JrSupporter");
			final String ytperm = perm.getString("Youtuber");
			final String premplusperm = perm.getString("PremiumPlus");
			final String ultimateperm = perm.getString("Ultimate");
			final String diamondperm = perm.getString("Diamond");
			final String emeraldperm = perm.getString("Emerald");
			final String ultraperm = perm.getString("Ultra");
			final String eliteperm = perm.getString("Elite");
			final String premperm = perm.getString("Premium");

			// Every online player is sorted, not only the player the board is sent to, so the
			// receiver sees everyone's prefix. Only that receiver gets this board, though, so each
			// player has to be passed to sendTab to update all tab lists.
			for (final Player all : Bukkit.getOnlinePlayers()) {
				// The checks run from highest to lowest rank and the first match wins. For
				// example, a player holding both the admin and the builder nodes lands only in
				// team "b". Operators are matched before any node is checked, whatever nodes they
				// hold.
				if (all.isOp()) {
					teamOp.addPlayer(all);
					continue;
				} else if (all.hasPermission(ownerperm)) {
					// A player can belong to only one team per board, and the continue keeps each
					// player in exactly one team. The continue statements end the loop body, which
					// would end here anyway.
					teamOwner.addPlayer(all);
					continue;
				} else if (all.hasPermission(adminperm)) {
					teamAdmin.addPlayer(all);
					continue;
				} else if (all.hasPermission(hdevperm)) {
					teamHDev.addPlayer(all);
					continue;
				} else if (all.hasPermission(devperm)) {
					teamDev.addPlayer(all);
					continue;
				} else if (all.hasPermission(jrdevperm)) {
					teamJrDev.addPlayer(all);
					continue;
				} else if (all.hasPermission(srmodperm)) {
					teamSrMod.addPlayer(all);
					continue;
				} else if (all.hasPermission(modperm)) {
					teamMod.addPlayer(all);
					continue;
				} else if (all.hasPermission(jrmodperm)) {
					teamJrMod.addPlayer(all);
					continue;
				} else if (all.hasPermission(hbuildperm)) {
					teamHBuild.addPlayer(all);
					continue;
				} else if (all.hasPermission(buildperm)) {
					teamBuild.addPlayer(all);
					continue;
				} else if (all.hasPermission(jrbuildperm)) {
					teamJrBuild.addPlayer(all);
					continue;
				} else if (all.hasPermission(supperm)) {
					teamSup.addPlayer(all);
					continue;
				} else if (all.hasPermission(jrsupperm)) {
					teamJrSup.addPlayer(all);
					continue;
				} else if (all.hasPermission(ytperm)) {
					teamYT.addPlayer(all);
					continue;
				} else if (all.hasPermission(premplusperm)) {
					teamPremplus.addPlayer(all);
					continue;
				} else if (all.hasPermission(ultimateperm)) {
					teamUltimate.addPlayer(all);
					continue;
				} else if (all.hasPermission(diamondperm)) {
					teamDiamond.addPlayer(all);
					continue;
				} else if (all.hasPermission(emeraldperm)) {
					teamEmerald.addPlayer(all);
					continue;
				} else if (all.hasPermission(ultraperm)) {
					teamUltra.addPlayer(all);
					continue;
				} else if (all.hasPermission(eliteperm)) {
					teamElite.addPlayer(all);
					continue;
				} else if (all.hasPermission(premperm)) {
					teamPremium.addPlayer(all);
					continue;
				} else {
					// A player who matches no node falls back to the member team "z", so every
					// online player ends up in some team in this branch.
					teamMember.addPlayer(all);
					continue;
				}
			}

		} else {
			// Groups.yml maps each rank key to a PermissionsEx group name, which is compared
			// case-insensitively below.
			final File group = new File("plugins///Prefix-System//Groups.yml");
			final YamlConfiguration groups = YamlConfiguration
					.loadConfiguration(group);

			// A missing key gives null here. equalsIgnoreCase(null) returns false, so that rank
			// can never match and its players fall through to a lower rank or to member.
			final String ownergroup = groups.getString("Owner");
			final String admingroup = groups.getString("Admin");
			final String hdevgroup = groups.getString("Head-Developer");
			final String devgroup = groups.getString("Developer");
			final String jrdevgroup = groups.getString("JrDeveloper");
			final String srmodgroup = groups.getString("SrModerator");
			final String modgroup = groups.getString("Moderator");
			final String jrmodgroup = groups.getString("JrModerator");
			final String hbuildgroup = groups.getString("Head-Builder");
			final String buildgroup = groups.getString("Builder");
			final String jrbuildgroup = groups.getString("JrBuilder");
			final String supgroup = groups.getString("Supporter");
			final String jrsupgroup = groups.getString("JrSupporter");
			final String ytgroup = groups.getString("Youtuber");
			final String premplusgroup = groups.getString("PremiumPlus");
			final String ultimategroup = groups.getString("Ultimate");
			final String diamondgroup = groups.getString("Diamond");
			final String emeraldgroup = groups.getString("Emerald");
			final String ultragroup = groups.getString("Ultra");
			final String elitegroup = groups.getString("Elite");
			final String premiumgroup = groups.getString("Premium");

			// If PermissionsEx is not enabled, no player is added to any team. The board is still
			// sent, with all 23 teams empty, so nobody gets a prefix.
			if (Bukkit.getPluginManager().isPluginEnabled("PermissionsEx")) {
				for (final Player all : Bukkit.getOnlinePlayers()) {
					// Group membership is looked up in the player's current world, so a player
					// whose groups differ by world can land in a different team after changing
					// worlds and calling sendTab again.
					final PermissionUser user = PermissionsEx.getUser(all);
					// Only the first group name returned is used, and groups listed after it are
					// ignored. A user with no groups in that world gives an empty array, and index
					// 0 then throws ArrayIndexOutOfBoundsException.
					final String pexgroup = user.getGroupsNames(all.getWorld()
							.getName())[0];

					// As in the permission branch, operators are placed before the group is looked
					// at. Equal group names for two ranks in Groups.yml resolve to the earlier,
					// higher rank.
					if (all.isOp()) {
						teamOp.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(ownergroup)) {
						teamOwner.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(admingroup)) {
						teamAdmin.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(hdevgroup)) {
						teamHDev.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(devgroup)) {
						teamDev.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(jrdevgroup)) {
						teamJrDev.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(srmodgroup)) {
						teamSrMod.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(modgroup)) {
						teamMod.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(jrmodgroup)) {
						teamJrMod.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(hbuildgroup)) {
						teamHBuild.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(buildgroup)) {
						teamBuild.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(jrbuildgroup)) {
						teamJrBuild.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(supgroup)) {
						teamSup.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(jrsupgroup)) {
						teamJrSup.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(ytgroup)) {
						teamYT.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(premplusgroup)) {
						teamPremplus.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(ultimategroup)) {
						teamUltimate.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(diamondgroup)) {
						teamDiamond.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(emeraldgroup)) {
						teamEmerald.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(ultragroup)) {
						teamUltra.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(elitegroup)) {
						teamElite.addPlayer(all);
						continue;
					} else if (pexgroup.equalsIgnoreCase(premiumgroup)) {
						teamPremium.addPlayer(all);
						continue;
					} else {
						// A first group that matches none of the configured names, such as
						// PermissionsEx's default group when it isn't listed, places the player in
						// the member team "z".
						teamMember.addPlayer(all);
						continue;
					}
				}
			}
		}

		// Replaces whatever board the player had before, including its teams, so a later sendTab
		// call overwrites this one completely.
		player.setScoreboard(scoreboard);
	}

	//Scoreboard Functions

	public void sendScoreboard(Player player, int online) {
		// The sidebar is built straight from packets and never touches the Bukkit scoreboard that
		// sendTab sets, so the two displays are prepared separately.
		final File file = new File("plugins//Prefix-System//Scoreboard.yml");

		final YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		// Colors are converted before the placeholders are filled in, so any ampersand inside an
		// inserted value stays as typed. online is only turned into text and is never checked, so
		// whatever count the caller passes is shown.
		final String title = cfg.getString("Scoreboard.Title").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		// Variable numbers run one lower than the config keys: Line11 holds "Line-12" and Line0
		// holds "Line-1". Every key from Title to Line-1 must exist, or replaceAll on a null
		// throws. getRang is called once per line and rereads its three files each time.
		final String Line11 = cfg.getString("Scoreboard.Line-12").replaceAll(
				"&", "§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line10 = cfg.getString("Scoreboard.Line-11").replaceAll(
				"&", "§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line9 = cfg.getString("Scoreboard.Line-10").replaceAll(
				"&", "§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line8 = cfg.getString("Scoreboard.Line-9").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line7 = cfg.getString("Scoreboard.Line-8").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line6 = cfg.getString("Scoreboard.Line-7").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line5 = cfg.getString("Scoreboard.Line-6").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line4 = cfg.getString("Scoreboard.Line-5").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line3 = cfg.getString("Scoreboard.Line-4").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		final String Line2 = cfg.getString("Scoreboard.Line-3").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));

		// A line that renders to the same text as another shares its scoreboard entry name, so the
		// later score packet overwrites the earlier one and only one row shows. To show two
		// identical-looking rows, they need different color codes.
		final String Line1 = cfg.getString("Scoreboard.Line-2").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));
		// Line-1 is read last but gets the lowest score, so it appears at the bottom of the
		// sidebar.
		final String Line0 = cfg.getString("Scoreboard.Line-1").replaceAll("&",
				"§").replace("%name%", player.getName())
				.replace("%rang%", getRang(player))
				.replace("%online%", String.valueOf(online));

		// This server-side Scoreboard object is not attached to any world or player. It only
		// serves to build the objective and score objects that the packet constructors read.
		final net.minecraft.server.v1_8_R3.Scoreboard scoreboard = new net.minecraft.server.v1_8_R3.Scoreboard();
		// The objective name "scoree" is the key the client stores the objective under; the
		// remove, create and display packets below all use it.
		final ScoreboardObjective scoreboardObjective = scoreboard
				.registerObjective("scoree",
						IScoreboardCriteria.b);
		// The title is set before the create packet is built, so the packet carries the filled
		// title.
		scoreboardObjective.setDisplayName(title);
		// In the 1.8 protocol, mode 0 in this packet creates an objective with the given display
		// name, and mode 1 (removePacket below) removes it.
		final PacketPlayOutScoreboardObjective createPacket = new PacketPlayOutScoreboardObjective(
				scoreboardObjective, 0);
		// Display slot 1 is the sidebar in the 1.8 protocol; this packet shows the objective
		// there.
		final PacketPlayOutScoreboardDisplayObjective display = new PacketPlayOutScoreboardDisplayObjective(
				1, scoreboardObjective);

		// Each score ties one line of text to the objective. The text itself is the entry name,
		// and the client shows it in the sidebar next to its number.
		final ScoreboardScore score11 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line11);
		final ScoreboardScore score10 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line10);
		final ScoreboardScore score9 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line9);
		final ScoreboardScore score8 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line8);
		final ScoreboardScore score7 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line7);
		final ScoreboardScore score6 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line6);
		final ScoreboardScore score5 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line5);
		final ScoreboardScore score4 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line4);
		final ScoreboardScore score3 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line3);
		final ScoreboardScore score2 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line2);
		final ScoreboardScore score1 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line1);
		final ScoreboardScore score0 = new ScoreboardScore(scoreboard,
				scoreboardObjective, Line0);

		// The sidebar sorts entries by score, highest first, so the scores 12 down to 1 keep the
		// config order: Line-12 (Line11) is at the top and Line-1 (Line0) is at the bottom.
		score11.setScore(12);
		score10.setScore(11);
		score9.setScore(10);
		score8.setScore(9);
		score7.setScore(8);
		score6.setScore(7);
		score5.setScore(6);
		score4.setScore(5);
		score3.setScore(4);
		score2.setScore(3);
		score1.setScore(2);
		// The scores must be set before the score packets are built, because each packet takes the
		// value from its score at construction.
		score0.setScore(1);

		// Built from the same objective, so it removes the "scoree" objective a previous
		// sendScoreboard call gave this client, together with its old lines.
		final PacketPlayOutScoreboardObjective removePacket = new PacketPlayOutScoreboardObjective(
				scoreboardObjective, 1);
		final PacketPlayOutScoreboardScore packetScore11 = new PacketPlayOutScoreboardScore(
				score11);
		final PacketPlayOutScoreboardScore packetScore10 = new PacketPlayOutScoreboardScore(
				score10);
		final PacketPlayOutScoreboardScore packetScore9 = new PacketPlayOutScoreboardScore(
				score9);
		final PacketPlayOutScoreboardScore packetScore8 = new PacketPlayOutScoreboardScore(
				score8);
		final PacketPlayOutScoreboardScore packetScore7 = new PacketPlayOutScoreboardScore(
				score7);
		final PacketPlayOutScoreboardScore packetScore6 = new PacketPlayOutScoreboardScore(
				score6);
		final PacketPlayOutScoreboardScore packetScore5 = new PacketPlayOutScoreboardScore(
				score5);
		final PacketPlayOutScoreboardScore packetScore4 = new PacketPlayOutScoreboardScore(
				score4);
		final PacketPlayOutScoreboardScore packetScore3 = new PacketPlayOutScoreboardScore(
				score3);
		final PacketPlayOutScoreboardScore packetScore2 = new PacketPlayOutScoreboardScore(
				score2);
		final PacketPlayOutScoreboardScore packetScore1 = new PacketPlayOutScoreboardScore(
				score1);
		final PacketPlayOutScoreboardScore packetScore0 = new PacketPlayOutScoreboardScore(
				score0);

		// The order matters. The old objective is removed first so its stale lines vanish, then
		// the new one is created, then it is placed in the sidebar. On the very first call the
		// remove refers to an objective the client does not have yet.
		sendPacketToPlayer(removePacket, player);
		sendPacketToPlayer(createPacket, player);
		sendPacketToPlayer(display, player);

		// Score packets are sent after the objective exists, since each refers to "scoree" by
		// name. Lines are sent top to bottom, but the displayed order comes from the scores, not
		// the send order.
		sendPacketToPlayer(packetScore11, player);
		sendPacketToPlayer(packetScore10, player);
		sendPacketToPlayer(packetScore9, player);
		sendPacketToPlayer(packetScore8, player);
		sendPacketToPlayer(packetScore7, player);
		sendPacketToPlayer(packetScore6, player);
		sendPacketToPlayer(packetScore5, player);
		sendPacketToPlayer(packetScore4, player);
		sendPacketToPlayer(packetScore3, player);
		sendPacketToPlayer(packetScore2, player);
		sendPacketToPlayer(packetScore1, player);
		sendPacketToPlayer(packetScore0, player);
	}

	/**
	 * The cast only succeeds for CraftBukkit v1_8_R3 players and throws ClassCastException for any
	 * other Player. The packet goes straight to the client's connection, so the server's own
	 * scoreboard state is never told about it.
	 */
	private void sendPacketToPlayer(Packet packet, Player player) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

	/**
	 * Returns the colored rank label shown for %rang%. Unlike sendTab it does not read the
	 * Permissions switch: it checks each rank by permission node and by PermissionsEx group
	 * membership, and either one is enough.
	 */
	private String getRang(Player player) {
		// Reads the Scoreboard-Rank.* section of Prefixes.yml, which is separate from the Tab.*
		// prefixes, so the sidebar label and the tab prefix for a rank can differ. All 23 keys
		// must exist, because replaceAll on a null throws.
		final File file = new File("plugins//Prefix-System//Prefixes.yml");

		final YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		final String op = cfg.getString("Scoreboard-Rank.Op").replaceAll("&",
				"§");
		final String owner = cfg.getString("Scoreboard-Rank.Owner").replaceAll(
				"&", "§");
		final String admin = cfg.getString("Scoreboard-Rank.Admin").replaceAll(
				"&", "§");
		final String hdev = cfg.getString("Scoreboard-Rank.Head-Developer")
				.replaceAll("&", "§");
		final String dev = cfg.getString("Scoreboard-Rank.Developer")
				.replaceAll("&", "§");
		final String jrdev = cfg.getString("Scoreboard-Rank.JrDeveloper")
				.replaceAll("&", "§");
		final String srmod = cfg.getString("Scoreboard-Rank.SrModerator")
				.replaceAll("&", "§");
		final String mod = cfg.getString("Scoreboard-Rank.Moderator")
				.replaceAll("&", "§");
		final String jrmod = cfg.getString("Scoreboard-Rank.JrModerator")
				.replaceAll("&", "§");
		final String hbuilder = cfg.getString("Scoreboard-Rank.Head-Builder")
				.replaceAll("&", "§");
		final String builder = cfg.getString("Scoreboard-Rank.Builder")
				.replaceAll("&", "§");
		final String jrbuilder = cfg.getString("Scoreboard-Rank.JrBuilder")
				.replaceAll("&", "§");
		final String sup = cfg.getString("Scoreboard-Rank.Supporter")
				.replaceAll("&", "§");
		final String jrsup = cfg.getString("Scoreboard-Rank.JrSupporter")
				.replaceAll("&", "§");
		final String yt = cfg.getString("Scoreboard-Rank.Youtuber").replaceAll(
				"&", "§");
		final String premplus = cfg.getString("Scoreboard-Rank.PremiumPlus")
				.replaceAll("&", "§");
		final String ultimate = cfg.getString("Scoreboard-Rank.Ultimate")
				.replaceAll("&", "§");
		final String diamond = cfg.getString("Scoreboard-Rank.Diamond")
				.replaceAll("&", "§");
		final String emerald = cfg.getString("Scoreboard-Rank.Emerald")
				.replaceAll("&", "§");
		final String ultra = cfg.getString("Scoreboard-Rank.Ultra").replaceAll(
				"&", "§");
		final String elite = cfg.getString("Scoreboard-Rank.Elite").replaceAll(
				"&", "§");
		final String premium = cfg.getString("Scoreboard-Rank.Premium")
				.replaceAll("&", "§");
		final String member = cfg.getString("Scoreboard-Rank.Member")
				.replaceAll("&", "§");

		// Both Permissions.yml and Groups.yml are loaded on every call, whichever source ends up
		// deciding the rank.
		final File perms = new File("plugins///Prefix-System//Permissions.yml");
		final YamlConfiguration perm = YamlConfiguration
				.loadConfiguration(perms);

		// The same node names that sendTab uses, so when sendTab takes the permission branch, a
		// player's tab team and sidebar label agree unless a group lookup here matches an earlier
		// rank.
		final String ownerperm = perm.getString("Owner");
		final String adminperm = perm.getString("Admin");
		final String hdevperm = perm.getString("Head-Developer");
		final String devperm = perm.getString("Developer");
		final String jrdevperm = perm.getString("JrDeveloper");
		final String srmodperm = perm.getString("SrModerator");
		final String modperm = perm.getString("Moderator");
		final String jrmodperm = perm.getString("JrModerator");
		final String hbuildperm = perm.getString("Head-Builder");
		final String buildperm = perm.getString("Builder");
		final String jrbuildperm = perm.getString("JrBuilder");
		final String supperm = perm.getString("Supporter");
		final String jrsupperm = perm.getString("JrSupporter");
		final String ytperm = perm.getString("Youtuber");
		final String premplusperm = perm.getString("PremiumPlus");
		final String ultimateperm = perm.getString("Ultimate");
		final String diamondperm = perm.getString("Diamond");
		final String emeraldperm = perm.getString("Emerald");
		final String ultraperm = perm.getString("Ultra");
		final String eliteperm = perm.getString("Elite");
		final String premperm = perm.getString("Premium");

		// The same group names that sendTab compares in its PermissionsEx branch. Here membership
		// is tested with inGroup instead of looking only at the first group, so a group listed
		// later can still decide the rank.
		final File group = new File("plugins///Prefix-System//Groups.yml");
		final YamlConfiguration groups = YamlConfiguration
				.loadConfiguration(group);

		final String ownergroup = groups.getString("Owner");
		final String admingroup = groups.getString("Admin");
		final String hdevgroup = groups.getString("Head-Developer");
		final String devgroup = groups.getString("Developer");
		final String jrdevgroup = groups.getString("JrDeveloper");
		final String srmodgroup = groups.getString("SrModerator");
		final String modgroup = groups.getString("Moderator");
		final String jrmodgroup = groups.getString("JrModerator");
		final String hbuildgroup = groups.getString("Head-Builder");
		final String buildgroup = groups.getString("Builder");
		final String jrbuildgroup = groups.getString("JrBuilder");
		final String supgroup = groups.getString("Supporter");
		final String jrsupgroup = groups.getString("JrSupporter");
		final String ytgroup = groups.getString("Youtuber");
		final String premplusgroup = groups.getString("PremiumPlus");
		final String ultimategroup = groups.getString("Ultimate");
		final String diamondgroup = groups.getString("Diamond");
		final String emeraldgroup = groups.getString("Emerald");
		final String ultragroup = groups.getString("Ultra");
		final String elitegroup = groups.getString("Elite");
		final String premiumgroup = groups.getString("Premium");

		// The checks go from highest to lowest rank and the first hit is returned. Because of ||,
		// PermissionsEx is only asked when the permission node fails. For example, a player
		// without the owner node but in the owner group gets the owner label.
		if (player.isOp()) {
			return op;
		} else if (player.hasPermission(ownerperm)
				|| PermissionsEx.getUser(player).inGroup(ownergroup)) {
			// Each branch returns at once, so lower ranks are never checked once a higher one
			// matches.
			return owner;
		} else if (player.hasPermission(adminperm)
				|| PermissionsEx.getUser(player).inGroup(admingroup)) {
			return admin;
		} else if (player.hasPermission(hdevperm)
				|| PermissionsEx.getUser(player).inGroup(hdevgroup)) {
			return hdev;
		} else if (player.hasPermission(devperm)
				|| PermissionsEx.getUser(player).inGroup(devgroup)) {
			return dev;
		} else if (player.hasPermission(jrdevperm)
				|| PermissionsEx.getUser(player).inGroup(jrdevgroup)) {
			return jrdev;
		} else if (player.hasPermission(srmodperm)
				|| PermissionsEx.getUser(player).inGroup(srmodgroup)) {
			return srmod;
		} else if (player.hasPermission(modperm)
				|| PermissionsEx.getUser(player).inGroup(modgroup)) {
			return mod;
		} else if (player.hasPermission(jrmodperm)
				|| PermissionsEx.getUser(player).inGroup(jrmodgroup)) {
			return jrmod;
		} else if (player.hasPermission(hbuildperm)
				|| PermissionsEx.getUser(player).inGroup(hbuildgroup)) {
			return hbuilder;
		} else if (player.hasPermission(buildperm)
				|| PermissionsEx.getUser(player).inGroup(buildgroup)) {
			return builder;
		} else if (player.hasPermission(jrbuildperm)
				|| PermissionsEx.getUser(player).inGroup(jrbuildgroup)) {
			return jrbuilder;
		} else if (player.hasPermission(supperm)
				|| PermissionsEx.getUser(player).inGroup(supgroup)) {
			return sup;
		} else if (player.hasPermission(jrsupperm)
				|| PermissionsEx.getUser(player).inGroup(jrsupgroup)) {
			return jrsup;
		} else if (player.hasPermission(ytperm)
				|| PermissionsEx.getUser(player).inGroup(ytgroup)) {
			return yt;
		} else if (player.hasPermission(premplusperm)
				|| PermissionsEx.getUser(player).inGroup(premplusgroup)) {
			return premplus;
		} else if (player.hasPermission(ultimateperm)
				|| PermissionsEx.getUser(player).inGroup(ultimategroup)) {
			return ultimate;
		} else if (player.hasPermission(diamondperm)
				|| PermissionsEx.getUser(player).inGroup(diamondgroup)) {
			return diamond;
		} else if (player.hasPermission(emeraldperm)
				|| PermissionsEx.getUser(player).inGroup(emeraldgroup)) {
			return emerald;
		} else if (player.hasPermission(ultraperm)
				|| PermissionsEx.getUser(player).inGroup(ultragroup)) {
			return ultra;
		} else if (player.hasPermission(eliteperm)
				|| PermissionsEx.getUser(player).inGroup(elitegroup)) {
			return elite;
		} else if (player.hasPermission(premperm)
				|| PermissionsEx.getUser(player).inGroup(premiumgroup)) {
			return premium;
		} else {
			// Reached only when neither a node nor a group matches any named rank. Member has no
			// node or group of its own, so it works as the default label.
			return member;
		}
	}

}
