/*
 * Stand-in for the wallpaper web service that the app calls (the real one can't be had here).
 * One program on the JDK's own HTTP server, bound to loopback, serving the requests of
 * ApiInterface from data/catalog.txt beside it, with solid-colour JPEGs for the images and the
 * PDFs and pages in data/.
 * Run: java stubs/server/WallpaperServer.java [port]   (default 8080)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class WallpaperServer {
    static final int PAGE_SIZE = 12;
    static final Path DATA = Paths.get(System.getProperty("data_dir", "stubs/server/data"));
    static final Map<String, String[]> categories = new LinkedHashMap<>();
    static final Map<String, String[]> wallpapers = new LinkedHashMap<>();
    static final Map<String, String> deviceTokens = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        for (String line : Files.readAllLines(DATA.resolve("catalog.txt"))) {
            String[] fields = line.split("\\|", -1);
            if (fields[0].equals("category")) {
                categories.put(fields[1], fields);
            } else if (fields[0].equals("wallpaper")) {
                wallpapers.put(fields[1], fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", WallpaperServer::handle);
        server.start();
        System.out.println("Wallpaper service stand-in on http://localhost:" + port + "/");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/get_category_list_HAS")) {
                List<String> items = new ArrayList<>();
                for (String[] c : categories.values()) {
                    items.add(json("cate_id", c[1], "cate_name", c[2], "cate_image", base + "category/" + c[1] + ".jpg",
                            "pdf", c[4].isEmpty() ? "" : base + "pdf/" + c[4], "is_new", c[3]));
                }
                send(exchange, 200, "application/json", ("[" + String.join(",", items) + "]").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get_popular_wallpapers_HAS")) {
                sendPage(exchange, base, form, wallpapers.values().stream()
                        .sorted(Comparator.comparingInt((String[] w) -> Integer.parseInt(w[5])).reversed()).collect(Collectors.toList()));
            } else if (path.equals("/get_recent_wallpapers_HAS")) {
                sendPage(exchange, base, form, wallpapers.values().stream()
                        .sorted(Comparator.comparing((String[] w) -> w[6]).reversed()).collect(Collectors.toList()));
            } else if (path.equals("/get_wallpapers_by_cate_id_HAS")) {
                sendPage(exchange, base, form, wallpapers.values().stream()
                        .filter(w -> w[3].equals(form.get("cate_id"))).collect(Collectors.toList()));
            } else if (path.equals("/delete_image")) {
                boolean deleted = wallpapers.remove(String.valueOf(form.get("w_id"))) != null;
                System.out.println("delete_image w_id=" + form.get("w_id") + (deleted ? " deleted" : " unknown"));
                sendJson(exchange, json("status", deleted ? "deleted" : "unknown"));
            } else if (path.equals("/setDeviceToken_HAS")) {
                deviceTokens.put(form.get("Device_Id"), form.get("Token_Id"));
                System.out.println("setDeviceToken_HAS Device_Id=" + form.get("Device_Id") + " Token_Id=" + form.get("Token_Id"));
                sendJson(exchange, json("status", "saved"));
            } else if (path.matches("/(image|thumb|category)/\\d+\\.jpg")) {
                sendImage(exchange, path);
            } else if (path.matches("/pdf/[\\w.-]+\\.pdf") || path.matches("/[\\w-]+\\.html")) {
                Path file = DATA.resolve(path.substring(path.lastIndexOf('/') + 1));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, path.endsWith(".pdf") ? "application/pdf" : "text/html", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A page of PAGE_SIZE from the offset in pagi_perameter; pagi_return is the next offset. */
    static void sendPage(HttpExchange exchange, String base, Map<String, String> form, List<String[]> list) throws IOException {
        int offset = Math.max(0, Integer.parseInt(form.getOrDefault("pagi_perameter", "0")));
        int end = Math.min(list.size(), offset + PAGE_SIZE);
        List<String> items = new ArrayList<>();
        for (String[] w : list.subList(Math.min(offset, end), end)) {
            String[] c = categories.get(w[3]);
            items.add(json("w_id", w[1], "image", base + "image/" + w[1] + ".jpg", "thumb_image", base + "thumb/" + w[1] + ".jpg",
                    "image_name", w[2].replace(' ', '_') + ".jpg", "cate_id", w[3], "cate_name", c[2],
                    "pdf", c[4].isEmpty() ? "" : base + "pdf/" + c[4], "is_new", w[4]));
        }
        sendJson(exchange, "{\"has_record\":\"" + (end < list.size() ? "Yes" : "No") + "\",\"pagi_return\":\"" + end
                + "\",\"data\":[" + String.join(",", items) + "]}");
    }

    /** A solid JPEG in the wallpaper's colour; a category takes its first wallpaper's colour. */
    static void sendImage(HttpExchange exchange, String path) throws IOException {
        String kind = path.substring(1, path.indexOf('/', 1));
        String id = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        String[] wallpaper = kind.equals("category")
                ? wallpapers.values().stream().filter(w -> w[3].equals(id)).findFirst().orElse(null)
                : wallpapers.get(id);
        if (wallpaper == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int width = kind.equals("image") ? 720 : 240;
        BufferedImage image = new BufferedImage(width, width * 16 / 9, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(wallpaper[7]));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String json(String... keysAndValues) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.append(i == 0 ? "" : ",").append('"').append(keysAndValues[i]).append("\":\"")
                    .append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return out.append('}').toString();
    }

    static void sendJson(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
