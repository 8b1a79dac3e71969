package com.jk524.spintoearn.host;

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
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's web services, on the JDK's own HTTP server:
 * the sheet scripts at /macros/s/SCRIPT_ID/exec (one sheet per script id; POST action=insert
 * appends the other fields as a row with a running ID, GET action=readAll lists the rows), and
 * the currency converter at /api/v5/convert (q=FROM_TO answers its rate from the table given).
 * Run on its own: WebServer PORT [PAIR=RATE ...].
 */
public class WebServer {
    public final Map<String, List<Map<String, String>>> sheets = new ConcurrentHashMap<>();
    public final Map<String, String> rates;
    public final HttpServer server;

    public WebServer(int port, Map<String, String> rates) throws IOException {
        this.rates = rates;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/macros/s/", this::sheet);
        server.createContext("/api/v5/convert", this::convert);
        server.start();
    }

    /** Starts a server on a free port and points the app's URLs at it. */
    public static WebServer startForApp(Map<String, String> rates) throws IOException {
        WebServer web = new WebServer(0, rates);
        String host = "http://127.0.0.1:" + web.server.getAddress().getPort();
        System.setProperty("spintoearn.script.host", host);
        System.setProperty("spintoearn.currency.host", host);
        return web;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> rates = new ConcurrentHashMap<>();
        for (int i = 1; i < args.length; i++) {
            rates.put(args[i].split("=")[0], args[i].split("=")[1]);
        }
        new WebServer(Integer.parseInt(args[0]), rates);
        System.out.println("Serving on 127.0.0.1:" + args[0]);
    }

    private void sheet(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().split("/")[3];
        List<Map<String, String>> rows = sheets.computeIfAbsent(script, k -> new ArrayList<>());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String action = query.remove("action");
        if ("insert".equals(action)) {
            synchronized (rows) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("ID", String.valueOf(rows.size() + 1));
                row.putAll(query);
                rows.add(row);
            }
            answer(exchange, 200, "{\"result\":\"success\"}");
        } else if ("readAll".equals(action)) {
            StringBuilder json = new StringBuilder();
            synchronized (rows) {
                for (Map<String, String> row : rows) {
                    json.append(json.length() == 0 ? "" : ",").append(object(row));
                }
            }
            answer(exchange, 200, "{\"records\":[" + json + "]}");
        } else {
            answer(exchange, 400, "{\"result\":\"unknown action\"}");
        }
    }

    private void convert(HttpExchange exchange) throws IOException {
        String pair = form(exchange.getRequestURI().getRawQuery()).get("q");
        String rate = pair == null ? null : rates.get(pair);
        answer(exchange, 200, rate == null ? "{}" : "{" + quote(pair) + ":{\"val\":" + rate + "}}");
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static String object(Map<String, String> row) {
        StringBuilder json = new StringBuilder();
        for (Map.Entry<String, String> field : row.entrySet()) {
            json.append(json.length() == 0 ? "{" : ",").append(quote(field.getKey())).append(':').append(quote(field.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
