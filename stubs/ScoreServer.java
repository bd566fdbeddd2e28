/*
 * Stand-in for the game's score server, which can't be had here: a plain HTTP server on this
 * machine's loopback that keeps the scores sent to it and answers the top ten. The game reaches
 * it through the http.proxyHost and http.proxyPort settings. Run: java stubs/ScoreServer.java [port]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		List<Object[]> kept = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

		// GET /backend/globalhighscore1.asp?game=..&name=..&email=..[&country=..&score=..]
		server.createContext("/backend/globalhighscore1.asp", exchange -> {
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getProtocol());
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}

			StringBuilder rows = new StringBuilder();
			synchronized (kept) {
				if (query.containsKey("score")) {
					kept.add(new Object[] { query.get("name"), Integer.parseInt(query.get("score")) });
					kept.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
				}
				// Ten rows, "i name score" for the i-th best score kept and "i" where there is none.
				for (int i = 1; i <= 10; ++i) {
					rows.append(i > 1 ? "~~" : "").append(i);
					if (i <= kept.size()) {
						rows.append(' ').append(kept.get(i - 1)[0]).append(' ').append(kept.get(i - 1)[1]);
					}
				}
			}

			byte[] body = rows.toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Score server stand-in on 127.0.0.1:" + port);
	}
}
