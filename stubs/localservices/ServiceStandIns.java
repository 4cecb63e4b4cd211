/*
 * Stand-in servers for the online services the app calls (not reachable here): the NLU service,
 * weather (city lookup and daily forecast), song search and play data with small audio files of
 * its own, the chat service, and the update server's release packages (*.apk). One local HTTP server answers them all, each from the request and
 * a small data file; the app reaches it through its "server" setting (HttpUtil), which puts the
 * real host first in the path. Started by a test or a run, never by the app.
 */
package localservices;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ServiceStandIns {
    private final JsonObject data;
    private final Nlu nlu;
    private HttpServer server;

    /** data: {"nlu": {...}, "weather": {...}, "songs": [...], "chat": {...}} (see the tests' services.json). */
    public ServiceStandIns(String dataJson) {
        data = JsonParser.parseString(dataJson).getAsJsonObject();
        nlu = new Nlu(data.getAsJsonObject("nlu"));
    }

    /** Starts on a free port of this machine; returns the base address, such as http://127.0.0.1:40123. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        try {
            if (path.startsWith("/cn.olami.ai/")) {
                reply(exchange, 200, "application/json", nlu.answer(parse(body)).toString());
            } else if (path.startsWith("/geoapi.qweather.com/")) {
                // The key parameter is never checked here, while QWeather's geo and weather APIs
                // refuse requests that lack a valid key.
                reply(exchange, 200, "application/json", cityLookup(query.get("location")).toString());
            } else if (path.startsWith("/devapi.qweather.com/")) {
                reply(exchange, 200, "application/json", forecast(query.get("location")).toString());
            } else if (path.startsWith("/songsearch.kugou.com/")) {
                reply(exchange, 200, "application/javascript", query.get("callback") + "(" + songSearch(query) + ")");
            } else if (path.startsWith("/wwwapi.kugou.com/")) {
                reply(exchange, 200, "application/json", playData(exchange, query.get("hash")).toString());
            } else if (path.endsWith(".apk")) {
                replyBytes(exchange, "application/vnd.android.package-archive", apk(path));
            } else if (path.startsWith("/audio/")) {
                replyBytes(exchange, "audio/wav", tone());
            } else if (path.startsWith("/aip.baidubce.com/")) {
                reply(exchange, 200, "application/json", chat(JsonParser.parseString(body).getAsJsonObject()).toString());
            } else {
                reply(exchange, 404, "text/plain", "no such service: " + path);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", e.toString());
        }
    }

    private JsonObject cityLookup(String name) {
        JsonObject answer = new JsonObject();
        JsonArray found = new JsonArray();
        for (JsonElement city : data.getAsJsonObject("weather").getAsJsonArray("cities")) {
            if (name != null && city.getAsJsonObject().get("name").getAsString().equals(name)) {
                found.add(city);
            }
        }
        answer.addProperty("code", found.size() > 0 ? "200" : "404");
        answer.add("location", found);
        return answer;
    }

    /** By city id, or by "lon,lat" for the nearest city. */
    private JsonObject forecast(String location) {
        JsonObject weather = data.getAsJsonObject("weather");
        String id = location;
        if (location.contains(",")) {
            double lon = Double.parseDouble(location.split(",")[0]);
            double lat = Double.parseDouble(location.split(",")[1]);
            double best = Double.MAX_VALUE;
            for (JsonElement element : weather.getAsJsonArray("cities")) {
                JsonObject city = element.getAsJsonObject();
                double d = Math.hypot(city.get("lon").getAsDouble() - lon, city.get("lat").getAsDouble() - lat);
                if (d < best) {
                    best = d;
                    id = city.get("id").getAsString();
                }
            }
        }
        JsonObject answer = new JsonObject();
        JsonElement daily = weather.getAsJsonObject("daily").get(id);
        answer.addProperty("code", daily == null ? "404" : "200");
        answer.add("daily", daily == null ? new JsonArray() : daily);
        return answer;
    }

    /** Songs whose name holds the keyword, pagesize a page, pages from 1 (0 counts as 1). */
    private String songSearch(Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "");
        int pageSize = Integer.parseInt(query.getOrDefault("pagesize", "10"));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        JsonArray lists = new JsonArray();
        int index = 0;
        for (JsonElement song : data.getAsJsonArray("songs")) {
            if (song.getAsJsonObject().get("FileName").getAsString().contains(keyword)) {
                if (index >= (page - 1) * pageSize && index < page * pageSize) {
                    lists.add(song);
                }
                index++;
            }
        }
        JsonObject inner = new JsonObject();
        inner.add("lists", lists);
        inner.addProperty("total", index);
        JsonObject answer = new JsonObject();
        answer.add("data", inner);
        return answer.toString();
    }

    private JsonObject playData(HttpExchange exchange, String hash) {
        String url = "";
        for (JsonElement song : data.getAsJsonArray("songs")) {
            if (song.getAsJsonObject().get("FileHash").getAsString().equals(hash)) {
                // Any known hash gets a link to this server's one-second tone, the same for every
                // song, where Kugou's play data gives the song's own audio.
                url = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/audio/" + hash + ".wav";
            }
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("play_url", url);
        JsonObject answer = new JsonObject();
        answer.add("data", inner);
        return answer;
    }

    /** The chat answer: a line of the data file whose key the question holds, else the question turned round. */
    private JsonObject chat(JsonObject request) {
        String query = request.getAsJsonObject("request").get("query").getAsString();
        String say = null;
        String origin = "chat";
        for (Map.Entry<String, JsonElement> line : data.getAsJsonObject("chat").entrySet()) {
            if (query.contains(line.getKey())) {
                say = line.getValue().getAsJsonObject().get("say").getAsString();
                origin = line.getValue().getAsJsonObject().get("origin").getAsString();
            }
        }
        if (say == null) {
            say = "你是说“" + query + "”吗？这个我还在学，换个问题试试吧";
        }
        JsonObject action = new JsonObject();
        action.addProperty("type", "satisfy");
        action.addProperty("say", say);
        JsonArray actions = new JsonArray();
        actions.add(action);
        JsonObject response = new JsonObject();
        response.addProperty("origin", origin);
        response.add("action_list", actions);
        JsonArray responses = new JsonArray();
        responses.add(response);
        JsonObject result = new JsonObject();
        result.add("response_list", responses);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** A release package of the update server: a zip holding a line that names it. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
            zip.write(("release " + path).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    private static byte[] tone() {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[44];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate);
        out.write(header, 0, header.length);
        for (int i = 0; i < rate; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void replyBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
