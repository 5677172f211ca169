/*
 * Covers platform features over HTTP against the running app: system config, messages, feedback,
 * job logs, app version, APK download, short links, SMS, login and registration, profile,
 * channels, admin users, and roles and menus. User calls go through the signed get/post of the
 * base class, and admin calls go through adminGet or admin() with a token. Each test checks
 * response codes and result fields, or queries tables with JDBC. Codes, titles and names carry a
 * nanoTime suffix, and users are fresh, so each test finds its own rows by those values.
 */
package com.zennerix.newidea.wanzhuan.platform;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.zennerix.newidea.common.service.QuartzLogService;
import com.zennerix.newidea.common.vo.QuartzLog;
import com.zennerix.newidea.wanzhuan.base.enums.MessageEnum;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpMethod;

/**
 * The platform jobs, one test each.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class PlatformJobsTest extends PlatformTestBase {

    @Autowired
    private SysConfigRedis sysConfigRedis;
    @Autowired
    private PushMessageService pushMessageService;
    @Autowired
    private QuartzLogService quartzLogService;
    // The random server port, used by location() to build raw URLs.
    @LocalServerPort
    private int port;

    @Test
    void sysConfig() {
        // A unique code makes the code filter and the name filter ("n" + code) each match exactly
        // one row.
        String code = "t" + System.nanoTime();
        result(adminGet("/api/admin/sysconfig/addOrUpdateSysParams?type=SYSTEM&code=" + code + "&name=n" + code + "&value=42"));
        Map page = result(adminGet("/api/admin/sysconfig/querySysParams?curPage=1&pageSize=5&type=SYSTEM&code=" + code));
        Map row = (Map) ((List) page.get("list")).get(0);
        assertThat((List) result(adminGet("/api/admin/sysconfig/querySysParams?curPage=1&pageSize=5&type=SYSTEM&name=n" + code)).get("list")).hasSize(1);
        // The update sends only the id and the new value. The reload that follows is what makes 43
        // visible through SysConfigRedis.
        result(adminGet("/api/admin/sysconfig/addOrUpdateSysParams?id=" + id(row) + "&value=43"));
        result(adminGet("/api/admin/sysconfig/reload"));
        assertThat(sysConfigRedis.getInt("SYSTEM", code)).isEqualTo(43);
        // Relies on an APP_VERSION company_name entry already present in the config.
        assertThat(sysConfigRedis.getValue("APP_VERSION", "company_name")).isNotEmpty();
        // a type whose only config is disabled is served no more after a reload
        String type = "T" + System.nanoTime();
        result(adminGet("/api/admin/sysconfig/addOrUpdateSysParams?type=" + type + "&code=c&name=n&value=1"));
        result(adminGet("/api/admin/sysconfig/reload"));
        assertThat(sysConfigRedis.getValue(type, "c")).isEqualTo("1");
        // The new type has a single row, so queryForObject returns exactly one id.
        long typeId = jdbc.queryForObject("SELECT id FROM sys_config WHERE type = ?", Long.class, type);
        // Status 10 disables the type's only row. After the reload, getValue on that type throws
        // IllegalStateException instead of returning a value.
        result(adminGet("/api/admin/sysconfig/deleteParams?id=" + typeId + "&status=10"));
        result(adminGet("/api/admin/sysconfig/reload"));
        assertThatThrownBy(() -> sysConfigRedis.getValue(type, "c")).isInstanceOf(IllegalStateException.class);
    }

    @Test
    void userMessages() {
        long userId = id(newUser(phone()));
        String title = "t" + System.nanoTime();
        // sendType 0 saves a message for all users, while saveMesg writes one only for this user.
        // The count is checked as at least 2 because other shared messages may already exist.
        result(adminGet("/api/admin/message/saveOrUpdateMsgInfo?title=" + title + "&content=c&sendType=0"));
        pushMessageService.saveMesg(MessageEnum.PROMOTION, "晋升", "sys", userId);
        assertThat(((Number) result(get("/api/msg/newMsg?userId=" + userId)).get("num")).intValue()).isGreaterThanOrEqualTo(2);
        // the user's own message and the public one
        List<Map> list = (List) get("/api/msg/list?userId=" + userId).get("result");
        assertThat(list).extracting(m -> m.get("title")).contains("晋升", title);
        // Each message is picked by its title. contains() above already proved both are present,
        // so get() finds them.
        Map own = list.stream().filter(m -> "晋升".equals(m.get("title"))).findFirst().get();
        Map shared = list.stream().filter(m -> title.equals(m.get("title"))).findFirst().get();
        // messages go only by their own user's call
        assertThat(code(get("/api/msg/delete?userId=" + userId + "&token=another"))).isNotEqualTo(0);
        assertThat((List) get("/api/msg/list?userId=" + userId).get("result")).hasSameSizeAs(list);
        get("/api/msg/read/delete?userId=" + userId + "&id=" + id(own) + "&status=1");
        get("/api/msg/read/delete?userId=" + userId + "&id=" + id(shared) + "&status=2");
        get("/api/msg/delete?userId=" + userId);
        // After the per-message calls with status 1 and 2 and the bulk delete, neither title is
        // listed any more.
        assertThat((List<Map>) get("/api/msg/list?userId=" + userId).get("result")).extracting(m -> m.get("title"))
                .doesNotContain("晋升", title);
        List<Map> notices = (List) get("/api/msg/notice/list?userId=" + userId).get("result");
        // The notice list may be empty, so the detail call is only checked when a notice exists.
        if (!notices.isEmpty()) {
            assertThat(result(get("/api/msg/notice/detail?userId=" + userId + "&id=" + id(notices.get(0))))).isNotNull();
        }
    }

    @Test
    void adminMessages() {
        String title = "t" + System.nanoTime();
        result(adminGet("/api/admin/message/saveOrUpdateMsgInfo?title=" + title + "&content=c&sendType=0"));
        // The admin list sits under "messagesList". The unique title filter leaves exactly one
        // row.
        List<Map> list = (List) result(adminGet("/api/admin/message/queryMessageList?curPage=1&pageSize=5&title=" + title)).get("messagesList");
        assertThat(list).hasSize(1);
        assertThat(result(adminGet("/api/admin/message/getMsgInfo?messageId=" + id(list.get(0)))).get("title")).isEqualTo(title);
        long userId = id(newUser(phone()));
        // A user created after the message still sees it in the notice list.
        assertThat((List<Map>) get("/api/msg/notice/list?userId=" + userId).get("result")).extracting(m -> m.get("title")).contains(title);
        // Deletes the shared message so that users created later do not see it.
        result(adminGet("/api/admin/message/deleteMsgInfo?messageId=" + id(list.get(0))));
    }

    @Test
    void feedback() {
        String content = "fb" + System.nanoTime();
        result(get("/api/submit/feedback?userId=7&content=" + content));
        // The feedback row is found by its unique content, since userId 7 is fixed and may have
        // other rows.
        List<Map> list = (List) result(adminGet("/api/admin/opinion/queryOpinionList?curPage=1&pageSize=5&content=" + content)).get("opinionList");
        assertThat(list).hasSize(1);
        result(adminGet("/api/admin/opinion/updateOpinionInfo?id=" + id(list.get(0)) + "&feedback=thanks"));
        // Answering the feedback sets its status to 1.
        assertThat(jdbc.queryForObject("SELECT status FROM feedback WHERE id = ?", Integer.class, id(list.get(0)))).isEqualTo(1);
    }

    @Test
    void taskLog() {
        QuartzLog log = new QuartzLog();
        String job = "job" + System.nanoTime();
        log.setJobName(job);
        log.setSuccess(true);
        log.setBeginTime(new Date());
        log.setCost(5L);
        // The log is written through the service directly. The page is read under "result" without
        // result(), so its code goes unchecked.
        quartzLogService.save(log);
        assertThat((List) adminGet("/api/admin/quartz/log/page?curPage=1&pageSize=5&jobName=" + job).get("result")).hasSize(1);
    }

    @Test
    void appVersion() {
        assertThat(((Map) result(get("/api/app/version?mobileType=1")).get("version")).get("version")).isNotNull();
        // Platform 1 on the default channel is expected to report publish state 20.
        assertThat(result(get("/api/app/publish?platform=1&chnl=default")).get("publishState")).isEqualTo(20);
        assertThat(code(get("/api/app/getVersion"))).isZero();
    }

    @Test
    void apkDownload() throws Exception {
        // a browser's plain GET: no base parameters, no apiSign
        byte[] body = rest.getForObject("/api/download/andriod/12345", byte[].class);
        // ISO-8859-1 maps each byte to one char, so binary bytes turn into text without loss. "PK"
        // is the zip signature that every APK starts with, and the path id must appear in the
        // archive.
        String text = new String(body, "ISO-8859-1");
        assertThat(text).startsWith("PK").contains("12345");
    }

    @Test
    void shortLinks() throws Exception {
        String url = (String) result(get("/t/getShortUrl?type=1&userId=100")).get("sortUrl");
        // The key is the last path segment of the returned short URL.
        String key = url.substring(url.lastIndexOf('/') + 1);
        // A known key redirects to a target other than the register page. An extra segment adds
        // "&apprentice=" with that value, and an unknown key falls back to register.html.
        assertThat(location("/t/" + key)).isNotEmpty().doesNotEndWith("/register.html");
        assertThat(location("/t/" + key + "/9")).endsWith("&apprentice=9");
        assertThat(location("/t/nokey")).endsWith("/register.html");
    }

    private String location(String path) throws Exception {
        // A raw connection with redirects turned off exposes the 302 status and its Location
        // header, which the method asserts before returning the header.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setInstanceFollowRedirects(false);
        assertThat(c.getResponseCode()).isEqualTo(302);
        return c.getHeaderField("Location");
    }

    @Test
    void sms() {
        String phone = phone();
        // countDown is read from the top level of the raw response, not through result().
        assertThat(((Number) post("/api/sms/vcode", "type", 1, "phone", phone).get("countDown")).intValue()).isEqualTo(60);
        String code = smsCode(phone, 1);
        // The first check with the code passes. The same code checked again returns 1500, so a
        // successful check consumes the code.
        assertThat(code(get("/api/sms/check?type=1&phone=" + phone + "&code=" + code))).isZero();
        assertThat(code(get("/api/sms/check?type=1&phone=" + phone + "&code=" + code))).isEqualTo(1500);
    }

    @Test
    void shareSwitch() {
        assertThat(result(get("/api/switch?userId=" + id(newUser(phone())))).get("shareSwitch")).isEqualTo(1);
    }

    @Test
    void loginAndRegister() {
        // A silent register by equipment alone gives a guest in state 0.
        Map guest = (Map) result(post("/api/user/toRegister", "equipment", "eq" + System.nanoTime(), "platform", 1, "chnl", "default")).get("user");
        assertThat(guest.get("state")).isEqualTo(0);
        String phone = phone();
        Map user = newUser(phone);
        Map login = result(post("/api/login/toLogin", "type", 1, "loginName", phone, "password", "pw123456", "platform", 1));
        assertThat(id((Map) login.get("user"))).isEqualTo(id(user));
        String phone2 = phone();
        post("/api/sms/vcode", "type", 1, "phone", phone2);
        // An SMS-code login for an unregistered phone creates the user. isFirstLogin is true and
        // the balance is exactly one register reward of 100.
        Map byCode = result(post("/api/login/toLogin", "type", 1, "loginName", phone2, "code", smsCode(phone2, 1), "platform", 1));
        assertThat(byCode.get("isFirstLogin")).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT rmb_balance FROM user_amount WHERE user_id = ?", BigDecimal.class, id((Map) byCode.get("user"))))
                .as("one register reward").isEqualByComparingTo("100");
        // Type 3 puts the loginName into the user's "weixin" field, as the next assert shows.
        Map third = result(post("/api/login/registerBindingPhone", "type", 3, "loginName", "wx" + phone2, "nickname", "wx",
                "headImg", "h", "phone", phone(), "platform", 1, "chnl", "default"));
        assertThat(((Map) third.get("user")).get("weixin")).isEqualTo("wx" + phone2);
        // silent register again on a device whose guest has bound a phone: the phone user
        String device = "eq" + System.nanoTime();
        Map first = (Map) result(post("/api/user/toRegister", "equipment", device, "platform", 1, "chnl", "default")).get("user");
        String phone5 = phone();
        Map bound = (Map) result(post("/api/login/registerBindingPhone", "type", 1, "id", id(first), "loginName", phone5, "phone", phone5,
                "password", "pw123456", "equipment", device, "platform", 1, "chnl", "default")).get("user");
        // A second silent register on the same device returns the phone-bound user, not a new
        // guest.
        assertThat(id((Map) result(post("/api/user/toRegister", "equipment", device, "platform", 1, "chnl", "default")).get("user")))
                .isEqualTo(id(bound));
        // a phone bound to a guest's account, then given a password: login with it
        Map silent = (Map) result(post("/api/user/toRegister", "equipment", "eq" + System.nanoTime(), "platform", 1, "chnl", "default")).get("user");
        String phone4 = phone();
        post("/api/sms/vcode", "type", 2, "phone", phone4);
        // The binding uses the type-2 code just sent to phone4.
        result(post("/api/user/bindingAccount", "userId", id(silent), "type", 1, "loginName", phone4, "code", smsCode(phone4, 2)));
        assertThat(code(post("/api/login/registerBindingPhone", "type", 1, "loginName", phone4, "phone", phone4, "password", "pw654321", "platform", 1)))
                .as("a bound phone takes a password only with a code").isNotZero();
        // A type-2 SMS row with a known code and status 10 is inserted directly, so the password
        // call below has a code to present.
        jdbc.update("INSERT INTO sms (phone, type, code, status, create_time) VALUES (?, 2, '246810', 10, NOW())", phone4);
        result(post("/api/login/registerBindingPhone", "type", 1, "loginName", phone4, "phone", phone4, "password", "pw654321", "code", "246810", "platform", 1));
        Map byPassword = result(post("/api/login/toLogin", "type", 1, "loginName", phone4, "password", "pw654321", "platform", 1));
        // The password login resolves to the guest account that the phone was bound to.
        assertThat(id((Map) byPassword.get("user"))).isEqualTo(id(silent));
        String phone3 = phone();
        post("/api/sms/vcode", "type", 3, "phone", phone3);
        // H5 registration takes a type-3 code and returns the phone it registered.
        assertThat(result(post("/api/user/H5/toRegister", "type", 1, "loginName", phone3, "code", smsCode(phone3, 3), "platform", 1)).get("phone")).isEqualTo(phone3);
        // Refreshing with the user's refreshToken must issue a token different from the one issued
        // at registration.
        Map fresh = result(post("/api/user/refreshToken", "userId", id(user), "refreshToken", user.get("refreshToken")));
        assertThat(fresh.get("token")).isNotEqualTo(user.get("token"));
    }

    @Test
    void profile() {
        String phone = phone();
        Map user = newUser(phone);
        long userId = id(user);
        assertThat(code(get("/api/user/getBindPhoneCode?phone=" + phone()))).isZero();
        assertThat(result(get("/api/user/getUserBaseInfo?userId=" + userId)).get("phone")).isEqualTo(phone);
        result(post("/api/user/updateUserInfo", "userId", userId, "sex", 2));
        assertThat(result(get("/api/user/getUserBaseInfo?userId=" + userId)).get("sex")).isEqualTo(2);
        result(post("/api/user/bindingAccount", "userId", userId, "type", 2, "loginName", "qq" + phone));
        assertThat(result(post("/api/user/getPayToken", "userId", userId))).isNotEmpty();
        assertThat((String) result(post("/api/user/getRegisterUrl", "userId", userId)).get("registerUrl")).endsWith(String.valueOf(userId));
        assertThat(code(get("/api/user/openingNotice?userId=" + userId))).isZero();
        assertThat(code(post("/api/user/getAddressBook", "userId", userId, "addressBookJson", "[{\"name\":\"a\",\"phone\":\"13900000001\"}]"))).isZero();
        // The apprentice call with a token of another value is refused with a nonzero code.
        assertThat(code(get("/api/user/apprentice?userId=" + userId + "&masterId=" + id(newUser(phone())) + "&token=another"))).isNotZero();
        assertThat(code(get("/api/user/apprentice?userId=" + userId + "&masterId=" + id(newUser(phone()))))).isNotNull();
        result(get("/api/user/logout?userId=" + userId));
    }

    @Test
    void channelOpenStats() {
        String code = "c" + System.nanoTime();
        // A unique channel code lets the stats row hold exactly this test's one open.
        result(admin(HttpMethod.POST, "/api/admin/channel/saveOrUpdate", form("code", code, "name", code, "phone", "1", "linker", "l")));
        result(get("/h5/channel/channelWebOpenStat?mktCode=" + code));
        // %tF formats today as yyyy-MM-dd, and the same day serves as both begin and end of the
        // range.
        String day = String.format("%tF", new Date());
        Map stats = result(adminGet("/api/admin/channel/channelStatis?curPage=1&pageSize=100&beginTime=" + day + "&endTime=" + day));
        // The check matches the row's toString, so it depends on code being followed by openCount
        // in the row map.
        assertThat(stats.toString()).contains("code=" + code + ", openCount=1");
    }

    @Test
    void adminLogin() {
        String name = "a" + System.nanoTime();
        Map body = new java.util.HashMap(Collections.singletonMap("username", name));
        body.put("name", name); body.put("phone", phone()); body.put("roleId", "1"); body.put("password", "old");
        result(admin(HttpMethod.POST, "/api/admin/save", body));
        assertThat(code(post("/api/admin/toLoginNew", "username", name, "password", "old"))).isZero();
        // The password change goes through the admin token, and login then succeeds only because
        // the new password was stored.
        result(adminGet("/api/admin/modifyPassword?username=" + name + "&oldPassword=old&newPassword=new1"));
        assertThat(code(post("/api/admin/toLoginNew", "username", name, "password", "new1"))).isZero();
        assertThat(code(post("/api/admin/logout", "userName", name))).isZero();
    }

    @Test
    void adminUsers() {
        List<Map> users = (List) adminGet("/api/admin/list?curPage=1&pageSize=10&orderTag=ASC").get("result");
        // Ordered ascending, the first admin user is expected to be "admin".
        assertThat(users.get(0).get("username")).isEqualTo("admin");
        assertThat(result(adminGet("/api/admin/getCurrentUserInfo")).get("username")).isEqualTo("admin");
        Map body = new java.util.HashMap();
        String name = "u" + System.nanoTime();
        body.put("username", name); body.put("name", name); body.put("phone", phone()); body.put("roleId", "1");
        body.put("password", "first1");
        result(admin(HttpMethod.POST, "/api/admin/save", body));
        long id = jdbc.queryForObject("SELECT id FROM admin_user WHERE username = ?", Long.class, name);
        // an edit with a new password: login reads it as it reads a new user's
        body.put("id", id); body.put("password", "second2");
        result(admin(HttpMethod.POST, "/api/admin/save", body));
        assertThat(code(post("/api/admin/toLoginNew", "username", name, "password", "second2"))).isZero();
        // Ordered descending, the user saved above comes first.
        assertThat(((Map) ((List) adminGet("/api/admin/list?curPage=1&pageSize=10&orderTag=DESC").get("result")).get(0)).get("username")).isEqualTo(name);
        result(adminGet("/api/admin/updateUserStatus?id=" + id + "&status=1"));
        assertThat(jdbc.queryForObject("SELECT status FROM admin_user WHERE id = ?", Integer.class, id)).isEqualTo(1);
    }

    @Test
    void rolesAndMenus() {
        String code = "r" + System.nanoTime();
        Map role = new java.util.HashMap();
        role.put("name", code); role.put("roleCode", code);
        result(admin(HttpMethod.POST, "/api/admin/role/save", role));
        Integer roleId = jdbc.queryForObject("SELECT id FROM admin_role WHERE role_code = ?", Integer.class, code);
        Map menu = new java.util.HashMap();
        menu.put("name", code); menu.put("path", "/" + code); menu.put("parentId", 1); menu.put("level", 1);
        result(admin(HttpMethod.POST, "/api/admin/menu/save", menu));
        Integer menuId = jdbc.queryForObject("SELECT id FROM admin_menu WHERE name = ?", Integer.class, code);
        assertThat(result(adminGet("/api/admin/menu/getMenuInfo?menuId=" + menuId)).get("path")).isEqualTo("/" + code);
        assertThat((List) adminGet("/api/admin/menu/getParentMenuList").get("result")).isNotEmpty();
        assertThat(adminGet("/api/admin/menu/getAllMenu").toString()).contains(code);
        Map save = new java.util.HashMap();
        save.put("roleId", roleId); save.put("menuIds", java.util.Arrays.asList(1, menuId)); save.put("permIds", java.util.Arrays.asList(1));
        result(admin(HttpMethod.POST, "/api/admin/role/saveMenuAndPerm", save));
        assertThat(adminGet("/api/admin/menu/getUserMenu?roleId=" + roleId).toString()).contains(code);
        assertThat(adminGet("/api/admin/role/list?isAll=true").toString()).contains(code);
        // A menu still linked to a role is refused with 1207. Removing the admin_role_menu rows
        // lets the menu delete succeed, and the role is deleted last.
        assertThat(code(adminGet("/api/admin/menu/delete?menuId=" + menuId))).isEqualTo(1207);
        jdbc.update("DELETE FROM admin_role_menu WHERE role_id = ?", roleId);
        result(adminGet("/api/admin/menu/delete?menuId=" + menuId));
        result(adminGet("/api/admin/role/delete?roleId=" + roleId));
    }

    @Test
    void channels() {
        String code = "c" + System.nanoTime();
        result(admin(HttpMethod.POST, "/api/admin/channel/saveOrUpdate", form("code", code, "name", code, "phone", "1", "linker", "l")));
        // Saving the same channel code a second time is refused with a nonzero code.
        assertThat(code(admin(HttpMethod.POST, "/api/admin/channel/saveOrUpdate", form("code", code, "name", code, "phone", "1", "linker", "l")))).isNotZero();
        Map page = result(adminGet("/api/admin/channel/channelList?curPage=1&pageSize=5&name=" + code));
        Map row = (Map) ((List) page.get("list")).get(0);
        // The channel's promotion URL ends with its code.
        assertThat((String) row.get("generalizeUrl")).endsWith(code);
        result(adminGet("/api/admin/channel/changState?channelId=" + id(row) + "&state=10"));
    }

    @Test
    void userManagement() {
        long userId = id(newUser(phone()));
        Map page = result(adminGet("/api/admin/user/queryUserInfoList?curPage=1&pageSize=5&id=" + userId));
        assertThat((List) page.get("userInfoList")).hasSize(1);
        assertThat(id(result(adminGet("/api/admin/user/queryUserBaseInfoByUserId?userId=" + userId)))).isEqualTo(userId);
        // The call sets state 9 on the new user and must return code zero.
        assertThat(code(adminGet("/api/admin/user/updateUserBlack?userId=" + userId + "&state=9"))).isZero();
        // The channel list must include "default", the channel every registration in these tests
        // uses.
        assertThat(adminGet("/api/admin/user/getChannelList").toString()).contains("default");
        assertThat(code(adminGet("/api/admin/user/addressBook?userId=" + userId + "&curPage=1&pageSize=5"))).isZero();
    }
}
