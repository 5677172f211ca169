/*
 * Checks, over HTTP, the response codes the app uses for its request and user rules. It covers
 * signature and token errors, SMS send intervals, daily caps and code expiry, token issue and
 * refresh at login, and the admin Authorization filter. It also covers role menu and permission
 * saving, where a later save replaces the earlier sets, and the short-link kinds. Each test makes
 * its own user, phone or role code. Where a limit would take time to reach, the test moves or adds
 * rows through jdbc.
 */
package com.zennerix.newidea.wanzhuan.platform;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/**
 * Request signing with the user's token, and the rules the platform jobs rest on.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class PlatformRulesTest extends PlatformTestBase {

    @Test
    void requestSignAndUserToken() {
        Map user = newUser(phone());
        String base = "/api/user/getUserBaseInfo?userId=" + id(user);
        // rest skips the signing client, so this unsigned call is expected to carry code 504
        // inside its body. It is read as a raw string rather than as a map.
        assertThat(rest.getForObject(base, String.class)).contains("\"code\":504");
        assertThat(code(get(base + "&apiSign=x"))).isEqualTo(501);
        // With a real user id, a bad token gives 1000. With userId 0 (next line), the same bad
        // token gives 502, so an unknown user is reported apart from a wrong token.
        assertThat(code(get(base + "&token=bad"))).isEqualTo(1000);
        assertThat(code(get("/api/user/getUserBaseInfo?userId=0&token=bad"))).isEqualTo(502);
        // With no token parameter the signed call succeeds and returns the phone the user
        // registered with.
        assertThat(result(get(base)).get("phone")).isEqualTo(user.get("phone"));
    }

    @Test
    void smsIntervalDailyLimitAndExpiry() {
        String phone = phone();
        assertThat(code(post("/api/sms/vcode", "type", 2, "phone", phone))).isZero();
        // A second send of the same type straight after the first is refused with 1005, the
        // minimum interval between sends.
        assertThat(code(post("/api/sms/vcode", "type", 2, "phone", phone))).isEqualTo(1005);
        String code = smsCode(phone, 2);
        // Ageing the stored code by 11 minutes puts it past its validity window, so checking it
        // yields 1500 instead of success.
        jdbc.update("UPDATE sms SET create_time = DATE_SUB(create_time, INTERVAL 11 MINUTE) WHERE phone = ?", phone);
        assertThat(code(get("/api/sms/check?type=2&phone=" + phone + "&code=" + code))).isEqualTo(1500);
        // Twenty extra type-1 rows for this phone today push its daily count past the cap, so the
        // next type-1 send is refused with 1006.
        for (int i = 0; i < 20; i++) {
            jdbc.update("INSERT INTO sms (phone, type, code, status, create_time) VALUES (?, 1, '0', 20, NOW())", phone);
        }
        assertThat(code(post("/api/sms/vcode", "type", 1, "phone", phone))).isEqualTo(1006);
    }

    @Test
    void userTokenIssueAndRefresh() {
        String phone = phone();
        Map user = newUser(phone);
        // Logging in again with the registration password must issue a new token, not hand back
        // the old one.
        Map again = (Map) result(post("/api/login/toLogin", "type", 1, "loginName", phone, "password", "pw123456", "platform", 1)).get("user");
        assertThat(again.get("token")).isNotEqualTo(user.get("token"));
        assertThat(code(post("/api/login/toLogin", "type", 1, "loginName", phone, "password", "wrong", "platform", 1))).isNotZero();
        // A wrong refresh token gives 511. The refreshToken returned at registration is accepted
        // on the next line.
        assertThat(code(post("/api/user/refreshToken", "userId", id(user), "refreshToken", "bad"))).isEqualTo(511);
        assertThat(code(post("/api/user/refreshToken", "userId", id(user), "refreshToken", user.get("refreshToken")))).isZero();
    }

    @Test
    void adminTokenFilter() {
        // Without an Authorization header the admin filter answers with no JSON body at all.
        assertThat(rest.getForObject("/api/admin/getCurrentUserInfo", String.class)).isNull();
        HttpHeaders headers = new HttpHeaders();
        // One extra character makes the otherwise valid token fail, again with an empty body.
        headers.set("Authorization", adminToken() + "x");
        assertThat(rest.exchange("/api/admin/getCurrentUserInfo", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody()).isNull();
        assertThat(code(post("/api/admin/toLoginNew", "username", "admin", "password", "bad"))).isEqualTo(503);
        assertThat(result(adminGet("/api/admin/getCurrentUserInfo")).get("userId")).isEqualTo(1);
    }

    @Test
    void roleMenuPermissionSaving() {
        String code = "r" + System.nanoTime();
        Map role = new HashMap();
        role.put("name", code); role.put("roleCode", code);
        result(admin(HttpMethod.POST, "/api/admin/role/save", role));
        assertThat(code(admin(HttpMethod.POST, "/api/admin/role/save", role))).isEqualTo(1210);
        Integer roleId = jdbc.queryForObject("SELECT id FROM admin_role WHERE role_code = ?", Integer.class, code);
        Map save = new HashMap();
        save.put("roleId", roleId); save.put("menuIds", Arrays.asList(1, 2, 3)); save.put("permIds", Arrays.asList(1, 2));
        result(admin(HttpMethod.POST, "/api/admin/role/saveMenuAndPerm", save));
        // The second save shrinks the menus from 1,2,3 to 1,2 and swaps the permissions 1,2 for 3.
        // The queries that follow prove the old rows were replaced, not merged.
        save.put("menuIds", Arrays.asList(1, 2)); save.put("permIds", Arrays.asList(3));
        result(admin(HttpMethod.POST, "/api/admin/role/saveMenuAndPerm", save));
        assertThat(jdbc.queryForList("SELECT menu_id FROM admin_role_menu WHERE role_id = ? ORDER BY menu_id", Integer.class, roleId)).containsExactly(1, 2);
        assertThat(jdbc.queryForList("SELECT perm_id FROM admin_role_perm WHERE role_id = ?", Integer.class, roleId)).containsExactly(3);
        List<Map> tree = (List) adminGet("/api/admin/role/getMenuAndPerm?roleId=" + roleId).get("result");
        // Menu 1 was saved, yet the tree reports it as checked 0 while its saved child 2 reports
        // 1.
        Map top = tree.stream().filter(m -> id(m) == 1).findFirst().get();
        assertThat(top.get("checked")).isEqualTo(0);
        assertThat(((List<Map>) top.get("children")).stream().filter(c -> id(c) == 2).findFirst().get().get("checked")).isEqualTo(1);
        // The same save against a role id that does not exist is refused with 1208.
        save.put("roleId", 999999);
        assertThat(code(admin(HttpMethod.POST, "/api/admin/role/saveMenuAndPerm", save))).isEqualTo(1208);
    }

    @Test
    void shortLinkKinds() {
        // The key is read as "sortUrl", as the app names it. A type-1 link for the same userId
        // comes back identical on a second request.
        String register = (String) result(get("/t/getShortUrl?type=1&userId=55")).get("sortUrl");
        String download = (String) result(get("/t/getShortUrl?type=2")).get("sortUrl");
        assertThat(register).isNotEqualTo(download).isEqualTo(result(get("/t/getShortUrl?type=1&userId=55")).get("sortUrl"));
        // Types 9 and 3 both fall back to the download link. A call with no type at all is refused
        // with 503.
        assertThat(result(get("/t/getShortUrl?type=9")).get("sortUrl")).isEqualTo(download);
        assertThat(result(get("/t/getShortUrl?type=3")).get("sortUrl")).isEqualTo(download);
        assertThat(code(get("/t/getShortUrl"))).isEqualTo(503);
    }
}
