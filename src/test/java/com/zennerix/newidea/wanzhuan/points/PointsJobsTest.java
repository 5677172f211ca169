/*
 * Exercises the points subsystem. Money is credited through PayFlowService directly, and results
 * are then read back over signed HTTP, through mappers and with SQL. The tests cover gold and coin
 * balances, per-task daily stat columns, tribute passed to inviters, and withdrawal apply with
 * concurrent admin rejects. They also cover MQ messages that retry, refund or pay invite rewards,
 * and the scheduled point tasks. Each test registers fresh users through a SignedAppClient built
 * anew before every test. Admin calls carry a JWT minted straight from JwtTokenService for a row
 * inserted on demand, so they need no admin login.
 */
package com.zennerix.newidea.wanzhuan.points;

import static org.assertj.core.api.Assertions.assertThat;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.bean.ConsumerBean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.newidea.wanzhuan.SignedAppClient;
import com.zennerix.newidea.wanzhuan.WanzhuanApplication;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.points.domain.PayFlowMapper;
import com.zennerix.newidea.wanzhuan.points.domain.UserRewardStatMapper;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawFlowMapper;
import com.zennerix.newidea.wanzhuan.points.properties.AlipayProperties;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.service.UserAmountService;
import com.zennerix.newidea.wanzhuan.points.task.AmountWeekRankingListTask;
import com.zennerix.newidea.wanzhuan.points.task.AwardShareRewardTask;
import com.zennerix.newidea.wanzhuan.points.task.CreatePayFlowTableTask;
import com.zennerix.newidea.wanzhuan.points.task.GoldConvertCoinTask;
import com.zennerix.newidea.wanzhuan.points.task.GrantAddDiscipleRewardTask;
import com.zennerix.newidea.wanzhuan.points.task.GrantAddFirstRecruitRewardTask;
import com.zennerix.newidea.wanzhuan.points.task.GrantAddRecruitRewardTask;
import com.zennerix.newidea.wanzhuan.points.task.RateScheduleTask;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;
import com.zennerix.newidea.wanzhuan.points.vo.UserRewardStat;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.service.JwtTokenService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest(classes = WanzhuanApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("wanzhuan")
class PointsJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private PayFlowService payFlowService;
    @Autowired
    private UserAmountService userAmountService;
    @Autowired
    private UserRewardStatMapper statMapper;
    @Autowired
    private WithdrawFlowMapper withdrawFlowMapper;
    @Autowired
    private PayFlowMapper payFlowMapper;
    @Autowired
    private ConsumerBean onsConsumer;
    @Autowired
    private JwtTokenService jwtTokenService;
    @Autowired
    private AlipayProperties alipayProperties;
    /**
     * Defaults to empty when the sign key property is absent.
     */
    @Value("${biz.config.api-sign-key:}")
    private String signKey;
    private final ObjectMapper json = new ObjectMapper();
    private SignedAppClient app;

    @BeforeEach
    void client() {
        app = new SignedAppClient(rest, signKey, "138");
    }

    private long register() throws Exception {
        return app.register();
    }

    private JsonNode post(String path, Long userId, String... kv) throws Exception {
        return app.post(path, userId, kv);
    }

    private JsonNode admin(HttpMethod method, String path) throws Exception {
        // INSERT IGNORE creates the admin row only on the first call. The token is minted from the
        // username alone.
        jdbc.update("INSERT IGNORE INTO admin_user (username, name, status) VALUES ('w7admin', 'w7admin', 0)");
        AdminUser user = new AdminUser();
        user.setUsername("w7admin");
        HttpHeaders headers = new HttpHeaders();
        headers.set("Authorization", jwtTokenService.generateToken(user));
        String body = rest.exchange("/" + path, method, new HttpEntity<>(headers), String.class).getBody();
        // Bodies that are null or not JSON objects, such as the export file, are wrapped as
        // {"raw": text} so tests can still inspect them. A null body becomes the text "null".
        return body == null || !body.startsWith("{") ? json.createObjectNode().put("raw", String.valueOf(body)) : json.readTree(body);
    }

    private void gold(long userId, TaskTypeEnum type, int gold) {
        // Passes false as the last argument. The tribute test passes true for the same call and
        // sees tribute recorded, which this helper leaves out.
        payFlowService.modifyAccountFlowAndStatByGold(PayFlow.initPayFlow(userId, type.getType(), (byte) 10, null),
                new BigDecimal(gold), false);
    }

    private void coin(long userId, String coin) {
        // Every coin credit is booked as the red-package task type with flow type 20, which is
        // what the coin statement test expects to see first.
        payFlowService.modifyAccountFlowAndStatByCoin(PayFlow.initPayFlow(userId, TaskTypeEnum.RED_PACKAGE.getType(),
                (byte) 20, null), new BigDecimal(coin));
    }

    private BigDecimal coinOf(long userId) {
        // The coin balance is the account's rmbBalance.
        return userAmountService.selectByUserId(userId).getRmbBalance();
    }

    @Test
    void balanceRankingAndStatements() throws Exception {
        long u = register();
        // Registration may already credit coin, so coin checks are made relative to this starting
        // value. Gold is asserted absolutely because a new user starts with none.
        BigDecimal base = coinOf(u);
        gold(u, TaskTypeEnum.READ_ARTICLE, 100);
        gold(u, TaskTypeEnum.SHARE_ARTICLE, 20);
        coin(u, "2.5");
        assertThat(post("api/amount/amountInfo", u).path("result").path("jbBalance").decimalValue()).isEqualByComparingTo("120");
        // this week's income starts with Monday's row
        String monday = "CURDATE() - INTERVAL WEEKDAY(CURDATE()) DAY";
        jdbc.update("INSERT INTO user_reward_stat (user_id, money_reward, stat_date) VALUES (?, 11, " + monday + ")", u);
        // The expected weekly amount is summed from the table itself: the 11 inserted here plus
        // the 2.5 credited today, plus anything registration recorded.
        BigDecimal thisWeek = jdbc.queryForObject("SELECT SUM(money_reward) FROM user_reward_stat WHERE user_id = ? AND stat_date >= "
                + monday, BigDecimal.class, u);
        JsonNode week = post("api/amount/incomeRankingList", u, "type", "1").path("result");
        // findParents gathers every object in the result that holds a userId, whatever the nesting
        // of the ranking list.
        JsonNode mine = week.findParents("userId").stream().filter(r -> r.path("userId").asLong() == u).findFirst().get();
        assertThat(mine.path("amount").decimalValue()).isEqualByComparingTo(thisWeek);
        JsonNode total = post("api/amount/incomeRankingList", u, "type", "2").path("result");
        assertThat(total.findValues("userId").stream().anyMatch(n -> n.asLong() == u)).isTrue();

        JsonNode myGold = post("api/index/myGold", u).path("result");
        assertThat(myGold.path("goldBalance").decimalValue()).isEqualByComparingTo("120");
        // One flow per gold() call: the read reward and the share reward.
        assertThat(myGold.path("flowList")).hasSize(2);
        JsonNode myCoin = post("api/index/myCoin", u).path("result");
        assertThat(myCoin.path("coinBalance").decimalValue()).isEqualByComparingTo(base.add(new BigDecimal("2.5")));
        // The newest coin flow is the one coin() wrote.
        assertThat(myCoin.path("flowList").get(0).path("content").asText()).isEqualTo("红包邀请注册");
        assertThat(post("api/index/goldDetail", u).path("code").asInt()).isZero();
        assertThat(post("api/index/coinDetail", u).path("code").asInt()).isZero();
    }

    @Test
    void rewardGoesToTheColumnsOfItsTaskType() throws Exception {
        long u = register();
        gold(u, TaskTypeEnum.READ_ARTICLE, 30);
        gold(u, TaskTypeEnum.SIGN_DAILY, 5);
        // This snapshot is taken before the coin credit, because registration can leave money
        // rewards in today's row. The money columns are checked as a delta from it.
        UserRewardStat before = statMapper.selectDailyStat(u, new Date());
        coin(u, "1.2");
        UserRewardStat s = statMapper.selectDailyStat(u, new Date());
        // Reading goes to its own column, signing lands in the other column, and goldReward is
        // their sum: 30 + 5 = 35.
        assertThat(s.getReadReward()).isEqualByComparingTo("30");
        assertThat(s.getOtherReward()).isEqualByComparingTo("5");
        assertThat(s.getGoldReward()).isEqualByComparingTo("35");
        assertThat(s.getMoneyReward()).isEqualByComparingTo(before.getMoneyReward().add(new BigDecimal("1.2")));
        assertThat(s.getRedPacketMoney()).isEqualByComparingTo(before.getRedPacketMoney().add(new BigDecimal("1.2")));
        assertThat(s.getShareArtical()).isEqualByComparingTo("0");
    }

    @Test
    void masterGetsTributeAndLevelsUp() throws Exception {
        long master = register();
        for (int i = 0; i < 3; i++) {
            long prentice = register();
            // Each new user is made an apprentice of master, with nothing yet paid upward.
            jdbc.update("INSERT INTO b_invite_relation (user_id, up_user_id, up_reward) VALUES (?, ?, 0)", prentice, master);
            // Passing true sends tribute upward: 1000 gold read yields 100 tribute, recorded both
            // in the apprentice's stat and as up_reward on the relation.
            payFlowService.modifyAccountFlowAndStatByGold(PayFlow.initPayFlow(prentice, TaskTypeEnum.READ_ARTICLE.getType(),
                    (byte) 10, null), new BigDecimal(1000), true);
            assertThat(statMapper.selectDailyStat(prentice, new Date()).getTribute()).isEqualByComparingTo("100");
            assertThat(jdbc.queryForObject("SELECT up_reward FROM b_invite_relation WHERE user_id = ?", BigDecimal.class,
                    prentice)).isEqualByComparingTo("100");
        }
        // Three apprentices at 100 each give the master 300 total tribute. After them the master's
        // level is 2.
        assertThat(statMapper.selectDailyStat(master, new Date()).getTotalTribute()).isEqualByComparingTo("300");
        assertThat(jdbc.queryForObject("SELECT level FROM `user` WHERE id = ?", Integer.class, master)).isEqualTo(2);
    }

    @Test
    void withdrawApplyRulesAndReject() throws Exception {
        long u = register();
        BigDecimal base = coinOf(u);
        coin(u, "30");
        // The flag from getPayToken is required by the withdraw endpoints. A made-up flag is
        // refused with 514.
        String flag = post("api/user/getPayToken", u).path("result").path("flag").asText();
        JsonNode index = post("api/withdraw/index", u, "flag", flag).path("result");
        assertThat(index.path("coin").decimalValue()).isEqualByComparingTo(base.add(new BigDecimal(30)));
        assertThat(post("api/withdraw/index", u, "flag", "nope").path("code").asInt()).isEqualTo(514);
        // Before any application the user counts as a first-time withdrawer. After one it reports
        // false.
        assertThat(app.call(HttpMethod.GET, "/api/withdraw/first/" + u, null, String.class)).contains("\"result\":true");
        String[] apply = {"payType", "2", "realName", "Tester", "account", "t@example.com", "flag", flag};
        // An amount of 7 is rejected as an invalid amount. Base + 50 exceeds the base + 30
        // balance, so it is rejected as insufficient.
        assertThat(post("api/withdraw/apply", u, concat(apply, "amount", "7")).path("errorMsg").asText()).isEqualTo("提现金额不正确");
        assertThat(post("api/withdraw/apply", u, concat(apply, "amount", base.add(new BigDecimal(50)).toPlainString())).path("errorMsg").asText()).isEqualTo("账户余额不足");

        assertThat(post("api/withdraw/apply", u, concat(apply, "amount", "10")).path("code").asInt()).isZero();
        // An identical application straight after a successful one is refused as a repeat
        // submission.
        assertThat(post("api/withdraw/apply", u, concat(apply, "amount", "10")).path("errorMsg").asText()).isEqualTo("短时间内请勿重复提交");
        // The 10 is deducted once, at application time: base + 30 − 10 = base + 20.
        assertThat(coinOf(u)).isEqualByComparingTo(base.add(new BigDecimal(20)));
        JsonNode record = post("api/withdraw/record", u).path("result");
        assertThat(record).hasSize(1);
        long orderId = record.get(0).path("id").asLong();
        assertThat(app.call(HttpMethod.GET, "/api/withdraw/first/" + u, null, String.class)).contains("\"result\":false");
        assertThat(app.call(HttpMethod.GET, "/api/withdraw/flows", null, String.class)).contains("\"code\":0");

        // admin: pending list, then reject (sent several times at once): state 5 and the amount back once
        assertThat(admin(HttpMethod.GET, "api/admin/withdrawals/list?curPage=1&pageSize=60&userId=" + u).path("result")
                .findValues("id").stream().anyMatch(n -> n.asLong() == orderId)).isTrue();
        // Six threads reject the same order at once. Exactly one must succeed, and the refund must
        // land only once.
        ExecutorService pool = Executors.newFixedThreadPool(6);
        List<Future<JsonNode>> reviews = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            reviews.add(pool.submit(() -> admin(HttpMethod.POST, "api/admin/withdrawals/review?orderId=" + orderId + "&state=5")));
        }
        int passed = 0;
        for (Future<JsonNode> review : reviews) {
            passed += review.get().path("code").asInt() == 0 ? 1 : 0;
        }
        pool.shutdown();
        assertThat(passed).isEqualTo(1);
        assertThat(withdrawFlowMapper.selectByPrimaryKey(orderId).getState()).isEqualTo((byte) 5);
        // The single refund restores the balance: base + 20 + 10 = base + 30.
        assertThat(coinOf(u)).isEqualByComparingTo(base.add(new BigDecimal(30)));
        // the pending list counts pending orders only
        assertThat(admin(HttpMethod.GET, "api/admin/withdrawals/list?curPage=1&pageSize=60&userId=" + u).path("page").path("itemTotal").asInt()).isZero();
        // The order list, unlike the pending list, still counts the rejected order.
        assertThat(admin(HttpMethod.GET, "api/admin/order/list?curPage=1&pageSize=10&userId=" + u).path("page").path("itemTotal").asInt()).isEqualTo(1);
        // The export is not JSON, so its text is checked through the raw wrapper. It must contain
        // the order number and the rejected-state label.
        assertThat(admin(HttpMethod.GET, "api/admin/export/exportOrderList").path("raw").asText())
                .contains(withdrawFlowMapper.selectByPrimaryKey(orderId).getOrderNo(), "审核不通过");
        assertThat(admin(HttpMethod.GET, "api/admin/rate/setAward?money=50&rateDate=2030-01-01").path("code").asInt()).isZero();
        assertThat(admin(HttpMethod.GET, "api/admin/rate/queryRateList?curPage=1&pageSize=10").path("code").asInt()).isZero();
    }

    private static String[] concat(String[] a, String... b) {
        // Returns a new array of a followed by b, e.g. 8 + 2 = 10 entries, leaving apply unchanged
        // for reuse.
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    void alipayWithdrawMessageFailsFiveTimesThenRefunds() throws Exception {
        long u = register();
        BigDecimal base = coinOf(u);
        coin(u, "25");
        String flag = post("api/user/getPayToken", u).path("result").path("flag").asText();
        post("api/withdraw/apply", u, "payType", "2", "realName", "Tester", "account", "t@example.com", "flag", flag, "amount", "20");
        // Applying for 20 of the 25 credited leaves base + 5.
        assertThat(coinOf(u)).isEqualByComparingTo(base.add(new BigDecimal(5)));
        WithdrawFlow flow = withdrawFlowMapper.listRecords(u).get(0);
        // approved without its own message: this test hands the message to the app's MQ listener
        flow.setState((byte) 6);
        withdrawFlowMapper.updateByPrimaryKeySelective(flow);
        // The message body is the order id as text bytes, tagged "wd".
        Message message = new Message("wanzhuan", "wd", flow.getId().toString().getBytes());
        Action last = null;
        // a gateway that does not answer (the stand-in's refusal 40004 would be final at once)
        String gateway = alipayProperties.getOpenUrl();
        // Port 1 on loopback accepts no connection, so every payout attempt fails at the transport
        // level. The finally block puts the URL back because the properties bean is shared with
        // later tests.
        alipayProperties.setOpenUrl("http://127.0.0.1:1/gateway.do");
        try {
            for (int i = 0; i < 5; i++) {
                // Takes the first listener in the subscription table and feeds it the same message
                // five times. Only the outcome of the fifth call is checked.
                last = onsConsumer.getSubscriptionTable().values().iterator().next().consume(message, null);
            }
        } finally {
            alipayProperties.setOpenUrl(gateway);
        }
        assertThat(last).isEqualTo(Action.CommitMessage);
        // After the fifth failed attempt the order ends in state 4 and the full 20 is returned:
        // base + 5 + 20 = base + 25. One request log row is written per attempt.
        assertThat(withdrawFlowMapper.selectByPrimaryKey(flow.getId()).getState()).isEqualTo((byte) 4);
        assertThat(coinOf(u)).isEqualByComparingTo(base.add(new BigDecimal(25)));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM withdraw_req_log WHERE withdraw_id = ?", Integer.class, flow.getId())).isEqualTo(5);
    }

    @Test
    void redPacketInviteMessagePaysTheTierGold() throws Exception {
        long inviter = register();
        long invitee = register();
        // Upserts the invitee's source row so it points at the inviter with state 1, whether or
        // not registration already wrote a row for that id.
        jdbc.update("INSERT INTO reg_source (id, user_id, invite_user_id, channel, reg_time, state) VALUES (?, ?, ?, 1, NOW(), 1) "
                + "ON DUPLICATE KEY UPDATE invite_user_id = VALUES(invite_user_id), state = 1", invitee, invitee, inviter);
        Message message = new Message("wanzhuan", "rp_effective", String.valueOf(invitee).getBytes());
        assertThat(onsConsumer.getSubscriptionTable().values().iterator().next().consume(message, null)).isEqualTo(Action.CommitMessage);
        // A fresh inviter starts with no gold, so 100 is exactly the reward for one effective
        // invite.
        assertThat(userAmountService.selectByUserId(inviter).getJbBalance()).isEqualByComparingTo("100");
    }

    @Test
    void pointsTasks() throws Exception {
        long u = register();
        gold(u, TaskTypeEnum.READ_ARTICLE, 1000);
        // The conversion task turns all gold into coin, leaving gold at zero and coin above zero.
        assertThat(ctx.getBean(GoldConvertCoinTask.class).execute().isSuccess()).isTrue();
        assertThat(userAmountService.selectByUserId(u).getJbBalance()).isEqualByComparingTo("0");
        assertThat(coinOf(u)).isPositive();
        // a conversion that finds less gold than it read leaves no flow behind
        UserAmount stale = userAmountService.selectByUserId(u);
        stale.setJbBalance(new BigDecimal(500));
        // Flows live in one table per month, named a_pay_flow_ plus the year and month.
        String flows = "SELECT COUNT(*) FROM a_pay_flow_" + new SimpleDateFormat("yyyyMM").format(new Date()) + " WHERE user_id = ?";
        int before = jdbc.queryForObject(flows, Integer.class, u);
        assertThat(payFlowService.modifyAccountByColdTransCoin(stale, BigDecimal.ONE)).isFalse();
        assertThat(jdbc.queryForObject(flows, Integer.class, u)).isEqualTo(before);
        assertThat(ctx.getBean(AmountWeekRankingListTask.class).execute().isSuccess()).isTrue();
        assertThat(ctx.getBean(CreatePayFlowTableTask.class).execute().isSuccess()).isTrue();
        Calendar next = Calendar.getInstance();
        // Calendar.add rolls December over into January of the next year, so the expected table
        // name is right in every month.
        next.add(Calendar.MONTH, 1);
        String nextTable = "a_pay_flow_" + new SimpleDateFormat("yyyyMM").format(next.getTime());
        assertThat(payFlowMapper.loadTableStatus(nextTable)).isNotNull();
        assertThat(((com.zennerix.newidea.common.service.AbstractSplitTablePerMonthService) ctx.getBean("payFlowService")).getCurrentTableName()).isEqualTo("a_pay_flow_" + new SimpleDateFormat("yyyyMM").format(new Date()));
        // Inserts today's reward row only if none exists, so reruns on the same day do not add
        // duplicates.
        jdbc.update("INSERT INTO amount_reward (money, rate_date) SELECT 100, CURDATE() FROM DUAL WHERE NOT EXISTS "
                + "(SELECT 1 FROM amount_reward WHERE rate_date = CURDATE())");
        RateScheduleTask rateTask = ctx.getBean(RateScheduleTask.class);
        rateTask.execute();
        // a run that ends without an exception is logged as a success
        assertThat(jdbc.queryForObject("SELECT success FROM quartz_log WHERE job_name = ? ORDER BY id DESC LIMIT 1", Integer.class,
                rateTask.getJobName())).isEqualTo(1);
        // The rate task is expected to leave exactly one reward row for tomorrow.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM amount_reward WHERE rate_date = CURDATE() + INTERVAL 1 DAY", Integer.class)).isEqualTo(1);
        assertThat(ctx.getBean(AwardShareRewardTask.class).execute().isSuccess()).isTrue();
        // a new apprentice's tribute paid yesterday reaches the limit (1000): the master's first-recruit reward goes out
        long master = register(), apprentice = register();
        jdbc.update("INSERT INTO user_reward_stat (user_id, tribute, stat_date) VALUES (?, 1000, CURDATE() - INTERVAL 1 DAY)", apprentice);
        // A pending first-recruit reward of 2 coin for the master, linked to the apprentice
        // through relation_id. The matching record row follows.
        jdbc.update("INSERT INTO wait_reward (user_id, task_type, reward_type, reward, send_time, relation_id) VALUES (?, ?, 20, 2, NOW(), ?)",
                master, TaskTypeEnum.RECRUIT_FIRST.getType(), String.valueOf(apprentice));
        long waitId = jdbc.queryForObject("SELECT MAX(id) FROM wait_reward WHERE user_id = ?", Long.class, master);
        jdbc.update("INSERT INTO wait_reward_record (wait_id, reward_type, reward, send_time) VALUES (?, 20, 2, NOW())", waitId);
        BigDecimal masterCoin = coinOf(master);
        assertThat(ctx.getBean(GrantAddFirstRecruitRewardTask.class).execute().isSuccess()).isTrue();
        // The task pays exactly the pending 2 coin to the master.
        assertThat(coinOf(master).subtract(masterCoin)).isEqualByComparingTo("2");
        assertThat(ctx.getBean(GrantAddRecruitRewardTask.class).execute().isSuccess()).isTrue();
        assertThat(ctx.getBean(GrantAddDiscipleRewardTask.class).execute().isSuccess()).isTrue();
    }
}
