/*
 * Serves self-media articles and the MPUser follow rows. It handles following or unfollowing with
 * a favor-count change, article detail with per-user reading records, and gold rewards for reading
 * time limited by a daily Redis counter and system configuration. It also tracks returns from an
 * article, counts shares and clicks, builds recommendations padded with third-party ads, builds
 * detail URLs and copies MPUser rows between users. The reading records in MpArticleRecordMapper
 * are the shared state: detail, getBack and execGetGold create or touch them. execGetGold also
 * reads their getGold and activeView flags to decide whether a reward is still possible.
 * Statistics counters sit in a separate mapper and are bumped independently of the records.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.advertisement.model.AdvertDTO;
import com.zennerix.newidea.wanzhuan.advertisement.service.AdvertService;
import com.zennerix.newidea.wanzhuan.advertisement.utils.AdUtil;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.news.domain.MPArticleMapper;
import com.zennerix.newidea.wanzhuan.news.domain.MPUserMapper;
import com.zennerix.newidea.wanzhuan.news.domain.MpArticleRecordMapper;
import com.zennerix.newidea.wanzhuan.news.domain.MpArticleStatisticsMapper;
import com.zennerix.newidea.wanzhuan.news.service.MPUserService;
import com.zennerix.newidea.wanzhuan.news.service.TtmpService;
import com.zennerix.newidea.wanzhuan.news.utils.MpArticleUtil;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticle;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticleUser4Client;
import com.zennerix.newidea.wanzhuan.news.vo.MPUser;
import com.zennerix.newidea.wanzhuan.news.vo.MPUserKey;
import com.zennerix.newidea.wanzhuan.news.vo.MpArticleRecord;
import com.zennerix.newidea.wanzhuan.news.vo.News4Client;
import com.zennerix.newidea.wanzhuan.news.vo.NewsGoldMeta;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MPUserServiceImpl implements MPUserService {

    @Resource
    private MPUserMapper mpUserMapper;
    @Resource
    private TtmpService ttmpService;
    @Resource
    private MpArticleRecordMapper mpArticleRecordMapper;
    @Resource
    private MpArticleStatisticsMapper mpArticleStatisticsMapper;
    @Resource
    private UserService userService;
    @Resource
    private SysConfigRedis sysConfigRedis;
    @Resource
    private MPArticleMapper mpArticleMapper;
    @Resource
    private PayFlowService payFlowService;
    @Resource
    private AdvertService advertService;
    /**
     * Holds the per-day reading reward counters that execGetGold reads and seeds and addGold
     * lowers.
     */
    @Resource
    private RedisStringAdapter redisStringAdapter;

    /**
     * A positive num inserts the (uid, mpId) row and adds num to the account's favor count. Zero
     * or a negative num deletes the row and passes num unchanged, so -1 lowers the count by one.
     * The count changes only when the mapper reports an affected row.
     */
    @Override
    public void add(Long uid, String mpId, int num) {
        if (num > 0) {
            int insertCount = mpUserMapper.add(new MPUser() {{
                setUid(uid);
                setMpId(mpId);
            }});
            if (insertCount > 0) {
                ttmpService.addFavorNum(mpId, num);
            }
        } else {
            int delCount = mpUserMapper.deleteByPrimaryKey(new MPUserKey() {{
                setUid(uid);
                setMpId(mpId);
            }});
            if (delCount > 0) {
                ttmpService.addFavorNum(mpId, num);
            }
        }
    }

    @Override
    public Object detail(Long articleId, Long userId, Byte type) {
        // MpArticleUtil.getArticleId maps the client id to the stored article id. The converted id
        // is used for the lookup, the click counter and the reading record.
        long newArticleId = MpArticleUtil.getArticleId(articleId);
        MPArticleUser4Client article = mpArticleMapper.detail(userId, newArticleId);
        Map<String, Object> map = new HashMap<>();
        if (article != null) {
            map.put("news", MpArticleUtil.convert2News(article).getNews());
            //分享点击量+1，如果是分享进来的
            if (type == 2) {
                mpArticleStatisticsMapper.addClicks(newArticleId);
            }
            // Shared views (type 2) and anonymous requests leave no reading record. A first visit
            // inserts one with equal add and update times, and later visits only refresh
            // updateTime. type is unboxed in these comparisons, so it must not be null.
            if (userId != null && type != 2) {
                MpArticleRecord record = mpArticleRecordMapper.getByIds(newArticleId, userId, null);
                Date d = new Date();
                if (record == null) {
                    record = new MpArticleRecord();
                    record.setArticleId(newArticleId);
                    record.setAddTime(d);
                    record.setUpdateTime(d);
                    record.setUserId(userId);
                    mpArticleRecordMapper.insertSelective(record);
                } else {
                    record.setUpdateTime(d);
                    mpArticleRecordMapper.updateByPrimaryKeySelective(record);
                }
            }
            return ResultUtil.genSuccessResult(map);
        }
        // An unknown article yields failure code 503 with a parameter-error message and touches no
        // counters.
        return ResultUtil.genFailedResult(503,"参数错误");
    }

    @Override
    public Json<NewsGoldMeta> execGetGold(Long articleId, Long userId, Integer viewTime, String tabType, String advertShow) {
        NewsGoldMeta newsGoldMeta = new NewsGoldMeta();
        User user = userService.selectByPrimaryKey(userId);
        // Active views are counted on every call, before the user and limit checks, so repeated
        // calls count repeatedly.
        mpArticleStatisticsMapper.addActiveViews(articleId);
        MpArticleRecord nRecord = mpArticleRecordMapper.getByIds(articleId, userId, null);
        Date d = new Date();

        // An existing record is marked activeView 2 once and keeps the larger checkTime. A missing
        // one is inserted with getGold 1 and activeView 2 so the getGold 1 lookup further down can
        // find it. nRecord stays null after that insert, so the already-rewarded check is skipped
        // for new records.
        if (nRecord != null) {
            if (nRecord.getActiveView() != 2) {
                nRecord.setActiveView((byte) 2);
                nRecord.setUpdateTime(d);
                if (viewTime != null && viewTime > nRecord.getCheckTime()) {
                    nRecord.setCheckTime(viewTime);
                }
                //更新阅读记录
                mpArticleRecordMapper.updateByPrimaryKeySelective(nRecord);
            }
        } else {
            MpArticleRecord nr = new MpArticleRecord();
            nr.setArticleId(articleId);
            nr.setUserId(userId);
            nr.setUpdateTime(d);
            nr.setCheckTime(viewTime);
            nr.setGetGold((byte) 1);
            nr.setAddTime(d);
            nr.setLastLocation(tabType);
            nr.setAdViewType(Byte.valueOf(advertShow));
            nr.setActiveView((byte) 2);
            mpArticleRecordMapper.insertSelective(nr);
        }
        // Unknown users and users in state 0 get goldType 1 (no reward), but their reading record
        // has already been written above.
        if (user == null || user.getState() == 0) {
            newsGoldMeta.setGoldType((byte) 1);
            return ResultUtil.genSuccessResult(newsGoldMeta);
        }
        //判断是否已经得过金币
        if (nRecord != null && nRecord.getGetGold() == 2) {
            newsGoldMeta.setGoldType((byte) 1);

            if (viewTime != null && viewTime > nRecord.getCheckTime()) {
                nRecord.setCheckTime(viewTime);
            }
            nRecord.setUpdateTime(d);
            //更新阅读记录
            mpArticleRecordMapper.updateByPrimaryKeySelective(nRecord);
            return ResultUtil.genSuccessResult(newsGoldMeta);
        }
        //当天还能看文章获得金币的次数

        KeyGenerator key = RedisKeyGenerator.build("read_" + userId + DateUtils.formatDate(new Date()));
        // The key joins the user id and the formatted current date, so each user has a separate
        // counter per day. A stored value of 0 or less ends rewards for that day.
        String num = (String) redisStringAdapter.get(key);
        int number = 0;
        if (StringUtils.isNotBlank(num)) {
            number = Integer.valueOf(num);
            if (number <= 0) {
                newsGoldMeta.setGoldType((byte) 1);
                return ResultUtil.genSuccessResult(newsGoldMeta);
            }
        } else {
            // On the first check of a day, the counter is seeded from NEWS.read_num and stored
            // with DateUtils.getCurSeconds() as its lifetime. Seeding does not lower it; only
            // addGold does. A non-numeric config value throws NumberFormatException.
            String nu = sysConfigRedis.getValue("NEWS", "read_num");
            number = Integer.valueOf(nu);
            redisStringAdapter.set(key, Integer.valueOf(nu).toString(), DateUtils.getCurSeconds());
        }
        MPArticle news = mpArticleMapper.selectByPrimaryKey(articleId);
        Byte goldType = (byte) 1;
        //得到金币判断是否符合规则
        MpArticleRecord nr = mpArticleRecordMapper.getByIds(articleId, userId, (byte) 1);
        nr.setUpdateTime(d);
        nr.setCheckTime(viewTime);
        nr.setAdViewType(Byte.valueOf(advertShow));

        //两次看文章获得金币的间隔时间
        Integer interval = RandomUtils.getRandomTime(sysConfigRedis.getValue("NEWS", "time_lag"));

        // Without the article or a viewTime, no record is updated and 503 is returned.
        if (news != null && viewTime != null) {
            boolean f1 = true;
            boolean f2 = true;
            boolean f3 = true;
            boolean f4 = true;
            //判断是否配置了tab_type
            String tabTy = sysConfigRedis.getValue("NEWS", "tab_type");
            String advertSh = sysConfigRedis.getValue("NEWS", "advert_show");

            //开始判断是否得到金币
            nr.setUserId(userId);
            // Cooldown check against a record of this user marked getGold 2. If its getGoldTime
            // plus intervalNum seconds is still ahead, f4 fails; a reward at 12:00:00 with
            // interval 30 blocks until 12:00:30.
            MpArticleRecord record = mpArticleRecordMapper.getOneByUserId(userId, (byte) 2);
            if (record != null) {
                Long time = record.getGetGoldTime().getTime() + record.getIntervalNum() * 1000;
                Long time2 = System.currentTimeMillis();
                if (time > time2) {
                    f4 = false;
                }
            }
            nr.setLastLocation(tabType);
            //查出时间配置
            Integer viewTim = Integer.valueOf(sysConfigRedis.getValue("NEWS", "view_time"));
            // With view_time configured as 15, a viewTime of 14 fails and 15 passes.
            if (viewTime < viewTim) {
                f1 = false;
            }
            // A config value of "2" makes the client's value "2" mandatory, and any other config
            // value disables the check; tab_type below follows the same rule.
            if ("2".equals(advertSh) && !"2".equals(advertShow)) {
                f2 = false;
            }
            if ("2".equals(tabTy) && !"2".equals(tabType)) {
                f3 = false;
            }
            // goldType becomes 2 only when all four checks pass: view time, ad display, tab and
            // cooldown.
            if (f1 && f2 && f3 && f4) {
                goldType = (byte) 2;
            }
            //发金币
            if (goldType == 2) {
                nr.setGetGoldTime(new Date());
                nr.setIntervalNum(interval);
                // number is the counter before this reward and is positive unless the seeded
                // config was 0 or less. The reward is 10 gold under READ_ARTICLE, and addGold
                // lowers the counter by one.
                if (number > 0) {
                    addGold(userId, articleId, key, number, TaskTypeEnum.READ_ARTICLE.getType(), 10, true);
                }
            }
            newsGoldMeta.setGoldType(goldType);
            // Writing getGold 2 makes this record the already-rewarded case on later calls and a
            // candidate for the cooldown lookup of the next reward.
            nr.setGetGold(goldType);
            mpArticleRecordMapper.updateByPrimaryKeySelective(nr);
            return ResultUtil.genSuccessResult(newsGoldMeta);
        }
        return ResultUtil.genFailedResult(503,"参数错误");
    }

    /**
     * Records a return from an article. An existing record gets a fresh updateTime and the larger
     * checkTime, and viewTime is unboxed there, so it must not be null. Otherwise a record with
     * getGold 1 is inserted without activeView, so a later execGetGold still marks it active and
     * inserts nothing new.
     */
    @Override
    public Object getBack(Long articleId, Long userId, Integer viewTime, String tabType, String advertShow) {
        MpArticleRecord nRecord = mpArticleRecordMapper.getByIds(articleId, userId, null);
        Date d = new Date();
        if (nRecord != null) {
            nRecord.setUpdateTime(d);
            if (viewTime > nRecord.getCheckTime()) {
                nRecord.setCheckTime(viewTime);
            }
            //更新阅读记录
            mpArticleRecordMapper.updateByPrimaryKeySelective(nRecord);
        } else {
            MpArticleRecord nr = new MpArticleRecord();
            nr.setArticleId(articleId);
            nr.setUserId(userId);
            nr.setUpdateTime(d);
            nr.setCheckTime(viewTime);
            nr.setGetGold((byte) 1);
            nr.setAddTime(d);
            nr.setLastLocation(tabType);
            nr.setAdViewType(Byte.valueOf(advertShow));
            mpArticleRecordMapper.insertSelective(nr);
        }
        return ResultUtil.genSuccessResult();
    }
    @Override
    public Json articleShare(Long articleId, Long userId) {
        // Only the share counter changes; no reading record is touched.
        mpArticleStatisticsMapper.addShares(articleId);
        return ResultUtil.genSuccessResult();
    }
    /**
     * 文章推荐，有第三方广告，符合插入规则则插入第三方广告，5篇文章插入3条第三方广告
     */
    @Override
    public Object articleRecommend(Long articleId) {
        //通过articleId，查询推荐的文章
        List<MPArticleUser4Client> list = mpArticleMapper.recommendArticleList(articleId, 5);
        List<News4Client> article4ClientList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            article4ClientList = MpArticleUtil.convert2NewsList(list);
            // The ad count comes from the article count: 1 article gives 1 ad, 2 or 3 give 2, and
            // 4 or 5 give 3.
            int size = list.size();
            int adSize = 0;
            if (size > 3) {
                adSize = 3;
            } else if (size == 1) {
                adSize = 1;
            } else if (size >= 2 && size <= 3) {
                adSize = 2;
            }
            if (adSize > 0) {
                List<AdvertDTO> adList = AdUtil.get3rdAds(adSize, (byte) 2);
                if (adList != null && adList.size() > 0) {
                    for (int i = 0; i < adList.size(); i++) {
                        // Ads go in at indices 0, 3 and 6 as the list grows. Five articles A to E
                        // with three ads become ad, A, B, ad, C, D, ad, E. Fewer returned ads mean
                        // fewer insertions.
                        article4ClientList.add(i * 3, new News4Client(null, adList.get(i)));
                    }
                }
            }
        }
        //第三方广告，首条广告
        List<AdvertDTO> adList = AdUtil.get3rdAds(1, (byte) 2);


        // This single ad is requested even when no articles were found and is placed ahead of
        // everything. The five-article example therefore starts with two ads, and an empty
        // recommendation returns just this ad or an empty list.
        if (adList.size() > 0) {
            article4ClientList.add(0, new News4Client(null, adList != null && adList.size() > 0 ? adList.get(0) : null));
        }
        return ResultUtil.genSuccessResult(article4ClientList);
    }

    /**
     * Credits rewardNum gold through a pay flow that carries a fixed byte 10 and the news id as
     * its reference. It then writes number - 1 back to the daily key with a fresh lifetime, so a
     * counter read as 5 becomes 4. The value written comes from the read made earlier in
     * execGetGold.
     */
    private void addGold(Long userId, Long newsId, KeyGenerator key, Integer number, Byte type, Integer rewardNum, Boolean flag) {
        PayFlow payFlow = PayFlow.initPayFlow(userId, type, (byte) 10, newsId.toString());
        payFlowService.modifyAccountFlowAndStatByGold(payFlow, new BigDecimal(rewardNum), flag);
        redisStringAdapter.set(key, number - 1 + "", DateUtils.getCurSeconds());
    }

    @Override
    public Object getUrl(Long articleId, Long userId, Byte type) {
        // Existence is checked with the converted id, but the URL carries the client-facing
        // articleId. With articleId 12, userId 3 and type 1, the url is
        // "newsDetail.html?newsId=12&userId=3&type=1". Type 2 uses the share page, and any other
        // type returns success with an empty map.
        MPArticle article = mpArticleMapper.selectByPrimaryKey(MpArticleUtil.getArticleId(articleId));
        Map<String, Object> map = Maps.newHashMap();
        if (article != null) {
            if (type == 1) {
                map.put("url", "newsDetail.html?" +
                        "newsId=" + articleId +
                        "&userId=" + userId +
                        "&type=" + type);
            }
            if (type == 2) {
                map.put("url", "shareNewsDetail.html?" +
                        "newsId=" + articleId +
                        "&userId=" + userId +
                        "&type=" + type);
            }
            return ResultUtil.genSuccessResult(map);
        }
        return ResultUtil.genFailedResult(503,"文章不存在");
    }

    @Override
    public Object addClicks(Long articleId) {
        // Unlike detail, the id goes to the mapper without MpArticleUtil.getArticleId conversion.
        mpArticleStatisticsMapper.addClicks(articleId);
        return ResultUtil.genSuccessResult();
    }

    @Override
    public Message copyMPs(Long fromId, Long toId){
        // Copies MPUser rows from one user to another through the mapper and wraps the mapper's
        // return value in a Message.
        return Message.build(mpUserMapper.copyMPs(fromId, toId));
    }
}
