/*
 * Sends requests to the app under test through a TestRestTemplate and adds what an app call needs.
 * register goes through post, and post builds a form for call, which hands it to send. send
 * gathers the url's and the form's parameters into one map. For app calls it adds base parameters,
 * a known token and the sign, writes these extras into the query string and decodes the answer.
 * Each JSON answer whose result or result.user holds an id and a text token is kept in tokens, so
 * a user's calls carry a token only after an answer naming that user has passed through this same
 * client.
 */
package com.zennerix.newidea.wanzhuan;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.newidea.common.util.HttpParamUtil;
import com.zennerix.newidea.component.tools.MD5Util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Calls the app the way its client does: every app call (under /api/, the admin's aside) carries the base parameters,
 * the user's token (kept from the login answers) and the request sign over all its parameters.
 */
public class SignedAppClient {

    /**
     * Name and value pairs added to an app call for each name the call does not give itself; they
     * enter the sign as well.
     */
    private static final String[][] BASE = {{"platform", "1"}, {"curVer", "1"}, {"chnl", "test"}, {"devcId", "1"}, {"cliTime", "1"}};

    private final TestRestTemplate rest;
    private final String signKey;
    private final String phonePrefix;
    private final ObjectMapper json = new ObjectMapper();
    /**
     * Maps a user id as text to that user's token. send fills it from answers and reads it for
     * later calls; a user id not found here gets no token.
     */
    private final Map<String, String> tokens = new HashMap<>();

    public SignedAppClient(TestRestTemplate rest, String signKey, String phonePrefix) {
        this.rest = rest;
        this.signKey = signKey;
        this.phonePrefix = phonePrefix;
    }

    /** A user registered through the app with a fresh phone and password (guests have no account). */
    public long register() throws Exception {
        // The phone is the prefix followed by eight zero-padded digits from 0 to 99999999, e.g.
        // prefix 137 and draw 42 give 13700000042.
        String phone = phonePrefix + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
        // Sent without a user, so it carries no token. The new id is read from result.user.id, and
        // is 0 when that is missing; send keeps the token from this same answer for later calls
        // with that id.
        return post("api/login/registerBindingPhone", null, "type", "1", "loginName", phone, "phone", phone,
                "password", "pw123456", "equipment", UUID.randomUUID().toString()).path("result").path("user").path("id").asLong();
    }

    /** Posts a signed form, as the given user when one is given. */
    public JsonNode post(String path, Long userId, String... kv) throws Exception {
        // kv holds names and values in turns; an odd count reads past the array's end at kv[i +
        // 1].
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        if (userId != null) {
            // set, not add: the given user id replaces any userId from kv, so the token lookup and
            // the sign both use it.
            form.set("userId", userId);
        }
        // path is given without its leading slash, e.g. api/sign/dailySign is sent as
        // /api/sign/dailySign.
        return call(HttpMethod.POST, "/" + path, form, JsonNode.class);
    }

    /**
     * A GET (its parameters in the url) or a form POST. An app call gets the base parameters, the token of its userId
     * and the sign, each only where the call does not give it.
     */
    public <T> T call(HttpMethod method, String url, MultiValueMap<String, Object> form, Class<T> type) {
        try {
            return send(method, url, form, type);
        } catch (IOException e) {
            // call declares no checked exception, so an IOException from encoding or reading the
            // answer is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }

    private <T> T send(HttpMethod method, String url, MultiValueMap<String, Object> form, Class<T> type) throws IOException {
        // The part before '?' decides whether this is an app call and is the base of the rebuilt
        // url.
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        // Parameters to sign, one value each. The url's are read first and putIfAbsent keeps the
        // first, so the url's first value of a name wins over later ones and over the form's.
        Map<String, String[]> params = new HashMap<>();
        // Parameters this client adds, kept in the order they are appended to the query.
        Map<String, String> extra = new LinkedHashMap<>();
        // The rebuilt query: every url pair, re-encoded, then the extras.
        StringBuilder query = new StringBuilder();
        if (url.contains("?")) {
            for (String pair : url.substring(path.length() + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                // A pair without '=' counts as an empty value; values are decoded here and encoded
                // again by append.
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                params.putIfAbsent(kv[0], new String[]{value});
                append(query, kv[0], value);
            }
        }
        if (form != null) {
            // Only the first value of each form field is signed, as text, e.g. a Long userId 5
            // becomes "5".
            form.forEach((k, v) -> params.putIfAbsent(k, new String[]{String.valueOf(v.get(0))}));
        }
        // Admin calls and paths outside /api/ get no extras and no sign.
        if (path.startsWith("/api/") && !path.startsWith("/api/admin/")) {
            for (String[] b : BASE) {
                extra.put(b[0], b[1]);
            }
            String[] userId = params.get("userId");
            // The token is found by the userId text from the url or the form.
            if (userId != null && tokens.containsKey(userId[0])) {
                extra.put("token", tokens.get(userId[0]));
            }
            // A name the call gives itself keeps the call's value and is not sent twice.
            extra.keySet().removeAll(params.keySet());
            // The extras join params before signing, so the sign covers them along with the call's
            // own parameters.
            extra.forEach((k, v) -> params.put(k, new String[]{v}));
            // A call that gives its own apiSign keeps it. Otherwise the sign is hgmd5 of
            // HttpParamUtil.getSignStr over every parameter (with '|' and apiSign as its other
            // arguments), followed by the sign key.
            if (!params.containsKey("apiSign")) {
                extra.put("apiSign", MD5Util.hgmd5(HttpParamUtil.getSignStr(params, "|", Collections.singletonList("apiSign")) + signKey));
            }
        }
        // The extras go into the query string for POSTs too, while the form stays the body.
        for (Map.Entry<String, String> e : extra.entrySet()) {
            append(query, e.getKey(), e.getValue());
        }
        // The path goes into the URI as given, unencoded; a GET passes a null form and so has no
        // body.
        byte[] body = rest.exchange(URI.create(path + query), method, new HttpEntity<>(form), byte[].class).getBody();
        if (type == byte[].class) {
            return type.cast(body);
        }
        // An answer that is empty or doesn't start with '{' is not parsed: a String caller gets
        // its text (or null), any other type gets null.
        if (body == null || body.length == 0 || body[0] != '{') {
            return type == String.class ? type.cast(body == null ? null : new String(body, "UTF-8")) : null;
        }
        JsonNode answer = json.readTree(body);
        // An answer may nest the user under result.user; otherwise result itself is checked.
        JsonNode user = answer.path("result").has("user") ? answer.path("result").path("user") : answer.path("result");
        // A token is kept only next to an id. For example, result.user {id: 7, token: "t"} stores
        // 7 → t for later calls with userId 7.
        if (user.hasNonNull("id") && user.path("token").isTextual()) {
            tokens.put(user.path("id").asText(), user.path("token").asText());
        }
        // String callers get the raw text; other types get the tree mapped by Jackson.
        return type == String.class ? type.cast(new String(body, "UTF-8")) : json.treeToValue(answer, type);
    }

    private static void append(StringBuilder query, String name, String value) throws IOException {
        // The first pair opens with '?' and later ones with '&'. Values are URL-encoded as UTF-8,
        // while names are not.
        query.append(query.length() == 0 ? '?' : '&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
