/*
 * Reduces URLs to hosts and hosts to one comparable form, so different spellings of a host match
 * the same whitelist entry.
 */
package com.obdavex.app.communitymanager.utils;

import android.net.Uri;

import java.util.Locale;

/**
 * Host handling for the web screens' whitelist.
 */
public class UrlUtils {

    /** The host of a URL, or "" when it has none. */
    public static String extractHost(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** Lower case, without a trailing dot and a leading "www.". */
    public static String normalize(String host) {
        // Locale.US keeps lowercasing the same under every device locale.
        host = host.trim().toLowerCase(Locale.US);
        if (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
