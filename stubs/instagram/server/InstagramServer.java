/*
 * Loads the accounts from service.json once, in the constructor, and keeps them for the life of
 * the server together with the in-memory map of sessionid values; start must run before baseUrl,
 * which reads the bound port. Every request goes through handle, which closes the exchange and
 * answers any RuntimeException with a 500 JSON body. Inside it, route picks a handler by the first
 * path segment, and each handler builds its JSON or HTML from the stored account objects through
 * the shared helpers.
 */
package instagram.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands for the photo-sharing service the app reads (www.instagram.com and i.instagram.com): a
 * small HTTP server on this machine, built on the JDK's com.sun.net.httpserver. The app is pointed
 * at it with the system property "instagram.server" (app.network.ServiceHosts).
 *
 * Its accounts, posts (a photo, a video, a carousel ...), stories and highlights come from a data
 * folder: service.json describes each item and names its media files, which lie beside it (see
 * stubs/instagram/sample/README.md). For every endpoint the app calls it builds the answer from
 * that data, in the JSON shape the app parses:
 * - /p/CODE/?__a=1 (also /reel/ and /tv/): graphql.shortcode_media of a post;
 * - /USER/?__a=1: graphql.user with the first page of posts and page_info;
 * - /graphql/query/?query_hash=..&variables=..: the next page of posts ({"id","first","after"}) or
 *   the user's highlights ({"user_id", ...});
 * - /api/v1/media/ID/info: {"items":[story item]};
 * - /api/v1/feed/reels_media/?reel_ids=PK or highlight:ID: {"reels_media":[{"items":[...]}]};
 * - /api/v1/feed/reels_tray/: {"tray":[...]} for every account with stories;
 * - /api/v1/users/PK/info/: {"status":"ok","user":{...}};
 * - /media/FILE: the media files, with byte ranges;
 * - /accounts/login/: a login page; a right user name and password set the cookies sessionid,
 *   csrftoken and ds_user_id; /accounts/logout/ ends the session;
 * - /, /p/CODE/, /USER/ without __a=1: small HTML pages with the markup the in-app browser reads.
 * A request without a valid sessionid cookie is a logged-out visitor: it gets public accounts'
 * posts, profiles and highlights, and for everything else (the app API, private accounts, the
 * home feed) it is redirected to the login page, so that it receives HTML where JSON was expected.
 *
 * Start: java -cp build/app/target/classes:$(cat build/libs/target/cp.txt)
 * instagram.server.InstagramServer stubs/instagram/sample 8080
 * (port 0 picks a free one); a test does new InstagramServer(dir).start(0).
 */
public final class InstagramServer {

    private static final String FEED_CLASS = "_8Rm4L  M9sTE h0YNM  SgTZ1    ";
    private static final String SINGLE_POST_CLASS = "QBXjJ M9sTE h0YNM  SgTZ1    ";
    private static final String ACCOUNT_POSTS_CLASS = "M9sTE h0YNM  SgTZ1    ";

    private final File dataDir;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final int pageSize;
    /** sessionid cookie value -> pk of the account logged in with it */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public InstagramServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        String text = new String(Files.readAllBytes(new File(dataDir, "service.json").toPath()), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement account : root.getAsJsonArray("accounts")) {
            accounts.add(account.getAsJsonObject());
        }
        pageSize = root.has("page_size") ? root.get("page_size").getAsInt() : 12;
    }

    /** Binds the loopback address at port (0: a free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "instagram-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    /** The value for the "instagram.server" property, e.g. http://127.0.0.1:8080. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
        }
    }

    /** The sessionid for a right user name and password, as the login page sets it; else null. */
    public String login(String username, String password) {
        JsonObject account = accountByName(username);
        if (account == null || !str(account, "password", "").equals(password)) {
            return null;
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, str(account, "pk", ""));
        return session;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: InstagramServer <data folder> [port]");
            System.exit(2);
        }
        InstagramServer server = new InstagramServer(new File(args[0]));
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " at " + server.baseUrl()
                + "; point the app at it with -Dinstagram.server=" + server.baseUrl());
    }

    // ---- routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, fail("server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject viewer = viewer(exchange);
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        String first = parts[0];

        if (first.equals("media") && parts.length == 2) {
            sendMedia(exchange, URLDecoder.decode(parts[1], "UTF-8"));
        } else if (first.equals("accounts") && parts.length == 2 && parts[1].equals("login")) {
            loginPage(exchange, query);
        } else if (first.equals("accounts") && parts.length == 2 && parts[1].equals("logout")) {
            sessions.remove(cookies(exchange).getOrDefault("sessionid", ""));
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=; Path=/; Max-Age=0");
            exchange.getResponseHeaders().add("Set-Cookie", "ds_user_id=; Path=/; Max-Age=0");
            redirect(exchange, "/accounts/login/");
        } else if (first.equals("api") && parts.length > 2 && parts[1].equals("v1")) {
            if (viewer == null) {
                loginWall(exchange);
            } else {
                api(exchange, parts, query);
            }
        } else if (first.equals("graphql")) {
            graphql(exchange, query, viewer);
        } else if ((first.equals("p") || first.equals("reel") || first.equals("tv")) && parts.length == 2) {
            post(exchange, parts[1], query.containsKey("__a"), viewer);
        } else if (first.isEmpty()) {
            if (viewer == null) {
                loginWall(exchange);
            } else {
                feedPage(exchange);
            }
        } else if (parts.length == 1 && accountByName(first) != null) {
            profile(exchange, accountByName(first), query.containsKey("__a"), viewer);
        } else {
            sendJson(exchange, 404, fail("not found"));
        }
    }

    private void api(HttpExchange exchange, String[] parts, Map<String, String> query) throws IOException {
        String base = base(exchange);
        String endpoint = String.join("/", java.util.Arrays.copyOfRange(parts, 2, parts.length));
        // Only story and highlight items are looked up here, so the pk of a feed post gets a 404,
        // whereas the real media info endpoint also answers for posts.
        if (parts.length >= 5 && parts[2].equals("media") && parts[4].equals("info")) {
            JsonObject item = storyItem(parts[3], base);
            if (item == null) {
                sendJson(exchange, 404, fail("Media not found or unavailable"));
                return;
            }
            JsonObject answer = ok();
            answer.add("items", array(item));
            answer.addProperty("num_results", 1);
            sendJson(exchange, 200, answer);
        } else if (endpoint.equals("feed/reels_media")) {
            JsonArray reelsMedia = new JsonArray();
            JsonObject reels = new JsonObject();
            for (String reelId : query.getOrDefault("reel_ids", "").split(",")) {
                JsonObject reel = reel(reelId.trim(), base);
                if (reel != null) {
                    reelsMedia.add(reel);
                    reels.add(reelId.trim(), reel);
                }
            }
            JsonObject answer = ok();
            answer.add("reels_media", reelsMedia);
            answer.add("reels", reels);
            sendJson(exchange, 200, answer);
        } else if (endpoint.equals("feed/reels_tray")) {
            JsonArray tray = new JsonArray();
            for (JsonObject account : accounts) {
                if (account.has("stories") && account.getAsJsonArray("stories").size() > 0) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", Long.parseLong(str(account, "pk", "0")));
                    entry.addProperty("reel_type", "user_reel");
                    entry.add("user", apiUser(account, base));
                    entry.addProperty("media_count", account.getAsJsonArray("stories").size());
                    tray.add(entry);
                }
            }
            JsonObject answer = ok();
            answer.add("tray", tray);
            sendJson(exchange, 200, answer);
        } else if (parts.length == 5 && parts[2].equals("users") && parts[4].equals("info")) {
            JsonObject account = accountByPk(parts[3]);
            if (account == null) {
                account = accountByName(parts[3]);
            }
            if (account == null) {
                sendJson(exchange, 404, fail("User not found"));
                return;
            }
            JsonObject user = apiUser(account, base);
            user.addProperty("media_count", posts(account).size());
            JsonObject hd = new JsonObject();
            hd.addProperty("url", media(base, str(account, "picture", "")));
            hd.addProperty("width", 320);
            hd.addProperty("height", 320);
            user.add("hd_profile_pic_url_info", hd);
            JsonObject answer = ok();
            answer.add("user", user);
            sendJson(exchange, 200, answer);
        } else {
            sendJson(exchange, 404, fail("not found"));
        }
    }

    private void graphql(HttpExchange exchange, Map<String, String> query, JsonObject viewer) throws IOException {
        // The query_hash parameter is never read here. The answer depends only on whether
        // variables has user_id, whereas the real service picks the query by its hash. Any hash
        // sent with user_id therefore gets highlights, and any hash without it gets a page of
        // posts.
        JsonObject variables = JsonParser.parseString(query.getOrDefault("variables", "{}")).getAsJsonObject();
        String base = base(exchange);
        JsonObject user = new JsonObject();
        JsonObject account;
        if (variables.has("user_id")) {
            // the profile's reel and highlights (include_highlight_reels)
            account = accountByPk(variables.get("user_id").getAsString());
            if (account == null || !visible(account, viewer)) {
                loginWallOr404(exchange, account);
                return;
            }
            JsonArray edges = new JsonArray();
            for (JsonElement element : array(account, "highlights")) {
                JsonObject highlight = element.getAsJsonObject();
                String cover = media(base, str(highlight, "cover", str(account, "picture", "")));
                JsonObject node = new JsonObject();
                node.addProperty("__typename", "GraphHighlightReel");
                node.addProperty("id", str(highlight, "id", ""));
                node.addProperty("title", str(highlight, "title", ""));
                node.add("cover_media", single("thumbnail_src", cover));
                node.add("cover_media_cropped_thumbnail", single("url", cover));
                JsonObject owner = new JsonObject();
                owner.addProperty("__typename", "GraphUser");
                owner.addProperty("id", str(account, "pk", ""));
                owner.addProperty("profile_pic_url", media(base, str(account, "picture", "")));
                owner.addProperty("username", str(account, "username", ""));
                node.add("owner", owner);
                edges.add(single("node", node));
            }
            user.add("edge_highlight_reels", single("edges", edges));
        } else {
            // a page of the profile's posts after the cursor
            account = accountByPk(variables.has("id") ? variables.get("id").getAsString() : "");
            if (account == null || !visible(account, viewer)) {
                loginWallOr404(exchange, account);
                return;
            }
            int first = variables.has("first") ? variables.get("first").getAsInt() : pageSize;
            int after = variables.has("after") ? cursorOffset(variables.get("after").getAsString()) : 0;
            user.add("edge_owner_to_timeline_media", timeline(account, after, Math.min(first, pageSize), base));
        }
        JsonObject answer = ok();
        answer.add("data", single("user", user));
        sendJson(exchange, 200, answer);
    }

    private void post(HttpExchange exchange, String code, boolean json, JsonObject viewer) throws IOException {
        JsonObject account = null;
        JsonObject post = null;
        for (JsonObject candidate : accounts) {
            for (JsonObject p : posts(candidate)) {
                if (str(p, "code", "").equals(code)) {
                    account = candidate;
                    post = p;
                }
            }
        }
        if (post == null || !visible(account, viewer)) {
            loginWallOr404(exchange, post == null ? null : account);
            return;
        }
        if (!json) {
            sendHtml(exchange, 200, page(str(account, "username", ""),
                    article(SINGLE_POST_CLASS, account, post, base(exchange))));
            return;
        }
        JsonObject media = postNode(account, post, base(exchange), true);
        sendJson(exchange, 200, single("graphql", single("shortcode_media", media)));
    }

    private void profile(HttpExchange exchange, JsonObject account, boolean json, JsonObject viewer) throws IOException {
        if (!visible(account, viewer)) {
            loginWall(exchange);
            return;
        }
        String base = base(exchange);
        if (!json) {
            StringBuilder body = new StringBuilder();
            for (JsonObject post : posts(account)) {
                body.append(article(ACCOUNT_POSTS_CLASS, account, post, base));
            }
            sendHtml(exchange, 200, page(str(account, "username", ""), body.toString()));
            return;
        }
        // Only these user fields are sent, whereas the real profile JSON also carries fields such
        // as the biography and follower counts, so code that reads those finds them missing here.
        JsonObject user = new JsonObject();
        user.addProperty("id", str(account, "pk", ""));
        user.addProperty("username", str(account, "username", ""));
        user.addProperty("full_name", str(account, "full_name", ""));
        user.addProperty("is_private", bool(account, "private"));
        user.addProperty("profile_pic_url", media(base, str(account, "picture", "")));
        user.addProperty("profile_pic_url_hd", media(base, str(account, "picture", "")));
        user.add("edge_owner_to_timeline_media", timeline(account, 0, pageSize, base));
        JsonObject answer = single("graphql", single("user", user));
        answer.addProperty("logging_page_id", "profilePage_" + str(account, "pk", ""));
        sendJson(exchange, 200, answer);
    }

    private void loginPage(HttpExchange exchange, Map<String, String> query) throws IOException {
        String next = query.getOrDefault("next", "/");
        String message = "";
        // The csrftoken of a POST is never compared with the form or a header here, unlike the
        // real login, which rejects a request without a matching CSRF token; the cookie is only
        // set so that the app finds one.
        if (exchange.getRequestMethod().equalsIgnoreCase("POST")) {
            Map<String, String> form = query(readBody(exchange));
            next = form.getOrDefault("next", next);
            String session = login(form.getOrDefault("username", ""), form.getOrDefault("password", ""));
            if (session != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + session + "; Path=/");
                exchange.getResponseHeaders().add("Set-Cookie", "csrftoken=" + csrf(exchange) + "; Path=/");
                exchange.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + sessions.get(session) + "; Path=/");
                redirect(exchange, next.startsWith("/") ? next : "/");
                return;
            }
            message = "<p class=\"error\">Sorry, your password was incorrect.</p>";
        }
        exchange.getResponseHeaders().add("Set-Cookie", "csrftoken=" + csrf(exchange) + "; Path=/");
        sendHtml(exchange, 200, page("Login",
                "<form method=\"post\" action=\"/accounts/login/\" id=\"loginForm\">" + message
                        + "<input type=\"hidden\" name=\"next\" value=\"" + escape(next) + "\">"
                        + "<input name=\"username\" placeholder=\"Username\">"
                        + "<input name=\"password\" type=\"password\" placeholder=\"Password\">"
                        + "<button type=\"submit\">Log In</button></form>"));
    }

    private void feedPage(HttpExchange exchange) throws IOException {
        StringBuilder body = new StringBuilder();
        // The feed lists the posts of every account in service.json, in file order, whereas the
        // real home feed shows the accounts the viewer follows; there is no follow relation here
        // at all.
        for (JsonObject account : accounts) {
            for (JsonObject post : posts(account)) {
                body.append(article(FEED_CLASS, account, post, base(exchange)));
            }
        }
        sendHtml(exchange, 200, page("Instagram", body.toString()));
    }

    // ---- JSON shapes

    /** A post as graphql.shortcode_media (full) or as a timeline node of a profile page. */
    private JsonObject postNode(JsonObject account, JsonObject post, String base, boolean full) {
        JsonArray items = array(post, "media");
        JsonObject node = mediaNode(str(post, "pk", ""), items.get(0).getAsJsonObject(), base, full);
        if (items.size() > 1) {
            node.addProperty("__typename", "GraphSidecar");
            node.addProperty("is_video", false);
            node.remove("video_url");
            JsonArray children = new JsonArray();
            for (int i = 0; i < items.size(); i++) {
                JsonObject child = mediaNode(str(post, "pk", "") + (i + 1), items.get(i).getAsJsonObject(), base, full);
                child.remove("__typename");
                children.add(single("node", child));
            }
            node.add("edge_sidecar_to_children", single("edges", children));
        }
        node.addProperty("shortcode", str(post, "code", ""));
        node.addProperty("taken_at_timestamp", post.has("taken_at") ? post.get("taken_at").getAsLong() : 0L);
        JsonArray captions = new JsonArray();
        if (post.has("caption")) {
            captions.add(single("node", single("text", str(post, "caption", ""))));
        }
        node.add("edge_media_to_caption", single("edges", captions));
        JsonObject owner = new JsonObject();
        owner.addProperty("id", str(account, "pk", ""));
        owner.addProperty("username", str(account, "username", ""));
        if (full) {
            owner.addProperty("full_name", str(account, "full_name", ""));
            owner.addProperty("is_private", bool(account, "private"));
            owner.addProperty("profile_pic_url", media(base, str(account, "picture", "")));
        }
        node.add("owner", owner);
        return node;
    }

    /** One photo or video: {"image": file, "video": file (videos only)}. */
    private JsonObject mediaNode(String id, JsonObject item, String base, boolean full) {
        boolean video = item.has("video");
        String image = media(base, str(item, "image", ""));
        JsonObject node = new JsonObject();
        node.addProperty("__typename", video ? "GraphVideo" : "GraphImage");
        node.addProperty("id", id);
        node.addProperty("display_url", image);
        if (full) {
            JsonObject resource = new JsonObject();
            resource.addProperty("src", image);
            resource.addProperty("config_width", 1080);
            resource.addProperty("config_height", 1080);
            node.add("display_resources", array(resource));
        }
        node.addProperty("is_video", video);
        if (video) {
            node.addProperty("video_url", media(base, str(item, "video", "")));
        }
        return node;
    }

    /** edge_owner_to_timeline_media: count posts from offset, and the cursor of the next page. */
    private JsonObject timeline(JsonObject account, int offset, int count, String base) {
        List<JsonObject> posts = posts(account);
        JsonArray edges = new JsonArray();
        for (int i = offset; i < Math.min(posts.size(), offset + count); i++) {
            edges.add(single("node", postNode(account, posts.get(i), base, false)));
        }
        boolean more = offset + count < posts.size();
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("has_next_page", more);
        // The app cuts the '=' off a cursor and sends it back with "==" (%3D%3D) added, so a
        // cursor is the Base64 of four digits, which always ends in "==".
        pageInfo.addProperty("end_cursor", more
                ? Base64.getEncoder().encodeToString(String.format(Locale.ROOT, "%04d", offset + count).getBytes(StandardCharsets.UTF_8))
                : null);
        JsonObject timeline = new JsonObject();
        timeline.addProperty("count", posts.size());
        timeline.add("page_info", pageInfo);
        timeline.add("edges", edges);
        return timeline;
    }

    /** A reel of reels_media: "PK" for an account's stories, "highlight:ID" for a highlight. */
    private JsonObject reel(String reelId, String base) {
        String id = reelId.replace("%3A", ":");
        JsonObject account = null;
        JsonArray entries = null;
        if (id.startsWith("highlight:")) {
            for (JsonObject candidate : accounts) {
                for (JsonElement highlight : array(candidate, "highlights")) {
                    if (str(highlight.getAsJsonObject(), "id", "").equals(id.substring("highlight:".length()))) {
                        account = candidate;
                        entries = array(highlight.getAsJsonObject(), "items");
                    }
                }
            }
        } else {
            account = accountByPk(id);
            entries = account == null ? null : array(account, "stories");
        }
        if (account == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonElement entry : entries) {
            items.add(itemJson(account, entry.getAsJsonObject(), base));
        }
        JsonObject reel = new JsonObject();
        reel.addProperty("id", id);
        reel.addProperty("reel_type", id.startsWith("highlight:") ? "highlight_reel" : "user_reel");
        reel.add("user", apiUser(account, base));
        reel.add("items", items);
        return reel;
    }

    /** The app API's item for a story or highlight item, found by its pk (or "pk_userpk"). */
    private JsonObject storyItem(String mediaId, String base) {
        String pk = mediaId.split("_")[0];
        for (JsonObject account : accounts) {
            List<JsonElement> all = new ArrayList<>();
            array(account, "stories").forEach(all::add);
            for (JsonElement highlight : array(account, "highlights")) {
                array(highlight.getAsJsonObject(), "items").forEach(all::add);
            }
            for (JsonElement entry : all) {
                if (str(entry.getAsJsonObject(), "pk", "").equals(pk)) {
                    return itemJson(account, entry.getAsJsonObject(), base);
                }
            }
        }
        return null;
    }

    private JsonObject itemJson(JsonObject account, JsonObject entry, String base) {
        boolean video = entry.has("video");
        String pk = str(entry, "pk", "0");
        JsonObject item = new JsonObject();
        item.addProperty("pk", Long.parseLong(pk));
        item.addProperty("id", pk + "_" + str(account, "pk", ""));
        // The app keys a story by its code, and a story link by the media id, so both are the pk.
        item.addProperty("code", pk);
        item.addProperty("taken_at", entry.has("taken_at") ? entry.get("taken_at").getAsLong() : 0L);
        item.addProperty("media_type", video ? 2 : 1);
        // These sizes are fixed values, as are the 1080 by 1080 of display_resources and the 720
        // by 1280 of video versions, not read from the media file, whereas the real service
        // reports each file's own size.
        item.addProperty("original_width", 1080);
        item.addProperty("original_height", 1920);
        item.addProperty("has_audio", video);
        item.addProperty("photo_of_you", false);
        item.addProperty("client_cache_key", Base64.getEncoder().encodeToString((pk + ".2").getBytes(StandardCharsets.UTF_8)));
        item.addProperty("organic_tracking_token", "local-" + pk);
        JsonObject candidate = new JsonObject();
        candidate.addProperty("url", media(base, str(entry, "image", "")));
        candidate.addProperty("width", 1080);
        candidate.addProperty("height", 1920);
        item.add("image_versions2", single("candidates", array(candidate)));
        if (video) {
            JsonObject version = new JsonObject();
            version.addProperty("type", 101);
            version.addProperty("url", media(base, str(entry, "video", "")));
            version.addProperty("width", 720);
            version.addProperty("height", 1280);
            item.add("video_versions", array(version));
        }
        item.add("user", apiUser(account, base));
        return item;
    }

    private JsonObject apiUser(JsonObject account, String base) {
        JsonObject user = new JsonObject();
        user.addProperty("pk", Long.parseLong(str(account, "pk", "0")));
        user.addProperty("username", str(account, "username", ""));
        user.addProperty("full_name", str(account, "full_name", ""));
        user.addProperty("is_private", bool(account, "private"));
        user.addProperty("profile_pic_url", media(base, str(account, "picture", "")));
        return user;
    }

    // ---- HTML

    private String article(String cssClass, JsonObject account, JsonObject post, String base) {
        JsonObject first = array(post, "media").get(0).getAsJsonObject();
        return "<article class=\"" + cssClass + "\"><header><a href=\"/" + escape(str(account, "username", "")) + "/\">"
                + escape(str(account, "username", "")) + "</a></header>"
                + "<img src=\"" + escape(media(base, str(first, "image", ""))) + "\">"
                + "<p>" + escape(str(post, "caption", "")) + "</p>"
                + "<a class=\"c-Yi7\" href=\"/p/" + escape(str(post, "code", "")) + "/\">" + escape(str(post, "code", "")) + "</a></article>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    // ---- visitors and sessions

    private JsonObject viewer(HttpExchange exchange) {
        String pk = sessions.get(cookies(exchange).getOrDefault("sessionid", ""));
        return pk == null ? null : accountByPk(pk);
    }

    private static boolean visible(JsonObject account, JsonObject viewer) {
        // Any logged-in viewer sees every private account here, whereas the real service shows a
        // private account only to its owner and its approved followers; a logged-out visitor sees
        // only accounts whose private flag is absent or false.
        return viewer != null || !bool(account, "private");
    }

    /** What a logged-out visitor gets where it needs to log in: a redirect to the login page. */
    private static void loginWall(HttpExchange exchange) throws IOException {
        redirect(exchange, "/accounts/login/?next=" + exchange.getRequestURI().getRawPath());
    }

    private void loginWallOr404(HttpExchange exchange, JsonObject account) throws IOException {
        if (account == null) {
            sendJson(exchange, 404, fail("not found"));
        } else {
            loginWall(exchange);
        }
    }

    private static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> cookies = new LinkedHashMap<>();
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return cookies;
    }

    private static String csrf(HttpExchange exchange) {
        return cookies(exchange).getOrDefault("csrftoken", UUID.randomUUID().toString().replace("-", ""));
    }

    // ---- data

    private JsonObject accountByName(String username) {
        for (JsonObject account : accounts) {
            if (str(account, "username", "").equalsIgnoreCase(username)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject accountByPk(String pk) {
        for (JsonObject account : accounts) {
            if (str(account, "pk", "").equals(pk)) {
                return account;
            }
        }
        return null;
    }

    private static List<JsonObject> posts(JsonObject account) {
        List<JsonObject> posts = new ArrayList<>();
        array(account, "posts").forEach(post -> posts.add(post.getAsJsonObject()));
        return posts;
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject object, String key, String otherwise) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : otherwise;
    }

    private static boolean bool(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    private static int cursorOffset(String cursor) {
        String digits = cursor.replace("=", "");
        while (digits.length() % 4 != 0) {
            digits += "=";
        }
        return Integer.parseInt(new String(Base64.getDecoder().decode(digits), StandardCharsets.UTF_8).trim());
    }

    // ---- HTTP helpers

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    private static String media(String base, String file) {
        return base + "/media/" + file;
    }

    private void sendMedia(HttpExchange exchange, String name) throws IOException {
        File file = new File(dataDir, name);
        if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            sendJson(exchange, 404, fail("not found"));
            return;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            from = bounds[0].isEmpty() ? 0 : Long.parseLong(bounds[0]);
            if (bounds.length > 1 && !bounds[1].isEmpty()) {
                to = Math.min(to, Long.parseLong(bounds[1]));
            }
            if (from >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = to - from + 1;
        exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[16384];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString());
    }

    private static void sendHtml(HttpExchange exchange, int status, String html) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", html);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, read);
            }
        }
        return bytes.toString("UTF-8");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.addProperty("status", "fail");
        return answer;
    }

    private static JsonObject single(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject single(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static JsonArray array(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
