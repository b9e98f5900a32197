/*
 * A test HTTP server built on the JDK's com.sun.net.httpserver. Tests fill answers with "status
 * body" strings per path, point the code under test at url(path), and read back what arrived
 * through requests or next(). A single handler on "/" serves every path. It records each request
 * before answering and adds an X-Tt-Logid header with the value log-42 to every response.
 */
package jaldalix.common.host;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** An HTTP server on 127.0.0.1 answering "status body" per path and keeping the requests ("path body"). */
final class LocalServer implements AutoCloseable {
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final HttpServer server;

    LocalServer() throws Exception {
        // Port 0 lets the OS pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // An unknown path answers "404 ". The first three characters become the status and
            // everything from index 4 on becomes the body, so every answer needs a three-digit
            // status followed by a separator.
            String answer = answers.getOrDefault(path, "404 ");
            byte[] body = answer.substring(4).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Tt-Logid", "log-42");
            // A length of -1 tells HttpServer that no body follows, which empty answers such as
            // "404 " need.
            exchange.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    String next() throws InterruptedException {
        // Returns the oldest recorded request, or null after ten seconds without one.
        return requests.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
