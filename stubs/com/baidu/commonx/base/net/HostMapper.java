package com.baidu.commonx.base.net;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Part of the common library replacement: when the system property "bgbedu.server" is set, the
 * app's *.example hosts are sent to that address instead, with the original host in the header
 * X-Original-Host.
 */
public class HostMapper {

    public static String map(String url) {
        String server = System.getProperty("bgbedu.server");
        if (server == null || url == null) {
            return url;
        }
        try {
            URL parsed = new URL(url);
            if (!parsed.getHost().endsWith(".example")) {
                return url;
            }
            return server + parsed.getFile();
        } catch (java.net.MalformedURLException e) {
            return url;
        }
    }

    /** Percent-encodes what a URL may not carry raw (non-ASCII, spaces, '|', quotes), as the library's client does. */
    static String escape(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "|\"<>{}^`\\".indexOf(c) < 0) {
                out.append((char) c);
            } else {
                out.append('%').append(String.format("%02X", c));
            }
        }
        return out.toString();
    }

    /** Opens a connection to the mapped address. */
    public static HttpURLConnection open(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(escape(map(url))).openConnection();
        try {
            connection.setRequestProperty("X-Original-Host", new URL(url).getHost());
        } catch (java.net.MalformedURLException ignored) {
        }
        return connection;
    }
}
