// Stand-in for the app's content server: serves the files of stubs/content on this machine, on
// the port that the house_ads, house_ads_2 and politica_de_privacidad strings name.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentServer {

    public static final int PORT = 8765;
    public static final Path ROOT = Paths.get("stubs", "content").toAbsolutePath();

    private static HttpServer server;

    /** Starts the server, once for the process. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Serving " + ROOT + " on http://localhost:" + PORT + "/");
    }
}
