/*
 * Stand-in for the ad server, which is a service outside this project and isn't rebuilt here.
 * GET /ad?zone=Z&width=W&height=H answers with a PNG ad of that size (200x200 when a size is
 * missing or 0), a new one for each request, and its link in the X-Ad-Link header; GET /click
 * is where that link leads. Start: java stubs/adserver/AdServer.java [port], 8086 by default.
 */
package adserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {

    private final HttpServer server;
    private final AtomicInteger served = new AtomicInteger();

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ad", this::serveAd);
        server.createContext("/click", exchange -> send(exchange, 200, "text/plain", "ad clicked".getBytes("UTF-8")));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serveAd(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        int number = served.incrementAndGet();
        int width = size(query.get("width"));
        int height = size(query.get("height"));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(number * 0.15f, 0.6f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.drawString("AD " + number, 4, height / 2 + 5);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String host = exchange.getRequestHeaders().getFirst("Host");
        exchange.getResponseHeaders().add("X-Ad-Link",
                "http://" + host + "/click?zone=" + query.get("zone") + "&ad=" + number);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static int size(String value) {
        try {
            int size = Integer.parseInt(value);
            return size > 0 ? size : 200;
        } catch (NumberFormatException e) {
            return 200;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("Ad server stand-in on http://localhost:" + server.port() + "/ad");
    }
}
