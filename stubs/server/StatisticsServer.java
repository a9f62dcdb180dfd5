// Stand-in for the app's statistics and analytics servers, which can't be had here. The app reaches it
// as its HTTP proxy (http.proxyHost/http.proxyPort), so a request line carries the full address. Each post's
// address and form fields are recorded and printed; the answer is how many records that address now holds.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatisticsServer {

	private final HttpServer server;

	// address -> the form fields of each post to it
	private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();

	public StatisticsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Map<String, String>> records(String address) {
		return new ArrayList<>(records.getOrDefault(address, new ArrayList<>()));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String address = exchange.getRequestURI().toString();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				String[] nameValue = pair.split("=", 2);
				fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		int count;
		synchronized (this) {
			List<Map<String, String>> posts = records.computeIfAbsent(address, a -> new ArrayList<>());
			posts.add(fields);
			count = posts.size();
		}
		System.out.println("statistics: " + exchange.getRequestMethod() + " " + address + " " + fields);
		byte[] answer = String.valueOf(count).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	public static void main(String[] args) throws IOException {
		System.out.println("statistics stand-in on port " + new StatisticsServer(Integer.parseInt(args[0])).port());
	}
}
