// Stand-in for the conference backend (its API gateway, identity server and app server can't be
// had here). It serves the app's calls over HTTP on port 8280 of this machine, and the token
// endpoint only over HTTPS on port 8243 with the certificate in gateway.p12; the conference
// content and the attendee accounts come from stubs/backend/data.json, everything else is kept
// from the requests it is sent. Run alone: see README.md.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    public static final int PORT = 8280;
    public static final int TLS_PORT = 8243;
    private static BackendServer running;

    private final File dataFile;
    private HttpServer server;
    private JSONObject data;
    private final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> devices = new HashMap<>();
    public final List<JSONObject> analytics = new ArrayList<>();
    public final List<JSONObject> comments = new ArrayList<>();
    public final List<JSONObject> ratings = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<JSONObject> requests = new ArrayList<>();
    private final Map<String, Map<Integer, Integer>> userVotes = new HashMap<>();
    private int nextId;

    public BackendServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** The one server of this process, started on first use, with its data as in the file. */
    public static synchronized BackendServer shared() throws IOException {
        if (running == null) {
            running = new BackendServer(new File(System.getProperty("backend.data", "stubs/backend/data.json")));
            running.start();
        }
        running.reset();
        return running;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(new File(args.length > 0 ? args[0] : "stubs/backend/data.json"));
        backend.start();
        System.out.println("Backend stand-in serving on port " + PORT);
    }

    public void start() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        try {
            char[] password = "backend".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(new File(dataFile.getParentFile(), "gateway.p12").toPath())) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            secure.createContext("/", this::handle);
            secure.start();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Forgets all that was sent and loads the data file again. */
    public synchronized void reset() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        tokens.clear();
        devices.clear();
        analytics.clear();
        comments.clear();
        ratings.clear();
        feedback.clear();
        requests.clear();
        userVotes.clear();
        nextId = 1000;
    }

    /** The content served; after changing it, call publish() so that the apps fetch it again. */
    public JSONObject data() {
        return data;
    }

    public synchronized void publish() throws JSONException {
        data.put("version", data.getInt("version") + 1);
    }

    /** Every token handed out so far stops being accepted. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getRawPath().substring(1);
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = URLDecoder.decode(parts[i], "UTF-8");
            }
            JSONObject params = readParams(exchange);
            if (path.equals("token") && exchange instanceof HttpsExchange) {
                body = token(exchange, params);
                if (body.contains("\"error\"")) {
                    status = 400;
                }
            } else {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                if (user == null) {
                    status = 401;
                    body = "{\"error\":\"invalid_token\"}";
                } else {
                    body = route(exchange.getRequestMethod(), parts, params, user);
                    if (body == null) {
                        status = 400;
                        body = "{\"error\":\"bad request\"}";
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject readParams(HttpExchange exchange) throws IOException, JSONException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String text = bytes.toString(StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return new JSONObject(text);
        }
        JSONObject params = new JSONObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    // OAuth password grant: the user name is the e-mail with '@' made '.'
    private String token(HttpExchange exchange, JSONObject params) throws JSONException {
        String clientId = params.optString("client_id", null);
        String clientSecret = params.optString("client_secret", null);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            clientId = pair[0];
            clientSecret = pair.length > 1 ? pair[1] : "";
        }
        JSONObject client = data.getJSONObject("client");
        if (!client.getString("id").equals(clientId) || !client.getString("secret").equals(clientSecret)) {
            return "{\"error\":\"invalid_client\"}";
        }
        if (!"password".equals(params.optString("grant_type"))) {
            return "{\"error\":\"unsupported_grant_type\"}";
        }
        JSONObject account = null;
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject candidate = accounts.getJSONObject(i);
            if (candidate.getString("email").replace("@", ".").equals(params.optString("username"))) {
                account = candidate;
            }
        }
        if (account == null || !account.getString("password").equals(params.optString("password"))) {
            return "{\"error\":\"invalid_grant\"}";
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.getString("email"));
        // Unlike an OAuth server honouring expires_in, a token here never lapses after the hour;
        // it stays valid until revokeTokens or reset clears it.
        return new JSONObject().put("access_token", token).put("token_type", "bearer")
                .put("expires_in", 3600).toString();
    }

    private JSONObject account(String email) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("email").equalsIgnoreCase(email)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray profile(String email) throws JSONException {
        JSONObject account = account(email);
        if (account == null) {
            return null;
        }
        JSONObject user = new JSONObject();
        for (String key : new String[]{"id", "name", "designation", "company", "email"}) {
            user.put(key, account.get(key));
        }
        return new JSONArray().put(user);
    }

    /** Answers a secured call; null means a bad request (400). */
    private String route(String method, String[] p, JSONObject params, String user) throws JSONException {
        String first = p[0];
        boolean get = method.equals("GET");
        if (first.equals("login")) {
            JSONObject account = account(params.optString("email"));
            return account != null && account.getString("email").equalsIgnoreCase(user)
                    && account.getString("password").equals(params.optString("password")) ? "{}" : null;
        } else if (first.equals("version") && get) {
            return new JSONArray().put(new JSONObject().put("versionNumber", data.getInt("version"))).toString();
        } else if (first.equals("data") && get) {
            return p.length > 1 && Integer.parseInt(p[1]) >= data.getInt("version") ? "{}" : content().toString();
        } else if ((first.equals("registrations") || first.equals("users")) && p.length == 2 && get) {
            JSONArray profile = profile(p[1]);
            return profile == null ? null : profile.toString();
        } else if (first.equals("devices")) {
            devices.put(params.optString("email", user), params.getString("registrationId"));
            return "{}";
        } else if (first.equals("analytics")) {
            analytics.add(params.put("account", user));
            return "{}";
        } else if (first.equals("sessions") && p.length == 2 && !get) {
            (p[1].equals("comments") ? comments : ratings).add(params.put("account", user));
            return "{}";
        } else if (first.equals("chats") && p.length == 2) {
            JSONObject chats = data.getJSONObject("chats");
            if (!chats.has(p[1])) {
                chats.put(p[1], new JSONArray());
            }
            if (!get) {
                chats.getJSONArray(p[1]).put(new JSONObject().put("user", user).put("message", params.getString("message")));
            }
            return chats.getJSONArray(p[1]).toString();
        } else if (first.equals("conferences") && p.length > 3 && p[2].equals("meetings")) {
            return meetings(method, p, params, user);
        } else if ((first.equals("conferences") || first.equals("speakers") || first.equals("speakerEvents")) && get) {
            return listing(p);
        } else if (first.equals("votes")) {
            return votes(method, p, params, user);
        } else if (first.equals("conference") && p.length == 5 && p[2].equals("user") && p[4].equals("feedback")) {
            feedback.add(params.put("account", user).put("conferenceId", p[1]).put("email", p[3]));
            return "{}";
        }
        return null;
    }

    // The downloads of the older screens: conferences[/{c}/agendas[/{a}/tracks[/{t}/events]]],
    // speakers and speakerEvents, each a flat array of what the data file nests
    private String listing(String[] p) throws JSONException {
        if (p[0].equals("speakers")) {
            return data.getJSONArray("speakers").toString();
        } else if (p[0].equals("speakerEvents")) {
            return data.getJSONArray("speakerEventMapping").toString();
        }
        String[] levels = {"conferences", "agendas", "tracks", "events"};
        if (p.length % 2 == 0) {
            return null;
        }
        JSONArray items = data.getJSONArray("conferences");
        for (int level = 1; level < levels.length && p.length > 2 * level; level++) {
            JSONObject parent = null;
            for (int i = 0; i < items.length(); i++) {
                if (String.valueOf(items.getJSONObject(i).getInt("id")).equals(p[2 * level - 1])) {
                    parent = items.getJSONObject(i);
                }
            }
            if (parent == null || !p[2 * level].equals(levels[level])) {
                return null;
            }
            items = parent.getJSONArray(levels[level]);
        }
        JSONArray flat = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            for (String nested : levels) {
                item.remove(nested);
            }
            flat.put(item);
        }
        return flat.toString();
    }

    /** Changes the status of a meeting or oxygen bar request, as the organisers would. */
    public synchronized void setRequestStatus(int id, String status) throws JSONException {
        for (JSONObject request : requests) {
            if (request.getInt("id") == id) {
                request.put("status", status);
            }
        }
    }

    // Sales meeting and oxygen bar requests: conferences/{c}/meetings/...
    private String meetings(String method, String[] p, JSONObject params, String user) throws JSONException {
        String conference = p[1];
        if (p[3].equals("users") && p.length == 6 && method.equals("GET")) {
            JSONArray mine = new JSONArray();
            for (JSONObject request : requests) {
                if (request.getString("owner").equals(user) && request.getString("conferenceId").equals(conference)
                        && request.getString("type").equals(p[5])) {
                    JSONObject row = new JSONObject().put("id", request.getInt("id")).put("date", request.getString("date"))
                            .put("time", request.getString("time")).put("status", request.getString("status"));
                    if (p[5].equals("sales")) {
                        row.put("assignee", data.getJSONObject("assignees").getString("sales"))
                                .put("venue", data.getJSONObject("venues").getString("sales"));
                    } else {
                        row.put("category", request.getString("category"));
                    }
                    mine.put(row);
                }
            }
            return mine.toString();
        } else if (p[3].equals("slots") && p.length == 5 && method.equals("GET")) {
            JSONObject slots = new JSONObject(data.getJSONObject("slots").getJSONObject(p[4]).toString());
            JSONObject dates = slots.getJSONObject("dates");
            for (JSONObject request : requests) {
                if (request.getString("type").equals(p[4]) && request.getString("conferenceId").equals(conference)
                        && dates.has(request.getString("date"))) {
                    JSONArray free = new JSONArray();
                    JSONArray times = dates.getJSONArray(request.getString("date"));
                    for (int i = 0; i < times.length(); i++) {
                        if (!times.getString(i).equals(request.getString("time"))) {
                            free.put(times.getString(i));
                        }
                    }
                    dates.put(request.getString("date"), free);
                }
            }
            return slots.toString();
        } else if (p[3].equals("requests") && p.length == 4 && method.equals("POST")) {
            JSONObject slots = data.getJSONObject("slots").optJSONObject(params.optString("type"));
            if (slots == null || !slots.getJSONObject("dates").has(params.optString("date"))) {
                return null;
            }
            requests.add(params.put("id", nextId++).put("owner", user).put("conferenceId", conference).put("status", "pending"));
            return "{}";
        } else if (p[3].equals("requests") && p.length == 8 && p[5].equals("update") && method.equals("PUT")) {
            for (JSONObject request : requests) {
                if (request.getInt("id") == Integer.parseInt(p[4]) && request.getString("owner").equals(user)
                        && request.getString("type").equals(p[7])) {
                    if (p[6].equals("canceled")) {
                        requests.remove(request);
                    } else {
                        request.put("status", p[6]);
                    }
                    return "{}";
                }
            }
        }
        return null;
    }

    // Voting topics with each user's own vote: didVote is 1 (up), -1 (down) or 0
    private String votes(String method, String[] p, JSONObject params, String user) throws JSONException {
        JSONArray votes = data.getJSONArray("votes");
        Map<Integer, Integer> mine = userVotes.computeIfAbsent(user, k -> new HashMap<>());
        if (p.length == 1 && method.equals("GET")) {
            JSONArray answer = new JSONArray();
            for (int i = 0; i < votes.length(); i++) {
                JSONObject vote = new JSONObject(votes.getJSONObject(i).toString());
                answer.put(vote.put("didVote", mine.getOrDefault(vote.getInt("id"), 0)));
            }
            return answer.toString();
        } else if (p.length == 2 && p[1].equals("topics") && method.equals("POST")) {
            String topic = params.optString("topic").trim();
            if (topic.isEmpty()) {
                return null;
            }
            votes.put(new JSONObject().put("id", votes.length() + 1).put("topic", topic).put("votes", 0)
                    .put("status", 1).put("conferenceId", params.optString("conferenceId")));
            return "{}";
        } else if (p.length == 4 && (p[2].equals("upvote") || p[2].equals("downvote"))) {
            int id = Integer.parseInt(p[1]);
            int change = (p[2].equals("upvote") ? 1 : -1) * Integer.parseInt(p[3]);
            int didVote = mine.getOrDefault(id, 0) + change;
            if (id < 1 || id > votes.length() || didVote < -1 || didVote > 1) {
                return null;
            }
            JSONObject vote = votes.getJSONObject(id - 1);
            vote.put("votes", vote.getInt("votes") + change);
            mine.put(id, didVote);
            return "{}";
        }
        return null;
    }

    // The whole conference document, as DATA gives it
    private JSONObject content() throws JSONException {
        JSONObject all = new JSONObject();
        for (String key : new String[]{"timeStamp", "speakers", "conferenceFeedbackQuestions", "eventTypes",
                "speakerEventMapping", "eventCategories", "conferences"}) {
            all.put(key, data.get(key));
        }
        all.put("version", new JSONArray().put(new JSONObject().put("versionNumber", data.getInt("version"))));
        return all;
    }
}
