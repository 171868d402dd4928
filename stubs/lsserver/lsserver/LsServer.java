package lsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the LS API server, which can't be had here. Used by the tests and the start run.
 * Answers the app's calls from the files in stubs/lsserver/data (or the folder of the system property
 * "lsserver.data"), where "{base}" stands for this server's URL. Keeps each device's notification
 * subscriptions, keyed by the jwt it sends.
 */
public class LsServer {

  private static final Gson GSON = new Gson();
  private final File mData = new File(System.getProperty("lsserver.data", "stubs/lsserver/data"));
  private final Map<String, JsonElement> mJson = new HashMap<>();
  private final Map<String, Map<String, String>> mDevices = new HashMap<>();
  private final Map<String, String> mTeams = new HashMap<>();
  private final HttpServer mServer;

  private LsServer(int port) throws IOException {
    mServer = HttpServer.create(new InetSocketAddress(port), 0);
    String base = url().substring(0, url().length() - 1);
    String[][] files = {{"/config", "config"}, {"/notifications/subscriptions", "subscriptions"},
        {"/scores", "games"}, {"/schedule", "schedule"}, {"/players", "players"}};
    for (String[] file : files) {
      String text = new String(read(file[1] + ".json"), StandardCharsets.UTF_8).replace("{base}", base);
      mJson.put(file[0], GSON.fromJson(text, JsonElement.class));
    }
    mServer.createContext("/", this::handle);
    mServer.start();
  }

  public static LsServer start(int port) {
    try {
      return new LsServer(port);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public static void main(String[] args) {
    System.out.println("LS API stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
  }

  public String url() {
    return "http://localhost:" + mServer.getAddress().getPort() + "/";
  }

  public void stop() {
    mServer.stop(0);
  }

  /** The current option values (id to value) of the device with that jwt. */
  public synchronized Map<String, String> subscriptions(String jwt) {
    return new LinkedHashMap<>(device(jwt));
  }

  /** The "team" field of the device's last update (null when it sent none). */
  public synchronized String team(String jwt) {
    return mTeams.get(jwt == null ? "" : jwt);
  }

  private Map<String, String> device(String jwt) {
    return mDevices.computeIfAbsent(jwt == null ? "" : jwt, key -> {
      Map<String, String> values = new LinkedHashMap<>();
      for (JsonElement option : options(mJson.get("/notifications/subscriptions"))) {
        values.put(text(option, "id"), text(option, "value"));
      }
      return values;
    });
  }

  private static JsonArray options(JsonElement info) {
    return info.getAsJsonObject().getAsJsonArray("notification_options");
  }

  private synchronized JsonElement subscriptionsReply(String jwt, Map<String, String> form) {
    Map<String, String> values = device(jwt);
    if (!form.isEmpty()) {
      mTeams.put(jwt == null ? "" : jwt, form.get("team"));
    }
    for (Map.Entry<String, String> field : form.entrySet()) {
      String key = field.getKey();
      if (key.startsWith("subscriptions[")) {
        values.put(key.substring(14, key.length() - 1), field.getValue().equals("-1") ? "" : field.getValue());
      }
    }
    JsonObject info = mJson.get("/notifications/subscriptions").deepCopy().getAsJsonObject();
    for (JsonElement option : options(info)) {
      option.getAsJsonObject().addProperty("value", values.get(text(option, "id")));
    }
    JsonObject reply = new JsonObject();
    reply.add("notification_info", info);
    return reply;
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
    JsonElement json = null;
    byte[] body = null;
    String type = "application/json; charset=utf-8";
    if (path.startsWith("/config/")) {
      json = mJson.get("/config").getAsJsonObject().get(path.substring(8));
    } else if (path.equals("/notifications/subscriptions")) {
      String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      json = subscriptionsReply(params.get("jwt"), parse(form));
    } else if (path.equals("/scores") || path.equals("/schedule") || path.equals("/players")) {
      JsonArray rows = new JsonArray();
      for (JsonElement row : mJson.get(path).getAsJsonArray()) {
        if (matches(path, row.getAsJsonObject(), params)) {
          rows.add(row);
        }
      }
      json = rows;
    } else if (path.matches("/(logos|pages)/[^/]+") && new File(mData, path).isFile()) {
      body = read(path);
      type = path.startsWith("/logos/") ? "image/png" : "text/html; charset=utf-8";
    }
    if (json != null) {
      body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }
    if (body == null) {
      exchange.sendResponseHeaders(404, -1);
    } else {
      exchange.getResponseHeaders().set("Content-Type", type);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
    }
    exchange.close();
  }

  /** Each param must equal the row's field of that name, if it has one; schedule's team and players' name differ. */
  private static boolean matches(String path, JsonObject row, Map<String, String> params) {
    for (Map.Entry<String, String> param : params.entrySet()) {
      String key = param.getKey();
      String value = param.getValue();
      if (path.equals("/schedule") && key.equals("team")) {
        if (!value.equals(text(row, "home_team")) && !value.equals(text(row, "visiting_team"))) {
          return false;
        }
      } else if (path.equals("/players") && key.equals("player")) {
        if (!text(row, "player").toLowerCase().contains(value.toLowerCase())) {
          return false;
        }
      } else if (row.has(key) && !value.equals(text(row, key))) {
        return false;
      }
    }
    return true;
  }

  private static String text(JsonElement row, String key) {
    JsonElement field = row.getAsJsonObject().get(key);
    return field.isJsonPrimitive() ? field.getAsString() : field.toString();
  }

  private static Map<String, String> parse(String query) {
    Map<String, String> params = new LinkedHashMap<>();
    if (query != null && !query.isEmpty()) {
      for (String pair : query.split("&")) {
        String[] parts = pair.split("=", 2);
        params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
            parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
      }
    }
    return params;
  }

  private byte[] read(String name) throws IOException {
    return Files.readAllBytes(new File(mData, name).toPath());
  }
}
