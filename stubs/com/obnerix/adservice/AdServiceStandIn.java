/*
 * Stand-in for the obnerix ad web service (AdService.asmx), which is not reachable here.
 * An HTTP server on loopback: a POST, the SOAP call of AISNewDialog2, is answered with the JSON
 * array kept in the list file, read anew each time, "{host}" in it standing for this server's
 * address; a GET serves the files beside the list, the pictures that the list's URLs name.
 * Start it alone: java -cp target/classes com.obnerix.adservice.AdServiceStandIn stubs/adservice/list.json 8642
 * and point the app at it with -Dobnerix.adservice.url=http://127.0.0.1:8642/AdService.asmx
 */
package com.obnerix.adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdServiceStandIn implements HttpHandler {
	public volatile File list;
	public volatile String lastRequest;
	private final HttpServer server;

	public AdServiceStandIn(File list, int port) throws IOException {
		this.list = list;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public String url() {
		return "http://" + host() + "/AdService.asmx";
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		if ("POST".equals(exchange.getRequestMethod())) {
			lastRequest = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			body = new String(Files.readAllBytes(list.toPath()), "UTF-8").replace("{host}", host())
					.getBytes("UTF-8");
		} else {
			File file = new File(list.getParentFile(), new File(exchange.getRequestURI().getPath()).getName());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		AdServiceStandIn service = new AdServiceStandIn(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("obnerix ad service stand-in at " + service.url());
	}
}
