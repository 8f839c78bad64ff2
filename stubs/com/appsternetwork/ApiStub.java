// Stand-in for the Appster Network API and site: a small HTTP server on 127.0.0.1 (a free port) that answers
// settings, featuredbanner and listing from the data files in stubs/data, records every request (the clicks and
// GCM registrations among them) and serves app/[DPI_]BANNER from stubs/data/BANNER (a solid shape with the app's name).
package com.appsternetwork;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiStub implements HttpHandler {

	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public ApiStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	// SITE_URL; API_URL is this with "1.2/"
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(path);
		// /1.2/NAME/KEY/[ARG/...]: settings, featuredbanner and listing/KEY/CATID come from stubs/data
		String[] parts = path.split("/");
		byte[] body = null;
		File data = parts[1].equals("app") ? new File("stubs/data/" + parts[2].replaceFirst("^\\d+dpi_", ""))
				: new File("stubs/data/" + parts[2] + (parts.length > 4 ? "-" + parts[4] : "") + ".json");
		if (parts[2].equals("click") || parts[2].equals("registerGCM")) {
			body = "OK".getBytes();
		} else if (data.isFile()) {
			body = Files.readAllBytes(data.toPath());
		}
		System.out.println("ApiStub: " + path + " -> " + (body == null ? "404" : "200, " + body.length + " bytes"));
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
