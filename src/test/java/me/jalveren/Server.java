package me.jalveren;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/** The stand-in server with this plugin, in the test's working folder, recording what it prints. */
final class Server {

    static final String PREFIX = "§8| §cPrefix §8» §7";

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private int seen;
    final StandInServer standIn;

    private Server() throws IOException {
        standIn = new StandInServer(new PrintStream(printed, true, "UTF-8"));
        standIn.start();
    }

    /** Starts on a clean folder. */
    static Server fresh() throws IOException {
        File folder = new File("plugins/Prefix-System");
        if (folder.isDirectory()) {
            for (File file : folder.listFiles()) {
                Files.delete(file.toPath());
            }
        }
        return start();
    }

    /** Starts on the files a former start left. */
    static Server start() throws IOException {
        return new Server();
    }

    Server restart() throws IOException {
        standIn.stop();
        return start();
    }

    /** Runs console lines; gives what was printed since the start or the last run. */
    String run(String... lines) {
        for (String line : lines) {
            standIn.line(line);
        }
        byte[] all = printed.toByteArray();
        String text = new String(Arrays.copyOfRange(all, seen, all.length), StandardCharsets.UTF_8);
        seen = all.length;
        return text;
    }

    List<String> messages(String player) {
        return standIn.player(player).getMessages();
    }

    static String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File("plugins/Prefix-System", file).toPath()), StandardCharsets.UTF_8);
    }

    /** Edits a file of the plugin; null removes the key. */
    static void set(String file, String path, Object value) throws IOException {
        File yml = new File("plugins/Prefix-System", file);
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(yml);
        cfg.set(path, value);
        cfg.save(yml);
    }

    /** What look prints of the sidebar: title, then the lines. */
    static String sidebar(String title, String... lines) {
        StringBuilder text = new StringBuilder("Sidebar: " + title + "\n");
        for (String line : lines) {
            text.append("  ").append(line).append('\n');
        }
        return text.toString();
    }

    /** The default sidebar lines for a rank text and an online count. */
    static String[] lines(String rank, int online) {
        return new String[] { "§a", "§cYour Rank §8» ", "§e" + rank, "§e", "§cCurrent Online §8»", "§e" + online,
                "§c", "§cOur Website §8»", "§eyourwebsite.com", "§f", "§cOur TS §8» ", "§ets.yourts.com" };
    }
}
