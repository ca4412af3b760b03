package com.sollalia.vdb.jdbcdriver.oauth;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared HTTP and JSON plumbing of the OAuth 2.0 token requests.
 */
final class OAuthUtils {

    /** Parameters of the password grant request itself, never overridden by extra parameters. */
    static final Set<String> RESERVED_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "grant_type", "username", "password", "scope", "client_id", "client_secret")));

    /** Transport that checks the certificates of HTTPS token endpoints. */
    static final HttpTransport HTTP_TRANSPORT_VERIFY = new NetHttpTransport();

    /** Transport that accepts any certificate, used when certificate checks are off. */
    static final HttpTransport HTTP_TRANSPORT;

    static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();

    static {
        HttpTransport transport;
        try {
            // This transport skips certificate checks on HTTPS token endpoints.
            transport = new NetHttpTransport.Builder().doNotValidateCertificate().build();
        } catch (GeneralSecurityException e) {
            // If the non-checking transport cannot be built, both fields hold the checking
            // transport, so certificates are always checked.
            transport = HTTP_TRANSPORT_VERIFY;
        }
        HTTP_TRANSPORT = transport;
    }

    private OAuthUtils() {
    }

    /**
     * Splits "k1=v1&k2=v2&k1=v3" into {k1=[v1, v3], k2=[v2]}, URL-decoding names and values. A
     * null or empty text gives an empty map; a name without '=' gets an empty value.
     */
    static Map<String, List<String>> splitQueryParameters(String query) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        // Empty pairs, such as those from "&&" or a trailing '&', are skipped.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' splits a pair, so "a=b=c" gives name "a" and value "b=c".
            int eq = pair.indexOf('=');
            // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed
            // %-escape.
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // Repeated names keep every value in order of appearance, and the map keeps names in
            // first-seen order.
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return params;
    }
}
