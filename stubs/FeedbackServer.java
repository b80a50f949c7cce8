// A stand-in for the feedback and statistics server, which is outside this code. CommentSendTask posts to
// <server>/comment and StatsSendTask to <server>/stats (the app's "server" setting, http://127.0.0.1:8099 by
// default). This keeps every posted form body in memory (and appends it to a file when one is given) and answers ok.
// Run: java stubs/FeedbackServer.java [port, default 8099] [file]; tests use start(port) and stop().
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackServer {
    /** Every post received, as "path body" (the body as sent, form-encoded), oldest first. */
    public static final List<String> POSTS = Collections.synchronizedList(new ArrayList<>());

    final HttpServer server;

    FeedbackServer(HttpServer server) {
        this.server = server;
    }

    public static FeedbackServer start(int port) throws IOException {
        return start(port, null);
    }

    static FeedbackServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String post = exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            POSTS.add(post);
            if (file != null)
                Files.writeString(file, post + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            byte[] reply = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return new FeedbackServer(server);
    }

    /** The port it listens on (useful after start(0)). */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path file = args.length > 1 ? Path.of(args[1]) : null;
        start(port, file);
        System.out.println("FeedbackServer on http://127.0.0.1:" + port + (file != null ? ", posts to " + file : ""));
    }
}
