/*
 * Message-queue tag strings and, for each message type, the names of the keys its body carries.
 * Producers and consumers must use identical strings for a message to match.
 */
package com.zennerix.newidea.wanzhuan.base.constant;

/**
 * 消息队列配置信息
 */
public class MQConstant {

    public static final Double RATIO = 0.6;

    /**消息TAG*/
    public static final class TAG {
        /**H5注册赠送金币*/
        public static final String WEB_REGISTER = "web_register";

        /**发放奖励*/
        public static final String ORDER_REWARD = "order_reward";

        /**推荐文章*/
        public static final String NEWS_RECOMMENDED = "news_recommended";

        /**设置追文列表*/
        public static final String MP_ADD = "mp_add";

        /**红包奖励有效*/
        public static final String RED_PACKET_EFFECTIVE = "rp_effective";

        /**提现（支付成功或支付拒绝）*/
        public static final String WITHDRAW = "wd";
    }

    /**H5注册赠送KEY*/
    public static final class WEB_REGISTER_KEY {
        /**
         * WEB_REGISTER_KEY and ORDER_REWARD_KEY use upper-case USERID, while NEWS_KEY and MP_KEY
         * use user_id; the two spellings are different keys.
         */
        public static final String USERID = "USERID";
        public static final String INVITE_UID = "invite_uid";
    }

    /**发放奖励KEY*/
    public static final class ORDER_REWARD_KEY {
        public static final String USERID = "USERID";
        public static final String ORDER_ID = "order_id";
    }

    public static final class NEWS_KEY{
        public static final String USER_ID = "user_id";
        public static final String REMENDED_IDS = "remended_ids";
    }

    public static final class MP_KEY{
        public static final String USER_ID = "user_id";
        public static final String MP_NAMES = "mp_names";
    }
}
