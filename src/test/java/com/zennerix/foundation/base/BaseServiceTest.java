/*
 * Exercises the base service end to end over HTTP on a random port: helpers create apps, channels
 * and versions through the manage endpoints, then tests call the client endpoints and check the
 * responses, reading tables directly where a response shows nothing. Every app name and device
 * identifier carries System.nanoTime, and each test makes its own fresh app, so tests share one
 * database without colliding and in any order. The b-numbered tests cover each endpoint once; the
 * later ones pin down version comparison, device identity matching and cascading deletion.
 */
package com.zennerix.foundation.base;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.DigestUtils;

/**
 * The base service's jobs over HTTP on rows made through the manage endpoints, then the rules they rest on.
 */
@SpringBootTest(classes = BaseApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("base")
@SuppressWarnings({"unchecked", "rawtypes"})
class BaseServiceTest {

    // Bound to the random port, so relative URLs reach the running app.
    @Autowired
    private TestRestTemplate rest;

    // Reads tables directly where the API returns no evidence of what was stored.
    @Autowired
    private JdbcTemplate jdbc;

    // Builds a body from alternating keys and values: map("a", 1, "b", 2) gives a=1 and b=2; an
    // odd argument count throws on the missing value.
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // Posts and reads the response envelope as a raw map of code, message and data.
    private Map post(String url, Object body) {
        return rest.postForObject(url, body, Map.class);
    }

    // Unwraps the data field and casts it to whatever the caller assigns it to; a wrong target
    // type fails only at that assignment.
    private <T> T data(String url) {
        return (T) rest.getForObject(url, Map.class).get("data");
    }

    // JSON numbers arrive as Integer or Long, so the id is read through Number.
    private long id(Map row) {
        return ((Number) row.get("id")).longValue();
    }

    // The save call answers only true, so the new app's id is found by its unique name in the
    // list; no match throws.
    private long newApp() {
        String name = "app" + System.nanoTime();
        assertThat(post("/manage/base/app/saveAppInfo", map("appName", name, "platform", 2)).get("data")).isEqualTo(true);
        List<Map> apps = data("/manage/base/app/getAppInfoList");
        return id(apps.stream().filter(a -> name.equals(a.get("appName"))).findFirst().get());
    }

    // Same lookup by code within the app's own channel list, so one code may repeat across apps.
    private long newChannel(long appId, String code) {
        post("/manage/base/app/channel/saveAppChannelInfo", map("appId", appId, "channelCode", code, "channelName", code));
        List<Map> channels = data("/manage/base/app/channel/getAppChannelInfoList?appId=" + appId);
        return id(channels.stream().filter(c -> code.equals(c.get("channelCode"))).findFirst().get());
    }

    // A null channelId leaves the version untied to any channel; the download URL is built from
    // the version so each stays distinct.
    private void newVersion(long appId, Long channelId, String version, boolean force, boolean audit) {
        assertThat(post("/manage/base/app/version/saveOrUpdateAppVersion", map("appId", appId, "channelId", channelId,
                "version", version, "downloadUrl", "http://127.0.0.1/" + version + ".apk", "forceUpdate", force, "auditStatus", audit))
                .get("data")).isEqualTo(true);
    }

    // Asks which update to offer an app running the given version on the given channel code.
    private Map check(long appId, String version, String channel) {
        return rest.getForObject("/v1/base/app/appVersionInfo?appId=" + appId + "&version=" + version + "&channel=" + channel, Map.class);
    }

    // This endpoint answers a bare boolean, not an envelope.
    private Boolean audit(long appId, String version) {
        return rest.getForObject("/v1/base/app/auditStatus?appId=" + appId + "&version=" + version, Boolean.class);
    }

    // Platform and brand are fixed; only the identifiers and model vary between reports.
    private Map report(Map identify, String model) {
        return post("/v1/base/equipment/report", map("platform", 2, "brand", "b", "model", model, "identify", identify));
    }

    // Of the two newer versions, 2.0.0 is in audit and skipped, so a client on 1.0.0 is offered
    // 1.1.0; audit status is answered per version.
    @Test
    void b1VersionInfoAndAuditStatus() {
        long app = newApp();
        newVersion(app, null, "1.1.0", false, false);
        newVersion(app, null, "2.0.0", false, true);
        assertThat(check(app, "1.0.0", "")).containsEntry("version", "1.1.0").containsEntry("forceUpdate", false);
        assertThat(audit(app, "2.0.0")).isTrue();
        assertThat(audit(app, "1.1.0")).isFalse();
    }

    // A fresh imei is unknown, so the device counts as new and gets an id.
    @Test
    void b2EquipmentReport() {
        Map res = report(map("imei", "b2-" + System.nanoTime()), "m");
        assertThat(res.get("code")).isEqualTo(200);
        assertThat((Map) res.get("data")).containsEntry("newDevice", true).containsKey("equipmentId");
    }

    // Each of the four paths stores the event: four hits for one uid give four rows, each with an
    // IP recorded.
    @Test
    void b3BuryPoint() {
        String uid = "u" + System.nanoTime();
        for (String path : new String[]{"point", "dot/s.gif", "dot/p.gif", "qutaojin/p.gif"}) {
            assertThat(rest.getForEntity("/v1/base/bury/" + path + "?e=show&uid=" + uid, String.class).getStatusCodeValue()).isEqualTo(200);
        }
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bury_point WHERE uid = ? AND e = 'show' AND ip IS NOT NULL", Integer.class, uid)).isEqualTo(4);
    }

    // After the rename platform is still 2, so saving with an id changes only the given fields;
    // after delete the lookup's data is null.
    @Test
    void b4AppManage() {
        long app = newApp();
        post("/manage/base/app/saveAppInfo", map("id", app, "appName", "renamed"));
        Map info = data("/manage/base/app/getAppInfo?id=" + app);
        assertThat(info).containsEntry("appName", "renamed").containsEntry("platform", 2);
        assertThat(post("/manage/base/app/delete?id=" + app, null).get("data")).isEqualTo(true);
        assertThat((Object) data("/manage/base/app/getAppInfo?id=" + app)).isNull();
    }

    // Rename then delete a channel; afterwards the app's channel list is empty.
    @Test
    void b5ChannelManage() {
        long app = newApp();
        long channel = newChannel(app, "huawei");
        post("/manage/base/app/channel/saveAppChannelInfo", map("id", channel, "channelName", "华为"));
        assertThat((Map) data("/manage/base/app/channel/getAppChannelInfo?id=" + channel)).containsEntry("channelName", "华为");
        assertThat(post("/manage/base/app/channel/delete?id=" + channel, null).get("data")).isEqualTo(true);
        assertThat((List) data("/manage/base/app/channel/getAppChannelInfoList?appId=" + app)).isEmpty();
    }

    // Page size 1 over two versions gives total 2 and 2 pages; the first record is 1.0.1, newest
    // first, and updating it by id sets content while keeping its version.
    @Test
    void b6VersionManage() {
        long app = newApp();
        newVersion(app, null, "1.0.0", false, false);
        newVersion(app, null, "1.0.1", false, false);
        Map page = data("/manage/base/app/version/appVersionList?size=1&appId=" + app);
        assertThat(page).containsEntry("total", 2).containsEntry("pages", 2);
        Map latest = (Map) ((List) page.get("records")).get(0);
        post("/manage/base/app/version/saveOrUpdateAppVersion", map("id", latest.get("id"), "content", "fixes"));
        assertThat((Map) data("/manage/base/app/version/appVersionInfo?id=" + latest.get("id")))
                .containsEntry("version", "1.0.1").containsEntry("content", "fixes");
    }

    @Test
    void b7ApiDocs() {
        // Group names carry non-ASCII text, so they go through the URI template, which encodes
        // them.
        assertThat(rest.getForObject("/v2/api-docs?group={g}", String.class, "1.应用基础信息接口")).contains("/v1/base/equipment/report");
        assertThat(rest.getForObject("/v2/api-docs?group={g}", String.class, "1.应用基础信息管理接口")).contains("/manage/base/app/version/appVersionList");
        // the groups are exposed with the service's name
        assertThat(rest.getForObject("/expose/swagger/fetch?type=api", List.class)).extracting("groupName", "serviceName")
                .containsExactly(org.assertj.core.groups.Tuple.tuple("1.应用基础信息接口", "foundation-base"));
        // Only the manage group is listed for type manage.
        assertThat(rest.getForObject("/expose/swagger/fetch?type=manage", List.class)).extracting("groupName")
                .containsExactly("1.应用基础信息管理接口");
    }

    // Fixes how versions are ranked, how forced updates propagate, and how audit and
    // channel-specific versions are filtered.
    @Test
    void versionComparisonAndAuditStatus() {
        long app = newApp();
        long channel = newChannel(app, "c1");
        newVersion(app, null, "1.9.0", true, false);
        newVersion(app, null, "1.10.0", false, false);
        newVersion(app, null, "1.10.1", false, true);
        newVersion(app, channel, "1.11.0", false, false);
        // numeric segments, a forced version on the way forces the update
        assertThat(check(app, "1.2", "")).containsEntry("version", "1.10.0").containsEntry("forceUpdate", true);
        // From 1.9.0 the forced 1.9.0 is not ahead, so the same offer carries forceUpdate false.
        assertThat(check(app, "1.9.0", "")).containsEntry("version", "1.10.0").containsEntry("forceUpdate", false);
        // the version in audit is not offered; the channel's own version is, to that channel only
        assertThat(check(app, "1.10", "")).isNull();
        // With no channel, 1.10 (equal to 1.10.0) has nothing to offer, since 1.10.1 is in audit
        // and 1.11.0 belongs to c1; on c1 that 1.11.0 is offered.
        assertThat(check(app, "1.10", "c1")).containsEntry("version", "1.11.0");
        assertThat(audit(app, "1.10.1.0")).isTrue();
        assertThat(audit(app, "1.10")).isFalse();
    }

    // Device matching across reports that each carry only some identifiers.
    @Test
    void deviceIdentityAndHash() {
        String imei = "86" + System.nanoTime();
        String androidId = "a" + System.nanoTime();
        Map first = (Map) report(map("imei", imei, "androidId", androidId), "m1").get("data");
        Object id = first.get("equipmentId");
        assertThat(first).containsEntry("newDevice", true);
        // any known identifier, raw or as its MD5, is the same device; a changed report updates the row
        assertThat((Map) report(map("androidId", androidId, "oaid", "o" + imei), "m2").get("data"))
                .containsEntry("equipmentId", id).containsEntry("newDevice", false);
        // The imei's MD5 in hex, sent upper-cased below, still matches the device.
        String imeiMd5 = DigestUtils.md5DigestAsHex(imei.getBytes());
        assertThat((Map) report(map("imeiMd5", imeiMd5.toUpperCase()), "m2").get("data")).containsEntry("equipmentId", id);
        // The oaid first seen in the second report now identifies the device alone.
        assertThat((Map) report(map("oaid", "o" + imei), "m2").get("data")).containsEntry("equipmentId", id);
        // The latest report's model m2 replaced m1 on the device row.
        assertThat(jdbc.queryForObject("SELECT model FROM equipment_info WHERE id = ?", String.class, id)).isEqualTo("m2");
        assertThat(jdbc.queryForObject("SELECT equipment_id FROM equipment_identify WHERE identify_type = 'imeiMd5' AND identify_value = ?",
                Long.class, imeiMd5)).isEqualTo(((Number) id).longValue());
        // A different imei is a different device.
        assertThat((Map) report(map("imei", "x" + imei), "m1").get("data")).doesNotContainEntry("equipmentId", id);
        // A report with no identifiers is rejected with code 400 and this message.
        assertThat(report(map(), "m1")).containsEntry("code", 400).containsEntry("message", "设备标识不能为空");
    }

    // Deleting an app removes its channels and versions but leaves another app's same-coded
    // channel.
    @Test
    void appDeletionTakesItsChannelsAndVersions() {
        long app = newApp();
        long kept = newApp();
        // Both apps get channel c1, so deletion must match on app id, not on code.
        newChannel(app, "c1");
        newChannel(kept, "c1");
        newVersion(app, null, "1.0.0", false, false);
        post("/manage/base/app/delete?id=" + app, null);
        assertThat((List) data("/manage/base/app/channel/getAppChannelInfoList?appId=" + app)).isEmpty();
        assertThat((Map) data("/manage/base/app/version/appVersionList?appId=" + app)).containsEntry("total", 0);
        assertThat((List) data("/manage/base/app/channel/getAppChannelInfoList?appId=" + kept)).hasSize(1);
    }
}
