/*
 * Runs the recommendation service on a random port against the database and Redis its profile
 * configures, inserts rows with ids from 7000000 to 7999999, and calls the feed endpoints over
 * HTTP. It also checks the pool sync timer, user-id table sharding, startup wiring, propagation of
 * the env header to Feign, and the shutdown event. Before each test, clean() deletes those rows,
 * the test user's Redis keys and the static mix rings, so no test sees another's data. Two beans
 * are spies so that Feign interceptor calls and Eureka event handling can be verified.
 */
package com.zennerix.newidea.recommend;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.zennerix.component.auto.registry.spring.cloud.EurekaClientServiceRegistration;
import com.zennerix.component.graceful.shutdown.ShutdownEventPublisher;
import com.zennerix.component.graceful.shutdown.event.ShutdownEvent;
import com.zennerix.newidea.App;
import com.zennerix.newidea.NacosConfigListener;
import com.zennerix.newidea.cloud.fegin.FeignRequestInterceptor;
import com.zennerix.newidea.cloud.ribbon.EnvDiscoveryEnabledRule;
import com.zennerix.newidea.config.UserIdStrategy;
import com.zennerix.newidea.domain.VideoRecommendMapper;
import com.zennerix.newidea.recommend.filter.RecommendFilter;
import com.zennerix.newidea.recommend.framework.AbstractMixRecommender;
import com.zennerix.newidea.recommend.handler.forum.FixForumHomePageRecommender;
import com.zennerix.newidea.recommend.handler.news.CollaborativeNewsRecommender;
import com.zennerix.newidea.recommend.handler.video.OldMysqlVideoRecommender;
import com.zennerix.newidea.timer.FixRecommendPoolSync;
import com.zennerix.newidea.vo.CircleNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.netflix.loadbalancer.IRule;
import feign.RequestTemplate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.netflix.ribbon.SpringClientFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.client.RestTemplate;

/** The recommendation service's jobs over HTTP, on rows inserted here, and the rules they rest on. */
@SpringBootTest(classes = App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("newidea")
class RecommendJobsTest {

    /**
     * The Redis pattern in clean() contains USER's digits; AREA is the area code given to local
     * items.
     */
    private static final long USER = 7000013L;
    private static final String AREA = "330100";

    @Autowired private TestRestTemplate rest;
    @Autowired private JdbcTemplate jdbc;
    @Autowired private RedisConnectionFactory redisConnectionFactory;
    @Autowired private RecommendFilter recommendFilter;
    @Autowired private FixRecommendPoolSync fixRecommendPoolSync;
    @Autowired private VideoRecommendMapper videoRecommendMapper;
    @Autowired private ApplicationContext context;
    @Autowired private SpringClientFactory ribbonClients;
    /**
     * Spies wrap the real beans, so the calls still run and can also be verified.
     */
    @SpyBean private FeignRequestInterceptor feignRequestInterceptor;
    @SpyBean private EurekaClientServiceRegistration eurekaRegistration;

    @BeforeEach
    void clean() {
        // Deletes are limited to the test id range so other rows stay untouched; the black-list
        // cache is reloaded after its table is cleared so an earlier test's entry no longer
        // applies.
        for (String table : Arrays.asList("news", "mixed_recommend_pool", "forum_post")) {
            jdbc.update("DELETE FROM " + table + " WHERE id BETWEEN 7000000 AND 7999999");
        }
        jdbc.update("DELETE FROM news_black WHERE news_id BETWEEN 7000000 AND 7999999");
        recommendFilter.refreshNewsBlackCache();
        // Clears user 7000017's rows in shard table 7, the one shardedTableByUserId writes to.
        jdbc.update("DELETE FROM video_recommend_7 WHERE user_id = 7000017");
        StringRedisTemplate redis = new StringRedisTemplate(redisConnectionFactory);
        redis.delete(redis.keys("*:7000013*"));
        // The static ring map outlives each test, so it is emptied here as well.
        AbstractMixRecommender.mixRecommendResults.clear();
    }

    private void news(long id, Integer kindId, String area, int hot, int hotScore) {
        jdbc.update("INSERT INTO news(id, kind_id, area_code, is_hot, hot_score, issue_time) VALUES (?,?,?,?,?,?)",
                id, kindId, area, hot, hotScore, new Date());
    }

    /**
     * addTime in epoch milliseconds sets how new a pool row is; mixRecommendListAndCache relies on
     * it for the order it expects.
     */
    private void pool(long id, String origin, int weight, String area, long addTime) {
        jdbc.update("INSERT INTO mixed_recommend_pool(id, origin, weight, area_code, add_time) VALUES (?,?,?,?,?)",
                id, origin, weight, area, new Date(addTime));
    }

    @SuppressWarnings("unchecked")
    private List<Number> ids(String url) {
        // A raw List leaves JSON numbers as Integer or Long; longs() converts them to Long.
        return rest.getForObject(url, List.class);
    }

    /**
     * The tests use actionType 1 where newer rows must come first and 2 where rows already served
     * must not repeat.
     */
    private List<Object> mix(int actionType) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", USER);
        body.put("areaCode", "330299");
        body.put("pageSize", 10);
        body.put("actionType", actionType);
        body.put("platform", 1);
        List<Map<String, Object>> list = rest.postForObject("/api/index/mixRecommendList", body, List.class);
        // Ids are returned as parsed, so small values are Integer and the mix assertions compare
        // them with int literals.
        return list.stream().map(m -> m.get("id")).collect(Collectors.toList());
    }

    private static List<Long> longs(List<?> list) {
        return list.stream().map(o -> ((Number) o).longValue()).collect(Collectors.toList());
    }

    /** The home feed puts the hot item first and the local one in; a channel is served from its refilled pool; both are synced. */
    @Test
    void recommendList() throws Exception {
        // A local kind-20 item, a hot item with hot_score 1000 and no area, and a non-local
        // kind-20 item that is expected only on the channel page.
        news(7000001, 20, AREA, 0, 0);
        news(7000002, 18, null, 1, 1000);
        news(7000003, 20, null, 0, 0);
        List<Long> home = longs(ids("/api/news/recommendList?userId=" + USER + "&pageSize=10&areaCode=" + AREA + "&curPage=1"));
        assertThat(home).startsWith(7000002L).contains(7000001L);
        List<Long> channel = null;
        // The channel pool is refilled asynchronously, so page 2 of kind 20 is polled every 500
        // ms, up to 20 times (about 10 seconds), until 7000003 appears.
        for (int i = 0; i < 20 && (channel == null || !channel.contains(7000003L)); i++) {
            Thread.sleep(500);
            channel = longs(ids("/api/news/recommendList?userId=" + USER + "&kindId=20&pageSize=10&curPage=2"));
        }
        assertThat(channel).contains(7000003L).doesNotContain(7000002L);
        HttpHeaders json = new HttpHeaders();
        json.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        // A plain RestTemplate with a JSON Accept header reads the synced list from fixed port
        // 8761 rather than the random test port.
        List<?> synced = new RestTemplate().exchange("http://127.0.0.1:8761/api/news/sync/recommended?userId=" + USER,
                HttpMethod.GET, new HttpEntity<>(json), List.class).getBody();
        assertThat(longs(synced)).contains(7000001L, 7000002L, 7000003L);
    }

    /** Related news and the black list: local news first, then news of the same kind, never the news itself nor a blacklisted one. */
    @Test
    void recommendByNewsDetail() {
        news(7000010, 31, null, 0, 0);
        news(7000011, 31, null, 0, 0);
        news(7000012, 31, null, 0, 0);
        news(7000013, 5, AREA, 0, 0);
        // The black-list row takes effect only after refreshNewsBlackCache reloads the cache.
        jdbc.update("INSERT INTO news_black(news_id) VALUES (7000012)");
        recommendFilter.refreshNewsBlackCache();
        List<Long> related = longs(ids("/api/news/recommendByNewsDetail?newsId=7000010&userId=" + USER + "&areaCode=" + AREA));
        assertThat(related).startsWith(7000013L).contains(7000011L).doesNotContain(7000010L, 7000012L);
    }

    /** The mixed home feed: the fixed pool by weight, no repeat when scrolling up, newer rows first on pull-down, and the cache cleared. */
    @Test
    void mixRecommendListAndCache() {
        long now = System.currentTimeMillis();
        // Weights 5 and 3, both added a minute ago: the heavier 7000021 must come before 7000022.
        pool(7000021, "2", 5, "330299", now - 60000);
        pool(7000022, "1", 3, "330299", now - 60000);
        assertThat(mix(1)).containsSubsequence(7000021, 7000022);
        // A scroll request right after the pull-down must not repeat the rows just served.
        assertThat(mix(2)).doesNotContain(7000021, 7000022);
        // A row dated a minute ahead is the newest, so the next pull-down must start with it.
        pool(7000023, "3", 1, "330299", now + 60000);
        assertThat(mix(1)).startsWith(7000023);
        // After the user's feed cache is deleted, scrolling shows the earlier rows again.
        rest.exchange("/api/index/mixRecommendList/cache?userId=" + USER + "&platform=1", HttpMethod.DELETE, null, Void.class);
        assertThat(mix(2)).contains(7000021, 7000022);
    }

    /** The timer takes the community areas from localnews and builds each area's ring of mixed items and posts. */
    @Test
    void fixRecommendPoolSync() {
        pool(7000031, "2", 9, AREA, System.currentTimeMillis());
        jdbc.update("INSERT INTO forum_post(id, user_id, area_code, display_time) VALUES (7000032, 1, ?, ?)", AREA, new Date());
        // Calls the timer's sync directly rather than waiting for its schedule.
        fixRecommendPoolSync.sync();
        CircleNode[] mixRing = AbstractMixRecommender.mixRecommendResults.get(AREA);
        assertThat(Arrays.stream(mixRing).map(CircleNode::getId)).contains(7000031L);
        // The last node of the ring must have next set to zero.
        assertThat(mixRing[mixRing.length - 1].getNext()).isZero();
        assertThat(Arrays.stream(FixForumHomePageRecommender.postRecommendResults.get(AREA)).map(CircleNode::getId)).contains(7000032L);
    }

    /** The user-id split tables: the last digit of the user id picks the table. */
    @Test
    void shardedTableByUserId() {
        // User 1234 ends in 4, so news_recommended maps to news_recommended_4; likewise user
        // 7000017 ends in 7, so its two rows must land in video_recommend_7.
        assertThat(new UserIdStrategy().getTargetTableName("news_recommended", 1234L, "x")).isEqualTo("news_recommended_4");
        videoRecommendMapper.batchInsert(7000017L, Arrays.asList(1L, 2L));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM video_recommend_7 WHERE user_id = 7000017", Integer.class)).isEqualTo(2);
    }

    /** The other recommenders and the peer plumbing are created at start; each Ribbon client routes by env. */
    @Test
    void otherRecommendersAndPeerPlumbing() {
        for (Class<?> type : Arrays.asList(CollaborativeNewsRecommender.class, OldMysqlVideoRecommender.class, RecommendableFactory.class,
                RecommendEngine.class, FeignRequestInterceptor.class, NacosConfigListener.class, EurekaClientServiceRegistration.class)) {
            // Checks only that a bean of each type exists, not how it behaves.
            assertThat(context.getBeanNamesForType(type)).as(type.getSimpleName()).isNotEmpty();
        }
        // SpringClientFactory builds the localnews client context on request, and its configured
        // rule is checked.
        assertThat(ribbonClients.getInstance("localnews", IRule.class)).isInstanceOf(EnvDiscoveryEnabledRule.class);
    }

    /** A feed request's env header reaches the Feign calls made for it, and only for it. */
    @Test
    void envHeaderIsSentOn() {
        news(7000051, 20, AREA, 0, 0);
        HttpHeaders pre = new HttpHeaders();
        pre.set("env", "pre");
        String feed = "/api/news/recommendList?userId=" + USER + "&pageSize=10&areaCode=" + AREA + "&curPage=1";
        rest.exchange(feed, HttpMethod.GET, new HttpEntity<>(pre), List.class);
        ArgumentCaptor<RequestTemplate> calls = ArgumentCaptor.forClass(RequestTemplate.class);
        // At least one Feign call made for the request carrying env=pre must carry the same
        // header.
        verify(feignRequestInterceptor, atLeastOnce()).apply(calls.capture());
        assertThat(calls.getAllValues()).anyMatch(t -> t.headers().getOrDefault("env", Collections.emptyList()).contains("pre"));
        // clearInvocations forgets the first request's calls, but the captor keeps its earlier
        // values, so the second check uses getValue, which returns the latest captured call.
        clearInvocations(feignRequestInterceptor);
        news(7000052, 20, AREA, 0, 0);
        rest.getForObject(feed.replace("curPage=1", "curPage=2"), List.class);
        verify(feignRequestInterceptor, atLeastOnce()).apply(calls.capture());
        assertThat(calls.getValue().headers()).doesNotContainKey("env");
    }

    /** When the service stops it publishes ShutdownEvent, on which it sets itself out of service in Eureka. */
    @Test
    void shutdownEventOnStop() {
        ShutdownEventPublisher publisher = context.getBean(ShutdownEventPublisher.class);
        // Stopping here does what closing the context would do first, without closing the shared
        // context.
        assertThat(publisher.isRunning()).isTrue();
        // what the context's close does first
        publisher.stop();
        // The Eureka handling may run asynchronously, so verify waits up to 5 seconds; start()
        // then puts the publisher back for the other tests in the shared context.
        verify(eurekaRegistration, timeout(5000)).onApplicationEvent(any(ShutdownEvent.class));
        publisher.start();
    }
}
