/*
 * Stand-in for the OpenWeatherMap current-weather server, which can't be had here. A small HTTP
 * server on 127.0.0.1 that answers GET /data/2.5/weather?lat=..&lon=.. (metric units) with the
 * JSON the app parses, for the station in stations.csv nearest to the coordinates, and 400 for
 * missing or non-numeric coordinates. On its own: mvn -q compile exec:java
 * -Dexec.mainClass=weatherserver.WeatherServer [-Dexec.args=PORT]
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

    public static final String PATH = "/data/2.5/weather";

    final List<String[]> stations = new ArrayList<>();
    HttpServer server;

    public WeatherServer() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("stations.csv"), StandardCharsets.UTF_8));
        reader.readLine();
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.isEmpty()) {
                stations.add(line.split(","));
            }
        }
        reader.close();
    }

    /** Starts on 127.0.0.1 at the port (0 for any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        send(exchange, 200, json(nearest(lat, lon)));
    }

    /** The station with the shortest great-circle distance to the point. */
    String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] s : stations) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(Double.parseDouble(s[2]));
            double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(s[3]) - lon);
            double a = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = s;
            }
        }
        return best;
    }

    /** Today's sun at the station, rounded to solar noon (from its longitude) less and plus six hours. */
    static String json(String[] s) {
        long now = System.currentTimeMillis() / 1000;
        long noon = now - now % 86400 + 43200 - Math.round(Double.parseDouble(s[3]) * 240);
        return String.format(Locale.US, "{\"coord\":{\"lon\":%s,\"lat\":%s},"
                        + "\"weather\":[{\"id\":%s,\"description\":\"%s\"}],"
                        + "\"main\":{\"temp\":%s,\"humidity\":%s,\"pressure\":%s,\"temp_min\":%s,\"temp_max\":%s},"
                        + "\"wind\":{\"speed\":%s},\"dt\":%d,\"sys\":{\"country\":\"%s\",\"sunrise\":%d,\"sunset\":%d},"
                        + "\"name\":\"%s\",\"cod\":200}",
                s[3], s[2], s[10], s[11], s[4], s[5], s[6], s[7], s[8], s[9], now, s[1],
                noon - 21600, noon + 21600, s[0]);
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = new WeatherServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Weather stand-in: http://127.0.0.1:" + port + PATH + "?lat=59.334591&lon=18.063240");
    }
}
