/*
 * Stand-in for the ad server, which is a service outside this project and isn't rebuilt here.
 * GET /ad?zone=Z&width=W&height=H answers with a new PNG ad of that size (200x200 when a size is
 * missing or 0) and its link, under /click, in the X-Ad-Link header.
 * Start: java stubs/adserver/AdServer.java [port], 8086 by default.
 */
package adserver;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {

    private final AtomicInteger served = new AtomicInteger();

    public AdServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ad", this::serveAd);
        server.createContext("/click", exchange -> send(exchange, "ad clicked".getBytes()));
        server.start();
    }

    private void serveAd(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        int number = served.incrementAndGet();
        BufferedImage image = new BufferedImage(parameter(query, "width"), parameter(query, "height"), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.getHSBColor(number * 0.15f, 0.6f, 0.9f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Matcher zone = Pattern.compile("zone=([^&]*)").matcher(query);
        exchange.getResponseHeaders().add("X-Ad-Link", "http://" + exchange.getRequestHeaders().getFirst("Host")
                + "/click?zone=" + (zone.find() ? zone.group(1) : "") + "&ad=" + number);
        send(exchange, png.toByteArray());
    }

    private static int parameter(String query, String name) {
        Matcher value = Pattern.compile(name + "=([1-9][0-9]*)").matcher(query);
        return value.find() ? Integer.parseInt(value.group(1)) : 200;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        new AdServer(port);
        System.out.println("Ad server stand-in on http://localhost:" + port + "/ad");
    }
}
