package com.zennerix.newidea.wanzhuan;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.newidea.common.util.HttpParamUtil;
import com.zennerix.newidea.component.tools.MD5Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.LinkedMultiValueMap;

/** Registers app users and posts signed forms the way the app's client does. */
public class SignedAppClient {

    private final TestRestTemplate rest;
    private final String signKey;
    private final String phonePrefix;
    private final ObjectMapper json = new ObjectMapper();
    private final Map<Long, String> tokens = new HashMap<>();

    public SignedAppClient(TestRestTemplate rest, String signKey, String phonePrefix) {
        this.rest = rest;
        this.signKey = signKey;
        this.phonePrefix = phonePrefix;
    }

    /** A user registered through the app with a fresh phone and password (guests have no account). */
    public long register() throws Exception {
        String phone = phonePrefix + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
        JsonNode user = post("api/login/registerBindingPhone", null, "type", "1", "loginName", phone, "phone", phone,
                "password", "pw123456", "equipment", UUID.randomUUID().toString()).path("result").path("user");
        tokens.put(user.path("id").asLong(), user.path("token").asText());
        return user.path("id").asLong();
    }

    /** Posts a signed form, with the user's token when a user is given. */
    public JsonNode post(String path, Long userId, String... kv) throws Exception {
        Map<String, String[]> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], new String[]{kv[i + 1]});
        }
        String[][] base = {{"platform", "1"}, {"curVer", "1"}, {"chnl", "test"}, {"devcId", "1"}, {"cliTime", "1"}};
        for (String[] b : base) {
            p.putIfAbsent(b[0], new String[]{b[1]});
        }
        if (userId != null) {
            p.put("userId", new String[]{userId.toString()});
            p.put("token", new String[]{tokens.get(userId)});
        }
        p.put("apiSign", new String[]{MD5Util.hgmd5(HttpParamUtil.getSignStr(p, "|",
                Collections.singletonList("apiSign")) + signKey)});
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        p.forEach((k, v) -> form.add(k, v[0]));
        return json.readTree(rest.postForObject("/" + path, form, String.class));
    }
}
