/*
 * Starts App under the newidea profile, with one WeChat official account defined by inline
 * properties, and drives each component through beans taken from that single shared context. It
 * covers event multicasting, Quartz scheduling, Redis keys and locks, id generation, ZooKeeper
 * locks, IP lookup, WeChat auth URLs, JS signatures and payment callbacks, the two-level sync
 * cache and its clean endpoint, Redisson, Apollo messages and point reporting. Some tests change
 * context beans in place: the point-report test removes the URL it adds, while the payment test
 * leaves its merchant account registered.
 */
package com.zennerix.newidea.component;

import static org.assertj.core.api.Assertions.assertThat;

import com.github.binarywang.wxpay.util.SignUtils;
import com.sun.net.httpserver.HttpServer;
import com.zennerix.newidea.App;
import com.zennerix.newidea.component.apollo.i18n.MessageHelper;
import com.zennerix.newidea.component.config.ComponentPointInfoProperties;
import com.zennerix.newidea.component.impl.DescribeIpOnlineService;
import com.zennerix.newidea.component.model.param.PointParam;
import com.zennerix.newidea.component.payment.config.PaymentMchConfigContext;
import com.zennerix.newidea.component.payment.config.PaymentProperties;
import com.zennerix.newidea.component.payment.config.WechatMchAccount;
import com.zennerix.newidea.component.payment.request.WechatPaymentCallbackRequest;
import com.zennerix.newidea.component.payment.service.impl.WechatPaymentCallbackAction;
import com.zennerix.newidea.component.quartz.AbstractCustomJob;
import com.zennerix.newidea.component.quartz.service.ScheduleJobService;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.service.PointReportService;
import com.zennerix.newidea.component.sync.core.AbstractSyncCacheProvider;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.wechat.param.WechatOnAuth2UrlParam;
import com.zennerix.newidea.component.wechat.param.WxMpJsSignatureParam;
import com.zennerix.newidea.component.wechat.service.WechatMpService;
import com.zennerix.newidea.component.zk.service.ZookeeperDistributedLock;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import me.chanjar.weixin.mp.enums.TicketType;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.event.ApplicationEventMulticaster;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.redisson.api.RBucket;
import org.redisson.api.RedissonClient;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 组件的作业，经推荐服务（App）的上下文调用
 */
@SpringBootTest(classes = App.class, properties = {
        "thirdparty.wechat.mp.master-mp-alias=main",
        "thirdparty.wechat.mp.accounts[0].alias=main",
        "thirdparty.wechat.mp.accounts[0].app-id=wxtest",
        "thirdparty.wechat.mp.accounts[0].app-secret=secret",
        "thirdparty.wechat.mp.accounts[0].auth-domain-urls[0]=https://h5.example.com",
        "thirdparty.wechat.mp.accounts[0].js-signature-domain-urls[0]=https://h5.example.com"})
@ActiveProfiles("newidea")
class ComponentJobsTest {

    static {
        // Apollo 的本地文件模式：app.id 与 apollo.cache-dir 来自 App 的配置
        System.setProperty("env", "Local");
    }

    // Static, so the test and whichever CountingJob instance the scheduler runs share it; a count
    // of one lets the first run release the wait, and countDown on a spent latch does nothing on
    // later runs.
    static final CountDownLatch JOB_RUNS = new CountDownLatch(1);

    // Only signals the latch when fired; it runs no other work.
    public static class CountingJob extends AbstractCustomJob {
        public CountingJob() {
            // Name countingJob and group componentTest must match the strings the test later
            // passes to pause, resume and remove.
            super("countingJob", "componentTest", null, "test");
            // fires now and four more times a second apart: the trigger still stands when the job is removed
            this.count = 4;
        }

        @Override
        public void execute(JobExecutionContext context) {
            JOB_RUNS.countDown();
        }
    }

    @Autowired
    ApplicationContext context;

    // Registers a listener directly on the multicaster bean, publishes an anonymous event, and
    // expects it to be handled on a thread whose name starts with application-event-executor
    // rather than on the test thread.
    @Test
    void eventsRunOnTheDisruptorWorkers() throws Exception {
        AtomicReference<String> thread = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        ApplicationEventMulticaster multicaster = context.getBean("applicationEventMulticaster", ApplicationEventMulticaster.class);
        multicaster.addApplicationListener(e -> {
            // The listener receives every event the context publishes, so it reacts only to the
            // one whose source is c1.
            if ("c1".equals(e.getSource())) {
                thread.set(Thread.currentThread().getName());
                latch.countDown();
            }
        });
        context.publishEvent(new ApplicationEvent("c1") { });
        // Delivery is asynchronous, so the wait uses a timeout; the thread name is read only after
        // the latch opens.
        assertThat(latch.await(5, TimeUnit.SECONDS)).isTrue();
        assertThat(thread.get()).startsWith("application-event-executor");
    }

    @Test
    void quartzRunsPausesResumesAndRemovesAJob() throws Exception {
        ScheduleJobService service = context.getBean(ScheduleJobService.class);
        // Adding must succeed before the first run is awaited; pause, resume and remove then run
        // while the trigger still has repeats left.
        assertThat(service.addSimpleJob(new CountingJob()).isSuccess()).isTrue();
        assertThat(JOB_RUNS.await(5, TimeUnit.SECONDS)).isTrue();
        assertThat(service.pause("countingJob", "componentTest").isSuccess()).isTrue();
        assertThat(service.resume("countingJob", "componentTest").isSuccess()).isTrue();
        assertThat(service.remove("countingJob", "componentTest").isSuccess()).isTrue();
    }

    @Test
    void redisKeysAndLock() {
        // copy() comes before appendKey because the next assertion checks the original still
        // yields test:component:k after test:component:k:1 was built from the copy.
        KeyGenerator key = DefaultKeyGenerator.build("test", "component", "k");
        assertThat(key.copy().appendKey(1).gen()).isEqualTo("test:component:k:1");
        assertThat(key.gen()).isEqualTo("test:component:k");
        RedisStringAdapter strings = context.getBean(RedisStringAdapter.class);
        // Writes v under the generated key with 10 passed as its expiry, then reads it back
        // through the same key.
        strings.set(key, "v", 10L);
        assertThat(strings.getString(key)).isEqualTo("v");
        DistributedLock lock = context.getBean(DistributedLock.class);
        // Owners a and b contend for one lock name: b is refused while a holds it and succeeds
        // once a unlocks; b unlocks last so a rerun starts with the lock free.
        assertThat(lock.lock("component-test", "a")).isTrue();
        assertThat(lock.lock("component-test", "b")).isFalse();
        lock.unlock("component-test", "a");
        assertThat(lock.lock("component-test", "b")).isTrue();
        lock.unlock("component-test", "b");
    }

    @Test
    void idsAreUniqueAndRising() {
        SequenceCreater creater = context.getBean(SequenceCreater.class);
        Set<Long> ids = new HashSet<>();
        long last = 0;
        // Draws 5000 ids in a row; each must exceed the one before, and starting from 0 also
        // requires a positive first id.
        for (int i = 0; i < 5000; i++) {
            long id = creater.nextLongId();
            assertThat(id).isGreaterThan(last);
            // The assignment inside add updates the previous id and records it in one step; the
            // final set size repeats the uniqueness check.
            ids.add(last = id);
        }
        assertThat(ids).hasSize(5000);
    }

    @Test
    void zookeeperLockIsReleased() throws Exception {
        ZookeeperDistributedLock lock = context.getBean(ZookeeperDistributedLock.class);
        // The test thread takes the lock with a 2-second wait; join then waits for the second
        // thread's single-argument attempt, which must return false while the lock is held.
        assertThat(lock.lock("component-test", 2, TimeUnit.SECONDS)).isTrue();
        AtomicReference<Boolean> other = new AtomicReference<>();
        Thread t = new Thread(() -> other.set(lock.lock("component-test")));
        t.start();
        t.join();
        assertThat(other.get()).isFalse();
        lock.unlock("component-test");
        // After the test thread unlocks, a new thread must acquire the lock; it releases the lock
        // itself so nothing stays held.
        t = new Thread(() -> {
            other.set(lock.lock("component-test", 2, TimeUnit.SECONDS));
            lock.unlock("component-test");
        });
        t.start();
        t.join();
        assertThat(other.get()).isTrue();
    }

    @Test
    void ipLibraryLicenceRefuses() {
        // For this lookup the service must return null rather than throw.
        assertThat(context.getBean(DescribeIpOnlineService.class).getIpAddrInfo("8.8.8.8")).isNull();
    }

    @Test
    void wechatAuthUrlAndJsSignature() {
        WechatMpService service = context.getBean(WechatMpService.class);
        WechatOnAuth2UrlParam param = new WechatOnAuth2UrlParam();
        param.setScene("any");
        param.setRedirectURI("https://h5.example.com/cb");
        param.setScope("snsapi_base");
        // A redirect on the configured auth domain yields a URL carrying the app id and the
        // URL-encoded redirect; a redirect on any other host yields null.
        assertThat(service.acquireAuthUrl(param)).contains("appid=wxtest").contains("redirect_uri=https%3A%2F%2Fh5.example.com%2Fcb");
        param.setRedirectURI("https://evil.example.org/cb");
        assertThat(service.acquireAuthUrl(param)).isNull();

        com.zennerix.newidea.component.wechat.config.WechatMpContext mp = context.getBean(com.zennerix.newidea.component.wechat.config.WechatMpContext.class);
        // Stores a JSAPI ticket with a 7200 expiry in the account's config storage, so
        // acquireJsSignature finds a ticket already present.
        mp.obtain("any").getWxMpConfigStorage().updateTicket(TicketType.JSAPI, "ticket", 7200);
        WxMpJsSignatureParam js = new WxMpJsSignatureParam();
        js.setScene("any");
        js.setUrl("https://h5.example.com/page");
        assertThat(service.acquireJsSignature(js).getSignature()).isNotBlank();
    }

    @Test
    void wechatPayCallbackChecksTheSignature() {
        WechatMchAccount account = new WechatMchAccount();
        account.setMchId("1900000109");
        account.setMchKey("0123456789abcdef0123456789abcdef");
        // Adds a merchant account to PaymentProperties, and refresh(false) makes the config
        // context read it; the account stays registered for later tests in the shared context.
        context.getBean(PaymentProperties.class).getWechatMchAccounts().put("test", account);
        context.getBean(PaymentMchConfigContext.class).refresh(false);

        // The TreeMap keeps fields in key order for the XML; the sign is computed over the other
        // fields with MD5 and the merchant key, and only then added as its own field.
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("return_code", "SUCCESS");
        fields.put("result_code", "SUCCESS");
        fields.put("appid", "wxtest");
        fields.put("mch_id", "1900000109");
        fields.put("nonce_str", "abc");
        fields.put("out_trade_no", "T1");
        fields.put("transaction_id", "W1");
        fields.put("total_fee", "100");
        fields.put("sign", SignUtils.createSign(fields, "MD5", account.getMchKey(), new String[0]));
        StringBuilder xml = new StringBuilder("<xml>");
        // Builds flat XML with no escaping, which these plain values do not need.
        fields.forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
        WechatPaymentCallbackRequest request = new WechatPaymentCallbackRequest();
        request.setCallbackData(xml.append("</xml>").toString());
        WechatPaymentCallbackAction action = context.getBean(WechatPaymentCallbackAction.class);
        assertThat(action.exec(request).getResult().getOutTradeNo()).isEqualTo("T1");

        // Changing total_fee from 100 to 1 after signing leaves the sign stale, so exec must
        // return null for the altered notification.
        request.setCallbackData(request.getCallbackData().replace("<total_fee>100", "<total_fee>1"));
        assertThat(action.exec(request)).isNull();
    }

    // A minimal provider under group componentTest and key name that loads "loaded-" plus the
    // sub-key on a miss and uses the sub-key itself as its key string.
    static class NameCache extends AbstractSyncCacheProvider<String, String> {
        protected String load(String subKey) {
            return "loaded-" + subKey;
        }

        protected SyncCacheKey key() {
            return SyncCacheKey.builder("componentTest", "name").build();
        }

        protected String toKeyString(String subKey) {
            return subKey;
        }
    }

    // The cast relies on the test context being a web application context, which the default mock
    // web environment of SpringBootTest provides.
    MockMvc mvc() {
        return MockMvcBuilders.webAppContextSetup((WebApplicationContext) context).build();
    }

    @Test
    void secondLevelCacheIsEvictedByKeyThroughTheCleanEndpoint() throws Exception {
        NameCache cache = new NameCache();
        // The instance is created outside the context, so its dependencies are injected by
        // autowireBean and run(null) is called before first use.
        context.getAutowireCapableBeanFactory().autowireBean(cache);
        cache.run(null);
        assertThat(cache.get("1")).isEqualTo("loaded-1");
        cache.put("1", "a");
        cache.put("2", "b");
        assertThat(cache.get("1")).isEqualTo("a");

        // The clean endpoint takes sub-keys as hashCode values, so "1".hashCode(), which is 49, is
        // sent; only sub-key 1 reloads, while 2 keeps b.
        mvc().perform(post("/expose/sync-cache/clean").contentType("application/json")
                .content("{\"group\":\"componentTest\",\"key\":\"name\",\"subKey\":[" + "1".hashCode() + "]}"))
                .andExpect(status().isOk());
        assertThat(cache.get("1")).isEqualTo("loaded-1");
        assertThat(cache.get("2")).isEqualTo("b");

        // A local remove of 2 sends the next get back to load.
        cache.remove("2");
        assertThat(cache.get("2")).isEqualTo("loaded-2");
    }

    /**
     * ComponentRedissonConfiguration reads sun.awt.OSInfo: on JDK 9+ only with --add-exports java.desktop/sun.awt=ALL-UNNAMED
     */
    @Test
    void redissonClientReachesRedis() throws Exception {
        // Makes the same reflective call the Redisson configuration makes; only
        // IllegalAccessException turns into a skipped test, and any other reflection failure
        // propagates and fails it.
        try {
            Class.forName("sun.awt.OSInfo").getMethod("getOSType").invoke(null);
        } catch (IllegalAccessException e) {
            Assumptions.assumeTrue(false, "sun.awt not exported to the unnamed module");
        }
        RBucket<String> bucket = context.getBean(RedissonClient.class).getBucket("componentTest:redisson");
        // The value expires after 10 seconds, so no lasting key is left in Redis.
        bucket.set("v", 10, TimeUnit.SECONDS);
        assertThat(bucket.get()).isEqualTo("v");
    }

    @Test
    void apolloMessagesComeFromTheLocalNamespaceFile() {
        // The argument 10 is filled into the message template; both keys are read through the
        // Apollo local mode switched on by the static env property.
        assertThat(MessageHelper.getMessage("param.maxNum", 10)).isEqualTo("参数不能大于10");
        assertThat(MessageHelper.getMessage("param.notBlank")).isEqualTo("参数不能为空");
    }

    /**
     * No collector serves component.dot here: the test's own listener receives the post for the app's project name
     */
    @Test
    void pointIsPostedToTheProjectUrl() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the OS choose a free port; the handler queues each request body and replies
        // 200 with -1, meaning no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/point", exchange -> {
            bodies.add(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Map<String, String> urls = context.getBean(ComponentPointInfoProperties.class).getProjectPointUrlMap();
        // Routes the newidea project to the local server; the finally block removes the entry and
        // stops the server even when the assertion fails.
        urls.put("newidea", "http://127.0.0.1:" + server.getAddress().getPort() + "/point");
        try {
            PointParam point = new PointParam();
            point.setEventName("componentTest");
            context.getBean(PointReportService.class).add(point);
            // The post may arrive asynchronously, so poll waits up to 5 seconds; a timeout returns
            // null, which fails contains.
            assertThat(bodies.poll(5, TimeUnit.SECONDS)).contains("\"eventName\":\"componentTest\"", "\"projectName\":\"newidea\"");
        } finally {
            urls.remove("newidea");
            server.stop(0);
        }
    }
}
