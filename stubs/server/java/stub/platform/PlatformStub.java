/*
 * Stand-in for the monitoring platform that the library reports to (it can't be had here): an
 * HTTP server on loopback that receives and keeps every upload, by path (such as "events" or
 * "anr"), in the order it came.
 */
package stub.platform;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformStub {
    private final Map<String, List<String>> uploads = new ConcurrentHashMap<>();
    private final HttpServer http;

    public PlatformStub(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            uploads.computeIfAbsent(exchange.getRequestURI().getPath().substring(1), k -> new ArrayList<>()).add(body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
    }

    public PlatformStub start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The platform's address, for the library's "apms.report.url" setting. */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** What was uploaded to one path, oldest first. */
    public synchronized List<String> uploads(String path) {
        return new ArrayList<>(uploads.getOrDefault(path, new ArrayList<>()));
    }
}
