/*
 * Stand-in for the ad server, an ad service that is not rebuilt here. Run it from the project's root:
 *     java stubs/AdServer.java <port>
 * and start the game with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, so that its fixed ad
 * URLs come here. For .../delivery/afr.php?zoneid=Z&n=N it answers the click link and the image link
 * of zone Z, each in single quotes; for that image link, the blank placeholder banner stubs/banner.png.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AdServer {

    static final String BASE = "http://www.ads.example/openx-server/www/";

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/openx-server/www/delivery/afr.php", exchange -> {
            String zone = zoneOf(exchange.getRequestURI().getQuery());
            String body = "<a href='" + BASE + "delivery/ck.php?zoneid=" + zone + "' target='_blank'><img src='"
                    + BASE + "images/zone" + zone + ".png' border='0'></a>";
            send(exchange, "text/html", body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/openx-server/www/images/", exchange ->
                send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs", "banner.png"))));
        server.start();
        System.out.println("ad server stand-in on 127.0.0.1:" + args[0]);
    }

    static String zoneOf(String query) {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("zoneid=")) {
                return pair.substring("zoneid=".length());
            }
        }
        return "";
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
