// Stand-in for the outside web services that this machine can't reach (the EAWS region outlines
// and ratings, the MediaWiki API of Wikipedia and Wikimedia Commons): a plain HTTP server on the
// JDK's com.sun.net.httpserver that answers each GET with a file its caller put in a folder. It
// knows no service. The app sends its requests here while its default preferences hold
// WEB_SERVICES_ADDRESS ("127.0.0.1:<port>"), each with its original host before its path:
// /<host>/<path>?<a=1&b=2>. That request gets the first file found of <folder>/<host>/<path>?a=1&b=2,
// <folder>/<host>/<path>?b=2 and <folder>/<host>/<path>: the raw query, its leading parameters
// dropped one at a time, then none; no file, 404.
// Start by hand: java stubs/web/WebServer.java <folder> <port>
package web;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public final class WebServer {

    private WebServer() {
    }

    /** Serves the folder on this machine's loopback address; port 0 takes a free one. */
    public static HttpServer start(Path folder, int port) throws IOException {
        // Binding to the loopback address keeps the server out of reach of other machines, and a
        // backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The "/" context matches every request path, so this one handler answers all of them.
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            // Dropping the leading slash makes the path resolve inside the folder, and because it
            // is the raw path, percent-escapes stay as sent, so file names must hold them too.
            String path = uri.getRawPath().substring(1);
            // With no query the array is empty, so the loop runs once and tries only the bare
            // path.
            String[] query = uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&");
            byte[] body = null;
            // For a=1&b=2 it tries path?a=1&b=2, then path?b=2, then path, and stops at the first
            // regular file.
            for (int i = 0; i <= query.length && body == null; i++) {
                Path file = folder.resolve(i < query.length
                        ? path + "?" + String.join("&", Arrays.copyOfRange(query, i, query.length)) : path);
                if (Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                }
            }
            // A length of -1 sends the 404 with no body, while a 200 declares the file's exact
            // size.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // Closing the body stream ends the exchange, which a 404 needs as well.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), Integer.parseInt(args[1]));
    }
}
