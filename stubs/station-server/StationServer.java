/*
 * Stand-in for the radio station's servers (feed, recent songs, podcasts, links, program guide,
 * verses, shout-out upload and the song2img image search), which cannot be reached here.
 * Plain JDK; run it with the source launcher:
 *
 *   java stubs/station-server/StationServer.java [port] [folder]
 *
 * (defaults: 8765 and stubs/station-server, taken from the working directory). It serves the files
 * of <folder>/files under /files/ and at the root (e.g. /feed.json), stores each multipart POST to
 * /upload under <folder>/uploads and answers 200, and answers /song2img/search/?term=... with the
 * URL of the image in files/ whose name holds every word of the term, else 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.stream.Stream;

public class StationServer {

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
    Path root = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/station-server");
    Path files = root.resolve("files");
    Path uploads = root.resolve("uploads");
    Files.createDirectories(uploads);

    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
      try {
        if (path.startsWith("/upload") && "POST".equals(exchange.getRequestMethod())) {
          byte[] body = exchange.getRequestBody().readAllBytes();
          Path stored = uploads.resolve("shoutout-" + System.currentTimeMillis() + ".multipart");
          Files.write(stored, body);
          System.out.println("stored " + body.length + " bytes in " + stored);
          send(exchange, 200, "text/plain", "stored".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/song2img/search")) {
          String term = query(exchange, "term");
          String found = term == null ? null : findImage(files, term);
          if (found == null) {
            send(exchange, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
          } else {
            String host = exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "text/plain",
                ("http://" + host + "/files/" + found).getBytes(StandardCharsets.UTF_8));
          }
        } else {
          String name = path.startsWith("/files/") ? path.substring(7) : path.substring(1);
          Path file = files.resolve(URLDecoder.decode(name, StandardCharsets.UTF_8)).normalize();
          if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
          } else {
            send(exchange, 200, contentType(file), Files.readAllBytes(file));
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
      }
    });
    server.start();
    System.out.println("station server on http://localhost:" + port + "/ serving " + files.toAbsolutePath());
  }

  private static String query(HttpExchange exchange, String key) {
    String raw = exchange.getRequestURI().getRawQuery();
    if (raw == null) return null;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0 && pair.substring(0, eq).equals(key)) {
        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      }
    }
    return null;
  }

  /** The first image in files/ whose lower-case name contains every word of the term. */
  private static String findImage(Path files, String term) throws IOException {
    String[] words = term.toLowerCase(Locale.ROOT).trim().split("[\\s+]+");
    try (Stream<Path> list = Files.list(files)) {
      return list.map(p -> p.getFileName().toString())
          .filter(n -> n.endsWith(".png") || n.endsWith(".jpg"))
          .filter(n -> {
            String lower = n.toLowerCase(Locale.ROOT).replace('_', '-');
            for (String w : words) if (!w.isEmpty() && !lower.contains(w)) return false;
            return true;
          })
          .sorted().findFirst().orElse(null);
    }
  }

  private static String contentType(Path file) {
    String n = file.getFileName().toString();
    if (n.endsWith(".json")) return "application/json";
    if (n.endsWith(".xml")) return "text/xml; charset=utf-8";
    if (n.endsWith(".mp3")) return "audio/mpeg";
    if (n.endsWith(".png")) return "image/png";
    if (n.endsWith(".html")) return "text/html; charset=utf-8";
    return "application/octet-stream";
  }

  private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(code, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
