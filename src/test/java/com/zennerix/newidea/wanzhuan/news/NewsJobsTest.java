/*
 * Exercises the app's news features over HTTP, each test with its own users and news rows made by
 * the NewsTestBase helpers. A test calls handlers with get, post or adminGet, unwraps answers with
 * result or reads code, and checks the effects in the answers and in tables read through jdbc. The
 * news endpoints address a subscribed account's article as its article id plus PLUS, while the
 * article tables keep the plain id. The last test drives the recommendation consumer with built
 * messages and runs news tasks directly.
 */
package com.zennerix.newidea.wanzhuan.news;

import static org.assertj.core.api.Assertions.assertThat;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.service.NewsRecommendTagConsumer;
import com.zennerix.newidea.wanzhuan.news.task.DeadUserNoticeTask;
import com.zennerix.newidea.wanzhuan.news.task.HotNewsTitleGrap;
import com.zennerix.newidea.wanzhuan.news.task.InitWeightTask;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The news jobs, one test each. */
@SuppressWarnings({"unchecked", "rawtypes"})
class NewsJobsTest extends NewsTestBase {

    @Autowired
    private NewsRecommendTagConsumer consumer;
    @Autowired
    private DeadUserNoticeTask deadUserNoticeTask;
    @Autowired
    private HotNewsTitleGrap hotNewsTitleGrap;
    @Autowired
    private InitWeightTask initWeightTask;

    @Test
    void homeFeed() {
        long userId = newUser();
        News a = news(4, 1, 1, "首页新闻"), b = news(4, 1, 1, "首页新闻");
        // The first page, type 1 and 60 items wide, must include both new news items.
        List<Long> first = newsIds((List) ((Map) result(get("/api/index/recommendList?userId=" + userId + "&kindId=4&type=1&pageSize=60"))).get("list"));
        assertThat(first).contains(a.getId(), b.getId());
        // A second request with type 2 must not return them again, and news_recommended holds at
        // least these two rows for the user.
        List<Long> again = newsIds((List) ((Map) result(get("/api/index/recommendList?userId=" + userId + "&kindId=4&type=2"))).get("list"));
        assertThat(again).doesNotContain(a.getId(), b.getId());
        assertThat(jdbc.queryForObject("SELECT count(*) FROM news_recommended WHERE user_id = ?", Integer.class, userId)).isGreaterThanOrEqualTo(2);
    }

    @Test
    void channelsAndHobbies() {
        long userId = newUser();
        Map kinds = result(get("/api/kind/myKinds?userId=" + userId));
        assertThat((List) kinds.get("myKinds")).isNotEmpty();
        // Adding channel 8 succeeds once; adding it again answers 507.
        assertThat(code(post("/api/kind/add", "userId", userId, "kindId", 8))).isZero();
        assertThat(code(post("/api/kind/add", "userId", userId, "kindId", 8))).isEqualTo(507);
        assertThat((List) result(get("/api/kind/newsKind"))).isNotEmpty();
        // hobbies is a JSON list, and its two kinds give two user_hobby rows.
        assertThat(code(post("/api/hobby/addHobby", "userId", userId, "hobbies", "[{\"kindId\":4},{\"kindId\":5}]"))).isZero();
        assertThat(jdbc.queryForObject("SELECT count(*) FROM user_hobby WHERE user_id = ?", Integer.class, userId)).isEqualTo(2);
        // The video kinds must include id 101, compared as the integer parsed from JSON.
        assertThat((List<Map>) result(get("/api/news/video/kinds"))).extracting(m -> m.get("id")).contains(101);
        assertThat((List) result(get("/api/hobby/newsKind"))).isNotEmpty();
    }

    @Test
    void detailLinkClick() {
        long userId = newUser();
        News n = news(4, 2, 1, "图集");
        // With type=2, the detail url points to sharePicDetail.html.
        assertThat((String) ((Map) result(get("/api/news/detailUrl?newsId=" + n.getId() + "&userId=" + userId + "&type=2"))).get("url")).startsWith("sharePicDetail.html");
        // syDetail returns the news with its title and writes exactly one news_record row for this
        // user.
        assertThat(((Map) ((Map) result(get("/api/news/syDetail?newsId=" + n.getId() + "&userId=" + userId + "&type=1"))).get("news")).get("title")).isEqualTo(n.getTitle());
        assertThat(jdbc.queryForObject("SELECT count(*) FROM news_record WHERE user_id = ? AND news_id = ?", Integer.class, userId, n.getId())).isEqualTo(1);
        // A single click/add call makes clicks 1.
        result(get("/api/news/click/add?newsId=" + n.getId()));
        assertThat(jdbc.queryForObject("SELECT clicks FROM news_statistics WHERE news_id = ?", Integer.class, n.getId())).isEqualTo(1);
        long art = article("mp_default_1", "订阅文章");
        // An article read through syDetail as art + PLUS comes back under that same id.
        assertThat(((Number) ((Map) ((Map) result(get("/api/news/syDetail?newsId=" + (art + PLUS) + "&userId=" + userId + "&type=1"))).get("news")).get("id")).longValue()).isEqualTo(art + PLUS);
        assertThat((String) ((Map) result(get("/api/news/detailUrl?newsId=" + (art + PLUS) + "&userId=" + userId + "&type=1"))).get("url")).contains("newsId=" + (art + PLUS));
    }

    @Test
    void readingReward() {
        long userId = newUser();
        News n = news(4, 1, 1, "阅读");
        // A viewTime of 30 pays goldType 2 and goldNum 10.
        Map gold = result(post("/api/news/read/gold", "newsId", n.getId(), "userId", userId, "viewTime", 30, "tabType", "2", "advertShow", "2"));
        assertThat(((Number) gold.get("goldType")).intValue()).isEqualTo(2);
        assertThat(((Number) gold.get("goldNum")).intValue()).isEqualTo(10);
        // read/back stores the later viewTime of 50 as check_time.
        result(post("/api/news/read/back", "newsId", n.getId(), "userId", userId, "viewTime", 50, "tabType", "2", "advertShow", "2"));
        assertThat(jdbc.queryForObject("SELECT check_time FROM news_record WHERE user_id = ? AND news_id = ?", Integer.class, userId, n.getId())).isEqualTo(50);
    }

    @Test
    void shareRewards() {
        long sharer = newUser();
        News n = news(4, 1, 2, "分享");
        // share/gold writes a type 1 news_share row with reward 20.
        result(post("/api/news/share/gold", "newsId", n.getId(), "userId", sharer));
        assertThat(jdbc.queryForObject("SELECT reward FROM news_share WHERE user_id = ? AND type = 1", Integer.class, sharer)).isEqualTo(20);
        // readShare/gold writes a type 2 row with reward 50; after both calls, shares in
        // news_statistics counts 1.
        result(post("/api/news/readShare/gold", "newsId", n.getId(), "userId", sharer));
        assertThat(jdbc.queryForObject("SELECT reward FROM news_share WHERE user_id = ? AND type = 2", Integer.class, sharer)).isEqualTo(50);
        assertThat(jdbc.queryForObject("SELECT shares FROM news_statistics WHERE news_id = ?", Integer.class, n.getId())).isEqualTo(1);
    }

    @Test
    void relatedNews() {
        // Two news items of kind 9; each recommend list for n must hold m.
        News n = news(9, 1, 1, "军事"), m = news(9, 1, 1, "军事");
        assertThat(newsIds((List) result(get("/api/news/detail/recommend?newsId=" + n.getId())))).contains(m.getId());
        assertThat(newsIds((List) result(get("/api/news/imgs/recommend?newsId=" + n.getId())))).contains(m.getId());
    }

    @Test
    void videoFeed() {
        long userId = newUser();
        News v = news(103, 3, 1, "视频");
        // The video refresh for kind 103 lists the new video, and regain answers a url for it.
        assertThat(newsIds((List) ((Map) result(get("/api/news/refreshVideo?userId=" + userId + "&type=1&kindId=103"))).get("list"))).contains(v.getId());
        assertThat(((Map) result(get("/api/news/video/regain?newsId=" + v.getId()))).get("url")).isNotNull();
    }

    @Test
    void searchAndHotTitles() {
        long userId = newUser();
        News n = news(4, 1, 1, "搜索暴雨预警");
        // The keyword is the news title itself, so the search must find this news.
        List<Map> found = result(get("/api/news/search?userId=" + userId + "&keyword=搜索暴雨预警"));
        assertThat(found).extracting(m -> ((Number) m.get("id")).longValue()).contains(n.getId());
        // Ten hot titles, 热搜1 to 热搜10, are put to the local service on port 8761 before the task
        // runs.
        rest.put("http://127.0.0.1:8761/standin/hot-titles", java.util.stream.IntStream.rangeClosed(1, 10).mapToObj(i -> "热搜" + i).toArray());
        assertThat(hotNewsTitleGrap.execute().isSuccess()).isTrue();
        // At least eight of them come back.
        assertThat((List) result(get("/api/news/hotTitle"))).hasSizeGreaterThanOrEqualTo(8);
    }

    @Test
    void notInterested() {
        long userId = newUser();
        News n = news(4, 1, 1, "不感兴趣");
        // types is sent twice and stored as the JSON text [1,2].
        result(post("/api/news/black", "userId", userId, "newsId", n.getId(), "types", 1, "types", 2));
        assertThat(jdbc.queryForObject("SELECT types FROM news_black WHERE user_id = ? AND news_id = ?", String.class, userId, n.getId())).isEqualTo("[1,2]");
        long art = article("mp_default_1", "不感兴趣");
        // An article is marked through art + PLUS, and mp_article_black keeps the plain art id.
        result(post("/api/news/black", "userId", userId, "newsId", art + PLUS));
        assertThat(jdbc.queryForObject("SELECT count(*) FROM mp_article_black WHERE user_id = ? AND article_id = ?", Integer.class, userId, art)).isEqualTo(1);
    }

    @Test
    void comments() {
        long a = newUser(), b = newUser();
        News n = news(4, 1, 1, "评论");
        result(post("/api/news/reply", "newsId", n.getId(), "userId", a, "nickname", "A", "replyContent", "顶"));
        // queryForObject needs exactly one reply by a, which holds for a fresh user.
        long parent = jdbc.queryForObject("SELECT id FROM news_reply WHERE user_id = ?", Long.class, a);
        // b answers a's reply, naming its parent id, parent user and parent nickname.
        result(post("/api/news/reply", "newsId", n.getId(), "userId", b, "nickname", "B", "parentId", parent, "parentUserId", a, "parentNickname", "A", "replyContent", "同意"));
        List<Map> list = result(get("/api/news/reply/list?newsId=" + n.getId()));
        // The first entry of the news reply list holds b's answer as its only child.
        assertThat((List) list.get(0).get("list")).hasSize(1);
        assertThat((List) result(get("/api/news/myReply/list?userId=" + b))).hasSize(1);
        assertThat((List) result(get("/api/news/receiveReply/list?userId=" + a))).hasSize(1);
        // only the writer deletes a reply
        assertThat(code(get("/api/news/del/myReply?userId=" + b + "&replyId=" + parent))).isNotEqualTo(0);
        // a's reply is still listed after b's delete is refused.
        assertThat((List) result(get("/api/news/myReply/list?userId=" + a))).hasSize(1);
        // a's own delete removes it.
        result(get("/api/news/del/myReply?userId=" + a + "&replyId=" + parent));
        assertThat((List) result(get("/api/news/myReply/list?userId=" + a))).isEmpty();
    }

    @Test
    void readingHistory() {
        long userId = newUser();
        News n = news(4, 1, 1, "历史"), m = news(4, 1, 1, "历史");
        get("/api/news/syDetail?newsId=" + n.getId() + "&userId=" + userId + "&type=1");
        get("/api/news/syDetail?newsId=" + m.getId() + "&userId=" + userId + "&type=1");
        // Each syDetail call adds one record, so two reads give two.
        List<Map> list = result(get("/api/news/record/list?userId=" + userId));
        assertThat(list).hasSize(2);
        // a record goes only by its own user's call
        long other = newUser();
        // Deleting another user's record is refused.
        assertThat(code(get("/api/news/record/delete?userId=" + other + "&id=" + list.get(0).get("id")))).isNotEqualTo(0);
        // allDelete with a token that isn't the user's is refused, and both records stay.
        assertThat(code(get("/api/news/record/allDelete?userId=" + userId + "&token=another"))).isNotEqualTo(0);
        assertThat((List) result(get("/api/news/record/list?userId=" + userId))).hasSize(2);
        // Deleting by id leaves one record; allDelete then leaves none.
        result(get("/api/news/record/delete?userId=" + userId + "&id=" + list.get(0).get("id")));
        assertThat((List) result(get("/api/news/record/list?userId=" + userId))).hasSize(1);
        result(get("/api/news/record/allDelete?userId=" + userId));
        assertThat((List) result(get("/api/news/record/list?userId=" + userId))).isEmpty();
    }

    @Test
    void subscribedAccounts() {
        long userId = newUser();
        // A new user starts with two subscribed accounts; updMp type 2 on mp_default_2 leaves one.
        assertThat((List) result(get("/api/mp/mpList?userId=" + userId))).hasSize(2);
        result(post("/api/mp/updMp", "userId", userId, "mpId", "mp_default_2", "type", 2));
        assertThat((List) result(get("/api/mp/mpList?userId=" + userId))).hasSize(1);
        // A search for the name part 玩赚 finds two accounts.
        assertThat((List) result(get("/api/mp/searchMp?userId=" + userId + "&mpName=玩赚"))).hasSize(2);
        assertThat(((Map) result(get("/api/mp/mpDetail?userId=" + userId + "&mpId=mp_default_1"))).get("mpName")).isEqualTo("玩赚头条");
        assertThat((List) result(get("/api/mp/allMpList?userId=" + userId))).isNotEmpty();
        long art = article("mp_default_1", "订阅");
        // The article list, both overall and for mp_default_1, shows the new article as art +
        // PLUS.
        assertThat(newsIds((List) ((Map) result(get("/api/mp/articleList?userId=" + userId))).get("list"))).contains(art + PLUS);
        assertThat(newsIds((List) ((Map) result(get("/api/mp/articleList?userId=" + userId + "&mpId=mp_default_1"))).get("list"))).contains(art + PLUS);
        // System.nanoTime() makes the name unique; no assertion follows the call.
        result(get("/api/mp/findMp?userId=" + userId + "&mpName=新头条" + System.nanoTime()));
    }

    @Test
    void newsAdmin() {
        News n = news(4, 1, 1, "后台");
        // The admin list filtered by this title holds exactly this news.
        List<Map> list = result(adminGet("/api/admin/news/list?curPage=1&pageSize=5&title=" + n.getTitle()));
        assertThat(list).hasSize(1);
        // ids is a JSON list in the url; status 2 is then read back from the detail.
        assertThat(code(adminGet("/api/admin/news/batchUpdateNews?ids=[" + n.getId() + "]&status=2"))).isZero();
        assertThat(((Map) result(adminGet("/api/admin/news/getNewsDetail?id=" + n.getId()))).get("status")).isEqualTo(2);
        // A report row is inserted directly; its id is taken from the report list and the report
        // is then updated.
        jdbc.update("INSERT INTO news_inform (news_id, user_id, content) VALUES (?, 1, '举报')", n.getId());
        List<Map> reports = result(adminGet("/api/admin/report/list?curPage=1&pageSize=5&newsId=" + n.getId()));
        assertThat(code(adminGet("/api/admin/report/updateReport?id=" + reports.get(0).get("id") + "&result=ok&reply=r"))).isZero();
        long art = article("mp_default_2", "后台");
        // The admin status update takes the plain article id, not art + PLUS.
        assertThat(code(adminGet("/api/admin/mp/updateMpStatus?articleId=" + art + "&status=2"))).isZero();
        assertThat(((Map) result(adminGet("/api/admin/mp/getMPArticleDetail?id=" + art))).get("mpName")).isEqualTo("玩赚生活");
        assertThat((List) result(adminGet("/api/admin/mp/list?curPage=1&pageSize=5&status=2"))).isNotEmpty();
    }

    @Test
    void tasksAndConsumer() {
        long userId = newUser();
        News n = news(4, 1, 1, "消息");
        jdbc.update("INSERT INTO news_tag (news_id, tag) VALUES (?, '消息标签')", n.getId());
        get("/api/news/syDetail?newsId=" + n.getId() + "&userId=" + userId + "&type=1");
        // The message carries user_id and remended_ids (the news id) as properties; consume is
        // given a null context.
        Message msg = new Message("wanzhuan", "news_recommended", "news_recommended".getBytes());
        msg.putUserProperties("user_id", String.valueOf(userId));
        msg.putUserProperties("remended_ids", String.valueOf(n.getId()));
        // The consumer commits, and one recommend is counted on the news.
        assertThat(consumer.consume(msg, null)).isEqualTo(Action.CommitMessage);
        assertThat(jdbc.queryForObject("SELECT recommends FROM news_statistics WHERE news_id = ?", Integer.class, n.getId())).isEqualTo(1);
        // After the read and the message, the tag on the news gives the user a user_tag weight of
        // 1.
        assertThat(jdbc.queryForObject("SELECT weight FROM user_tag WHERE user_id = ? AND tag = '消息标签'", Integer.class, userId)).isEqualTo(1);
        assertThat(initWeightTask.execute().isSuccess()).isTrue();
        // InitWeightTask sets that weight back to 0.
        assertThat(jdbc.queryForObject("SELECT weight FROM user_tag WHERE user_id = ? AND tag = '消息标签'", Integer.class, userId)).isZero();
        assertThat(deadUserNoticeTask.execute().isSuccess()).isTrue();
        // a list without articles arrives without the ids property
        Message none = new Message("wanzhuan", "news_recommended", "news_recommended".getBytes());
        none.putUserProperties("user_id", String.valueOf(userId));
        // A message without remended_ids is committed as well.
        assertThat(consumer.consume(none, null)).isEqualTo(Action.CommitMessage);
    }
}
