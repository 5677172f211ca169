/*
 * Records each user's daily reward totals and serves the reward summaries built from them. Writes
 * go through updateRewardByType, which finds or creates today's stat row and uses reflection to
 * set the reward into the columns mapped from a task type, including a tribute amount computed for
 * the user's inviter. The master/apprentice views are cached in Redis: string keys with fixed
 * expiry hold the prentice view, master info and top ranking, while hash fields keyed by user id
 * hold yesterday's totals and the disciple view, which updateRedisDisplineInfo patches in place.
 * The gold and coin detail views read UserRewardStat fields by reflection, naming them through
 * reward-type enums, and keep only non-zero values.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelation;
import com.zennerix.newidea.wanzhuan.activity.model.PrenticeRankingModel;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig.RewardStat;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.points.domain.UserAmountMapper;
import com.zennerix.newidea.wanzhuan.points.domain.UserRewardStatMapper;
import com.zennerix.newidea.wanzhuan.points.enums.CoinRewardTypeEnum;
import com.zennerix.newidea.wanzhuan.points.enums.GoldRewadTypeEnum;
import com.zennerix.newidea.wanzhuan.points.enums.RewardTypeEnum;
import com.zennerix.newidea.wanzhuan.points.service.AmountRewardService;
import com.zennerix.newidea.wanzhuan.points.service.BusinessCalService;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.service.UserRewardStatService;
import com.zennerix.newidea.wanzhuan.points.vo.CoinInfoModel;
import com.zennerix.newidea.wanzhuan.points.vo.FlowDetail;
import com.zennerix.newidea.wanzhuan.points.vo.GoldCoinDetailModel;
import com.zennerix.newidea.wanzhuan.points.vo.GoldInfoModel;
import com.zennerix.newidea.wanzhuan.points.vo.PrenticeStatModel;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;
import com.zennerix.newidea.wanzhuan.points.vo.UserRewardStat;
import com.zennerix.newidea.wanzhuan.points.vo.WaitReward;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring service whose reads mostly go cache-first: Redis is checked before the mapper, and on a
 * miss the result is written back to Redis.
 */
@Service
public class UserRewardStatServiceImpl implements UserRewardStatService {

    private static final Logger logger = LoggerFactory.getLogger(UserRewardStatServiceImpl.class);

    @Resource
    private UserRewardStatMapper userRewardStatMapper;
    @Resource
    private UserAmountMapper userAmountMapper;
    @Resource
    private InviteRelationService inviteRelationService;
    @Resource
    private SysConfigRedis sysConfigRedis;
    @Resource
    private AmountRewardService amountRewardService;
    @Resource
    private BusinessCalService businessCalService;
    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Stays null until getPayFlowService resolves it, so always read it through that getter rather
     * than directly.
     */
    private PayFlowService payFlowService = null;

    /**
     * Fetches the PayFlowService bean from the Spring context on first call and keeps it in the
     * field for later calls.
     */
    private PayFlowService getPayFlowService() {
        if (null == payFlowService) {
            payFlowService = SpringContextHolder.getBean(PayFlowService.class);
        }
        return payFlowService;
    }

    /**
     * Without a row for today, this builds a fresh row tied to the user's amount id, fills the
     * task columns and inserts it. Otherwise it sends the mapper a sparse object that carries only
     * the row id, the update time and the injected columns, so no other values from the existing
     * row are passed along.
     */
    @Override
    public void updateRewardByType(Long userId, Byte taskType, BigDecimal retGold) {
        UserRewardStat stat = userRewardStatMapper.selectDailyStat(userId, new Date());
        if (stat == null) {
            stat = UserRewardStat.initUserRewardStat(userId, userAmountMapper.getIdByUserId(userId));
            injectValueByTaskType(stat, taskType, retGold, userId);
            userRewardStatMapper.insertSelective(stat);
        } else {
            UserRewardStat newStat = new UserRewardStat();
            newStat.setId(stat.getId());
            newStat.setUpdateTime(new Date());
            injectValueByTaskType(newStat, taskType, retGold, userId);
            userRewardStatMapper.updateRewardByType(newStat);
        }
    }

    /**
     * Column names from TaskTypeEnum must exactly match field names declared on UserRewardStat. A
     * mismatch makes getDeclaredField throw, which is caught per column. The tribute column gets
     * the value calculateAttributedGold returns for the inviter (upUserId) and retGold, not
     * retGold itself; if the user has no invite relation, that field is left unset.
     */
    private void injectValueByTaskType(UserRewardStat stat, Byte taskType, BigDecimal retGold, Long userId) {
        String[] tableColumByType = TaskTypeEnum.getTableColumByType(taskType);
        for (String column : tableColumByType) {
            try {
                Field field = stat.getClass().getDeclaredField(column);
                field.setAccessible(true);
                if ("tribute".equals(column)) {
                    InviteRelation inviteRelation = inviteRelationService.getInviteRelationByUserId(userId);
                    if (null != inviteRelation) {
                        BigDecimal tributeGold = businessCalService.calculateAttributedGold(inviteRelation.getUpUserId(), retGold);
                        field.set(stat, tributeGold);
                    }
                } else {
                    field.set(stat, retGold);
                }
            } catch (Exception e) {
                // Failures are caught inside the loop, so one bad column leaves only that field
                // unset and the other columns are still filled in.
                logger.info("inject reward value error ", e);
            }
        }
    }

    /**
     * "master": "", //师傅信息
     * "accumulateGold": "2", //拜师好友累计贡献的金额
     * "goldToday": ".58", //累计好友今获得贡献的金额
     * "goldYesterday": "0.00", //累计好友昨天获得贡献的金额
     * "prenticeList": [
     * {
     * "id": "1",
     * "headImg": "sdf",
     * } , {
     * "id": "1",
     * "headImg": "sdf",
     * "goldToday": ".58", //今天收入的贡献金币
     * }
     */
    @Override
    public Json<PrenticeStatModel> prenticeStatDaily(Long userId) {
        // The whole model comes from listRewardStatInfo, so a cache hit returns even the master
        // and prentice list as they were when cached.
        PrenticeStatModel model = listRewardStatInfo(userId);
        return ResultUtil.genSuccessResult(model);
    }

    private PrenticeStatModel listRewardStatInfo(Long userId) {
        // One string key per user, so each user's prentice view is cached separately.
        String prenticeDaily = RewardStat.REWARD_PRENTICE + ":" + userId;
        String result = redisStringAdapter.get(RedisKeyGenerator.build(prenticeDaily));
        if (StringUtils.isNotBlank(result)) {
            // A cache hit returns the stored snapshot untouched; new tribute shows up only after
            // the key expires.
            return JSON.parseObject(result, PrenticeStatModel.class);
        }
        BigDecimal totalTribute = inviteRelationService.getTotalAttributedGold(userId);
        BigDecimal rewardToday = userRewardStatMapper.getAttributeGoldToday(userId);
        // Starts from yesterday's model so its goldYesterday and coinYesterday carry over; today's
        // fields are then set on top of it.
        PrenticeStatModel statModel = getRewardYesterday(userId);
        // Null sums from the services or mapper are replaced with zero, so the response never
        // holds null totals.
        statModel.setAccumulateGold(totalTribute == null ? BigDecimal.ZERO : totalTribute);
        statModel.setGoldToday(rewardToday == null ? BigDecimal.ZERO : rewardToday);
        statModel.setMaster(getMasterInfo(userId));
        statModel.setPrenticeList(getPrenticesInfo(userId));
        // Caches the fully built model, including master and prentice list, with an expiry value
        // of 600.
        redisStringAdapter.set(RedisKeyGenerator.build(prenticeDaily), JSON.toJSONString(statModel), 600L);
        return statModel;
    }

    /**
     * Uses the same yesterday hash field per user as initDisplineStatDaily, so whichever runs
     * first fills it for the other. A user with no row gets a cached zero default, which keeps
     * later calls from querying the database until expiry. Gold zero is unscaled while coin zero
     * has scale 2, so they serialize as 0 and 0.00.
     */
    private PrenticeStatModel getRewardYesterday(Long userId) {
        RedisKeyGenerator key = RedisKeyGenerator.build(RewardStat.REWARD_YESTERDAY);
        String rewardYesterday = redisHashMapAdapter.get(key, userId.toString());
        PrenticeStatModel statModel;
        if (StringUtils.isNotBlank(rewardYesterday)) {
            statModel = JSON.parseObject(rewardYesterday, PrenticeStatModel.class);
        } else {
            statModel = userRewardStatMapper.getRewardYesterday(userId);
            if (statModel == null) {
                statModel = new PrenticeStatModel();
                statModel.setGoldYesterday(BigDecimal.ZERO);
                statModel.setCoinYesterday(BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            // 有效期截止到明天零点
            redisHashMapAdapter.put(key, userId.toString(), JSON.toJSONString(statModel));
            // EXPIRE applies to the whole hash key, not this one field, so each write resets the
            // deadline for every user's entry in the hash.
            redisHashMapAdapter.expire(key, DateUtils.getCurSeconds());
        }
        return statModel;
    }


    /**
     * A found master is cached for 600; a null result is not cached, so users without a master hit
     * the mapper on every call.
     */
    private PrenticeStatModel.Master getMasterInfo(Long userId) {
        RedisKeyGenerator masterKey = RedisKeyGenerator.build(RewardStat.MASTER_INFO + ":" + userId);
        String masterRet = redisStringAdapter.get(masterKey);

        if (StringUtils.isBlank(masterRet)) {
            PrenticeStatModel.Master master = userRewardStatMapper.getMasterInfo(userId);
            if (master == null) {
                return null;
            }

            redisStringAdapter.set(masterKey, JSON.toJSONString(master), 600L);
            return master;
        }

        return JSON.parseObject(masterRet, PrenticeStatModel.Master.class);
    }

    /**
     * "accumulateCoin": "2", //徒弟累计贡献了多少人民币给自己
     * "coinToday": ".58", //今天累计徒弟获得了人民币 给自己贡献的金币
     * "coinYesterday": "0.00", //昨天 累计徒弟获得了人民币 给自己贡献的金币
     * "discipleList": [{ //徒弟列表，以及贡献的人民币
     * "id": "1",
     * "headImg": "sdf",
     * "userCoin": ".20", //你累计贡献了多少人民币给自己
     * }]
     */
    @Override
    public Object displineStatDaily(Long userId) {

        return ResultUtil.genSuccessResult(initDisplineStatDaily(userId));
    }

    /**
     * Builds the disciple view on a cache miss and stores it in a per-user hash field. Yesterday's
     * values come from the shared yesterday hash or the mapper. Only the zero default is written
     * back to that hash here; a model loaded from the mapper is used but not cached under the
     * yesterday key.
     */
    private PrenticeStatModel initDisplineStatDaily(Long userId) {
        RedisKeyGenerator rewardStatKey = RedisKeyGenerator.build(RewardStat.REWARD_DISPLINE);
        String rewardStat = redisHashMapAdapter.get(rewardStatKey, userId.toString());
        if (StringUtils.isBlank(rewardStat)) {
            BigDecimal totalCoin = inviteRelationService.getTotalDisplineCoin(userId);
            BigDecimal rewardToday = userRewardStatMapper.getDisplineCoinToday(userId);
            PrenticeStatModel statModel;
            RedisKeyGenerator key = RedisKeyGenerator.build(RewardStat.REWARD_YESTERDAY);
            String rewardYesterday = redisHashMapAdapter.get(key, userId.toString());
            if (StringUtils.isBlank(rewardYesterday)) {
                statModel = userRewardStatMapper.getRewardYesterday(userId);
            } else {
                statModel = JSON.parseObject(rewardYesterday, PrenticeStatModel.class);
            }
            if (statModel == null) {
                statModel = new PrenticeStatModel();
                statModel.setCoinYesterday(BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP));
                statModel.setGoldYesterday(BigDecimal.ZERO);
                // 有效期截止到明天零点
                redisHashMapAdapter.put(key, userId.toString(), JSON.toJSONString(statModel));
                redisHashMapAdapter.expire(key, DateUtils.getCurSeconds());
            }

            // Both coin totals are rounded to two places half up, so 1.005 becomes 1.01 and a null
            // becomes 0.00.
            statModel.setAccumulateCoin(totalCoin == null ? BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP) : totalCoin.setScale(2, BigDecimal.ROUND_HALF_UP));
            statModel.setCoinToday(rewardToday == null ? BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP) : rewardToday.setScale(2, BigDecimal.ROUND_HALF_UP));
            statModel.setDiscipleList(selectDiscipleInfo(userId));

            // The disciple list is cached inside the model, so updateRedisDisplineInfo can later
            // add to per-disciple amounts without going back to the database.
            redisHashMapAdapter.put(rewardStatKey, userId.toString(), JSON.toJSONString(statModel));
            redisHashMapAdapter.expire(rewardStatKey, DateUtils.getCurSeconds());


            return statModel;
        }
        return JSON.parseObject(rewardStat, PrenticeStatModel.class);
    }

    /**
     * Does nothing when the flowSwitch setting reads 0. On a cache miss it rebuilds the view from
     * the mapper and does not add reward on top. On a hit it adds reward to the accumulated and
     * today totals, and to the one disciple whose id matches the record's relation id.
     */
    @Override
    public void updateRedisDisplineInfo(WaitReward record, BigDecimal reward) {
        if (0 == sysConfigRedis.getInt("SYSTEM", "flowSwitch")) {
            return;
        }
        RedisKeyGenerator rewardStatKey = RedisKeyGenerator.build(RewardStat.REWARD_DISPLINE);
        String rewardStat = redisHashMapAdapter.get(rewardStatKey, record.getUserId().toString());
        if (StringUtils.isBlank(rewardStat)) {
            //缓存里没有,重新放进缓存
            initDisplineStatDaily(record.getUserId());
        } else {
            PrenticeStatModel statModel = JSON.parseObject(rewardStat, PrenticeStatModel.class);
            // The added values are not re-rounded, so the cached totals can have more than two
            // decimal places if reward does.
            statModel.addAccumulateCoin(reward);
            statModel.addCoinToday(reward);

            List<PrenticeStatModel.Disciple> discipleList = statModel.getDiscipleList();
            if (discipleList != null && !discipleList.isEmpty()) {
                for (PrenticeStatModel.Disciple disciple : discipleList) {
                    // Compares strings, so a disciple with id 15 matches only relationId "15"; a
                    // record matching no disciple still raises both totals.
                    if (disciple.getId().toString().equals(record.getRelationId())) {
                        disciple.addUserCoin(reward);
                    }
                }
            }
            redisHashMapAdapter.put(rewardStatKey, record.getUserId().toString(), JSON.toJSONString(statModel));
            // Writing the field and resetting the expiry again keeps the patched entry under the
            // same deadline as freshly built ones.
            redisHashMapAdapter.expire(rewardStatKey, DateUtils.getCurSeconds());
        }
    }

    /**
     * {
     * "goldYesterday": "0.00", //昨天收入的金币数量
     * "goldBalance": "0.00", //当前余额
     * "flowList": [
     * {"content": "xxxx", "amount": "-0.00" }, //流水详情
     * {"content": "xxxx", "amount": "-0.00" }, //流水详情
     * ]
     * }
     */
    @Override
    public Object myGoldStat(Long userId) {
        // Combines the gold balance, yesterday's gold reward and today's flows. The flow list is
        // requested with code 10 here and 20 in myCoinStat.
        UserAmount account = userAmountMapper.selectByUserId(userId);

        BigDecimal goldYesterday = userRewardStatMapper.getRewardGoldYesterday(userId);

        List<FlowDetail> flows = getPayFlowService().listPayFlowToday(userId, (byte) 10);
        // goldYesterday is passed on as the mapper returned it; no zero substitution is done here.
        GoldInfoModel goldInfoModel = new GoldInfoModel(account.getJbBalance(), goldYesterday, flows);

        return ResultUtil.genSuccessResult(goldInfoModel);
    }

    /**
     * {
     * "totalGold": "0.00", //总的金币数量
     * "goldDetail": [
     * {"content": "xxxx", "amount": "-0.00" },
     * { "content": "xxxx", "amount": "-0.00" },
     * ]
     * }
     */
    @Override
    public Object myGoldDetail(Long userId) {
        // Without a row, an empty UserRewardStat is used, so the total is zero and every field
        // reads null, leaving the detail list empty.
        Map<String, Object> retMap = new HashMap<>();
        UserRewardStat yesterday = userRewardStatMapper.selectRewardDetail(userId);
        if (yesterday == null) {
            yesterday = new UserRewardStat();
            retMap.put("totalGold", BigDecimal.ZERO);
        } else {
            retMap.put("totalGold", yesterday.getGoldReward() == null ? BigDecimal.ZERO : yesterday.getGoldReward() );
        }
        List<GoldCoinDetailModel> detail = new ArrayList<>();
        // Each GoldRewadTypeEnum constant adds at most one entry, in enum declaration order, to
        // the same list.
        for (GoldRewadTypeEnum typeEnum  : GoldRewadTypeEnum.values()) {
            detail = invokeFieldByType(typeEnum, yesterday, detail);
        }
        retMap.put("goldDetail", detail);
        return ResultUtil.genSuccessResult(retMap);
    }

    /**
     * 人民币余额、昨日收入、兑换比例（百分比）及今日流水
     */
    @Override
    public Object myCoinStat(Long userId) {
        // Returns the coin balance, yesterday's coin reward, the conversion rate as a percentage
        // string, and today's flows.
        UserAmount account = userAmountMapper.selectByUserId(userId);
        BigDecimal coinYesterday = userRewardStatMapper.getRewardCoinYesterday(userId);

        BigDecimal rate = amountRewardService.getTransformRate();
        // Converts the rate to percent at two places, so a rate of 0.0125 becomes 1.25 and is sent
        // as "1.25".
        rate = rate.multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        List<FlowDetail> flows = getPayFlowService().listPayFlowToday(userId, (byte) 20);

        // The balance is rounded to two places half up, so 3.456 is shown as 3.46.
        CoinInfoModel coinInfoModel = new CoinInfoModel(account.getRmbBalance().setScale(2, BigDecimal.ROUND_HALF_UP),
                coinYesterday,
                rate.toString(),
                flows);

        return ResultUtil.genSuccessResult(coinInfoModel);
    }

    @Override
    public Object myCoinDetail(Long userId) {
        Map<String, Object> retMap = new HashMap<>();
        UserRewardStat yesterday = userRewardStatMapper.selectCoinDetail(userId);
        if (yesterday == null) {
            yesterday = new UserRewardStat();
            retMap.put("totalCoin", BigDecimal.ZERO);
        } else {
            retMap.put("totalCoin", yesterday.getMoneyReward() == null ? BigDecimal.ZERO : yesterday.getMoneyReward() );
        }
        List<GoldCoinDetailModel> detail = new ArrayList<>();
        for (CoinRewardTypeEnum typeEnum  : CoinRewardTypeEnum.values()) {
            detail = invokeFieldByType(typeEnum, yesterday, detail);
        }
        retMap.put("coinDetail", detail);
        return ResultUtil.genSuccessResult(retMap);
    }

    /**
     * An empty or missing cached list counts as a miss, so an empty ranking is reloaded on every
     * call. Before caching for 1800, phones are masked and blank head images are replaced with the
     * configured default, so cached entries already hold the masked values.
     */
    @Override
    public Json<List<PrenticeRankingModel>> topRanking() {
        List<PrenticeRankingModel> result = redisStringAdapter.get(RedisConfig.TOP_RANKING_LIST);
        if (CollectionUtils.isNotEmpty(result)) {
            return ResultUtil.genSuccessResult(result);
        }

        result = inviteRelationService.listTopRanking();
        String defaultHeadImg = sysConfigRedis.getValue("BUSINESS", "morentouxiang");
        for (PrenticeRankingModel model : result) {
            model.setPhone(StringUtils.hideMobile(model.getPhone()));
            if (StringUtils.isBlank(model.getHeadImg())) {
                model.setHeadImg(defaultHeadImg);
            }
        }
        redisStringAdapter.set(RedisConfig.TOP_RANKING_LIST, result, 1800L);
        return ResultUtil.genSuccessResult(result);
    }

    /**
     * Masks each prentice's phone before returning; this list feeds the cached prentice view, so
     * the cache stores only masked numbers.
     */
    @Override
    public List<PrenticeStatModel.Prentice> getPrenticesInfo(Long userId) {
        List<PrenticeStatModel.Prentice> prentices = userRewardStatMapper.getPrenticesInfo(userId);
        prentices.forEach(prentice -> prentice.setPhone(StringUtils.hideMobile(prentice.getPhone())));
        return prentices;
    }

    @Override
    public List<PrenticeStatModel.Disciple> selectDiscipleInfo(Long userId) {
        List<PrenticeStatModel.Disciple> disciples = userRewardStatMapper.selectDiscipleInfo(userId);
        disciples.forEach(disciple -> disciple.setPhone(StringUtils.hideMobile(disciple.getPhone())));
        return disciples;
    }

    @Override
    public PrenticeStatModel.Master getBasicInfo(Long userId) {
        return userRewardStatMapper.getBasicInfo(userId);
    }

    /**
     * Looks up the one declared field named by the enum, turns its value into a BigDecimal through
     * toString, and appends it with the enum's description when it is not zero. compareTo ignores
     * scale, so "0.00" is skipped and "1.50" is added. The list passed in is changed and returned,
     * and only IllegalAccessException is caught; a value that does not parse as a number
     * propagates out.
     */
    @SuppressWarnings("unchecked")
    private List<GoldCoinDetailModel> invokeFieldByType(RewardTypeEnum typeEnum, UserRewardStat yesterday, List<GoldCoinDetailModel> detail) {
        Field[] declaredFields = UserRewardStat.class.getDeclaredFields();
        try {
            for (Field field : declaredFields) {
                if (typeEnum.getField().equals(field.getName())) {
                    field.setAccessible(true);
                    Object value = field.get(yesterday);
                    if (null != value && StringUtils.isNotBlank(value.toString())) {
                        BigDecimal ret = new BigDecimal(value.toString());
                        if (ret.compareTo(BigDecimal.ZERO) != 0) {
                            String desc = typeEnum.getDesc();
                            GoldCoinDetailModel  detailModel = new GoldCoinDetailModel(desc, ret);
                            detail.add(detailModel);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            logger.error(e.getMessage(), e);
        }
        return detail;
    }

}
