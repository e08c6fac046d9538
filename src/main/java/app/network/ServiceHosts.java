/*
 * Points the service's URLs at another server, with rewrite as the single entry point and server
 * as the only reader of the setting. The property is read again on every rewrite call, so setting
 * or clearing it at run time takes effect from the next URL on.
 */
package app.network;

import java.util.Locale;

/**
 * The photo-sharing service's two hosts, as the code's URLs name them: www.instagram.com (web
 * pages, their JSON and the login page) and i.instagram.com (the app API). One setting, read here
 * and nowhere else, sends both to a server on this machine: the system property
 * "instagram.server", e.g. -Dinstagram.server=http://127.0.0.1:8080 or
 * System.setProperty("instagram.server", ...) (the stand-in is stubs/instagram/server/InstagramServer).
 * A URL on either host then keeps its path and query and goes to that server. Unset, every URL
 * goes out as given.
 */
public final class ServiceHosts {
    public static final String SERVER_PROPERTY = "instagram.server";

    /**
     * The bare host comes after the two subdomains. Because rewrite needs the end of the URL, a
     * '/', a '?' or a '#' right after the host, a longer host name that merely starts with one of
     * these names is rejected.
     */
    private static final String[] HOSTS = {"www.instagram.com", "i.instagram.com", "instagram.com"};

    private ServiceHosts() {
    }

    /**
     * The server that stands for the service, without a trailing '/', or null when unset.
     */
    public static String server() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        server = server.trim();
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /**
     * Example with the property set to http://127.0.0.1:8080:
     * "https://i.instagram.com/api/v1/feed/reels_tray/" gives
     * "http://127.0.0.1:8080/api/v1/feed/reels_tray/". URLs on other hosts are returned unchanged.
     */
    public static String rewrite(String url) {
        String server = server();
        if (server == null || url == null) {
            return url;
        }
        // Only the comparison uses the lower-cased copy; the path and query that are kept come
        // from the original url, so their case is preserved. A URL with an explicit port does not
        // match, because ':' is not one of the allowed next characters.
        String lower = url.toLowerCase(Locale.ROOT);
        for (String scheme : new String[]{"https://", "http://"}) {
            for (String host : HOSTS) {
                String prefix = scheme + host;
                if (lower.startsWith(prefix) && (lower.length() == prefix.length()
                        || "/?#".indexOf(lower.charAt(prefix.length())) >= 0)) {
                    return server + url.substring(prefix.length());
                }
            }
        }
        return url;
    }
}
