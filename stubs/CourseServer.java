// Stand-in for the course server, which can't be had here. Serves the catalog and the category tree,
// built from a data file of one category a line: id<TAB>parentId<TAB>orgId<TAB>name (parentId 0 = top level).
// Run: java stubs/CourseServer.java DATA [PORT]   (port 8080 by default, localhost only)

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class CourseServer {
	static final List<String[]> rows = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8)) {
			if (!line.isBlank()) {
				rows.add(line.split("\t"));
			}
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
				query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
			}
			String path = exchange.getRequestURI().getPath();
			String body = null;
			if (path.equals("/course/catalog")) {
				body = catalog(query.get("orgId"));
			} else if (path.equals("/course/classify") && "tag".equals(query.get("type"))) {
				body = classify(query.get("parentId"));
			}
			byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	/** The top-level categories of an organisation, each with its sub-categories if it has any; none (404) for an unknown one. */
	static String catalog(String orgId) {
		StringJoiner groups = new StringJoiner(",", "[", "]");
		for (String[] group : rows) {
			if (group[1].equals("0") && group[2].equals(orgId)) {
				StringJoiner children = new StringJoiner(",", "[", "]");
				for (String[] child : children(group[0])) {
					children.add("{\"id\":" + child[0] + ",\"childTitle\":" + quote(child[3]) + "}");
				}
				groups.add("{\"id\":" + group[0] + ",\"groupTitle\":" + quote(group[3])
						+ (children.length() > 2 ? ",\"childItemGrid\":" + children : "") + "}");
			}
		}
		return groups.length() > 2 ? groups.toString() : null;
	}

	/** The sub-categories of a category, each telling whether it has sub-categories of its own. */
	static String classify(String parentId) {
		StringJoiner tags = new StringJoiner(",", "[", "]");
		for (String[] tag : children(parentId)) {
			tags.add("{\"categoryId\":" + tag[0] + ",\"categoryName\":" + quote(tag[3])
					+ ",\"hasChildren\":" + !children(tag[0]).isEmpty() + "}");
		}
		return tags.toString();
	}

	static List<String[]> children(String parentId) {
		List<String[]> found = new ArrayList<>();
		for (String[] row : rows) {
			if (row[1].equals(parentId)) {
				found.add(row);
			}
		}
		return found;
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
