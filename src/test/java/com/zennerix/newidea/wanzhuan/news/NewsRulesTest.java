/*
 * Checks news reward and comment rules end to end through the signed HTTP calls of the base class,
 * reading outcomes from response fields or by counting rows with JDBC. Each test makes its own
 * user and news rows, and the Redis read counter is seeded only for the user it creates. goldType
 * wraps the read-gold endpoint. Tests expect it to return 2 while a daily quota lasts and 1 once
 * the quota is used.
 */
package com.zennerix.newidea.wanzhuan.news;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.news.model.News;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Daily read limit, push-read bonus, share caps, MP id routing, kind resort, comment tree. */
@SuppressWarnings({"unchecked", "rawtypes"})
class NewsRulesTest extends NewsTestBase {

    @Autowired
    private RedisStringAdapter redisStringAdapter;

    // Every call sends the same 30 view time, tab type "2" and advert flag "2", so only the news
    // id, user and isRecommendNews vary between calls. result() asserts code zero, so a rejected
    // request fails the test instead of yielding a type.
    private int goldType(long newsId, long userId, String isRecommendNews) {
        Map gold = result(post("/api/news/read/gold", "newsId", newsId, "userId", userId, "viewTime", 30, "tabType", "2",
                "advertShow", "2", "isRecommendNews", isRecommendNews));
        return ((Number) gold.get("goldType")).intValue();
    }

    @Test
    void dailyReadLimit() {
        long userId = newUser();
        // The key suffix is today's date in the app's no-delimiter pattern, so the seeded counter
        // sits on the same per-day key the server reads.
        String day = ((DateFormat) DateUtils.PATTERN_NO_DELIMITER_FORMAT.get()).format(new Date());
        // Seeding the day's count at 1, with a 600-second expiry, lets the test hit the daily
        // limit after one more rewarded read instead of many.
        redisStringAdapter.set(RedisConfig.NEWS_READ.copy().setKey(userId + day), 1, 600L);
        // Each call reads a freshly inserted news row, so the change from 2 to 1 comes from the
        // daily count and not from reading the same article twice.
        assertThat(goldType(news(4, 1, 1, "限次").getId(), userId, "1")).isEqualTo(2);
        assertThat(goldType(news(4, 1, 1, "限次").getId(), userId, "1")).isEqualTo(1);
    }

    @Test
    void pushReadBonusThreeTimesADay() {
        long userId = newUser();
        long newsId = news(4, 1, 1, "推送").getId();
        // With isRecommendNews "2", the same news id is rewarded three times, and the fourth read
        // gets type 1.
        for (int i = 0; i < 3; i++) {
            assertThat(goldType(newsId, userId, "2")).isEqualTo(2);
        }
        assertThat(goldType(newsId, userId, "2")).isEqualTo(1);
    }

    @Test
    void shareCaps() {
        long userId = newUser();
        // Pay flows sit in one table per month, named with a yyyyMM suffix, so only the current
        // month's table is counted. The difference from before ignores flows the user already had.
        String flows = "SELECT count(*) FROM a_pay_flow_" + new java.text.SimpleDateFormat("yyyyMM").format(new Date()) + " WHERE user_id = ?";
        Integer before = jdbc.queryForObject(flows, Integer.class, userId);
        for (int i = 0; i < 2; i++) {
            result(post("/api/news/share/gold", "newsId", news(4, 1, 2, "分享上限").getId(), "userId", userId));
        }
        for (int i = 0; i < 3; i++) {
            result(post("/api/news/readShare/gold", "newsId", news(4, 1, 1, "分享上限").getId(), "userId", userId));
        }
        // one share reward a day, two friend-read rewards a day
        assertThat(jdbc.queryForObject(flows, Integer.class, userId) - before).isEqualTo(3);
    }

    @Test
    void mpIdRouting() {
        long art = article("mp_default_1", "路由");
        // coalesce turns an empty sum into 0, so before and after compare as numbers even when
        // neither id has statistics.
        String newsClicks = "SELECT coalesce(sum(clicks), 0) FROM news_statistics WHERE news_id IN (?, ?)";
        Integer before = jdbc.queryForObject(newsClicks, Integer.class, art, art + PLUS);
        // The click uses the article id plus PLUS. The asserts show it lands on the MP article's
        // statistics and leaves both news ids' clicks unchanged.
        result(get("/api/news/click/add?newsId=" + (art + PLUS)));
        assertThat(jdbc.queryForObject("SELECT clicks FROM mp_article_statistics WHERE article_id = ?", Integer.class, art)).isEqualTo(1);
        assertThat(jdbc.queryForObject(newsClicks, Integer.class, art, art + PLUS)).isEqualTo(before);
    }

    @Test
    void kindResort() {
        long userId = newUser();
        // Repeating the kindIds key sends an ordered list, 9, 4, 7, which myKinds must return in
        // that order.
        result(post("/api/kind/resort", "userId", userId, "kindIds", 9, "kindIds", 4, "kindIds", 7));
        List<Map> mine = (List) ((Map) result(get("/api/kind/myKinds?userId=" + userId))).get("myKinds");
        assertThat(mine).extracting(m -> m.get("id")).containsExactly(9, 4, 7);
        // A list with a duplicate id is refused with code 507, and the next read shows the earlier
        // order kept.
        assertThat(code(post("/api/kind/resort", "userId", userId, "kindIds", 9, "kindIds", 9))).isEqualTo(507);
        mine = (List) ((Map) result(get("/api/kind/myKinds?userId=" + userId))).get("myKinds");
        assertThat(mine).extracting(m -> m.get("id")).containsExactly(9, 4, 7);
    }

    @Test
    void commentTreeKeepsDeletedParent() {
        News n = news(4, 1, 1, "评论树");
        long a = newUser(), b = newUser();
        result(post("/api/news/reply", "newsId", n.getId(), "userId", a, "nickname", "A", "replyContent", "父"));
        // Only the parent reply exists at this point, so querying by news id returns exactly one
        // id.
        long parent = jdbc.queryForObject("SELECT id FROM news_reply WHERE news_id = ?", Long.class, n.getId());
        result(post("/api/news/reply", "newsId", n.getId(), "userId", b, "parentId", parent, "parentUserId", a, "replyContent", "子"));
        result(get("/api/news/del/myReply?userId=" + a + "&replyId=" + parent));
        // The deleted parent stays as the single top-level node with null content, its child stays
        // under "list", and the comments counter still reads 2.
        List<Map> list = result(get("/api/news/reply/list?newsId=" + n.getId()));
        assertThat(list).hasSize(1);
        assertThat(list.get(0).get("replyContent")).isNull();
        assertThat(((Map) ((List) list.get(0).get("list")).get(0)).get("replyContent")).isEqualTo("子");
        assertThat(jdbc.queryForObject("SELECT comments FROM news_statistics WHERE news_id = ?", Integer.class, n.getId())).isEqualTo(2);
    }
}
