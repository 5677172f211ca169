/*
 * Boots the whole app on a random port with the "wanzhuan" profile, and gives subclasses helpers
 * for calling it. App calls go through one SignedAppClient, created lazily once the sign key is
 * injected. Admin calls add a raw Authorization token obtained by one admin login. The token is
 * cached in a static field, so it is shared by every test class loaded alongside. code and result
 * unpack the JSON maps, and jdbc lets tests read or adjust rows directly.
 */
package com.zennerix.newidea.wanzhuan.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.newidea.wanzhuan.SignedAppClient;
import com.zennerix.newidea.wanzhuan.WanzhuanApplication;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Calls the app over HTTP; users and admins are made through the app's own calls.
 */
@SpringBootTest(classes = WanzhuanApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("wanzhuan")
@SuppressWarnings({"unchecked", "rawtypes"})
abstract class PlatformTestBase {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    // The sign key comes from configuration and has no default, so the context fails to start if
    // it is missing.
    @Value("${biz.config.api-sign-key}")
    private String signKey;

    private SignedAppClient app;

    // Static, so the admin login runs once and its token is reused by every test instance that
    // shares this class.
    private static String adminToken;

    static String phone() {
        // "139" plus eight zero-padded random digits, e.g. nextInt 4217 gives 13900004217, always
        // eleven digits.
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    static int code(Map json) {
        // Asserting non-null first makes an empty body fail with the label "response" instead of a
        // NullPointerException.
        assertThat(json).as("response").isNotNull();
        // The "code" key is read first, falling back to "status" only when "code" is absent. For
        // example, {"status":500} gives 500.
        return ((Number) json.getOrDefault("code", json.get("status"))).intValue();
    }

    static Map result(Map json) {
        // The whole response is used as the failure description, so a non-zero code shows what the
        // server sent.
        assertThat(code(json)).as(String.valueOf(json)).isZero();
        return (Map) json.get("result");
    }

    static MultiValueMap<String, Object> form(Object... kv) {
        MultiValueMap<String, Object> m = new LinkedMultiValueMap<>();
        // The arguments are read as key/value pairs, e.g. ("type", 2, "phone", p) becomes type=2,
        // phone=p. An odd count throws at kv[i + 1], and every key must be a String.
        for (int i = 0; i < kv.length; i += 2) {
            m.add((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    protected Map post(String url, Object... kv) {
        return app().call(HttpMethod.POST, url, form(kv), Map.class);
    }

    protected Map get(String url) {
        return app().call(HttpMethod.GET, url, null, Map.class);
    }

    /** The signing app client of this test */
    protected SignedAppClient app() {
        // Created on first use because signKey is a field injected after construction and is not
        // yet set in the constructor.
        if (app == null) {
            app = new SignedAppClient(rest, signKey, "139");
        }
        return app;
    }

    protected Map admin(HttpMethod method, String url, Object body) {
        HttpHeaders headers = new HttpHeaders();
        // The token is sent as-is, with no scheme prefix in front of it.
        headers.set("Authorization", adminToken());
        return rest.exchange(url, method, new HttpEntity<>(body, headers), Map.class).getBody();
    }

    protected Map adminGet(String url) {
        return admin(HttpMethod.GET, url, null);
    }

    protected String adminToken() {
        if (adminToken == null) {
            adminToken = (String) result(post("/api/admin/toLoginNew", "username", "admin", "password", "admin123")).get("token");
        }
        return adminToken;
    }

    protected String smsCode(String phone, int type) {
        // Picks the newest code for this phone and type by the highest lid.
        return jdbc.queryForObject("SELECT code FROM sms WHERE phone = ? AND type = ? ORDER BY lid DESC LIMIT 1", String.class, phone, type);
    }

    /** A user registered with phone and password; returns the login result's user. */
    protected Map newUser(String phone) {
        // The password pw123456 is the one the login test reuses. The equipment value is derived
        // from the phone, so each user gets its own.
        Map meta = result(post("/api/login/registerBindingPhone", "type", 1, "loginName", phone, "phone", phone,
                "password", "pw123456", "equipment", "eq" + phone, "platform", 1, "chnl", "default"));
        return (Map) meta.get("user");
    }

    protected long id(Map row) {
        // Read through Number so that Integer and Long ids in the JSON both work.
        return ((Number) row.get("id")).longValue();
    }
}
