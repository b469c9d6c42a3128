// Stand-in for the app's backend, for the start and the tests only (not part of the app): a small
// HTTP server on 127.0.0.1 that answers from stubs/backend/data.json, whose keys are the paths.
// /backup/<id> serves what /channels/<id> does, /token a fresh random token, /thumb/ the images.
package backend;

import com.common.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.json.JSONObject;

public final class BackendServer {

    private static final File DIR = new File("stubs/backend");

    public final String base;
    private final HttpServer server;

    /** Starts the server and points AppConfig's endpoints at it. */
    public BackendServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        final JSONObject data = new JSONObject(new String(
                Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8).replace("{base}", base));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            String type = "application/json; charset=utf-8";
            if (path.equals("/token")) {
                body = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (path.startsWith("/thumb/")) {
                File image = new File(DIR, path.substring(1));
                body = image.isFile() ? Files.readAllBytes(image.toPath()) : null;
                type = "image/png";
            } else if (data.has(path.replace("/backup/", "/channels/"))) {
                body = data.opt(path.replace("/backup/", "/channels/")).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        AppConfig.categoryListEndpoint = base + "/categories";
        AppConfig.webLinksEndpoint = base + "/films";
        AppConfig.categoryEndpoint = base + "/channels/";
        AppConfig.backupCategoryEndpoint = base + "/backup/";
    }

    public void stop() {
        server.stop(0);
    }
}
