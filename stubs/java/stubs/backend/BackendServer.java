/*
 * Stand-in for the app's backend (start config, settings, nav, categories, content, lists, schedule, media,
 * favourites, queue playlists, ratings, play history, continue watching, users, login and tokens, devices,
 * shares). The real service can't be had here. This small HTTPS server on 127.0.0.1 answers the calls the app
 * builds (app/obtavex/ByuApiService.java with the URLs of app/api/mapping/*Repository*, app/playback/*Mapper*,
 * app/ui/MultiHandler.java) from the data files in stubs/backend/ and from what the app sent it: it keeps
 * users, tokens, devices and each user's lists in memory. Its certificate is self-signed and made at start
 * (keytool); trustStore() names a trust store holding it, which the runner hands to the JVM
 * (javax.net.ssl.trustStore). Every base host of the start config it serves is its own address.
 *
 * Run alone:  java -cp CLASSPATH stubs.backend.BackendServer [PORT] [WORK DIR]   (see README, "Stand-ins")
 * Routes are added in routes() with one line each; handlers get the request and the signed-in user.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** Access tokens live this long (milliseconds; the app adds expiresIn to the time it got the answer). */
    static final int ACCESS_TOKEN_MILLIS = 60 * 60 * 1000;
    private static final char[] STORE_PASSWORD = "stand-in".toCharArray();

    /** One answer: a status and a JSON body (or plain text), or a status alone. */
    static final class Reply {
        final int status;
        final String body;
        final String type;

        Reply(int status, String body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        static Reply json(JsonElement body) { return new Reply(200, body.toString(), "application/json"); }
        static Reply text(String body) { return new Reply(200, body, "text/plain"); }
        static Reply empty() { return new Reply(204, null, null); }
        static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            o.addProperty("code", status);
            return new Reply(status, o.toString(), "application/json");
        }
    }

    /** What a handler sees: the method, the path's captured parts, the query, the body and the user. */
    static final class Call {
        final String method;
        final List<String> parts;
        final Map<String, List<String>> query;
        final String body;
        final Account user;
        String address;

        Call(String method, List<String> parts, Map<String, List<String>> query, String body, Account user) {
            this.method = method;
            this.parts = parts;
            this.query = query;
            this.body = body;
            this.user = user;
        }

        String part(int i) { return parts.get(i); }
        String param(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
        JsonObject json() {
            JsonElement e = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String path, boolean signedIn, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.replace("{*}", "(.+)").replace("{}", "([^/]+)"));
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    /** A user and what the app stored for them. */
    static final class Account {
        final String id;
        String email;
        String firstName;
        String lastName;
        String sfId;
        boolean subscription;
        String salt;
        String passwordHash;
        final List<String> favorites = Collections.synchronizedList(new ArrayList<>());
        final Map<String, List<String>> playlists = new ConcurrentHashMap<>();
        final Map<String, Integer> ratings = new ConcurrentHashMap<>();
        final Map<String, String> playHistory = new ConcurrentHashMap<>();
        final List<String> continueWatching = Collections.synchronizedList(new ArrayList<>());
        final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

        Account(String id) { this.id = id; }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("email", email);
            o.addProperty("firstName", firstName);
            o.addProperty("lastName", lastName);
            o.addProperty("sfId", sfId);
            o.addProperty("subscription", subscription);
            o.addProperty("emailVerified", true);
            o.addProperty("confirmed", true);
            return o;
        }
    }

    private final File dataDir;
    private final File workDir;
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject startConfig;
    private final JsonObject settings;
    private final JsonObject nav;
    private final JsonObject categories;
    private final Map<String, JsonObject> content = new LinkedHashMap<>();
    private final Map<String, JsonObject> media = new LinkedHashMap<>();
    private final DrmStandIn drm = new DrmStandIn(media);
    private volatile boolean streamsServed = true;
    private final Map<String, JsonObject> lists = new LinkedHashMap<>();
    private final JsonObject schedule;
    private final JsonObject locations;
    private final Map<String, JsonObject> pages = new LinkedHashMap<>();
    private final Map<String, Account> accountsByEmail = new ConcurrentHashMap<>();
    private final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    /** Device-code sign-ins by registration id: the code shown on the device, until when it holds, who activated it. */
    static final class DeviceCode {
        final String id = UUID.randomUUID().toString();
        String code;
        long expiresAt;
        volatile Account user;
    }
    private final Map<String, DeviceCode> deviceCodes = new ConcurrentHashMap<>();
    static final int CODE_RETRY_SECONDS = 2;
    static final int CODE_VALID_SECONDS = 300;
    private final List<JsonObject> shares = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;
    private File trustStore;

    public BackendServer(File dataDir, File workDir) throws Exception {
        this.dataDir = dataDir;
        this.workDir = workDir;
        this.startConfig = read("start-config.json");
        this.settings = read("settings.json");
        this.nav = read("nav.json");
        this.categories = read("categories.json");
        this.schedule = read("schedule.json");
        this.locations = read("locations.json");
        for (JsonElement e : read("pages.json").getAsJsonArray("pages")) pages.put(id(e), e.getAsJsonObject());
        JsonObject all = read("content.json");
        for (JsonElement e : all.getAsJsonArray("content")) content.put(id(e), e.getAsJsonObject());
        for (JsonElement e : all.getAsJsonArray("media")) media.put(id(e), e.getAsJsonObject());
        for (JsonElement e : all.getAsJsonArray("lists")) lists.put(id(e), e.getAsJsonObject());
        for (JsonElement e : read("users.json").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(u.get("id").getAsString());
            a.email = u.get("email").getAsString();
            a.firstName = str(u, "firstName");
            a.lastName = str(u, "lastName");
            a.sfId = str(u, "sfId");
            a.subscription = u.has("subscription") && u.get("subscription").getAsBoolean();
            setPassword(a, u.get("password").getAsString());
            accountsByEmail.put(a.email.toLowerCase(), a);
        }
        routes();
    }

    /** The endpoints: method, path ({} is one path part), whether a signed-in user is needed, handler. */
    private void routes() {
        // Start-up (no user needed).
        on("GET", "/v1/public/start-config", false, c -> Reply.json(startConfigFor()));
        on("GET", "/v1/public/location", false, c -> Reply.json(new JsonPrimitive(locationOf(c.address))));
        on("GET", "/v1/public/settings", false, c -> Reply.json(settings));
        on("GET", "/v1/public/nav", false, c -> Reply.json(nav));
        on("GET", "/v1/public/categories", false, c -> Reply.json(categories));
        // Content.
        on("GET", "/v1/public/content/{}", false, c -> found(contentFor(c.part(0))));
        on("GET", "/v1/public/pages/{*}", false, c -> found(page(c.part(0))));
        on("GET", "/v1/public/lists/{}/{}", false, this::list);
        on("GET", "/v1/public/schedule/live", false, c -> Reply.json(liveOverride != null ? liveOverride : liveSchedule()));
        on("GET", "/v1/public/media/{}", false, this::media);
        on("GET", "/v1/public/play-next/{}", false, this::playNext);
        on("GET", "/v1/public/search", false, this::search);
        on("GET", "/player/assetinfo/{}", false, this::assetInfo);
        on("GET", "/media/{}/{}", false, this::stream);
        // A preview video (Video.url: BASE/videos/ID/base, BASE a media's folder): a progressive file of 30 s (silent MPEG audio).
        on("GET", "/media/{}/videos/preview/{}", false, this::stream);
        on("POST", "/wv", false, drm::licence);
        // Accounts.
        on("POST", "/v1/public/users", false, this::createAccount);
        on("POST", "/v1/public/login", false, this::login);
        on("POST", "/v1/public/users/refresh-tokens", false, this::refresh);
        on("POST", "/v1/public/password-reset", false, c -> Reply.empty());
        on("GET", "/v1/public/users/me", true, c -> Reply.json(c.user.toJson()));
        on("PUT", "/v1/public/users/me", true, this::updateAccount);
        // Per-user lists.
        on("GET", "/v1/public/favorites/me", true, c -> Reply.json(ids(c.user.favorites, limit(c))));
        on("POST", "/v1/public/favorites/me/{}", true, c -> addOnce(c.user.favorites, c.part(0)));
        on("DELETE", "/v1/public/favorites/me/{}", true, c -> removed(c.user.favorites.remove(c.part(0))));
        on("GET", "/v1/public/playlists/me/{}", true, c -> Reply.json(playlist(c.user, c.part(0))));
        on("PUT", "/v1/public/playlists/me/{}", true, this::setPlaylist);
        on("POST", "/v1/public/playlists/me/{}", true, this::addToPlaylist);
        on("DELETE", "/v1/public/playlists/me/{}/{}", true, c -> removed(items(c.user, c.part(0)).remove(c.part(1))));
        on("GET", "/v1/public/ratings/me", true, c -> Reply.json(ratings(c.user, limit(c))));
        on("PUT", "/v1/public/ratings/me/{}", true, this::rate);
        on("GET", "/v1/public/playhistory/me/{}", true, this::playHistory);
        on("PUT", "/v1/public/playhistory/me/{}", true, this::savePlayHistory);
        on("DELETE", "/v1/public/continue-watching/{}", true, c -> removed(c.user.continueWatching.remove(c.part(0))));
        on("POST", "/v1/public/devices", true, this::registerDevice);
        on("GET", "/v1/public/devices", true, c -> Reply.json(new com.google.gson.Gson().toJsonTree(c.user.devices.values())));
        // Device-code sign-in (TV): the device asks for a code, a signed-in user activates it, the device
        // polls until the code has tokens.
        on("POST", "/v1/public/devices/codes", false, this::deviceCode);
        on("POST", "/v1/public/devices/activate", true, this::activateCode);
        on("GET", "/v1/public/devices/codes/{}", false, this::pollCode);
        on("DELETE", "/v1/public/devices/{}", true, c -> removed(c.user.devices.remove(c.part(0)) != null));
        on("POST", "/v1/private/shares", true, this::share);
        on("GET", "/v1/private/shares", true, this::sharesOf);
        // For a runner or test: change what the start config says (for instance apiDown and downMessage).
        on("PUT", "/v1/admin/start-config", false, c -> Reply.json(putStartConfig(c.json())));
        // For a test: the media streams stop being served (the device has no network), or again are.
        on("PUT", "/v1/admin/streams", false, c -> { streamsServed = c.json().get("served").getAsBoolean(); return Reply.empty(); });
        on("PUT", "/v1/admin/schedule/live", false, c -> Reply.json(putLiveSchedule(c.json())));
    }

    private void on(String method, String path, boolean signedIn, Handler handler) {
        routes.add(new Route(method, path, signedIn, handler));
    }

    // ---- start-up -------------------------------------------------------------------------------

    /** The stored start config, every base host being this server's own address. */
    private synchronized JsonObject startConfigFor() {
        JsonObject o = startConfig.deepCopy();
        String host = host();
        for (String key : new String[] {"apiBaseUrl", "apiClientsBaseUrl", "apiViewsBaseUrl", "apiContentBaseUrl",
                "apiMediaBaseUrl", "apiPersonalizationBaseUrl", "apiPlaynextBaseUrl", "apiAccountsBaseUrl",
                "ssoAccountsBaseUrl"}) {
            if (!o.has(key)) o.addProperty(key, host);
        }
        return o;
    }

    /** Stores the given start-config fields over the ones held (apiDown, downMessage, a base host). */
    public synchronized JsonObject putStartConfig(JsonObject fields) {
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) startConfig.add(e.getKey(), e.getValue());
        return startConfigFor();
    }

    /** The live stream's schedule stored by PUT /v1/admin/schedule/live (null: schedule.json's). */
    private volatile JsonObject liveOverride;

    /**
     * Stores the live stream's schedule: {"channel": content id, "slots": [{"contentId", "startSeconds",
     * "endSeconds"}]}, times in seconds from now; each slot plays on the channel's media.
     */
    public synchronized JsonObject putLiveSchedule(JsonObject body) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US);
        long now = System.currentTimeMillis();
        String channel = str(body, "channel");
        JsonArray items = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("slots")) {
            JsonObject slot = e.getAsJsonObject(), item = listItem(str(slot, "contentId"));
            if (item == null) continue;
            item.addProperty("startDate", format.format(new java.util.Date(now + slot.get("startSeconds").getAsLong() * 1000)));
            item.addProperty("endDate", format.format(new java.util.Date(now + slot.get("endSeconds").getAsLong() * 1000)));
            item.add("media", content.get(channel).get("media"));
            JsonObject live = new JsonObject();
            live.addProperty("type", "content");
            live.addProperty("value", channel);
            item.add("liveTarget", live);
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return liveOverride = o;
    }

    /**
     * An audio asset (an mp3 file) and a stream segment: MPEG-TS (as chars 0-255) whose program holds one timed-metadata (ID3) stream and no
     * picture or sound, so a player prepares and plays it on its clock without decoding anything.
     */
    static String mp3Stream() {
        // 30 s of silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz: 417 bytes, 1152 samples each).
        StringBuilder b = new StringBuilder();
        for (int frame = 0; frame < 30 * 44100 / 1152; frame++) {
            b.append((char) 0xFF).append((char) 0xFB).append((char) 0x90).append((char) 0x00);
            for (int k = 4; k < 417; k++) b.append((char) 0);
        }
        return b.toString();
    }

    static String tsSegment() {
        int[] pat = {0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00};
        int[] pmt = {0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x01, 0xF0, 0x00, 0x15, 0xE1, 0x01, 0xF0, 0x00};
        StringBuilder b = new StringBuilder();
        for (int[][] packet : new int[][][] {{{0x47, 0x40, 0x00, 0x10, 0x00}, pat}, {{0x47, 0x50, 0x00, 0x10, 0x00}, pmt},
                {{0x47, 0x1F, 0xFF, 0x10}, {}}, {{0x47, 0x1F, 0xFF, 0x10}, {}}, {{0x47, 0x1F, 0xFF, 0x10}, {}}}) {
            int start = b.length(), crc = 0xFFFFFFFF;
            for (int x : packet[0]) b.append((char) x);
            for (int x : packet[1]) {
                b.append((char) x);
                crc ^= x << 24;
                for (int k = 0; k < 8; k++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
            if (packet[1].length > 0) for (int k = 24; k >= 0; k -= 8) b.append((char) ((crc >>> k) & 0xFF));
            while (b.length() < start + 188) b.append((char) 0xFF);
        }
        return b.toString();
    }

    /** The viewer's location code (a JSON string), by the caller's address (locations.json). */
    private String locationOf(String address) {
        for (JsonElement e : locations.getAsJsonArray("byAddressPrefix")) {
            if (address.startsWith(str(e.getAsJsonObject(), "prefix"))) return str(e.getAsJsonObject(), "location");
        }
        return str(locations, "default");
    }

    // ---- content --------------------------------------------------------------------------------

    private JsonObject contentFor(String id) {
        JsonObject c = content.get(id);
        if (c == null) return null;
        JsonObject o = c.deepCopy();
        JsonObject target = new JsonObject();
        // A link item (an external page or a blog post) opens its link; any other its own page.
        target.addProperty("type", c.has("link") ? "link" : "page");
        target.addProperty("value", c.has("link") ? str(c, "link") : id);
        o.add("target", target);
        String parent = str(c, "parentId");
        if (parent != null && content.containsKey(parent)) {
            JsonArray parents = new JsonArray();
            parents.add(content.get(parent).deepCopy());
            o.add("parents", parents);
        }
        return o;
    }

    /**
     * A page from pages.json, its sections' content ids and list ids filled in; a content id (a show or an
     * episode) gets a detail page of its own with its season's list.
     */
    private JsonObject page(String id) {
        String key = id.startsWith("/") ? id.substring(1) : id;
        JsonObject p = pages.get(key);
        if (p == null && content.containsKey(key)) {
            JsonObject c = content.get(key);
            p = new JsonObject();
            p.addProperty("id", key);
            p.addProperty("type", "content-page");
            p.addProperty("title", str(c, "title"));
            JsonArray sections = new JsonArray();
            JsonObject detail = new JsonObject();
            detail.addProperty("type", "detail-section");
            detail.addProperty("content", key);
            sections.add(detail);
            if (c.has("hosts")) {
                // A show's hosts (people cards).
                JsonObject about = new JsonObject();
                about.addProperty("type", "show-details-section");
                about.addProperty("content", key);
                about.add("hosts", c.get("hosts"));
                if (c.has("socialMediaLinks")) {
                    // The show's social links (icon cards).
                    about.add("socialMediaLinks", c.get("socialMediaLinks"));
                }
                sections.add(about);
            }
            for (Map.Entry<String, JsonObject> l : lists.entrySet()) {
                String show = str(c, "parentId") != null ? str(c, "parentId") : key;
                boolean ofShow = false;
                for (JsonElement item : l.getValue().getAsJsonArray("items")) {
                    JsonObject ic = content.get(item.getAsString());
                    ofShow |= ic != null && show.equals(str(ic, "parentId"));
                }
                if (!ofShow) continue;
                JsonObject episodes = new JsonObject();
                episodes.addProperty("type", "episodes-section");
                episodes.addProperty("title", str(l.getValue(), "title"));
                JsonArray ids = new JsonArray();
                ids.add(l.getKey());
                episodes.add("lists", ids);
                sections.add(episodes);
            }
            p.add("sections", sections);
        }
        if (p == null) return null;
        JsonObject o = p.deepCopy();
        JsonArray sections = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            if (section.has("content")) section.add("content", contentFor(section.get("content").getAsString()));
            listHeads(section);
            if (section.has("sections")) {
                // A tabbed section: each tab's lists the same way.
                for (JsonElement tab : section.getAsJsonArray("sections")) listHeads(tab.getAsJsonObject());
            }
            sections.add(section);
        }
        o.add("sections", sections);
        return o;
    }

    /** Replaces a section's list ids by the lists' heads (id, type, title and how they are laid out). */
    private void listHeads(JsonObject section) {
        if (!section.has("lists")) return;
        JsonArray full = new JsonArray();
        for (JsonElement l : section.getAsJsonArray("lists")) {
            JsonObject list = lists.get(l.getAsString());
            JsonObject head = new JsonObject();
            head.addProperty("id", l.getAsString());
            head.addProperty("type", list == null ? "personalized-list" : str(list, "type"));
            head.addProperty("title", list == null ? str(section, "title") : str(list, "title"));
            // The app takes a list's removal type from the page (the Continue watching cards' dismissal).
            if ("continue-watching".equals(l.getAsString())) head.addProperty("removalType", "continue-watching");
            layout(list, head);
            full.add(head);
        }
        section.add("lists", full);
    }

    /** Copies a list's layout (item layout, list layout, its "view all" page and title, its items' show badge) when the data file gives it. */
    private static void layout(JsonObject list, JsonObject to) {
        if (list == null) return;
        for (String key : new String[]{"listItemLayout", "listLayout", "viewAllTarget", "viewAllTitle", "displayShowBadge"}) {
            if (list.has(key)) to.add(key, list.get(key));
        }
    }

    /** A content item as a list item (what lists and the schedule hold). */
    private JsonObject listItem(String id) {
        JsonObject c = content.get(id);
        if (c == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("sourceId", id);
        o.addProperty("sourceType", str(c, "type"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("subtitle", str(c, "subtitle"));
        o.addProperty("description", str(c, "shortDescription"));
        if (c.has("airDate")) o.add("airDate", c.get("airDate"));
        if (c.has("category")) {
            o.addProperty("category", str(c.getAsJsonObject("category"), "name"));
            o.addProperty("color", str(c.getAsJsonObject("category"), "color"));
        }
        JsonObject target = new JsonObject();
        // A link item (an external page or a blog post) opens its link; any other its own page.
        target.addProperty("type", c.has("link") ? "link" : "page");
        target.addProperty("value", c.has("link") ? str(c, "link") : id);
        o.add("target", target);
        // The item's content (its id is what play history and continue watching use) and its web link to share.
        JsonObject itemContent = new JsonObject();
        itemContent.addProperty("id", id);
        itemContent.addProperty("type", str(c, "type"));
        // An episode's show, what its show badge opens.
        JsonObject full = contentFor(id);
        if (full.has("parents")) itemContent.add("parents", full.get("parents"));
        o.add("content", itemContent);
        // The content's media: what a tapped item plays (its id, requireLogin, programStart, downloadable, live or not).
        if (c.has("media")) o.add("media", c.get("media"));
        JsonObject shareInfo = new JsonObject();
        shareInfo.addProperty("url", "https://" + host() + "/watch/" + id);
        shareInfo.addProperty("template", str(c, "title"));
        o.add("shareInfo", shareInfo);
        if (c.has("videos")) o.add("videos", c.get("videos"));
        return o;
    }

    /** A list from the data files; searchTerm and categoryNames[] filter its items; pages of 20 by nextCursor. */
    private Reply list(Call c) {
        JsonObject l = lists.get(c.part(1));
        List<JsonObject> source = new ArrayList<>();
        if ("personalized-list".equals(c.part(0))) {
            // The signed-in user's own lists: favorites, continue-watching, or a playlist such as queue.
            if (c.user == null) return Reply.error(401, "Sign in first");
            List<String> ids = "favorites".equals(c.part(1)) ? c.user.favorites
                    : "continue-watching".equals(c.part(1)) ? c.user.continueWatching : items(c.user, c.part(1));
            synchronized (ids) {
                for (String id : ids) source.add(listItem(id));
            }
            l = new JsonObject();
            l.addProperty("id", c.part(1));
            l.addProperty("title", c.part(1));
            // Continue-watching entries can be dismissed (DELETE continue-watching/{id}).
            if (ids == c.user.continueWatching) l.addProperty("removalType", "continue-watching");
        } else if (l != null && "schedule-list".equals(str(l, "type"))) {
            source.addAll(scheduleFor(c));
            l = l.deepCopy();
            l.addProperty("listItemLayout", "schedule");
        } else if (l != null) {
            for (JsonElement e : l.getAsJsonArray("items")) source.add(listItem(e.getAsString()));
        }
        if (l == null) return Reply.error(404, "No list " + c.part(1));
        String term = c.param("searchTerm");
        List<String> categoryNames = c.query.get("categoryNames[]");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject item : source) {
            if (item == null) continue;
            if (term != null && !str(item, "title").toLowerCase().contains(term.toLowerCase())) continue;
            if (categoryNames != null && !categoryNames.contains(str(item, "category"))) continue;
            matched.add(item);
        }
        int from = c.param("nextCursor") == null ? 0 : Integer.parseInt(c.param("nextCursor"));
        int to = Math.min(matched.size(), from + (c.param("limit") == null ? 20 : Integer.parseInt(c.param("limit"))));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(l, "id"));
        o.addProperty("type", c.part(0));
        o.addProperty("title", str(l, "title"));
        if (l.has("removalType")) o.add("removalType", l.get("removalType"));
        layout(l, o);
        JsonArray items = new JsonArray();
        for (JsonObject item : matched.subList(Math.min(from, to), to)) items.add(item);
        o.add("items", items);
        JsonObject page = new JsonObject();
        page.addProperty("hasNextPage", to < matched.size());
        if (to < matched.size()) page.addProperty("endCursor", String.valueOf(to));
        o.add("pageInfo", page);
        return Reply.json(o);
    }

    /** The live schedule: every slot, its times relative to now (schedule.json gives minutes from now), on the channel's media. */
    private JsonObject liveSchedule() {
        JsonArray items = new JsonArray();
        for (JsonObject item : slots(System.currentTimeMillis(), java.time.ZoneOffset.UTC, null, null, false)) {
            item.add("media", content.get(str(schedule, "channel")).get("media"));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /**
     * A schedule list as ByuApiService.getEvents asks for it: the slots starting on `day`, or from `startDate`
     * to `endDate` (yyyy-MM-dd, both included), dates in the caller's zone (`offset`, hours from UTC); with
     * eventsOnly=true only the slots marked as events.
     */
    private List<JsonObject> scheduleFor(Call c) {
        java.time.ZoneOffset zone = java.time.ZoneOffset.ofHours(c.param("offset") == null ? 0 : Integer.parseInt(c.param("offset")));
        String day = c.param("day");
        java.time.LocalDate from = day != null ? java.time.LocalDate.parse(day)
                : c.param("startDate") != null ? java.time.LocalDate.parse(c.param("startDate")) : null;
        java.time.LocalDate to = day != null ? from : c.param("endDate") != null ? java.time.LocalDate.parse(c.param("endDate")) : null;
        return slots(System.currentTimeMillis(), zone, from, to, "true".equals(c.param("eventsOnly")));
    }

    /** Slots as list items (start and end dates from now), those starting between from and to (dates in zone). */
    private List<JsonObject> slots(long now, java.time.ZoneOffset zone, java.time.LocalDate from, java.time.LocalDate to, boolean eventsOnly) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : schedule.getAsJsonArray("slots")) {
            JsonObject slot = e.getAsJsonObject();
            long start = now + slot.get("startMinutes").getAsLong() * 60_000L;
            long end = now + slot.get("endMinutes").getAsLong() * 60_000L;
            boolean event = slot.has("event") && slot.get("event").getAsBoolean();
            java.time.LocalDate date = java.time.Instant.ofEpochMilli(start).atOffset(zone).toLocalDate();
            if (from != null && (date.isBefore(from) || date.isAfter(to))) continue;
            if (eventsOnly && !event) continue;
            JsonObject item = listItem(str(slot, "contentId"));
            if (item == null) continue;
            item.addProperty("startDate", format.format(new java.util.Date(start)));
            item.addProperty("endDate", format.format(new java.util.Date(end)));
            item.addProperty("isEvent", event);
            JsonObject live = new JsonObject();
            live.addProperty("type", "content");
            live.addProperty("value", str(schedule, "channel"));
            item.add("liveTarget", live);
            items.add(item);
        }
        return items;
    }

    /** Media by id, or by content id; asset URLs are made absolute on this server. */
    private Reply media(Call c) {
        JsonObject m = media.get(c.part(0));
        if (m == null && content.containsKey(c.part(0)) && content.get(c.part(0)).has("media")) {
            m = media.get(str(content.get(c.part(0)).getAsJsonObject("media"), "id"));
        }
        if (m == null) return Reply.error(404, "No media " + c.part(0));
        // A media that needs sign-in is for a signed-in caller alone.
        if (c.user == null && m.has("requireLogin") && m.get("requireLogin").getAsBoolean()) return Reply.error(401, "Sign in first");
        JsonObject o = m.deepCopy();
        if (o.has("assets")) {
            for (JsonElement a : o.getAsJsonArray("assets")) {
                JsonObject asset = a.getAsJsonObject();
                asset.addProperty("url", "https://" + host() + str(asset, "url"));
            }
        }
        return Reply.json(o);
    }

    /** Content whose title or description holds the search term (type filters by content type). */
    private Reply search(Call c) {
        String term = c.param("searchTerm") == null ? "" : c.param("searchTerm").toLowerCase();
        String type = c.param("type");
        int limit = c.param("limit") == null ? 20 : Integer.parseInt(c.param("limit"));
        int from = c.param("nextCursor") == null ? 0 : Integer.parseInt(c.param("nextCursor"));
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject item : content.values()) {
            String text = (str(item, "title") + " " + str(item, "shortDescription")).toLowerCase();
            if (!text.contains(term) || (type != null && !type.isEmpty() && !type.equals(str(item, "type")))) continue;
            JsonObject result = new JsonObject();
            result.addProperty("id", str(item, "id"));
            result.addProperty("title", str(item, "title"));
            result.addProperty("type", str(item, "type"));
            result.addProperty("description", str(item, "shortDescription"));
            if (item.has("category")) result.add("category", item.get("category"));
            result.add("target", contentFor(str(item, "id")).get("target"));
            result.add("content", contentFor(str(item, "id"))); // its media, season and episode, as the app reads them
            JsonObject container = new JsonObject();
            container.add("result", result);
            matched.add(container);
        }
        int to = Math.min(matched.size(), from + limit);
        JsonArray results = new JsonArray();
        for (JsonObject r : matched.subList(Math.min(from, to), to)) results.add(r);
        JsonObject page = new JsonObject();
        page.addProperty("hasNextPage", to < matched.size());
        if (to < matched.size()) page.addProperty("endCursor", String.valueOf(to));
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.add("pageInfo", page);
        o.addProperty("totalCount", matched.size());
        return Reply.json(o);
    }

    /**
     * A media's HLS stream at its asset's URL: the master playlist names one 720p variant, whose playlist
     * has the media's length in 10-second segments; a segment's body is a short text naming it (this
     * stand-in has no video to serve). An asset's "captions" (languages) are its subtitle renditions.
     */
    private Reply stream(Call c) {
        String base = "/media/" + c.part(0) + "/";
        for (JsonObject m : media.values()) {
            if (!m.has("assets")) continue;
            for (JsonElement a : m.getAsJsonArray("assets")) {
                String url = str(a.getAsJsonObject(), "url");
                if (url == null || !url.startsWith(base)) continue;
                String file = c.part(1);
                if (!streamsServed) return Reply.error(503, "Streams are not served");
                if (file.equals("base")) return new Reply(200, mp3Stream(), "audio/mpeg"); // a preview: one progressive file
                if (url.endsWith(".mpd")) { Reply r = DrmStandIn.stream(m, a.getAsJsonObject(), base, file); if (r != null) return r; continue; }
                if (url.equals(base + file) && file.endsWith(".mp3")) return new Reply(200, mp3Stream(), "audio/mpeg");
                JsonArray captions = a.getAsJsonObject().has("captions") ? a.getAsJsonObject().getAsJsonArray("captions") : new JsonArray();
                if (url.equals(base + file)) {
                    StringBuilder b = new StringBuilder("#EXTM3U\n");
                    for (JsonElement l : captions) {
                        b.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"").append(l.getAsString())
                            .append("\",NAME=\"").append(l.getAsString()).append("\",URI=\"subs-").append(l.getAsString()).append(".m3u8\"\n");
                    }
                    return new Reply(200, b + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720,"
                        + "CODECS=\"avc1.4d401f,mp4a.40.2\"" + (captions.size() > 0 ? ",SUBTITLES=\"subs\"" : "") + "\n720p.m3u8\n", "application/x-mpegURL");
                }
                String[] hms = m.has("length") ? str(m, "length").split(":") : new String[] {"0", "0", "30"}; // live: a 30 s window
                int seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
                int segments = (seconds + 9) / 10;
                // A caption track's playlist ("subs-{language}.m3u8") has the video's segments, in WebVTT.
                String prefix = file.matches("subs-[a-z]+\\.m3u8") && captions.contains(new com.google.gson.JsonPrimitive(file.substring(5, file.length() - 5)))
                    ? file.substring(0, file.length() - 5) : file.equals("720p.m3u8") ? "720p" : null;
                if (prefix != null) {
                    String ext = prefix.equals("720p") ? ".ts" : ".vtt";
                    StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
                    for (int i = 0; i < segments; i++) {
                        b.append("#EXTINF:").append(Math.min(10, seconds - i * 10)).append(".0,\n").append(prefix).append("-").append(i).append(ext).append("\n");
                    }
                    if (m.has("length")) b.append("#EXT-X-ENDLIST\n");
                    return new Reply(200, b.toString(), "application/x-mpegURL");
                }
                if (file.matches("720p-\\d+\\.ts") && Integer.parseInt(file.substring(5, file.length() - 3)) < segments) {
                    return new Reply(200, tsSegment(), "video/mp2t");
                }
                if (file.matches("subs-[a-z]+-\\d+\\.vtt")) {
                    return new Reply(200, "WEBVTT\n", "text/vtt");
                }
            }
        }
        return Reply.error(404, "No stream " + c.part(0) + "/" + c.part(1));
    }

    /** Thumbnail facts of a media asset ("{assetId}.json"), from its media's length in 10-second slices. */
    private Reply assetInfo(Call c) {
        String assetId = c.part(0).endsWith(".json") ? c.part(0).substring(0, c.part(0).length() - 5) : c.part(0);
        for (JsonObject m : media.values()) {
            if (!m.has("assets")) continue;
            for (JsonElement a : m.getAsJsonArray("assets")) {
                if (!assetId.equals(str(a.getAsJsonObject(), "assetId"))) continue;
                String[] hms = m.has("length") ? str(m, "length").split(":") : new String[] {"0", "0", "0"};
                int seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
                JsonObject o = new JsonObject();
                o.addProperty("asset", assetId);
                o.addProperty("external_id", str(m, "id"));
                o.addProperty("slice_dur", 10.0);
                o.addProperty("max_slice", (seconds + 9) / 10);
                o.addProperty("thumb_prefix", "https://" + host() + "/thumbs/" + assetId + "/");
                return Reply.json(o);
            }
        }
        return Reply.error(404, "No asset " + assetId);
    }

    /** A play-next entry as the app reads it (ContentItem): the content, its title and description, its media. */
    private JsonObject playNextItem(String id) {
        JsonObject c = contentFor(id);
        JsonObject o = new JsonObject();
        o.add("content", c);
        o.addProperty("title", str(c, "title"));
        o.addProperty("shortDescription", str(c, "shortDescription"));
        if (c.has("media")) o.add("media", c.get("media"));
        return o;
    }

    /** What plays next: the items after the given one in the given list, or without one in its season. */
    private Reply playNext(Call c) {
        JsonObject l = c.param("listId") != null ? lists.get(c.param("listId")) : season(c.part(0));
        JsonArray items = new JsonArray();
        if (l != null) {
            boolean after = false;
            for (JsonElement e : l.getAsJsonArray("items")) {
                if (after) items.add(playNextItem(e.getAsString()));
                if (e.getAsString().equals(c.part(0))) after = true;
            }
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return Reply.json(o);
    }

    /** The list that holds a content with its show's episodes alone (its season), or null. */
    private JsonObject season(String id) {
        String show = content.containsKey(id) ? str(content.get(id), "parentId") : null;
        for (JsonObject l : lists.values()) {
            boolean season = show != null && l.getAsJsonArray("items").contains(new JsonPrimitive(id));
            for (JsonElement e : l.getAsJsonArray("items")) {
                season = season && content.containsKey(e.getAsString()) && show.equals(str(content.get(e.getAsString()), "parentId"));
            }
            if (season) return l;
        }
        return null;
    }

    // ---- accounts and tokens --------------------------------------------------------------------

    private Reply createAccount(Call c) throws Exception {
        JsonObject b = c.json();
        String email = str(b, "email");
        String password = str(b, "password");
        if (email == null || !email.contains("@")) return Reply.error(400, "A valid email is required");
        if (password == null || password.length() < 8) return Reply.error(400, "The password needs 8 characters or more");
        Account a = new Account(UUID.randomUUID().toString());
        a.email = email;
        a.firstName = str(b, "firstName");
        a.lastName = str(b, "lastName");
        a.sfId = "sf-" + a.id.substring(0, 8);
        setPassword(a, password);
        if (accountsByEmail.putIfAbsent(email.toLowerCase(), a) != null) {
            return Reply.error(409, "An account with this email already exists");
        }
        return Reply.json(a.toJson());
    }

    private Reply login(Call c) throws Exception {
        JsonObject b = c.json();
        Account a = str(b, "email") == null ? null : accountsByEmail.get(str(b, "email").toLowerCase());
        if (a == null || str(b, "password") == null || !hash(a.salt, str(b, "password")).equals(a.passwordHash)) {
            return Reply.error(401, "The email or password is not right");
        }
        return Reply.json(issueTokens(a));
    }

    /** The refresh token comes in the body or in the refreshToken cookie; the old one stops working. */
    private Reply refresh(Call c) {
        String token = str(c.json(), "refreshToken");
        Account a = token == null ? null : refreshTokens.remove(token);
        if (a == null) return Reply.error(401, "The refresh token is not valid");
        return Reply.json(issueTokens(a));
    }

    /** Changes the name, or the password when the current one is given and right. */
    private Reply updateAccount(Call c) throws Exception {
        JsonObject b = c.json();
        Account a = c.user;
        if (b.has("newPassword")) {
            if (str(b, "currentPassword") == null || !hash(a.salt, str(b, "currentPassword")).equals(a.passwordHash)) {
                return Reply.error(401, "The current password is not right");
            }
            setPassword(a, str(b, "newPassword"));
        }
        if (b.has("firstName")) a.firstName = str(b, "firstName");
        if (b.has("lastName")) a.lastName = str(b, "lastName");
        return Reply.json(a.toJson());
    }

    private JsonObject issueTokens(Account a) {
        String access = token();
        String refresh = token();
        accessTokens.put(access, a);
        refreshTokens.put(refresh, a);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", access);
        o.addProperty("refreshToken", refresh);
        o.addProperty("expiresIn", ACCESS_TOKEN_MILLIS);
        return o;
    }

    private Reply registerDevice(Call c) {
        JsonObject device = c.json();
        String id = UUID.randomUUID().toString();
        device.addProperty("id", id);
        c.user.devices.put(id, device);
        return Reply.json(device);
    }

    /** A new sign-in code for a device (DeviceRegistration: id, code, how often and how long to ask for its state). */
    private synchronized Reply deviceCode(Call c) {
        DeviceCode d = new DeviceCode();
        boolean taken;
        do {
            d.code = String.format("%06d", random.nextInt(1_000_000));
            taken = false;
            for (DeviceCode other : deviceCodes.values()) taken |= other.code.equals(d.code);
        } while (taken);
        d.expiresAt = System.currentTimeMillis() + CODE_VALID_SECONDS * 1000L;
        deviceCodes.put(d.id, d);
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("code", d.code);
        o.addProperty("retryInterval", CODE_RETRY_SECONDS);
        o.addProperty("retryDuration", CODE_VALID_SECONDS);
        return Reply.json(o);
    }

    /** A signed-in user enters a device's code: that device is then signed in as the user (and is one of its devices). */
    private synchronized Reply activateCode(Call c) {
        String code = str(c.json(), "code");
        for (DeviceCode d : deviceCodes.values()) {
            if (d.code.equals(code) && d.user == null && d.expiresAt > System.currentTimeMillis()) {
                d.user = c.user;
                JsonObject device = new JsonObject();
                device.addProperty("id", d.id);
                device.addProperty("signIn", "code");
                c.user.devices.put(d.id, device);
                return Reply.empty();
            }
        }
        return Reply.error(404, "No such code waiting");
    }

    /** The code's state (DeviceAuth): "pending" until activated, then "signedIn" with the tokens (once: the code is used up). */
    private Reply pollCode(Call c) {
        DeviceCode d = deviceCodes.get(c.part(0));
        if (d == null || (d.user == null && d.expiresAt <= System.currentTimeMillis())) return Reply.error(404, "No such code");
        JsonObject o = new JsonObject();
        if (d.user == null) {
            o.addProperty("status", "pending");
        } else {
            deviceCodes.remove(d.id);
            o.addProperty("status", "signedIn");
            o.add("tokens", issueTokens(d.user));
        }
        return Reply.json(o);
    }

    // ---- per-user lists -------------------------------------------------------------------------

    private List<String> items(Account a, String name) {
        return a.playlists.computeIfAbsent(name, n -> Collections.synchronizedList(new ArrayList<>()));
    }

    private JsonObject playlist(Account a, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", name);
        o.addProperty("name", name);
        o.add("items", ids(items(a, name), Integer.MAX_VALUE).get("content"));
        return o;
    }

    private Reply setPlaylist(Call c) {
        List<String> items = items(c.user, c.part(0));
        synchronized (items) {
            items.clear();
            for (JsonElement e : c.json().getAsJsonArray("contentIds")) {
                if (!items.contains(e.getAsString())) items.add(e.getAsString());
            }
        }
        return Reply.json(playlist(c.user, c.part(0)));
    }

    /** The body is a plain JSON list of content ids, added at the end unless already there. */
    private Reply addToPlaylist(Call c) {
        List<String> items = items(c.user, c.part(0));
        for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
            synchronized (items) {
                if (!items.contains(e.getAsString())) items.add(e.getAsString());
            }
        }
        return Reply.json(playlist(c.user, c.part(0)));
    }

    private Reply rate(Call c) {
        JsonObject b = c.json();
        if (!b.has("rating")) return Reply.error(400, "A rating is required");
        int rating = b.get("rating").getAsInt();
        if (rating < -1 || rating > 5) return Reply.error(400, "The rating must be between -1 and 5");
        c.user.ratings.put(c.part(0), rating);
        return Reply.empty();
    }

    private JsonObject ratings(Account a, int limit) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : a.ratings.entrySet()) {
            if (list.size() >= limit) break;
            JsonObject r = new JsonObject();
            r.addProperty("id", e.getKey());
            r.addProperty("rating", e.getValue());
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("ratings", list);
        return o;
    }

    private Reply playHistory(Call c) {
        String playhead = c.user.playHistory.get(c.part(0));
        if (playhead == null) return Reply.error(404, "No play history for " + c.part(0));
        JsonObject o = new JsonObject();
        o.addProperty("contentId", c.part(0));
        o.addProperty("playhead", playhead);
        return Reply.json(o);
    }

    /** Stores the playhead; the content joins continue watching (most recent first). */
    private Reply savePlayHistory(Call c) {
        String playhead = str(c.json(), "playhead");
        if (playhead == null) return Reply.error(400, "A playhead is required");
        c.user.playHistory.put(c.part(0), playhead);
        synchronized (c.user.continueWatching) {
            c.user.continueWatching.remove(c.part(0));
            c.user.continueWatching.add(0, c.part(0));
        }
        return Reply.empty();
    }

    private Reply share(Call c) {
        JsonObject s = c.json();
        s.addProperty("userId", c.user.id);
        shares.add(s);
        return Reply.empty();
    }

    /** The shares the signed-in user sent, oldest first. */
    private Reply sharesOf(Call c) {
        JsonArray list = new JsonArray();
        synchronized (shares) {
            for (JsonObject s : shares) if (c.user.id.equals(str(s, "userId"))) list.add(s);
        }
        return Reply.json(list);
    }

    private JsonObject ids(List<String> ids, int limit) {
        JsonArray list = new JsonArray();
        synchronized (ids) {
            for (String id : ids) {
                if (list.size() >= limit) break;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                JsonObject c = content.get(id);
                o.addProperty("type", c == null ? null : str(c, "type"));
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("content", list);
        return o;
    }

    private static int limit(Call c) {
        return c.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(c.param("limit"));
    }

    private static Reply addOnce(List<String> list, String id) {
        synchronized (list) {
            if (!list.contains(id)) list.add(id);
        }
        return Reply.empty();
    }

    private static Reply removed(boolean removed) {
        return removed ? Reply.empty() : Reply.error(404, "Not found");
    }

    private static Reply found(JsonObject o) {
        return o == null ? Reply.error(404, "Not found") : Reply.json(o);
    }

    // ---- serving --------------------------------------------------------------------------------

    /** Starts on 127.0.0.1 (port 0 picks a free one) with a new self-signed certificate. */
    public BackendServer start(int port) throws Exception {
        workDir.mkdirs();
        File keyStore = new File(workDir, "server.p12");
        trustStore = new File(workDir, "trust.p12");
        keyStore.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", new String(STORE_PASSWORD))
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, STORE_PASSWORD);
        }
        Certificate cert = keys.getCertificate("backend");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", cert);
        try (OutputStream o = new FileOutputStream(trustStore)) {
            trust.store(o, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // A content's videos (its preview) are streams of this server: the data file gives their paths.
        for (JsonObject c : content.values()) {
            if (!c.has("videos")) continue;
            for (JsonElement v : c.getAsJsonArray("videos")) v.getAsJsonObject().addProperty("baseUrl", "https://" + host() + str(v.getAsJsonObject(), "baseUrl"));
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** host:port of this server, as the start config names it. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The trust store holding this server's certificate (PKCS12). */
    public File trustStore() {
        return trustStore;
    }

    public static String trustStorePassword() {
        return new String(STORE_PASSWORD);
    }

    /**
     * Makes this JVM trust a running stand-in and points the app's start-config setting at it (system
     * property zenvarix.startConfigHost, read by app.api.mapping.StartConfigHost).
     */
    public static void useInThisJvm(String host, File trustStore) {
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("zenvarix.startConfigHost", host);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = Reply.error(400, "Bad request: " + e);
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " -> " + reply.status);
        byte[] body = reply.body == null ? new byte[0]
                : reply.body.getBytes("video/mp2t".equals(reply.type) || "audio/mpeg".equals(reply.type)
                        ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        if (reply.type != null) exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, reply.status == 204 ? -1 : body.length);
        try (OutputStream o = exchange.getResponseBody()) {
            if (reply.status != 204) o.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(method)) continue;
            // The user is known whenever a valid access token comes along; some routes require one.
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
            Account user = token == null ? null : accessTokens.get(token);
            if (r.signedIn && user == null) return Reply.error(401, "Sign in first");
            List<String> parts = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) parts.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Call call = new Call(method, parts, query(exchange.getRequestURI().getRawQuery()), body, user);
            call.address = exchange.getRemoteAddress().getAddress().getHostAddress();
            return r.handler.handle(call);
        }
        return pathKnown ? Reply.error(405, "Method not allowed") : Reply.error(404, "No such endpoint: " + path);
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private void setPassword(Account a, String password) throws Exception {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        a.salt = Base64.getEncoder().encodeToString(salt);
        a.passwordHash = hash(a.salt, password);
    }

    private static String hash(String salt, String password) throws Exception {
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        d.update(salt.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(d.digest(password.getBytes(StandardCharsets.UTF_8)));
    }

    /** Finds stubs/backend from the working directory (the project root under Maven). */
    public static File defaultDataDir() {
        return new File(System.getProperty("zenvarix.backendData", "stubs/backend"));
    }

    /**
     * Runs the stand-in in its own JVM (the app's runner starts it so: under Robolectric the JDK's TLS
     * server can't run beside the Conscrypt provider). Args: [PORT (0 = free one)] [WORK DIR]. Prints
     * "[backend] serving https://HOST trust-store=PATH" once it listens, then a line per request.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File work = new File(args.length > 1 ? args[1] : "target/backend");
        BackendServer s = new BackendServer(defaultDataDir(), work).start(port);
        System.out.println("[backend] serving https://" + s.host() + " trust-store=" + s.trustStore().getAbsolutePath());
        System.out.flush();
        if (Boolean.getBoolean("zenvarix.backendExitWithParent")) {
            // Started by a runner through a pipe: end when the runner's end of it closes.
            while (System.in.read() >= 0) {
                // nothing comes this way; read until end of input
            }
            System.exit(0);
        }
        Thread.currentThread().join();
    }
}
