/*
 * Redis key names for caches, rankings, the withdrawal flow, task progress and sign-in data. Some
 * are literal colon-separated strings; the rest are KeyGenerator objects that
 * DefaultKeyGenerator.build makes from segments such as "biz", "rank", "week_ranking". Literal
 * keys that end in a colon are written as prefixes for a suffix to be appended.
 */
package com.zennerix.newidea.wanzhuan.base.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * redis配置信息
 */
public class RedisConfig {
    /**
     * Only this key and RED_PACKET_LEVEL_CONFIG are final; the other fields in this class are
     * public static but can be reassigned.
     */
    public final static String SHORT_URL = "biz:cache:short_url";

    /**
     * The segments biz, redpacket, levelConfig keep this key apart from RED_PACKET_LEVEL_KEY,
     * which is built from biz, redpacket, level.
     */
    public static final KeyGenerator RED_PACKET_LEVEL_CONFIG = DefaultKeyGenerator.build("biz", "redpacket", "levelConfig");

    public static String USER_INFO = "biz:cache:user_info";

    /** 用户等级配置 */
    public static KeyGenerator USER_LEVEL_CONFIG = DefaultKeyGenerator.build("config", "user", "level");

    public static KeyGenerator RECOMMEND_NEWS_READ = DefaultKeyGenerator.build("biz", "recommendNewsRead");

    /**文章数目*/
    public static KeyGenerator NEWS_READ = DefaultKeyGenerator.build("biz", "readnews");

    /** 新闻频道缓存 */
    public static KeyGenerator NEWS_KIND = DefaultKeyGenerator.build("biz", "cache", "newskind");

    /**任务完成状态 */
    public static KeyGenerator DAILY_TASK_COMPELE_STATUS= DefaultKeyGenerator.build("biz","taskcompelestate");

    /**每周徒弟数量排行榜*/
    public static KeyGenerator WEEK_RANKING = DefaultKeyGenerator.build("biz", "rank", "week_ranking");

    /**徒弟累计读够金币数量排行榜*/
    public static KeyGenerator AMOUNT_RANKING = DefaultKeyGenerator.build("biz", "rank", "amount_ranking");

    /**每周有效徒弟*/
    public static KeyGenerator WEEK_APPRENTICES = DefaultKeyGenerator.build("biz", "week_apprentices");

    /** 有效徒弟排行*/
    public static KeyGenerator APPRENTICES = DefaultKeyGenerator.build("biz", "rank", "apprentices");

    /** 取现令牌 */
    public static KeyGenerator WITHDRAW_TOKEN = DefaultKeyGenerator.build("biz", "wd_token");

    /** 未完成取现订单id */
    public static KeyGenerator WITHDRAW_UNDONE = DefaultKeyGenerator.build("biz", "withdraw", "undone");

    /** 提现失败次数*/
    public static KeyGenerator WITHDRAW_FAILED_COUNT = DefaultKeyGenerator.build("biz", "withdraw", "failed");

    /** 提现流程缓存 */
    public static KeyGenerator WITHDRAW_FLOW_CACHE = DefaultKeyGenerator.build("biz", "cache", "withdrawflow");

    /**任务：分享朋友圈*/
    public static KeyGenerator TASK_SHARE_MEMENTS = DefaultKeyGenerator.build("biz","sharemements");

    /**任务：晒收入*/
    public static KeyGenerator TASK_BASK_INCOME = DefaultKeyGenerator.build("biz","baskincome");

    /**任务：分享微信*/
    public static KeyGenerator TASK_SHARE_WECHAT_FRINED = DefaultKeyGenerator.build("biz","sharewechat");

    /**分享新闻 */
    public static KeyGenerator TASK_SHARE_NEWS = DefaultKeyGenerator.build("biz","sharenews");

    /**通过分享链接阅读新闻*/
    public static KeyGenerator TASK_SHARE_NEWS_READ= DefaultKeyGenerator.build("biz","readsharenews");

    /**
     * The trailing colon marks a prefix: appending an id of 42 gives biz:sync:weixin_sys_limit:42.
     */
    public static String WEIXIN_SYS_LIMIT= "biz:sync:weixin_sys_limit:";

    /**
     * Has no trailing colon, unlike SIGN_COUNT_KEY and SIGN_LIST_KEY, so this string stands as a
     * single key.
     */
    public static String SIGN_CACHE_KEY= "config:sign";

    /**
     * Prefix form; for example an id of 7 gives biz:sign:7.
     */
    public static String SIGN_COUNT_KEY= "biz:sign:";

    public static KeyGenerator SIGN_IMAGE_INDEX=DefaultKeyGenerator.build("biz","signindex");

    /** 短信模板 */
    public static KeyGenerator SMS_TEMPLATE = DefaultKeyGenerator.build("config", "sms", "template");

    /**
     * Prefix form like SIGN_COUNT_KEY, ending in biz:signlist: before the appended part.
     */
    public static String SIGN_LIST_KEY= "biz:signlist:";

    /**
     * Prefix form under biz:adminuser:.
     */
    public static String ADMIN_USER_KEY = "biz:adminuser:";

    public static KeyGenerator TRANSFORM_RATE= DefaultKeyGenerator.build("biz", "transform_rate");

    public static KeyGenerator RED_PACKET_LEVEL_KEY = DefaultKeyGenerator.build("biz", "redpacket", "level");

    /**
     * The ranking keys share the biz and rank segments, and only the last segment tells
     * week_ranking, amount_ranking, apprentices and topapprenticeship apart.
     */
    public static KeyGenerator TOP_RANKING_LIST = DefaultKeyGenerator.build("biz", "rank", "topapprenticeship");

    /**
     * Literal keys for reward statistics; unlike the outer prefixes, these have no trailing colon.
     */
    public static class RewardStat {
        /** 用户师父数据 */
        public static String MASTER_INFO = "biz:user:masterInfo";

        /** 昨日收益 */
        public static String REWARD_YESTERDAY = "biz:rewardStat:rewardYesterday";
        /** 每日进贡 */
        public static String REWARD_DISPLINE = "biz:rewardStat:dailyDisplin";

        /** 每分钟徒弟数 */
        public static String REWARD_PRENTICE = "biz:rewardStat:minutesPrentice";
    }


}
