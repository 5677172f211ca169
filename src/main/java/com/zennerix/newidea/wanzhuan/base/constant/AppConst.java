/*
 * Shared codes for the app: request platforms, server environments, news, login and SMS types,
 * reward amounts, and states for users, payments, tasks and links. Most codes are primitive bytes
 * grouped in nested classes, while gold amounts are BigDecimal or int and a few codes are boxed
 * Byte, long or String. The static block fills PLATFORM_NAME_MAP from the PLATFORM codes once,
 * when the class loads. Several groups reuse the same numbers with different meanings, so a code
 * only has meaning together with its group.
 */
package com.zennerix.newidea.wanzhuan.base.constant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * APP常量类
 */
public class AppConst {

    /**
     * 接口请求来源
     */
    public static final class PLATFORM {

        /**
         * Platform codes 1 to 3 are also the keys of PLATFORM_NAME_MAP below.
         */
        public static final byte ANDROID = 1;
        public static final byte IOS = 2;
        public static final byte WEB = 3;
    }


    /**
     * 服务端环境配置
     */
    public static class ENV {
        /**
         * Each environment has an int code and, except PRE_PRODUCT, a matching short string name.
         */
        public static final int DEV = 1;
        public static final String DEV_STR = "dev";

        public static final int TEST = 2;
        public static final String TEST_STR = "test";

        public final static int PRODUCT = 3;
        public final static String PRODUCT_STR = "prod";

        // 预上线
        public final static int PRE_PRODUCT = 6;

    }

    /**
     * 平台名对象
     */
    public static final Map<Byte, String> PLATFORM_NAME_MAP = new HashMap<>();

    static {
        // The byte codes are autoboxed to Byte keys, so lookups must pass a Byte; get(1) with an
        // int literal boxes to Integer and returns null.
        PLATFORM_NAME_MAP.put(PLATFORM.ANDROID, "android");
        PLATFORM_NAME_MAP.put(PLATFORM.IOS, "ios");
        PLATFORM_NAME_MAP.put(PLATFORM.WEB, "web");
    }

    /**
     * Source channel codes, numbered apart from the NEWS article types below, which also use 1 and
     * 2.
     */
    public static final class NEWS_CHANNEL {
        public static final byte TOU_TIAO = 1;
        public static final byte SOU_HU = 2;
    }

    /**
     * 文章类型
     */
    public final static class NEWS {
        /**
         * 纯文章
         */
        public final static byte ESSAY = 1;
        /**
         * icon文章
         */
        public final static byte ICON_ESSAY = 2;
        /**
         * 视频
         */
        public final static byte VIDEO = 3;
    }

    /**
     * 登录渠道
     */
    public static class LOGIN_TYPE {
        /**
         * 手机号登录
         */
        public static final byte PHONE = 1;
        /**
         * QQ登录
         */
        public static final byte QQ = 2;
        /**
         * 微信登录
         */
        public static final byte WEIXIN = 3;
        /**
         * 微博登录
         */
        public static final byte WEIBO = 4;
    }


    /**
     * 新老用户
     */
    public static final class IS_NEW_USER {
        /**
         * NEW_USER is 0, so a byte left at its Java default of zero reads as a new user.
         */
        public static final byte NEW_USER = 0; //新用户
        public static final byte OLD_USER = 1; //老用户
    }

    /**
     * 验证码类型
     */
    public static class Sms {
        /**
         * Provider codes 10 and 20 share their numbers with STATUS_UNUSED and STATUS_USED below,
         * so the meaning depends on which field is compared.
         */
        public static final byte SHIYUAN = 10; //狮源
        public final static byte DASHENG = 20; //大圣

        public static final Byte STATUS_UNUSED = 10;
        public static final Byte STATUS_USED = 20;

        /**
         * Admin login uses 5, a number that SMS_TPL skips between 4 and 6.
         */
        public static final byte ADMIN_VCODE_TYPE_LOGIN = 5;
        public static final byte VCODE_TYPE_LOGIN = 1; //登录验证码
        public static final byte VCODE_TYPE_BIND_PHONE = 2; //绑定手机号验证码
        public static final byte VCODE_TYPE_REGISTER = 3; //注册验证码

        public static final int PHONE_MAX_SEND_NUM = 20; // 单个手机号每天最长可发送次数
        public static final int IP_MAX_SEND_NUM = 100; // 单个IP每天最长可发送次数
    }

    public static class SMS_TPL {

        /**
         * Login, bind-phone and register reuse 1 to 3 from the Sms class, and this class adds
         * awaken 4 and password reset 6.
         */
        public static final byte VCODE_TYPE_LOGIN = 1;//登录验证码

        public static final byte VCODE_TYPE_BIND_PHONE = 2; //绑定手机号验证码

        public static final byte VCODE_TYPE_REGISTER = 3; // 注册验证码

        public static final byte VCODE_TYPE_AWAKEN = 4; // 唤醒验证码

        public static final byte VCODE_TYPE_RETRIEVE_PWD = 6; // 重置密码

    }

    /**
     * Byte gold codes 1 and 2 sit beside the string codes "1" and "2" for tab type and advert
     * display, so the same value appears in two Java types.
     */
    public static final byte UN_GOLD = 1;
    public static final byte NN_GOLD = 2;

    public static final String UN_TAB_TYPE = "1";
    public static final String NN_TAB_TYPE = "2";

    public static final String UN_ADVERT_SHOW = "1";
    public static final String NN_ADVERT_SHOW = "2";

    /**
     * 半自动mp挂载时根据文章id微增量
     */
    public static final Long MP_ARTICLE_ID_PLUS = 1000000000L;

    /**
     * 用户阅读文章停留时长间隔（单位秒）
     */
    public static final int GOLD_GAP_TIME = 0;

    /** 通用状态 失效 */
    public static final Byte STATE_DISABLE = 10;

    /** 通用状态 生效 */
    public static final Byte STATE_USE = 20;

    public static final String SIGN_PARAM_NAME = "apiSign";

    /**
     * 唤醒相关：天数限制、间隔小时数、进贡金币、唤醒奖励
     */
    public final static int AWAKE_DAYS_LIMIT = 7;
    public final static int AWAKE_HOURS_BETWEEN = 24;
    /**
     * The gold amounts are built from ints, so they have scale 0 (100, not 100.00), which matters
     * for BigDecimal.equals but not for compareTo.
     */
    public final static BigDecimal AWAKE_TRIBUTE_GOLD = new BigDecimal(100);
    public final static BigDecimal AWAKE_REWARD = new BigDecimal(500);

    /** 签到 */
    public static final int INIT_SIGN_DAY = 1;
    /**
     * INIT_SIGN_REWARD is a plain int, while several other gold amounts here are BigDecimal, so
     * callers convert before mixing them.
     */
    public static final int INIT_SIGN_REWARD = 10;

    /**流水ID生成类型，20：签到*/
    public final static byte PAYFLOW_TYPE_SIGN = 20;

    /**奖励类型，10：金币，20：积分，30：金币+积分*/
    public static final byte REWARD_TYPE_GOLD = 10;
    public static final byte REWARD_TYPE_COIN = 20;
    public static final byte REWARD_TYPE_GOLD_AND_COIN = 30;

    /** 阅读新闻文本给多少金币 */
    public static final int READ_REWARD_GOLD_NUM = 10;

    /**阅读推荐页面文章给多少金币*/
    public static final int READ_RECOMMEND_REWARD_GOLD_NUM = 10;

    /**
     * 是否推荐的新闻
     */
    public static final String IS_RECOMMEND_NEWS = "2";

    /**分享奖励金币数*/
    public static final BigDecimal SHARE_REWARD_GOLD_NUM = new BigDecimal("20");
    /**每个帖子分享给的金币的最大值*/
    public static final int SHARE_REWARD_GOLD_TOTAL_NUM = 120;
    /**阅读文章*/
    public static final BigDecimal BY_READ_REWARD_GOLD_NUM = new BigDecimal("50");
    
    /**阅读推荐文章*/
    public static final int BY_READ_RECOMMEND_REWARD_GOLD_NUM = 3;

    /**分享朋友圈发金币*/
    public static final int BY_SHARE_FRIEND_COUNT = 3;
    /**
     * Paired with the count 3 above; if each counted share pays this amount, three moments shares
     * give 3 × 30 = 90 gold.
     */
    public static final BigDecimal SHARE_FRIEND_GOLD_NUM = new BigDecimal(30);

    /**分享微信好友发金币*/
    public static final int BY_SHARE_WEIXIN_COUNT = 3;
    /**
     * Likewise 3 × 20 = 60 gold for three WeChat friend shares.
     */
    public static final BigDecimal SHARE_WEIXIN_GOLD_NUM = new BigDecimal(20);

    /**晒收入*/
    public static final int BY_BASK_INCOME_COUNT = 3;
    /**
     * Likewise 3 × 10 = 30 gold for three income posts.
     */
    public static final BigDecimal BASK_INCOME_GOLD_NUM = new BigDecimal(10);

    /**新闻详情推荐*/
    public static final int NEWS_DETAIL_RECOMMEND_NUM = 5;

    /**刷新视频数目*/
    public static final int REFRESH_VIDEO_NUM = 12;

    /**金币兑换成零钱的最大限制比例*/
    public static final BigDecimal GOLD_TRANS_COIN_MAX_RATE = new BigDecimal("0.15");

    /**
     * 客户端拉取方向
     */
    public static class CLIENT_PULL_TYPE {
        public static final byte DOWN = 1; //下拉
        public static final byte UP = 2; //上拉
    }

    /**
     * 用户状态
     */
    public static class USER_STATE {
        /**
         * Blacklist is 9, not 2, so a test like state >= 1 also matches blacklisted users.
         */
        public static final byte VISITOR = 0; //游客
        public static final byte NORMAL = 1; //正常
        public static final byte BLACKLIST = 9; //黑名单
    }

    /**
     * 唤醒状态
     */
    public static class AWAKE_STATE {
        public static final byte AWAKE_STATE_ACTIVE = 10;
        public static final byte AWAKE_STATE_FREEZE = 20;
        public static final byte AWAKE_STATE_WAIT = 30;
    }

    /**
     * 金币数量
     */
    public static class GOLD_NUM {
        /**
         * Fixed gold amounts of 18 and 100 held as BigDecimal with scale 0.
         */
        public static final BigDecimal MONEY_TREE_SHARE = new BigDecimal(18);
        public static final BigDecimal USER_LEVEL_UP_NUM = new BigDecimal(100);
    }

    /**
     * 分享类型
     */
    public static class SHARE_TYPE {
        /**
         * Codes 1 and 2 match ActionTypeConstant's WeChat and moments shares, though those are
         * boxed Byte and these are primitive byte.
         */
        public static final byte SHARE_FRIEND = 1; //分享好友
        public static final byte SHARE_FRIEND_CIRCLE = 2; //分享朋友圈
        public static final byte SHARE_INCOME = 3; //晒收入
    }

    /**
     * 支付方式
     */
    public static class PAY {
        /**
         * Pay types are long, unlike the byte codes elsewhere; the ALI and WX prefixes are named
         * as order-number prefixes for each pay type.
         */
        public static final long PAY_TYPE_WEIXIN = 1L;
        public static final long PAY_TYPE_ALIPAY = 2L;
        public static final String ALIPAY_ORDER_PREFIX = "ALI";
        public static final String WEIXINPAY_ORDER_PREFIX = "WX";
    }

    /**
     * 支付状态
     */
    public static class PAY_STATE {
        /**
         * Six states numbered 1 to 6; failures are not grouped at one end of the range, so test
         * against the named values.
         */
        public static final byte PAY_REVIEWING = 1; //审核中
        public static final byte PAYING = 2; //支付中
        public static final byte PAY_SUCCESS = 3; //支付成功
        public static final byte PAY_FAIL = 4; //支付失败
        public static final byte REVIEW_FAIL = 5; //审核失败
        public static final byte WAIT = 6; //等待
    }

    /**
     * 奖励发放状态
     */
    public static final class SEND_REWARD_STATE {
        public static final byte UNISSUED = 0; //未发放
        public static final byte ISSUED = 1; //已发放
    }

    /**
     * 任务类型
     */
    public static final class DAILY_TASK_TYPE {
        public static final byte NEWBIE_TASK = 10; //新手任务
        public static final byte DAY_TASKS = 20; //日常任务
    }

    /**
     * 通用开关状态
     */
    public static final class GENERAL_STATUS {
        /**
         * Here 0 is off and 1 is on; GENERAL_STATUS_2 below uses 1 for off and 2 for on, so the
         * value 1 means on here and off there.
         */
        public static final byte OFF = 0;
        public static final byte ON = 1;
    }

    /**
     * 通用开关状态（1关 2开）
     */
    public static final class GENERAL_STATUS_2 {
        public static final byte OFF = 1;
        public static final byte ON = 2;
    }

    /**
     * 短链接类型
     */
    public static final class SHORT_LINK_TYPE {
        public static final byte REGISTER = 1; //注册
        public static final byte DOWNLOAD = 2; //下载
        public static final byte FRIEND_SWEEP = 3; //好友扫码
    }

    /**
     * 广告类型
     */
    public static final class AD_TYPE {
        public static final byte SELF = 1; //自有广告
        public static final byte BAIDU = 2; //百度广告
    }

    /**
     * 分享信息类型
     */
    public static final class SHARE_INFO_TYPE {
        public static final byte AWAKEN = 1; //唤醒
        public static final byte APPRENTICE = 2; //收徒
    }
}
