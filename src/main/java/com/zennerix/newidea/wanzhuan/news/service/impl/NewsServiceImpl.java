/*
 * Serves news content to clients and pays the gold-coin rewards tied to reading and sharing it.
 * Ids above AppConst.MP_ARTICLE_ID_PLUS are handed to mpUserService, while lower ids go through
 * the news mappers. Reading progress is kept in one NewsRecord row per news and user, which
 * getSyDetail, execGetGold and getBack create or update. Daily reward limits are Redis counters or
 * hashes keyed by user id plus today's date, each stored with a lifetime from
 * DateUtils.getCurSeconds(). Payouts go through PayFlow.initPayFlow into payFlowService, and using
 * up a daily allowance is reported to missionService; recommendation lists are News4Client items
 * with adverts spliced in at fixed positions.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.service.MissionService;
import com.zennerix.newidea.wanzhuan.advertisement.model.Advert;
import com.zennerix.newidea.wanzhuan.advertisement.model.AdvertDTO;
import com.zennerix.newidea.wanzhuan.advertisement.service.AdvertService;
import com.zennerix.newidea.wanzhuan.advertisement.utils.AdUtil;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.enums.MessageEnum;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.base.vo.PushPayloadInfo;
import com.zennerix.newidea.wanzhuan.news.domain.NewsCollectMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsKindMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsRecommendedMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsRecordMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsSearchWordMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsShareMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsStatisticsMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsTagMapper;
import com.zennerix.newidea.wanzhuan.news.domain.UserSearchRecordMapper;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.model.NewsShare;
import com.zennerix.newidea.wanzhuan.news.produer.MQSenderService;
import com.zennerix.newidea.wanzhuan.news.service.NewsService;
import com.zennerix.newidea.wanzhuan.news.utils.HttpUtils;
import com.zennerix.newidea.wanzhuan.news.utils.JsoupUtil;
import com.zennerix.newidea.wanzhuan.news.utils.LuceneWord;
import com.zennerix.newidea.wanzhuan.news.utils.MpArticleUtil;
import com.zennerix.newidea.wanzhuan.news.vo.News4Client;
import com.zennerix.newidea.wanzhuan.news.vo.NewsCollect;
import com.zennerix.newidea.wanzhuan.news.vo.NewsGoldMeta;
import com.zennerix.newidea.wanzhuan.news.vo.NewsMeta;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecommendParam;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecord;
import com.zennerix.newidea.wanzhuan.news.vo.NewsSearchWord;
import com.zennerix.newidea.wanzhuan.news.vo.NewsVO;
import com.zennerix.newidea.wanzhuan.news.vo.NoticeNews;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service(value = "newsService")
public class NewsServiceImpl implements NewsService {
    private static final Logger logger = LoggerFactory.getLogger(NewsServiceImpl.class);
    @Resource
    private NewsMapper newsMapper;
    @Resource
    private NewsRecordMapper newsRecordMapper;
    @Resource
    private UserService userService;
    @Resource
    private SysConfigRedis sysConfigRedis;
    @Resource
    private PayFlowService payFlowService;
    @Resource
    private NewsStatisticsMapper newsStatisticsMapper;
    @Resource
    private NewsCollectMapper newsCollectMapper;
    @Resource
    private NewsRecommendedMapper newsRecommendedMapper;
    @Resource
    private AdvertService advertService;
    @Resource
    private NewsShareMapper newsShareMapper;
    @Resource
    private NewsSearchWordMapper newsSearchWordMapper;
    @Resource
    private NewsKindMapper newsKindMapper;
    @Resource
    private BizConfigProperties bizConfigProperties;
    @Resource
    private UserSearchRecordMapper userSearchRecordMapper;
    @Resource
    private MPUserServiceImpl mpUserService;
    @Resource
    private NewsTagMapper newsTagMapper;
    @Resource
    private MQSenderService mqSenderService;


    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;
    @Resource
    private PushMessageService pushMessageService;
    @Resource
    private MissionService missionService;
    /**
     * Base address for the HTTP call in getFailVideo, read from the news.video-regain.url
     * property.
     */
    @Value("${news.video-regain.url}")
    private String videoRegainUrl;

    @Override
    public Object getUrl(Long newsId, Long userId, Byte type) {
        Map<String, Object> map = Maps.newHashMap();
        if (type != 4) {
            //判断是公众号的文章或者新闻
            if (newsId > AppConst.MP_ARTICLE_ID_PLUS) {
                // The full id is passed on unchanged here, whereas execGetGold, getBack and
                // queryRecommendNews first convert it with MpArticleUtil.getArticleId.
                return mpUserService.getUrl(newsId, userId, type);
            } else {
                News news = newsMapper.selectByPrimaryKey(newsId);
                if (news != null) {
                    if (type == 2) {
                        if (news.getType() == 1) {
                            map.put("url", "shareNewsDetail.html?newsId=" + newsId + "&userId=" + userId + "&type=" + type);
                        } else if (news.getType() == 2) {
                            map.put("url", "sharePicDetail.html?newsId=" + newsId + "&userId=" + userId + "&type=" + type);
                        } else if (news.getType() == 3) {
                            map.put("url", "shareVideoDetail.html?newsId=" + newsId + "&userId=" + userId + "&type=" + type);
                        }
                    }
                    if (type == 1 || type == 3) {
                        map.put("url", "newsDetail.html?newsId=" + newsId + "&userId=" + userId + "&type=" + type);
                    }
                    return ResultUtil.genSuccessResult(map);
                } else {

                    logger.debug(LogMarker.BIZ, "[getUrl]新闻不存在调试日志：newsId:[{}]、userId:[{}]、type:[{}]", newsId, userId, type);
                    return ResultUtil.genFailedResult(503, "新闻不存在");
                }
            }
        } else {
            Advert advert = advertService.selectByPrimaryKey(newsId);
            if (advert != null) {
                // Appends the user and type with '&' when the advert address already has a query
                // string, otherwise starts one with '?'. For example, "a.html?x=1" becomes
                // "a.html?x=1&userId=7&type=4". A missing advert still yields success, with an
                // empty map.
                if (advert.getAddress().contains("?")) {
                    map.put("url", advert.getAddress() + "&userId=" + userId + "&type=" + type);
                } else {
                    map.put("url", advert.getAddress() + "?userId=" + userId + "&type=" + type);
                }
            }

            return ResultUtil.genSuccessResult(map);
        }

    }

    /**
     * 获取全部新闻详情
     *
     * @param newsId
     * @param staticType 静态类型(0:h5客户端,2:分享详情页面,3:私有详情页面)
     * @return
     */
    @Override
    public Object getSyDetail(Long newsId, Long userId, Byte staticType) {
        if (newsId > AppConst.MP_ARTICLE_ID_PLUS) {
            return mpUserService.detail(newsId, userId, staticType);
        }
        NewsVO news = newsMapper.getById(newsId, userId);
        Map<String, Object> map = Maps.newHashMap();
        if (news != null) {
            map.put("news", news);
            if (staticType == 2) {
                newsStatisticsMapper.searchRecommended(newsId);
            }
            if (userId != null && staticType != 2) {
                // Reusing the existing row keeps one record per news and user. On a repeat visit
                // only updateTime changes, so checkTime and the gold state written by execGetGold
                // are left as they were.
                NewsRecord record = newsRecordMapper.getByIds(newsId, userId, null);
                Date d = new Date();
                if (record == null) {
                    record = new NewsRecord();
                    record.setNewsId(newsId);
                    record.setAddTime(d);
                    record.setUpdateTime(d);
                    record.setUserId(userId);
                    newsRecordMapper.insertSelective(record);
                } else {
                    record.setUpdateTime(d);
                    newsRecordMapper.updateByPrimaryKeySelective(record);
                }
            }
            return ResultUtil.genSuccessResult(map);
        }
        logger.debug(LogMarker.BIZ, "[getSyDetail]新闻不存在调试日志：newsId:[{}]、userId:[{}]、type:[{}]", newsId, userId, staticType);
        return ResultUtil.genFailedResult(503, "新闻不存在");
    }

    /**
     * Derives the per-user daily key for push-recommended reads. A copy of the RECOMMEND_NEWS_READ
     * template gets the user id followed by today's date in the no-delimiter pattern, so each user
     * gets a fresh counter every day.
     */
    private KeyGenerator getReadNewsCacheKey(Long userId) {
        KeyGenerator key = RedisConfig.RECOMMEND_NEWS_READ.copy();
        key.setKey(userId + ((DateFormat) DateUtils.PATTERN_NO_DELIMITER_FORMAT.get()).format(new Date()));
        return key;
    }

    /**
     * 推荐阅读获取阅读金币
     *
     * @param newsId
     * @param userId
     * @return
     */
    private Json<NewsGoldMeta> getRecommendGold(Long newsId, Long userId) {
        // Pays up to 3 recommended reads a day, at 10 gold each. On the first call of the day the
        // key is missing, so 3 is stored, then addGold pays 10 and stores 2. After the third
        // payout the stored value is 0, so a fourth call keeps goldType 1. No NewsRecord is
        // consulted, so re-reading the same article also draws on the allowance.
        NewsGoldMeta newsGoldMeta = new NewsGoldMeta();
        KeyGenerator key = getReadNewsCacheKey(userId);
        Integer number = (Integer) redisStringAdapter.get(key);
        newsGoldMeta.setGoldType((byte) 1);
        if (number == null) {
            number = 3;
            redisStringAdapter.set(key, number, DateUtils.getCurSeconds());
        }
        if (number > 0) {
            addGold(userId, newsId, key, number, TaskTypeEnum.READ_PUSH_ARTICLE.getType(), 10, false);
            newsGoldMeta.setGoldType((byte) 2);
            newsGoldMeta.setGoldNum(10);
        }
        return ResultUtil.genSuccessResult(newsGoldMeta);
    }

    /**
     * 根据新闻id和用户id计算金币数量进入用户账户
     * 同时记录
     * 返回获取到的金币数量与类型
     *
     * @return 返回获取到的金币类型：1：无法获得金币；2：获得金币，并加入金币流水表
     */
    @Override
    public Json<NewsGoldMeta> execGetGold(Long newsId, Long userId, Integer viewTime, String tabType, String advertShow, String isRecommendNews) {
        // Main reading reward. The steps run in this order: MP delegation, the view count
        // increment, the user check, the recommended-read shortcut, NewsRecord bookkeeping, the
        // already-paid exit, the daily counter, the per-type thresholds and the cooldown, and
        // finally the payout and the record update. The view count is raised before the user
        // check, so disabled or unknown users still add a view.
        NewsGoldMeta newsGoldMeta = new NewsGoldMeta();
        //判断是否是公众号的文章
        if (newsId > AppConst.MP_ARTICLE_ID_PLUS) {
            Long articleId = MpArticleUtil.getArticleId(newsId);
            return mpUserService.execGetGold(articleId, userId, viewTime, tabType, advertShow);
        }
        User user = userService.selectByPrimaryKey(userId);
        //新闻阅读数加1
        newsStatisticsMapper.addActiveViews(newsId);
        //若用户不存在或者用户被禁用，则返回结果
        if (user == null || user.getState() == 0) {
            newsGoldMeta.setGoldType((byte) 1);
            return ResultUtil.genSuccessResult(newsGoldMeta);
        }
        // "2" is the isRecommendNews value that pushNews puts into its payload. Such reads skip
        // all NewsRecord handling and use the separate daily allowance in getRecommendGold.
        if (StringUtils.equals("2", isRecommendNews)) {
            return getRecommendGold(newsId, userId);
        }
        NewsRecord nRecord = newsRecordMapper.getByIds(newsId, userId, null);
        Date today = new Date();
        //若第一次阅读，则创建NewsRecord并加入数据库，若不是第一次阅读，则更新阅读时间
        if (nRecord != null && nRecord.getActiveView() != 2) {
            // Marks the row as actively viewed. checkTime only ever grows: a shorter viewTime
            // leaves the stored maximum in place.
            nRecord.setActiveView((byte) 2);
            nRecord.setUpdateTime(today);
            if (viewTime != null && viewTime > nRecord.getCheckTime()) {
                nRecord.setCheckTime(viewTime);
            }
            newsRecordMapper.updateByPrimaryKeySelective(nRecord);
        }
        // getGold 2 means this user has already been paid for this article. The call only
        // refreshes the times and reports goldType 1, so each article pays a user at most once
        // through this path.
        if (nRecord != null && nRecord.getGetGold() == 2) {
            newsGoldMeta.setGoldType((byte) 1);
            if (viewTime != null && viewTime > nRecord.getCheckTime()) {
                nRecord.setCheckTime(viewTime);
            }
            nRecord.setUpdateTime(today);
            newsRecordMapper.updateByPrimaryKeySelective(nRecord);
            return ResultUtil.genSuccessResult(newsGoldMeta);
        }
        // On a first reading a row is inserted with getGold 1 and activeView 2. The same object is
        // then filled in below and written again by the final update.
        if (nRecord == null) {
            nRecord = new NewsRecord();
            nRecord.setNewsId(newsId);
            nRecord.setUserId(userId);
            nRecord.setUpdateTime(today);
            nRecord.setCheckTime(viewTime);
            nRecord.setGetGold((byte) 1);
            nRecord.setAddTime(today);
            nRecord.setLastLocation(tabType);
            // Byte.valueOf parses advertShow as a decimal string, so a null or non-numeric value
            // throws NumberFormatException before anything else happens.
            nRecord.setAdViewType(Byte.valueOf(advertShow));
            nRecord.setActiveView((byte) 2);
            newsRecordMapper.insertSelective(nRecord);
        }
        //判断用户当天剩余的领取金币次数是否为0，若为0，直接返回1：无法获得金币
        KeyGenerator key = RedisConfig.NEWS_READ.copy().setKey(userId + ((DateFormat) DateUtils.PATTERN_NO_DELIMITER_FORMAT.get()).format(new Date()));
        // A stored value of zero or less returns goldType 1 at once, before the news type or any
        // threshold is checked. A missing value is seeded from the read_num config with no such
        // check.
        Integer number = (Integer) redisStringAdapter.get(key);
        if (null == number) {
            //获取每天查看详情的总次数
            number = sysConfigRedis.getInt("NEWS", "read_num");
            // The seeded count is stored with the same lifetime as the other daily keys, so it
            // applies until the key expires.
            redisStringAdapter.set(key, number, DateUtils.getCurSeconds());
        } else if (number <= 0) {
            newsGoldMeta.setGoldType((byte) 1);
            return ResultUtil.genSuccessResult(newsGoldMeta);
        }
        //根据NewsId判断新闻是视频、实时新闻还是图集，从配置中获取对应的判断参数
        News news = newsMapper.selectByPrimaryKey(newsId);
        //首先假设返回结果不可获取金币
        Byte goldType = 1;
        // These fields are changed in memory only. They are persisted by the final update in the
        // success branch; when the news is missing or viewTime is null the method returns "参数错误"
        // without saving them.
        nRecord.setUpdateTime(today);
        //将本次的查看时长保存到记录中
        nRecord.setCheckTime(viewTime);
        //将前面获得的广告展示类型保存到数据库中
        nRecord.setAdViewType(Byte.valueOf(advertShow));
        //获取时间间隔,并设置系统随机时间
        Integer randomInterval = RandomUtils.getRandomTime(sysConfigRedis.getValue("NEWS", "time_lag"));
        //获取Tab类型配置
        String configTabType = sysConfigRedis.getValue("NEWS", "tab_type");
        //获取广告展示方式配置
        String configAdvertShow = sysConfigRedis.getValue("NEWS", "advert_show");
        //获取观看时间的秒数
        Integer configViewTime = sysConfigRedis.getInt("NEWS", "view_time");

        //新闻存在判断
        if (news != null && viewTime != null) {
            // Each news type has its own threshold rule. A type other than 1, 2 or 3 matches no
            // branch, so goldType stays 1 but the record is still saved.
            Byte type = news.getType();
            // Every flag starts true and is cleared only by the checks of the matching branch.
            // suspendFlag comes from isSuspend and is true once the user's cooldown has passed.
            boolean viewTimeFlag = true, advertShowFlag = true, tabTYpeFlag = true, suspendFlag;
            //挂起判断，判断还没过间隔时间
            suspendFlag = isSuspend(userId);
            //若type为1，则代表实时新闻，判断观看时间、广告展示方式以及Tab类型，若通过，则返回结果可获取金币
            if (1 == type) {
                nRecord.setLastLocation(tabType);
                // For type 1 the threshold is the fixed view_time config value rather than a
                // ratio.
                if (viewTime < configViewTime) {
                    viewTimeFlag = false;
                }
                // A config value of "2" makes the advert display mandatory, and then only a client
                // value of "2" passes. Any other config value waives this check.
                if ("2".equals(configAdvertShow) && !"2".equals(advertShow)) {
                    advertShowFlag = false;
                }
                // The same pattern applies to the tab: a config value of "2" requires the client
                // tabType to be "2".
                if ("2".equals(configTabType) && !"2".equals(tabType)) {
                    tabTYpeFlag = false;
                }
                // All four conditions must hold, including the cooldown, before goldType becomes
                // 2.
                if (viewTimeFlag && advertShowFlag && tabTYpeFlag && suspendFlag) {
                    goldType = 2;
                }
            } else if (2 == type) {
                //若type为2，则代表图集，判断观看时间是否大于规定时间(按图片数量的比例)，若通过，则返回结果可获取金币
                //获取观看比例
                String viewScal = sysConfigRedis.getValue("NEWS", "view_scal");
                //计算比例
                Double dou = Double.valueOf(viewScal) * news.getImgNum();
                //规定观看时间(向下取整)
                configViewTime = (int) Math.floor(dou);
                // Worked example: with view_scal 1.5 and imgNum 7 the threshold is floor(10.5) =
                // 10, so viewTime 9 fails and 10 passes.
                if (viewTime < configViewTime) {
                    viewTimeFlag = false;
                }
                nRecord.setLastLocation(tabType);
                // For galleries the tab rule is the one that clears advertShowFlag, and the
                // client's advertShow value is not compared here.
                if ("2".equals(configTabType) && !"2".equals(tabType)) {
                    advertShowFlag = false;
                }
                if (viewTimeFlag && advertShowFlag && suspendFlag) {
                    goldType = 2;
                }
            } else if (3 == type) {
                //若type为3，则代表视频，判断广告展示方式以及观看时间是否大于规定时间(视频时长的比例)，若通过，则返回结果可获取金币
                //获取视频观看比例
                String videoScal = sysConfigRedis.getValue("NEWS", "video_view_scal");
                //计算比例
                Double dou = Double.valueOf(videoScal) * news.getVideoLen();
                //规定观看时间(向下取整)
                configViewTime = (int) Math.floor(dou);
                // Worked example: with video_view_scal 0.5 and videoLen 95 the threshold is
                // floor(47.5) = 47, so a viewTime of 47 or more passes.
                if (viewTime < configViewTime) {
                    viewTimeFlag = false;
                }
                // Videos check the advert rule but not the tab rule, and lastLocation is not
                // updated in this branch.
                if ("2".equals(configAdvertShow) && !"2".equals(advertShow)) {
                    advertShowFlag = false;
                }
                if (viewTimeFlag && advertShowFlag && suspendFlag) {
                    goldType = 2;
                }
            }
            //如果返回结果是可以获取金币，则1.将挂起时间与间隔时间放入NewsRecord，
            //2.剩余次数大于0时给用户发放金币
            if (goldType == 2) {
                // These values are stamped before the quota test and feed the next isSuspend
                // check. They are stored even when a zero quota turns goldType back to 1.
                nRecord.setGetGoldTime(new Date());
                nRecord.setIntervalNum(randomInterval);
                // number can only be zero or less here when it was just seeded from read_num,
                // because a stored non-positive value has already returned earlier.
                if (number > 0) {
                    // Pays 10 gold with flag true and stores number minus 1 as the new daily
                    // count. If number was 1, the READ_ARTICLE daily task is also completed.
                    addGold(userId, newsId, key, number, TaskTypeEnum.READ_ARTICLE.getType(), 10, true);
                    newsGoldMeta.setGoldNum(10);
                } else {
                    goldType = 1;
                }
            }
            // Saving getGold 2 makes later calls for this article stop at the already-paid check
            // near the start.
            nRecord.setGetGold(goldType);
            nRecord.setUserId(userId);
            newsRecordMapper.updateByPrimaryKeySelective(nRecord);
            newsGoldMeta.setGoldType(goldType);
            return ResultUtil.genSuccessResult(newsGoldMeta);
        } else {
            // Nothing is persisted on this path, including the record changes made above.
            return ResultUtil.genFailedResult(503, "参数错误");
        }
    }

    /**
     * 根据userId判断是否已过挂起间隔
     *
     * @param userId
     * @return
     */
    private boolean isSuspend(Long userId) {
        //判断已获得金币的时间加上间隔时间则通过
        NewsRecord record = newsRecordMapper.getOneByUserId(userId, (byte) 2);
        // Returns true when the user may earn again, either because no paid record exists or
        // because the interval after the last payout has passed.
        if (record != null) {
            // Worked example: a getGoldTime at 10:00:00 with intervalNum 30 gives a deadline of
            // 10:00:30. The result is false at 10:00:29 and true from 10:00:30 on.
            Long time = record.getGetGoldTime().getTime() + record.getIntervalNum() * 1000;
            Long time2 = System.currentTimeMillis();
            return time <= time2;
        }
        return true;
    }

    /**
     * 离开当前新闻调用该方法保存浏览记录
     * 当本次浏览时长大于数据库值时，则更新数据库内容的浏览时长
     *
     * @return
     */
    @Override
    public Object getBack(Long newsId, Long userId, Integer viewTime, String tabType, String advertShow) {
        // Saves the exit state of a reading without paying anything. MP ids are converted and
        // delegated, an existing row only has its time refreshed and its checkTime raised, and a
        // first visit inserts a row with getGold 1.
        if (newsId > AppConst.MP_ARTICLE_ID_PLUS) {
            Long articleId = MpArticleUtil.getArticleId(newsId);
            return mpUserService.getBack(articleId, userId, viewTime, tabType, advertShow);
        }
        //尝试根据newsId及userId查询数据库中是否存在NewsRecord，
        NewsRecord nRecord = newsRecordMapper.getByIds(newsId, userId, null);
        Date d = new Date();
        //如果存在，且数据库中浏览时长小于当前浏览时长，则更新
        if (nRecord != null) {
            nRecord.setUpdateTime(d);
            // As in execGetGold, checkTime keeps the longest viewTime seen for this news and user.
            if (viewTime > nRecord.getCheckTime()) {
                nRecord.setCheckTime(viewTime);
            }
            newsRecordMapper.updateByPrimaryKeySelective(nRecord);
            //若不存在，则创建NewsRecord记录放入数据库
        } else {
            NewsRecord nr = new NewsRecord();
            nr.setNewsId(newsId);
            nr.setUserId(userId);
            nr.setUpdateTime(d);
            nr.setCheckTime(viewTime);
            nr.setGetGold((byte) 1);
            nr.setAddTime(d);
            nr.setLastLocation(tabType);
            nr.setAdViewType(Byte.valueOf(advertShow));
            newsRecordMapper.insertSelective(nr);
        }
        return ResultUtil.genSuccessResult();
    }

    /**
     * 根据新闻id查询推荐新闻
     *
     * @param newsId
     * @return
     */
    @Override
    public Object queryRecommendNews(Long newsId) {
        // Returns up to 5 related news with adverts mixed in. Up to 3 adverts are taken for more
        // than 3 results, 2 for 2 or 3 results, and 1 for a single result. With 5 results,
        // inserting at 0, 3 and 6 gives ad, n1, n2, ad, n3, n4, ad, n5.
        if (newsId > AppConst.MP_ARTICLE_ID_PLUS) {
            Long articleId = MpArticleUtil.getArticleId(newsId);
            return mpUserService.articleRecommend(articleId);
        }
        List<News> list = newsMapper.queryRecommendNewsList(newsId, 5);
        List<News4Client> news4ClientList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            news4ClientList = list.stream().map(news -> {
                return new News4Client(news, null);
            }).collect(Collectors.toList());
            int size = list.size();
            int adSize = 0;
            if (size > 3) {
                adSize = 3;
            } else if (size == 1) {
                adSize = 1;
            } else if (size >= 2 && size <= 3) {
                adSize = 2;
            }
            //给list添加广告
            if (adSize > 0) {
                List<AdvertDTO> adList = advertService.getListAds(adSize);
                if (adList != null && adList.size() > 0) {
                    for (int i = 0; i < adList.size(); i++) {
                        AdvertDTO dto = adList.get(i);
                        // uniqueStr is the advert id followed by the current milliseconds, so id
                        // 12 at millis 1000 gives "121000".
                        dto.setUniqueStr(dto.getId() + "" + System.currentTimeMillis());
                        news4ClientList.add(i * 3, new News4Client(null, dto));
                    }
                }
            }
        }
        News news = newsMapper.selectByPrimaryKey(newsId);
        // When the source news is not a video (type 3), one more advert goes to the front. This
        // also happens when no related news was found, so the result can be a single advert.
        if (news != null && news.getType() != (byte) 3) {
            List<AdvertDTO> adList = advertService.getListAds(1);
            if (adList != null && adList.size() > 0) {
                AdvertDTO dto = adList.get(0);
                dto.setUniqueStr(dto.getId() + "" + System.currentTimeMillis());
                news4ClientList.add(0, new News4Client(null, dto));
            }
        }
        return ResultUtil.genSuccessResult(news4ClientList);
    }

    /**
     * Spaces the adverts by their index: with 12 news and 3 adverts the inserts at 2, 7 and 12
     * give two news, an ad, then four news between each later ad. adSize only gates the loop; the
     * number of adverts placed is the size of listAds.
     */
    static void addAdvertToNews(List<News4Client> news4ClientList, int adSize, List<AdvertDTO> listAds) {
        if (adSize > 0 && listAds != null && listAds.size() > 0) {
            for (int i = 0; i < listAds.size(); i++) {
                AdvertDTO dto = listAds.get(i);
                dto.setUniqueStr(dto.getId() + "" + System.currentTimeMillis());
                news4ClientList.add(i * 5 + 2, new News4Client(null, dto));
            }
        }
    }

    @Override
    public Object queryRecommendNews4ImgNews(Long newsId) {
        // Gallery recommendations take up to 8 news with no MP delegation. After every fourth
        // news, two third-party adverts are appended, but only when get3rdAds returns at least
        // two.
        List<News> list = newsMapper.queryRecommendNewsList(newsId, 8);

        List<News4Client> news4ClientList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            news4ClientList.add(new News4Client(list.get(i), null));
            // With 8 news the order is n1 to n4, two adverts, n5 to n8, then two adverts. With 7
            // news only the first pair is added.
            if ((i + 1) % 4 == 0) {
                List<AdvertDTO> adList = AdUtil.get3rdAds(2, (byte) 2);
                if (adList.size() > 1) {
                    AdvertDTO dto = adList.get(0);
                    dto.setUniqueStr(dto.getId() + "" + System.currentTimeMillis());
                    news4ClientList.add(new News4Client(null, dto));
                    AdvertDTO dto1 = adList.get(1);
                    dto1.setUniqueStr(dto1.getId() + "" + System.currentTimeMillis());
                    news4ClientList.add(new News4Client(null, dto1));
                }
            }
        }
        return ResultUtil.genSuccessResult(news4ClientList);
    }

    /**
     * 保存分享新闻信息以及赠送金币
     *
     * @param newsId
     * @param userId
     * @return
     */
    @Override
    public Json saveShareNews(Long newsId, Long userId) {
        // grantShareGold runs before the MP check, so the daily share reward is tried for both
        // kinds of id.
        if (newsId != null && userId != null) {
            grantShareGold(userId, newsId);
            //newsId大于增量的为公众号文章
            if (newsId > AppConst.MP_ARTICLE_ID_PLUS) {
                Long articleId = MpArticleUtil.getArticleId(newsId);
                return mpUserService.articleShare(articleId, userId);
            }
            //分享数加1
            newsStatisticsMapper.addShares(newsId);
            //查询用户信息
            User user = userService.selectByPrimaryKey(userId);
            //查询该用户是否收藏了该新闻，nc==null,代表没收藏
            NewsCollect nc = newsCollectMapper.selectByIds(newsId, userId, (byte) 2);
            // The type-2 collect row works as a per-user share marker. A repeat share by the same
            // user finds it and skips both inserts.
            if (nc == null && user.getState() == 1) {
                //若没有，则将记录加入收藏表中
                NewsCollect collect = new NewsCollect();
                collect.setNewsId(newsId);
                collect.setUserId(userId);
                collect.setAddTime(new Date());
                collect.setType((byte) 2);
                newsCollectMapper.insert(collect);
                //查询该新闻是否是热点新闻，
                News news = newsMapper.selectByPrimaryKey(newsId);
                // Only hot news (getHot 2) gets a type-1 NewsShare row recording
                // SHARE_REWARD_GOLD_NUM.
                if (news.getHot() == 2) {
                    //若是热点新闻，则将分享奖励记录加入分享表中
                    NewsShare share = new NewsShare();
                    share.setAddTime(new Date());
                    share.setNewsId(newsId);
                    share.setUserId(userId);
                    share.setReward(AppConst.SHARE_REWARD_GOLD_NUM.intValue());
                    share.setType((byte) 1);
                    newsShareMapper.insert(share);
                }
            }
            return ResultUtil.genSuccessResult();
        }
        return ResultUtil.genFailedResult(503, "参数错误");
    }

    /**
     * Pays the share reward once per user per day. The first share of the day finds no key, so it
     * pays SHARE_REWARD_GOLD_NUM, stores the news id with a day lifetime and completes the
     * SHARE_ARTICLE task. Later shares that day find the key and do nothing.
     */
    private void grantShareGold(Long userId, Long newsId) {
        KeyGenerator key = RedisConfig.TASK_SHARE_NEWS.copy().setKey(userId.toString() + DateUtils.formatDate(new Date()));
        Long shareNewsId = (Long) redisStringAdapter.get(key);
        if (shareNewsId == null) {
            PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.SHARE_ARTICLE.getType(), (byte) 10, newsId.toString());
            payFlowService.modifyAccountFlowAndStatByGold(payFlow, AppConst.SHARE_REWARD_GOLD_NUM, false);
            redisStringAdapter.set(key,
                    newsId);
            redisStringAdapter.expire(key, DateUtils.getCurSeconds());
            missionService.compleDailyTask(userId, TaskTypeEnum.SHARE_ARTICLE.getType());

        }
    }

    /**
     * Uses a daily Redis hash per user with one field per news id, and pays only for a news not
     * yet in the hash while fewer than 2 fields exist. Worked example: news 5 (length 0) pays,
     * then news 9 (length 1) pays and completes FRIEND_READ. A third distinct news (length 2) or a
     * repeat of news 5 pays nothing.
     */
    private void grantShareNewsReadGold(Long userId, Long newsId) {
        KeyGenerator key = RedisConfig.TASK_SHARE_NEWS_READ.copy().setKey(userId.toString() + DateUtils.formatDate(new Date()));
        Boolean newsReadFlag = (Boolean) redisHashMapAdapter.get(key, newsId.toString());
        Long readNewsLength = redisHashMapAdapter.length(key);
        if (newsReadFlag == null && readNewsLength < 2L) {
            PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.FRIEND_READ.getType(), (byte) 10, newsId.toString());
            payFlowService.modifyAccountFlowAndStatByGold(payFlow, AppConst.BY_READ_REWARD_GOLD_NUM, false);
            redisHashMapAdapter.put(key, newsId.toString(), true);
            redisHashMapAdapter.expire(key, DateUtils.getCurSeconds());
            if (readNewsLength == 1L) {
                missionService.compleDailyTask(userId, TaskTypeEnum.FRIEND_READ.getType());
            }
        }
    }

    /**
     * 保存某一新闻被阅读金币信息以及赠送金币
     *
     * @param newsId
     * @param userId
     * @return
     */
    @Override
    public Json saveReadShareNewsGold(Long newsId, Long userId, Integer viewTime, String tabType, String advertShow) {
        if (null != newsId && null != userId) {
            grantShareNewsReadGold(userId, newsId);
            //大于增量时为mp文章，不增加阅读量和分享记录
            if (newsId < AppConst.MP_ARTICLE_ID_PLUS) {
                //新闻阅读数加1
                newsStatisticsMapper.addActiveViews(newsId);
                // This type-2 NewsShare row is inserted on every call for a non-MP id, whether or
                // not grantShareNewsReadGold paid anything.
                NewsShare share = new NewsShare();
                share.setAddTime(new Date());
                share.setNewsId(newsId);
                share.setUserId(userId);
                share.setReward(AppConst.BY_READ_REWARD_GOLD_NUM.intValue());
                share.setType((byte) 2);
                newsShareMapper.insert(share);
            }
            return ResultUtil.genSuccessResult();
        }
        return ResultUtil.genFailedResult(503, "参数错误");
    }

    /**
     * 刷新视频数据
     *
     * @param userId
     * @param type   刷新类型
     * @return
     */
    @Override
    public Json<NewsMeta> refreshVideo(Long userId, Byte type, Integer kindId) {
        // The configured video recommend kind means all kinds, so kindId is cleared and no kind
        // filter is set.
        if (kindId.intValue() == bizConfigProperties.getVideoRecommendKindId()) {
            kindId = null;
        }
        NewsMeta meta = new NewsMeta();
        NewsRecommendParam param = new NewsRecommendParam();
        param.setUserId(userId);
        // Asks for 12 videos of type 3 per refresh, with refreshType passed to the query as given.
        param.setPagesize(12);
        if (null != kindId) {
            param.setKindId((long) kindId);
        }
        param.setRefreshType(type);
        param.setType((byte) 3);
        List<News> newsList = newsMapper.queryVideoList(param);
        if (newsList != null && newsList.size() > 0) {
            List<News4Client> news4ClientList;
            news4ClientList = newsList.stream().map(news -> {
                return new News4Client(news, null);
            }).collect(Collectors.toList());
            //将数据插入至推荐表
            newsRecommendedMapper.batchInsert(userId, type, newsList);
            //计算是否要追加广告数据 或广告数量
            int adSize = newsList.size() / 4;
            // One advert is added per four videos, and lists of 2 or 3 videos still get one. For
            // example, 12 videos give 3 adverts, 7 give 1, 3 give 1 and 1 gives 0.
            if (adSize == 0) {
                adSize = newsList.size() >= 2 ? 1 : 0;
            }
            // getListAds is called even when adSize is 0, and addAdvertToNews then inserts
            // nothing.
            addAdvertToNews(news4ClientList, adSize, advertService.getListAds(adSize));
            // The message carries the advert-mixed list, while batchInsert above stored only the
            // news.
            mqSenderService.newsRecommended(userId, news4ClientList);
            meta.setList(news4ClientList);
            // newsCount counts only news, not the inserted adverts. An empty query leaves the meta
            // without a list or count.
            meta.setNewsCount(newsList.size());
        }
        return ResultUtil.genSuccessResult(meta);
    }

    @Override
    public List<News> searchNews(Long userId, String keyword, MPage page) {
        // The search is recorded with the raw keyword before cleaning, even if the keyword turns
        // out empty.
        userSearchRecordMapper.searchNews(userId, keyword);
        List<News> list = Lists.newArrayList();
        // The character class covers all supplementary code points and lone surrogates, so
        // characters outside the Basic Multilingual Plane are removed; for example "猫😀" becomes
        // "猫".
        keyword = keyword.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "");
        if (StringUtils.isEmpty(keyword)) {
            return list;
        }
        // Both the cleaned keyword and its LuceneWord form go to the mapper. An empty parsed form
        // returns an empty list without querying.
        String kword = LuceneWord.parseStr(keyword);
        if (!StringUtils.isEmpty(kword)) {
            list = newsMapper.searchNews(keyword, kword, page);
            if (list != null && list.size() > 0) {
                for (News news : list) {
                    // Each returned news has its recommended statistic raised once per search.
                    newsStatisticsMapper.recommended(news.getId());
                }
            }
        }
        return list;
    }

    @Override
    public void gradHotTitle() {
        // The stored hot words are replaced only when the scrape yields at least 8 entries, so a
        // short or empty result keeps the old list. Deleting before the batch insert leaves no old
        // rows beside the new ones.
        List<NewsSearchWord> words = JsoupUtil.parseStr();
        if (words != null && words.size() >= 8) {
            newsSearchWordMapper.delete();
            newsSearchWordMapper.insertBatch(words);
        }
    }

    @Override
    public Object searchHotTitle() {
        return ResultUtil.genSuccessResult(newsSearchWordMapper.queryList());
    }

    @Override
    public Object searchKinds() {
        return ResultUtil.genSuccessResult(newsKindMapper.selectVideoKinds());
    }

    private void addGold(Long userId, Long newsId, KeyGenerator key, Integer number, Byte type, Integer rewardNum, Boolean flag) {
        // flag is passed to payFlowService unchanged. The counter is rewritten as number minus 1
        // with a fresh lifetime, and number 1 means this payout used the last unit, which
        // completes the daily task of the same type.
        PayFlow payFlow = PayFlow.initPayFlow(userId, type, (byte) 10, newsId.toString());
        payFlowService.modifyAccountFlowAndStatByGold(payFlow, new BigDecimal(rewardNum), flag);
        redisStringAdapter.set(key, number - 1, DateUtils.getCurSeconds());
        if (number == 1) {
            missionService.compleDailyTask(userId, type);
        }
    }

    @Override
    public void deadUserWakeUp() {
        // Sends one push per row returned by noticeRecommendNewsList, each addressed through
        // pushNews to that row's user id.
        List<NoticeNews> newsList = newsMapper.noticeRecommendNewsList();
        for (NoticeNews news : newsList) {
            pushNews(news);
        }

    }

    /**
     * 推送新闻
     *
     * @param news
     */
    @Override
    public void pushNews(NoticeNews news) {
        PushPayloadInfo info = PushPayloadInfo.build(MessageEnum.NEWS);
        info.addExtend("newsId", news.getId() + "");
        info.addExtend("title", news.getTitle());
        // isRecommendNews 2 is the marker execGetGold tests to route the read to getRecommendGold.
        info.addExtend("isRecommendNews", 2);
        info.addExtend("type", news.getType());
        if (!StringUtils.isEmpty(news.getImgUrl())) {
            // imgUrl holds a JSON array of strings, and only the first entry is sent as the image.
            List<String> imgs = JSON.parseArray(news.getImgUrl(), String.class);
            if (imgs.size() > 0) {
                info.addExtend("img", imgs.get(0));
            }
        }
        pushMessageService.pushMsgByAlias(null, news.getTitle(), news.getUserId()+"", info);
    }

    @Override
    public Object getFailVideo(Long newsId) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("id", newsId);
        try {
            // Requests api/getVideoUrl with the news id as "id" and a timeout argument of 5000.
            // Only a response whose code is 0 yields result.url.
            String result = HttpUtils.doGet(videoRegainUrl, 5000, "api/getVideoUrl", params);
            JSONObject resObj = JSON.parseObject(result);
            if (resObj != null && resObj.getInteger("code") == 0) {
                Map<String, Object> map = Maps.newHashMap();
                map.put("url", resObj.getJSONObject("result").getString("url"));
                return ResultUtil.genSuccessResult(map);
            }
        } catch (Exception e) {
            logger.error("获取视频地址异常");
        }
        return ResultUtil.genFailedResult(400, "无效视频");
    }

    @Override
    public Object addClick(Long newsId) {
        // Click counting uses the same searchRecommended statistic that getSyDetail raises for
        // share-page views.
        if (newsId > AppConst.MP_ARTICLE_ID_PLUS) {
            Long articleId = MpArticleUtil.getArticleId(newsId);
            return mpUserService.addClicks(articleId);
        } else {
            newsStatisticsMapper.searchRecommended(newsId);
            return ResultUtil.genSuccessResult();
        }
    }

    @Override
    public void delNewsTag() {
        // Passes the moment exactly two days before now as the date for delByDate.
        newsTagMapper.delByDate(DateUtils.addField(new Date(), Calendar.DATE, -2));
    }
}
