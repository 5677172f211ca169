/*
 * Shared base for Spring Boot tests that start the app on a random port with the "wanzhuan"
 * profile. Subclasses call the API through a lazily built signed client (post/get) or with an
 * admin token (adminGet). Users come from the real registration endpoints, while news and MP
 * article rows are inserted through mappers and JDBC. Responses are maps of the form {code,
 * result}: code() reads the code, and result() asserts it is zero and unwraps the result.
 */
package com.zennerix.newidea.wanzhuan.news;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.newidea.wanzhuan.SignedAppClient;
import com.zennerix.newidea.wanzhuan.WanzhuanApplication;
import com.zennerix.newidea.wanzhuan.news.domain.MPArticleMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsMapper;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticle;

import java.util.Date;
import java.util.List;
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

/** News jobs over HTTP; users come from the app's registration, news rows from the news mapper. */
@SpringBootTest(classes = WanzhuanApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("wanzhuan")
@SuppressWarnings({"unchecked", "rawtypes"})
abstract class NewsTestBase {

    // Offset added to an MP article id to form the news id the API routes to that article, as
    // mpIdRouting relies on.
    static final long PLUS = 1000000000L;

    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected NewsMapper newsMapper;
    @Autowired
    protected MPArticleMapper mpArticleMapper;
    @Value("${biz.config.api-sign-key}")
    private String signKey;
    private SignedAppClient app;

    // The value is cast through Number because a JSON number may deserialize as Integer or Long.
    static int code(Map json) {
        return ((Number) json.get("code")).intValue();
    }

    // The whole response is the assertion description, so a failure shows the server's code and
    // message. The cast to T is unchecked and only fails where the caller uses the value.
    static <T> T result(Map json) {
        assertThat(code(json)).as(String.valueOf(json)).isZero();
        return (T) json.get("result");
    }

    // kv alternates key and value, and an odd length throws on the missing value.
    // LinkedMultiValueMap keeps repeated keys in order, so "kindIds", 9, "kindIds", 4 posts the
    // list [9, 4].
    protected Map post(String url, Object... kv) {
        MultiValueMap<String, Object> m = new LinkedMultiValueMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.add((String) kv[i], kv[i + 1]);
        }
        return app().call(HttpMethod.POST, url, m, Map.class);
    }

    protected Map get(String url) {
        return app().call(HttpMethod.GET, url, null, Map.class);
    }

    // The client is built on first use, once rest and signKey have been injected, and is then
    // reused for the test instance.
    private SignedAppClient app() {
        if (app == null) {
            app = new SignedAppClient(rest, signKey, "137");
        }
        return app;
    }

    // Logs in as admin/admin123 on every call and puts the raw token in Authorization. The request
    // goes through plain rest, not the signed client, and the body is returned without checking
    // its code.
    protected Map adminGet(String url) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", (String) ((Map) result(post("/api/admin/toLoginNew", "username", "admin", "password", "admin123"))).get("token"));
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
    }

    protected long newUser() {
        // The phone is "137" followed by eight zero-padded random digits, so nextInt returning
        // 4521 gives "13700004521".
        String phone = "137" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
        // as the app does: a guest by device first (default kinds and accounts), then the phone binding copies from it
        Map guest = (Map) ((Map) result(post("/api/user/toRegister", "equipment", "eq" + phone, "platform", 1, "chnl", "default"))).get("user");
        // The binding names the guest's id and repeats the guest's equipment value, so it acts on
        // the guest made just before.
        Map meta = result(post("/api/login/registerBindingPhone", "type", 1, "id", guest.get("id"), "loginName", phone, "phone", phone,
                "password", "pw123456", "equipment", "eq" + phone, "platform", 1, "chnl", "default"));
        return ((Number) ((Map) meta.get("user")).get("id")).longValue();
    }

    protected News news(int kindId, int type, int hot, String title) {
        News n = new News();
        // The nanoTime suffix keeps titles distinct across calls with the same title text.
        n.setTitle(title + System.nanoTime());
        n.setContent("c");
        n.setAuthor("a");
        n.setImgUrl("[\"a.jpg\"]");
        n.setImgNum(2);
        n.setVideoLen(20);
        n.setType((byte) type);
        n.setHot((byte) hot);
        n.setIssueTime(new Date());
        // getId() is read right after this call, so the mapper must write the generated key back
        // into n.
        newsMapper.insertSelective(n);
        // kind_id is applied by a direct UPDATE after the insert. The returned News object never
        // gets the kind set on it.
        jdbc.update("UPDATE news SET kind_id = ? WHERE id = ?", kindId, n.getId());
        return n;
    }

    protected long article(String mpId, String title) {
        MPArticle a = new MPArticle();
        a.setMpId(mpId);
        a.setTitle(title + System.nanoTime());
        a.setContent("c");
        a.setMpDate(new Date());
        mpArticleMapper.insertSelective(a);
        return a.getArticleId();
    }

    // Entries without a "news" map are skipped, and a null list gives an empty mutable list.
    static List<Long> newsIds(List<Map> list) {
        // a feed with nothing left leaves its list out
        return list == null ? new java.util.ArrayList<>() : list.stream().filter(m -> m.get("news") != null)
                .map(m -> ((Number) ((Map) m.get("news")).get("id")).longValue()).collect(java.util.stream.Collectors.toList());
    }
}
