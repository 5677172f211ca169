/*
 * String names of configuration and cache entries kept in Redis, grouped into nested classes for
 * SMS, Getui push, news and app version, plus int on/off values. Redis matches these names by
 * exact text, and their spellings mix snake_case and camelCase, so a key must be copied as written
 * and not rebuilt from its constant name.
 */
package com.zennerix.newidea.wanzhuan.base.constant;

/**
 * @Description Redis常用字段
 */
public class RedisContents {

    /**
     * Category names in upper case, separate from the lower-case field keys below.
     */
    public static final class TYPE{
        public static final String NEWS = "NEWS";
        public static final String BUSINESS = "BUSINESS";
        public static final String SMS_CHUANGLAN = "SMS_CHUANGLAN";
        public static final String APP_VERSION = "APP_VERSION";
        public static final String SYSTEM = "SYSTEM";
    }
    /** 有序列表消息 */
    public static final String LIST_MSG = "listMsg";

    /** 交易信息滚 */
    public static final String CARD_TRANSACT = "cardTransact";

    /**
     * Snake case here, while the neighbouring keys listMsg and cardTransact are camel case.
     */
    public static final String CARD_PACKAGE = "card_package";

    /** 是否显示银联卡 0 隐藏 1 显示（苹果审核） */
    public static final String YINHE_SHOW = "yinhe_show";

    /** 版权是否显示 是的话 1  否的话 0*/
    public static final String COPY_RIGHT_SHOW = "copy_right_show";
    
    /** copyright (String)*/
    public static final String COPY_RIGHT_STR = "copy_right_str";

    /** 服务器路径 */
    public static final String SERVER_HOST = "server_host";

    /** 渠道接口路径 */
    public static final String CHANNEL_URL = "channelUrl";

    /** H5 服务器路径 */
    public static final String H5_SERVER_HOST = "h5_server_host";

    /** 下载链接 */
    public static final String DOWNLOAD_URL = "downloadUrl";

    /** 好友扫二维码下载链接*/
    public static final String FRIEND_SWEEP_URL="friendSweepUrl";

    /**禁用Ios渠道号*/
    public static final String DISABLE_IOS_CHANNEL = "disable_ios_channel";

    /**线上证书环境*/
    public static final String ONLINE_IOS_BINDLE = "online_ios_bindle";
    
    /** pull on new phone last android version code*/
    public static final String PULL_NEW_LAST_ANDRIOD_VERSION = "pull_new_last_andriod_version";

    /** 禁用安卓渠道号*/
    public static final String DISABLE_ANDROID_CHANNEL = "disable_android_channel";

    /** 授徒奖金额限制返回json数据*/
    public static final String GRANT_APPRENTICE_REWARD_LIMIT = "grant_apprentice_reward_limit";

    /**  授徒是否有金额限制*/
    public static final String GRANT_DISCIPLE_REWARD_LIMIT = "grant_disciple_reward_limit";

    /** 徒弟首次达标后返给师傅的金币*/
    public static final String GRANT_FIRST_RECRUIT_REWARD_LIMIT = "grant_first_recruit_reward_limit";
    
    public static final String MOREN_TOUXIANG = "morentouxiang";

    /** 开启或关闭分享朋友圈等功能开关 */
    public static final String SHARE_SWITCH="share_switch";
    
    /**
     * weixin_syn_limit is a different string from RedisConfig.WEIXIN_SYS_LIMIT,
     * biz:sync:weixin_sys_limit:, so the two never address the same entry.
     */
    public static final String WEIXIN_SYN_LIMIT = "weixin_syn_limit";
    
    /**注册赠送红包开关*/
    public static final String REGISTER_REWARD = "register_reward";
    
    /**红包赠送开关*/
    public static final String RED_PACKAET_REWARD = "red_packet_reward";
    
    /**红包功能开关 1开 0关*/
    public static final String RED_PACKET_SWITCH ="red_packet_switch";
    
    /**红包等级配置*/
    public static final String RED_PACKET_LEVEL = "red_package_level";

    /**推荐人首次赠送红包*/
    public static final String RECRUIT_FIRST_REWARD ="recruit_first_reward";

    /** 流程开关控制 0关 1开*/
    public static final String FLOW_SWITCH = "flowSwitch";

    /** 提现手续费 */
    public static final String WITHDRAW_SERVICE_FEE = "withdraw_service_fee";

    /** 热拍图图标地址*/
    public static final String HOT_IMG_URL = "hot_img_url";

    /** 各项目key值 k-v redis */
    /**短信相关*/
    public static final class SMS{
        /**
         * The two keys below are documented as combined with type, ustoken and ip, so the stored
         * name depends on how callers join those parts.
         */
        public static final String SMS_COUNT_LIMIT = "sms_count_limit";
        /** 短信发送次数:type_ustoken_ip*/
        public static final String SMSCOUNT="smscount";
        /** 同类型的短信发送间隔:type_ustoken_ip*/
        public static final String SMS_TYPE_INTERVAL="sms_type_interval";
    }
    /** 个推信息 */
    public static final class Getui {
        /**
         * Three separate keys for the push service's app key, app id and master value.
         */
        public static final String APPKEY = "getui_appkey";
        public static final String APPID = "getui_appid";
        public static final String MASTER = "getui_master";
    }
    /** 资讯信息 */
    public static final class News {
        public static final String VIEW_TIME = "view_time";
        /**
         * AppConst holds the string codes "1" and "2" for tab type and advert display, kept as
         * strings rather than bytes.
         */
        public static final String TAB_TYPE = "tab_type";
        public static final String ADVERT_SHOW = "advert_show";
        /**
         * Video and non-video view scales are stored under separate keys.
         */
        public static final String VIDEO_VIEW_SCAL = "video_view_scal";
        public static final String VIEW_SCAL = "view_scal";
        public static final String TIME_LAG = "time_lag";
        public static final String READ_NUM ="read_num";
    }
    
    /**
     * Keys for version-related settings such as a white list, a switch type and a company name.
     */
    public static final class AppVersion {
        public static final String WHITE_LIST = "white_list";
        
        public static final String SWITCH_TYPE = "switch_type";
        
        public static final String COMPANY_TYPE = "company_type";
        
        public static final String COMPANY_NAME = "company_name";
    }

    /**
     * 开关状态
     */
    public final static int POPUP_AD_OFF = 0;
    /**
     * All three switch pairs use 0 for off and 1 for on, matching the red packet and flow switch
     * notes above; AppConst.GENERAL_STATUS_2 uses 1 for off instead.
     */
    public final static int POPUP_AD_ON = 1;
    public final static int SWITCH_ON = 1;
    public final static int SWITCH_OFF = 0;
    public final static int GOLD_SWITCH_ON = 1;
    public final static int GOLD_SWITCH_OFF = 0;

    /**
     * Short names user, token and phone, distinct from the full colon-separated keys in
     * RedisConfig.
     */
    public static final class REDIS_KEY{
        public static final String USER = "user";
        public static final String TOKEN = "token";
        public static final String PHONE = "phone";
    }

}
