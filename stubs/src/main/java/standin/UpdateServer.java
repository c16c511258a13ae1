// Stand-in for the plugin's update server: serves /Prefix-System/Version.txt with the version text
// it is given, on a port of this machine. Start: UpdateServer <version> [port, default 8085].
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

	private final HttpServer http;

	public UpdateServer(int port, String version) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/Prefix-System/Version.txt", exchange -> {
			byte[] body = (version + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream response = exchange.getResponseBody()) {
				response.write(body);
			}
		});
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8085;
		new UpdateServer(port, args[0]);
		System.out.println("Serving version " + args[0] + " at /Prefix-System/Version.txt on port " + port);
	}
}
