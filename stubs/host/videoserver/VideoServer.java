/*
 * Stand-in for the app's video server, which cannot be had here: a small HTTP server on this
 * machine that answers VideoApi's GET /videos?sort=KEY with {"data":{"videos":[...],"categories":[...]}},
 * read from the data file stubs/videos.json and sorted by the key it is sent.
 */
package videoserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VideoServer {
    public static final String DATA_FILE = "stubs/videos.json";

    /** Starts the server on localhost at the given port (0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/videos", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            byte[] body = answer(query != null && query.startsWith("sort=") ? query.substring(5) : "")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** popular: most views first; latest: newest first; oldest: oldest first; random: shuffled; else the file's order.
     * The categories come in the file's order. */
    static String answer(String sortKey) throws IOException {
        List<JsonObject> videos = new ArrayList<>();
        Set<String> categoryNames = new LinkedHashSet<>();
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            for (JsonElement video : new Gson().fromJson(reader, JsonArray.class)) {
                videos.add(video.getAsJsonObject());
                categoryNames.add(video.getAsJsonObject().get("category").getAsString());
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing(video -> video.get("date").getAsString());
        switch (sortKey) {
            case "popular":
                videos.sort(Comparator.comparingLong((JsonObject video) -> video.get("views").getAsLong()).reversed());
                break;
            case "latest":
                videos.sort(byDate.reversed());
                break;
            case "oldest":
                videos.sort(byDate);
                break;
            case "random":
                Collections.shuffle(videos);
                break;
        }
        JsonArray videoArray = new JsonArray();
        for (JsonObject video : videos) {
            videoArray.add(video);
        }
        JsonArray categories = new JsonArray();
        for (String name : categoryNames) {
            JsonObject category = new JsonObject();
            category.addProperty("name", name);
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.add("videos", videoArray);
        data.add("categories", categories);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response.toString();
    }
}
