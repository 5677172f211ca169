/*
 * Drives the app's activity features over HTTP as freshly registered users and runs their
 * scheduled tasks directly. Each test calls handlers through a SignedAppClient made anew before
 * it. It checks the outcome in answer codes, in gold balances from UserAmountService, in rows read
 * through mappers or JdbcTemplate, and in task results. Some tests seed state first, such as a
 * sign record with its Redis counter, a relation state, a last-month record or rows added by
 * insert, so that one call or task shows one rule. Tasks are taken from the context by type and
 * run through execute.
 */
package com.zennerix.newidea.wanzhuan.activity;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.wanzhuan.SignedAppClient;
import com.zennerix.newidea.wanzhuan.WanzhuanApplication;
import com.zennerix.newidea.wanzhuan.activity.domain.InviteRelationMapper;
import com.zennerix.newidea.wanzhuan.activity.domain.SignRecordMapper;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.activity.service.MoneyTreeRewardRecordService;
import com.zennerix.newidea.wanzhuan.activity.task.AwakenRewardTask;
import com.zennerix.newidea.wanzhuan.activity.task.LevelSubsidyPerMonthTask;
import com.zennerix.newidea.wanzhuan.activity.task.ManageUserStateTask;
import com.zennerix.newidea.wanzhuan.activity.task.UpdateActivityStateTask;
import com.zennerix.newidea.wanzhuan.activity.vo.SignRecord;
import com.zennerix.newidea.wanzhuan.advertisement.task.AdUpdateScheduledTask;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.points.service.UserAmountService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest(classes = WanzhuanApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("wanzhuan")
class ActivityJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RedisStringAdapter redis;
    @Autowired
    private SignRecordMapper signRecordMapper;
    @Autowired
    private InviteRelationMapper inviteRelationMapper;
    @Autowired
    private InviteRelationService inviteRelationService;
    @Autowired
    private MoneyTreeRewardRecordService treeRecordService;
    @Autowired
    private UserAmountService userAmountService;
    /**
     * The sign key the client appends before hashing each app call's parameters.
     */
    @Value("${biz.config.api-sign-key:}")
    private String signKey;
    private SignedAppClient app;

    @BeforeEach
    void client() {
        // A new client per test, so its token map holds only the users this test registers; their
        // phones start with 137.
        app = new SignedAppClient(rest, signKey, "137");
    }

    private long register() throws Exception {
        return app.register();
    }

    private JsonNode post(String path, Long userId, String... kv) throws Exception {
        return app.post(path, userId, kv);
    }

    /** A handler's own answer code (an error page has none). */
    private static int code(JsonNode n) {
        assertThat(n.has("code")).as(n.toString()).isTrue();
        return n.path("code").asInt();
    }

    private BigDecimal gold(long userId) {
        // The gold balance (jbBalance) from the user's amount record; callers compare it as
        // BigDecimal.
        return userAmountService.selectByUserId(userId).getJbBalance();
    }

    @Test
    void dailySignAndItsStreak() throws Exception {
        long u = register();
        JsonNode list = post("api/sign/listSignRecord", u).path("result");
        assertThat(list.path("autoSign").asBoolean()).isTrue();
        assertThat(list.path("records")).hasSize(8);
        // read again the same day: the counters stored as decimal text are read back
        assertThat(post("api/sign/listSignRecord", u).path("result").path("records")).hasSize(8);
        // After a list that answered autoSign true, a dailySign on the same day answers -200.
        assertThat(code(post("api/sign/dailySign", u))).isEqualTo(-200);
        // signed through dailySign first: the list the same day still has a sign image
        long x = register();
        // A user who signs before any list call gets code 0.
        assertThat(code(post("api/sign/dailySign", x))).isZero();
        JsonNode signed = post("api/sign/listSignRecord", x).path("result");
        assertThat(signed.path("autoSign").asBoolean()).isFalse();
        // The sign image path holds sign/ and ends with -1.png.
        assertThat(signed.path("signImg").asText()).contains("sign/").endsWith("-1.png");

        // signed yesterday as day 3: today is day 4 and pays the fourth reward
        long v = register();
        // A seeded record from yesterday, day 3 with reward 30. It goes to the table picked by the
        // user id's last digit, e.g. id 1234 writes to b_sign_record_4.
        SignRecord y = new SignRecord();
        y.setUserId(v);
        y.setSignDate(new Date(System.currentTimeMillis() - 86400000L));
        y.setSignDay(3);
        y.setSignReward(30L);
        signRecordMapper.insertSelective(y, "b_sign_record_" + v % 10);
        // The Redis count is set to 3, the same as the seeded day.
        redis.set(RedisKeyGenerator.build(RedisConfig.SIGN_COUNT_KEY + v), 3L);
        // reward sits at the top level of the answer; day 4 must pay 40.
        assertThat(post("api/sign/dailySign", v).path("reward").asLong()).isEqualTo(40L);
        // The new record carries the streak on to day 4.
        assertThat(signRecordMapper.getLastSignRecord(v, "b_sign_record_" + v % 10).getSignDay()).isEqualTo(4);

        // last sign three days ago: the streak starts again at day 1
        long w = register();
        // y is reused and only its user and date change, so it is again day 3 with reward 30, now
        // three days old.
        y.setUserId(w);
        y.setSignDate(new Date(System.currentTimeMillis() - 3 * 86400000L));
        signRecordMapper.insertSelective(y, "b_sign_record_" + w % 10);
        // The count 5 and the record's day 3 differ; today's reward is still 10.
        redis.set(RedisKeyGenerator.build(RedisConfig.SIGN_COUNT_KEY + w), 5L);
        assertThat(post("api/sign/dailySign", w).path("reward").asLong()).isEqualTo(10L);
    }

    @Test
    void missionsAndThreeSharesADay() throws Exception {
        long u = register();
        JsonNode m = post("api/mission/listMission", u).path("result");
        assertThat(m.path("dailyTaskList").size()).isGreaterThan(0);
        BigDecimal before = gold(u);
        // All four type 1 shares answer 0, yet the balance rises by only 60 in total.
        for (int i = 0; i < 4; i++) {
            assertThat(code(post("api/mission/shareReward", u, "shareType", "1"))).isEqualTo(0);
        }
        assertThat(gold(u).subtract(before)).isEqualByComparingTo("60");
        JsonNode daily = post("api/mission/listMission", u).path("result").path("dailyTaskList");
        boolean done = false;
        for (JsonNode t : daily) {
            // After the shares, the daily list must hold an entry with id 14 whose state is 1.
            done |= t.path("id").asInt() == 14 && t.path("state").asInt() == 1;
        }
        assertThat(done).isTrue();
        // A user's invite code equals its own id.
        assertThat(post("api/mission/baskInfo", u).path("result").path("inviteCode").asLong()).isEqualTo(u);
        // shares sent at once still pay three times
        long c = register();
        BigDecimal start = gold(c);
        // Eight type 2 shares from eight threads at once; the balance must rise by exactly 90,
        // whatever order the calls run in.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<JsonNode>> calls = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            calls.add(pool.submit(() -> post("api/mission/shareReward", c, "shareType", "2")));
        }
        for (Future<JsonNode> call : calls) {
            // Waits for every call, so the balance is read only after all are done; a failed call
            // is rethrown here as ExecutionException.
            call.get();
        }
        pool.shutdown();
        assertThat(gold(c).subtract(start)).isEqualByComparingTo("90");
    }

    @Test
    void moneyTreeRewardWithinItsLevelBounds() throws Exception {
        long u = register();
        // A new user's tree starts with isExistGold 1.
        assertThat(post("api/moneyTree/getMoneyTreeState", u).path("result").path("isExistGold").asInt()).isEqualTo(1);
        assertThat(code(post("api/moneyTree/gatherMoneyTreeReward", u, "treeId", "0"))).isEqualTo(0);
        // The reward is read from the latest record, not from the answer, and must lie from 10 to
        // 30 inclusive.
        long reward = treeRecordService.getClosetRecord(u).getReward();
        assertThat(reward).isBetween(10L, 30L);
        assertThat(post("api/moneyTree/getMoneyTreeState", u).path("result").path("isExistGold").asInt()).isEqualTo(0);
        // Gathering again once isExistGold is 0 is refused; the share reward likewise pays only
        // once.
        assertThat(code(post("api/moneyTree/gatherMoneyTreeReward", u, "treeId", "0"))).isNotEqualTo(0);
        assertThat(code(post("api/moneyTree/gatherShareReward", u, "treeId", "0"))).isEqualTo(0);
        assertThat(code(post("api/moneyTree/gatherShareReward", u, "treeId", "0"))).isNotEqualTo(0);
        // a share reward whose record stands in last month's table is paid once
        long v = register();
        // The name of last month's table uses the yyyyMM form of the date one month back.
        String lastMonth = new SimpleDateFormat("yyyyMM").format(DateUtils.addMonths(new Date(), -1));
        // The seeded record's id is 1,000,000,000 plus the user id, e.g. user 42 gets 1000000042,
        // and its create_time lies a month back.
        jdbc.update("INSERT INTO b_money_tree_reward_record_" + lastMonth + " (id, user_id, reward, create_time) VALUES (?, ?, 20, NOW() - INTERVAL 1 MONTH)",
                1_000_000_000L + v, v);
        // With only that old record in place, the share reward pays once and refuses the second
        // call.
        assertThat(code(post("api/moneyTree/gatherShareReward", v, "treeId", "0"))).isEqualTo(0);
        assertThat(code(post("api/moneyTree/gatherShareReward", v, "treeId", "0"))).isNotEqualTo(0);
        assertThat(post("api/moneyTree/getShareMessage", u).path("result").path("title").asText()).isNotEmpty();
    }

    @Test
    void apprenticeshipAndAwakenStates() throws Exception {
        long master = register();
        long prentice = register();
        // The prentice names its master by id; state() later reads the relation this call creates.
        assertThat(code(post("api/user/apprentice", prentice, "masterId", String.valueOf(master)))).isEqualTo(0);
        for (String h : new String[]{"myPrentice", "myDispline", "topRanking", "getShareApprenticeMessage",
                "getShareAwakenMessage"}) {
            // as(h) names the handler that failed.
            assertThat(code(post("api/apprenticeship/" + h, master))).as(h).isEqualTo(0);
        }
        assertThat(code(post("api/apprenticeship/getApprenticeInfo", master, "type", "1"))).isEqualTo(0);
        // With the relation still untouched, awakeAll is refused.
        assertThat(code(post("api/apprenticeship/awakeAll", master))).isNotEqualTo(0);

        long rel = inviteRelationMapper.getInviteRelationByUserId(prentice).getId();
        // The relation is set by hand to 20 before the awaken calls.
        inviteRelationMapper.updateUserState(rel, (byte) 20);
        assertThat(code(post("api/apprenticeship/awakePrentice", master, "prenticeId", String.valueOf(prentice)))).isEqualTo(0);
        assertThat(code(post("api/apprenticeship/awakeAll", master))).isEqualTo(0);
        // After awakePrentice and awakeAll, the relation stands at 30.
        assertThat(state(prentice)).isEqualTo(30);
        // It is set back to 20 so that awakePrentices, which takes an ids list, starts from the
        // same state.
        inviteRelationMapper.updateUserState(rel, (byte) 20);
        assertThat(code(post("api/apprenticeship/awakePrentices", master, "ids", String.valueOf(prentice)))).isEqualTo(0);
        // back within 24 hours: reward pending, then cleared by the task (no tribute that day, no reward)
        inviteRelationService.updateUserAwakenState(prentice);
        // updateUserAwakenState moves 20 or 30 on to 40; the reward task then sets it to 10 and
        // leaves the master's balance as it was.
        assertThat(state(prentice)).isEqualTo(40);
        BigDecimal before = gold(master);
        assertThat(bean(AwakenRewardTask.class).execute().isSuccess()).isTrue();
        assertThat(state(prentice)).isEqualTo(10);
        assertThat(gold(master)).isEqualByComparingTo(before);

        // seven days without login: inactive
        jdbc.update("update user set last_login_time = now() - interval 8 day where id = ?", prentice);
        // With last_login_time eight days back, ManageUserStateTask puts the relation at 20, and
        // the next updateUserAwakenState brings it to 10.
        assertThat(bean(ManageUserStateTask.class).execute().isSuccess()).isTrue();
        assertThat(state(prentice)).isEqualTo(20);
        inviteRelationService.updateUserAwakenState(prentice);
        assertThat(state(prentice)).isEqualTo(10);
    }

    private int state(long userId) {
        // The awaken state of the relation found by this user id.
        return inviteRelationMapper.getInviteRelationByUserId(userId).getAwakenState();
    }

    @Autowired
    private org.springframework.context.ApplicationContext ctx;

    /**
     * Any bean of that type from the test's context; the tests use it to run tasks directly.
     */
    private <T> T bean(Class<T> c) {
        return ctx.getBean(c);
    }

    /**
     * Runs one insert and returns the key the database generated for it.
     */
    private long insert(String sql) {
        GeneratedKeyHolder k = new GeneratedKeyHolder();
        jdbc.update(c -> c.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS), k);
        return k.getKey().longValue();
    }

    @Test
    void advertCountersAndSchedule() throws Exception {
        // An advert of type 4 and status 0 whose start time passed a minute ago.
        long ad = insert("insert into b_advert (code, type, status, start_time) values ('t', 4, 0, now() - interval 1 minute)");
        // Advert calls are made without a user, so they carry the base parameters and the sign but
        // no token.
        post("api/advert/click", null, "advertId", String.valueOf(ad));
        post("api/advert/click", null, "advertId", String.valueOf(ad));
        assertThat(code(post("api/advert/show", null, "advertId", String.valueOf(ad)))).isEqualTo(0);
        // The counters sit in b_advert_statistic under the advert's own id; the values compare as
        // Long.
        assertThat(jdbc.queryForMap("select clicks, shows from b_advert_statistic where id = ?", ad))
                .containsEntry("clicks", 2L).containsEntry("shows", 1L);
        // An unknown advert id gets code 503.
        assertThat(code(post("api/advert/click", null, "advertId", "-1"))).isEqualTo(503);
        // The schedule task moves the started advert from status 0 to 1.
        bean(AdUpdateScheduledTask.class).execute();
        assertThat(jdbc.queryForObject("select status from b_advert where id = ?", Integer.class, ad)).isEqualTo(1);
    }

    @Test
    void activityAndLevelTasks() {
        // One activity in state 1 that has already started, and one in state 2 that ended an hour
        // ago.
        long waiting = insert("insert into b_activity (state, start_time, end_time) values (1, now() - interval 1 hour, now() + interval 1 day)");
        long running = insert("insert into b_activity (state, start_time, end_time) values (2, now() - interval 2 day, now() - interval 1 hour)");
        // The task moves the first to state 2 and the second to state 3.
        assertThat(bean(UpdateActivityStateTask.class).execute().isSuccess()).isTrue();
        assertThat(jdbc.queryForObject("select state from b_activity where id = ?", Integer.class, waiting)).isEqualTo(2);
        assertThat(jdbc.queryForObject("select state from b_activity where id = ?", Integer.class, running)).isEqualTo(3);
        // For the monthly task only success is checked.
        assertThat(bean(LevelSubsidyPerMonthTask.class).execute().isSuccess()).isTrue();
    }
}
