/*
 * Manages master–apprentice invite relations: creating a link, paying the related task rewards,
 * keeping apprentice counts in Redis hashes, and moving apprentices through numeric awaken states
 * (10, 20, 30). apprentice validates a request and then calls addInviteRelation, which inserts the
 * row, settles the apprentice's and the master's novice-task rewards, then refreshes the Redis
 * master info and counters and pushes a notice. A scheduled job marks long-idle apprentices as
 * state 20. The awake methods send SMS and record awaken requests, updateUserAwakenState resolves
 * the state on the apprentice's next login, and grantAwakeReward pays the master.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.domain.DailyTaskMapper;
import com.zennerix.newidea.wanzhuan.activity.domain.InviteRelationMapper;
import com.zennerix.newidea.wanzhuan.activity.domain.NoviceTaskRecordMapper;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.model.AwakenStateModel;
import com.zennerix.newidea.wanzhuan.activity.model.DailyTask;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelation;
import com.zennerix.newidea.wanzhuan.activity.model.PrenticeRankingModel;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.activity.vo.NoviceTaskRecord;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.base.service.ShortLinkService;
import com.zennerix.newidea.wanzhuan.base.service.SmsService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.ShortLinkReq;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.service.UserAmountService;
import com.zennerix.newidea.wanzhuan.points.service.UserRewardStatService;
import com.zennerix.newidea.wanzhuan.points.service.WaitRewardService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.PrenticeStatModel;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;
import com.zennerix.newidea.wanzhuan.points.vo.WaitReward;
import com.zennerix.newidea.wanzhuan.security.model.AddressBookDTO;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 徒弟相关
 */
@Service("inviteRelationService")
public class InviteRelationServiceImpl implements InviteRelationService {

    private static final Logger logger = LoggerFactory.getLogger(InviteRelationServiceImpl.class);

    /**
     * 唤醒分享标题
     */
    private static final String AWAKEN_SHARE_TITLE = "师父要给你发金币了！！！";

    /**
     * 唤醒分享内容
     */
    private static final String AWAKEN_SHARE_CONTENT = "你已经好久没来玩赚头条赚取零花钱了，送你500金币，赶快回来赚钱吧";

    /**
     * 徒弟分享标题
     */
    private static final String APPRENTICE_SHARE_TITLE = "看新闻也能赚取零花钱！！！";

    /**
     * 徒弟分享内容
     */
    private static final String APPRENTICE_SHARE_CONTENT = "我已经在玩赚头条赚了money元了，赶快和我一起赚取零花钱吧";

    @Resource
    private NoviceTaskRecordMapper noviceTaskRecordMapper;

    @Resource
    private DailyTaskMapper dailyTaskMapper;

    @Resource
    private WaitRewardService waitRewardService;

    @Resource
    private InviteRelationMapper inviteRelationMapper;

    @Resource
    private SmsService smsService;

    @Resource
    private PayFlowService payFlowService;

    @Resource
    private UserRewardStatService userRewardStatService;

    @Resource
    private PushMessageService pushMessageService;

    @Resource
    private UserService userService;

    @Resource
    private ShortLinkService shortLinkService;

    @Resource
    private UserAmountService userAmountService;

    @Resource
    private SysConfigRedis sysConfigRedis;

    /**
     * Stores the short-lived master info written by insertPrenticeshipToRedis.
     */
    @Resource
    private RedisStringAdapter redisStringAdapter;

    /**
     * Holds the total and weekly apprentice count hashes, keyed by master id, that
     * statisPrenticesToRedis and countUserPrentice read and write.
     */
    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * Callers are expected to have validated the pair, as apprentice does. No check is repeated
     * here, and the method returns 1 whatever reward branch runs.
     */
    public int addInviteRelation(Long userId, Long masterId) {
        InviteRelation addInviteRelation = new InviteRelation();
        addInviteRelation.setUserId(userId);
        addInviteRelation.setUpUserId(masterId);
        //添加邀请关系
        inviteRelationMapper.insertSelective(addInviteRelation);
        // The same task type id serves both as the novice record type and as the DailyTask primary
        // key that holds the reward settings.
        long apprenticeId = TaskTypeEnum.APPRENTICE.getType();
        // 查询用户拜师任务
        NoviceTaskRecord userTask = noviceTaskRecordMapper.findSelectiveByType(apprenticeId, userId);
        // Only a record still at state 0 pays out. Setting it to 1 afterwards keeps a second
        // relation for the same user from paying the apprentice reward twice.
        if (null != userTask && 0 == userTask.getState()) {
            // 新手任务查一下是否拜师登陆过
            DailyTask dailyTask = dailyTaskMapper.selectByPrimaryKey(apprenticeId);
            // 奖励用户
            PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.APPRENTICE.getType(), dailyTask.getRewardType(),
                    addInviteRelation.getId().toString());
            // The relation id read after the insert becomes the pay flow's reference, so the
            // insert must come before this call.
            payFlowService.modifyAccountFlowAndStatByCoin(payFlow, dailyTask.getReward());
            // 添加成就
            userTask.setState((byte) 1);
            noviceTaskRecordMapper.updateByPrimaryKeySelective(userTask);
        }
        //查询师父首次收徒任务
        long firstRecruitId = TaskTypeEnum.RECRUIT_FIRST.getType();
        NoviceTaskRecord masterTask = noviceTaskRecordMapper.findSelectiveByType(firstRecruitId, masterId);
        // The else branch covers both a master whose first-recruit task is already done and a
        // master with no such record. In either case the reward goes to the accumulated
        // ADD_RECRUIT waiting list.
        if (null != masterTask && 0 == masterTask.getState()) {
            DailyTask dailyTask = dailyTaskMapper.selectByPrimaryKey(firstRecruitId);
            WaitReward waitReward = new WaitReward();
            waitReward.setUserId(masterId);
            waitReward.setTaskType((TaskTypeEnum.RECRUIT_FIRST.getType()));
            waitReward.setRewardType(dailyTask.getRewardType());
            waitReward.setReward(dailyTask.getReward());
            waitReward.setSendTime(new Date());
            waitReward.setSendState((byte) 0);
            waitReward.setRelationId(userId.toString());
            waitReward.setRemark(TaskTypeEnum.RECRUIT_FIRST.getDesc());
            // A first recruit gets a pending reward built from the DailyTask settings here and
            // also an immediate coin payment in recruitFirstReward.
            waitRewardService.addWaitReward(TaskTypeEnum.RECRUIT_FIRST, waitReward);
            // 首次招收徒弟奖励
            recruitFirstReward(addInviteRelation, dailyTask);
            // 添加成就
            masterTask.setState((byte) 1);
            noviceTaskRecordMapper.updateByPrimaryKeySelective(masterTask);
        } else {
            //师父继续招收徒弟任务
            long recruitId = TaskTypeEnum.ADD_RECRUIT.getType();
            DailyTask dailyTask = dailyTaskMapper.selectByPrimaryKey(recruitId);
            WaitReward waitReward = new WaitReward();
            waitReward.setUserId(masterId);
            waitReward.setTaskType(TaskTypeEnum.ADD_RECRUIT.getType());
            waitReward.setRewardType(dailyTask.getRewardType());
            waitReward.setReward(dailyTask.getReward());
            waitReward.setSendTime(new Date());
            waitReward.setSendState((byte) 0);
            waitReward.setRelationId(userId.toString());
            waitReward.setRemark(TaskTypeEnum.ADD_RECRUIT.getDesc());
            // 添加到累计待发奖励
            waitRewardService.addWaitReward(TaskTypeEnum.ADD_RECRUIT, waitReward);
        }
        // 保存师父到redis
        insertPrenticeshipToRedis(userId, masterId);
        // Redis is only updated after the database work. Both counters rise by one per new
        // relation, and the weekly one is keyed by the current week's start date.
        statisPrenticesToRedis(masterId);
        // 推送师父招收成功
        pushMessageService.recruitSuccess(masterId, userService.getUserFromRedisDB(userId).getPhone());
        return 1;
    }

    /**
     * 首次招收徒弟奖励
     *
     * @param inviteRelation
     */
    private void recruitFirstReward(InviteRelation inviteRelation, DailyTask dailyTask) {
        // The payment goes to the master (upUserId). The amount comes from the
        // BUSINESS/recruit_first_reward system config, not from dailyTask.getReward(), and only
        // the reward type is taken from the task.
        PayFlow payFlow = PayFlow.initPayFlow(inviteRelation.getUpUserId(), TaskTypeEnum.RECRUIT_FIRST.getType(),
                dailyTask.getRewardType(), inviteRelation.getId().toString());
        BigDecimal coin = sysConfigRedis.getBigDecimal("BUSINESS", "recruit_first_reward");
        payFlowService.modifyAccountFlowAndStatByCoin(payFlow, coin);
        // The apprentice's phone is looked up so that the master's push message can name who
        // joined.
        UserInfoDTO dto = userService.getUserFromRedisDB(inviteRelation.getUserId());
        // 推送给用户
        pushMessageService.firstRecruit(inviteRelation.getUpUserId(), dto.getPhone(), coin.toString());
    }

    /**
     * 更新redis中徒弟总数和本周徒弟数
     *
     * @param masterId
     */
    private void statisPrenticesToRedis(long masterId) {
        // Suppose the week starts on a date that formats as 20240101. Each new apprentice of
        // master 42 then adds 1 to field "42" in both the all-time hash and the hash keyed with
        // that date, so a new week starts counting from an empty hash.
        String weekStartDate = getWeekStartDate();
        // 总
        KeyGenerator key = RedisConfig.APPRENTICES;
        // 只统计的这周
        KeyGenerator weekKey = RedisConfig.WEEK_APPRENTICES.setKey(weekStartDate);
        // 徒弟数
        redisHashMapAdapter.increment(key, masterId + "", 1);
        redisHashMapAdapter.increment(weekKey, masterId + "", 1);
    }

    /**
     * 保存师父信息到redis
     *
     * @param userId
     * @param masterId
     */
    private void insertPrenticeshipToRedis(Long userId, Long masterId) {
        // Cached under MASTER_INFO:<apprentice id> as JSON with an expiry argument of 600. A later
        // read of the master info for that apprentice can find it without going back to the stat
        // service.
        PrenticeStatModel.Master master = userRewardStatService.getBasicInfo(masterId);
        String masterKey = RedisConfig.RewardStat.MASTER_INFO + ":" + userId;
        redisStringAdapter.set(RedisKeyGenerator.build(masterKey), JSON.toJSONString(master),
                600L);
    }

    @Override
    public void quartzManageUserState() {
        // 获取有效徒弟和待唤醒
        List<AwakenStateModel> relationList = inviteRelationMapper.listActiveAndWait();
        // A null or empty result means there is nothing to scan.
        if (null == relationList || relationList.isEmpty()) {
            return;
        }
        for (AwakenStateModel relation : relationList) {
            // 待唤醒
            if (10 == relation.getAwakenState()) {
                // Only relations at state 10 are checked. For example, an apprentice whose last
                // login was 8 days ago gets a difference of 8, which is at least 7, so the
                // relation moves to state 20 and becomes eligible for awakening again.
                if (DateUtils.getDiffDays(relation.getLastLoginTime(), new Date(), false)
                        >= 7) {
                    // 用户不活跃
                    inviteRelationMapper.updateUserState(relation.getId(), (byte) 20);
                }
            }
        }
    }

    /**
     * The master is paid only when the gold attributed to them on the awaken start day reaches
     * AppConst.AWAKE_TRIBUTE_GOLD. A null total counts as not reached.
     */
    @Override
    public void grantAwakeReward(InviteRelation relation) {
        // 查询该天是否达到给进贡金的条件
        BigDecimal attributeGold = payFlowService.attributeGold4OneDay(relation.getUpUserId(), relation
                .getAwakenStartTime());
        if (null != attributeGold && attributeGold.compareTo(AppConst.AWAKE_TRIBUTE_GOLD) >= 0) {
            // 给师父奖励的金币
            PayFlow payFlow = PayFlow.initPayFlow(relation.getUpUserId(), TaskTypeEnum.AWAKE_PUPIL.getType(),
                    (byte) 10, null);
            // Reward type 10 and a null relation id are passed to the pay flow here, unlike the
            // task rewards, which take them from DailyTask.
            payFlowService.modifyAccountFlowAndStatByGold(payFlow, AppConst.AWAKE_REWARD, false);
            // 给师父推送消息
            UserInfoDTO dto = userService.getUserFromRedisDB(relation.getUserId());
            pushMessageService.wakeApprentice(relation.getUpUserId(), dto.getPhone(), AppConst.AWAKE_REWARD.toString());
        }
        // 回归活跃用户
        inviteRelationMapper.updateClearState(relation.getUserId());
    }

    /**
     * Each id is processed on its own. The method reports success even when every id failed
     * checkAwakeState, and an empty array does nothing.
     */
    public Object awakePrenticesSuccess(Long[] ids, Long userId) {
        for (Long prenticeId : ids) {
            // 更新唤醒请求数值
            if (null == inviteRelationMapper.checkAwakeState(userId, prenticeId)) {
                logger.error("信息有误或无需唤醒,userId:" + userId + ",prenticeId:" + prenticeId);
                // An id that fails the check is skipped and the loop goes on with the
                // remaining ids.
                continue;
            }
            // Records the awaken request only for pairs that passed the check for the given
            // master.
            inviteRelationMapper.awakeUser(prenticeId);
        }
        return ResultUtil.genSuccessResult();
    }

    /**
     * Type 1 selects this week's count; any other value selects the all-time count. The cached
     * hash value is returned when non-zero. Otherwise the count comes from the database and is
     * written back to the hash.
     */
    public int countUserPrentice(Byte type, long upUserId) {
        KeyGenerator key = RedisConfig.APPRENTICES;
        // 只统计的这周
        if (1 == type) {
            String weekStartDate = getWeekStartDate();
            // copy() gives a separate generator for the weekly key, so setting the date suffix
            // does not change the shared RedisConfig.WEEK_APPRENTICES.
            key = RedisConfig.WEEK_APPRENTICES.copy().setKey(weekStartDate);
        }
        Long strCount = redisHashMapAdapter.getLong(key, upUserId + "");
        // A cached 0 is handled like a miss. For a master with no apprentices, the database is
        // queried and 0 is stored again on every call.
        if (0 != strCount) {
            return strCount.intValue();
        }
        Date date = null;
        // A null date makes the mapper count all apprentices. For the weekly count, the week start
        // with its time part cleared marks where counting begins.
        if (1 == type) {
            date = DateUtils.clearTimePart(DateUtils.getWeekStartDate());
        }
        int count = inviteRelationMapper.countUserPrentice(upUserId, date);
        redisHashMapAdapter.putLong(key, upUserId + "", (long) count);
        return count;
    }

    /**
     * 获取本周第一天日期
     *
     * @return
     */
    private String getWeekStartDate() {
        // 只统计的这周
        return DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(DateUtils.getWeekStartDate());
    }

    public Json awakeAllPrentices(Long userId, String ip) {
        // If there is no apprentice to awaken, the method returns a failure message instead of an
        // empty success.
        List<User> userList = inviteRelationMapper.listUnActivePrentices(userId);
        if (null == userList || userList.isEmpty()) {
            return ResultUtil.genFailedResult("无可唤醒徒弟哦");
        }
        for (User user : userList) {
            // A download short URL is fetched for each apprentice, so n apprentices cost n
            // short-link calls and n SMS messages of type 4.
            String downloadUrl = shortLinkService.getDownloadShortUrl();
            // 更新唤醒请求数值
            inviteRelationMapper.awakeUser(user.getId());
            smsService.sendSmsByType((byte) 4, user.getPhone(), ip, downloadUrl);
        }
        return ResultUtil.genSuccessResult("操作成功");
    }

    /**
     * The apprentice must have a phone record and a relation that checkAwakeState accepts. Unlike
     * the other awake methods, this one only sends the SMS of type 4, with no IP, and does not
     * call awakeUser.
     */
    public Object awakePrentice(Long userId, Long prenticeId, String ip) {
        User user = userService.getPhone(prenticeId);
        if (null == user || null == inviteRelationMapper.checkAwakeState(userId, prenticeId)) {
            return ResultUtil.genFailedResult("信息有误或无需唤醒");
        }
        // 发送短信
        // 发送给相应用户
        smsService.sendSmsByType((byte) 4, user.getPhone(), null);
        return ResultUtil.genSuccessResult("发送成功");
    }

    /**
     * Called for a user's login. The return value is always 1, and users who are not apprentices
     * are left unchanged.
     */
    public int updateUserAwakenState(Long userId) {
        // 查询用户是否是徒弟
        InviteRelation relation = inviteRelationMapper.getInviteRelationByUserId(userId);
        if (null == relation) {
            return 1;
        }
        // 查询用户是否已经被唤醒
        if (30 == relation.getAwakenState()) {
            // 查询用户被唤醒时间距今是否大于24小时
            long hours = Math.abs((System.currentTimeMillis() - relation.getAwakenStartTime().getTime()) / (1000 * 60
                    * 60));
            if (hours > 24) {
                // 24小时后登陆
                inviteRelationMapper.updateUserState(relation.getId(), (byte) 10);
                logger.info(userId + "用户唤醒24小时后登录");
            } else {
                // 24小时内登陆
                logger.info(userId + "用户唤醒24小时内登录");
                // A login within the window marks the relation active instead of returning it to
                // state 10.
                inviteRelationMapper.updateUserActive(relation.getId());
            }
            return 1;
        }
        // 用户不活跃
        if (20 == relation.getAwakenState()) {
            // An inactive apprentice (state 20) who logs in without having been awakened returns
            // to state 10, where the scheduled job can later mark them inactive again.
            inviteRelationMapper.updateUserState(relation.getId(), (byte) 10);
        }
        return 1;
    }

    /**
     * Type 2 returns the recruiting share text and type 1 the awaken share text. Any other type
     * yields a success result whose data is a null map.
     */
    public Object getShareMessage(Long userId, Byte type) {
        Map<String, Object> map = null;
        if (2 == type) {
            map = getShareApprenticeMessage(userId);
        }
        if (1 == type) {
            map = getShareAwakenMessage(userId);
        }
        return ResultUtil.genSuccessResult(map);
    }

    public Object getApprenticeInfo(Long userId, Byte type) {
        UserInfoDTO dto = userService.getUserFromRedisDB(userId);
        Map<String, Object> map = Maps.newHashMap();
        // A missing user gives error code 510 before any map content is read.
        if (null == dto) {
            return ResultUtil.genFailedResult(510, "确实参数");
        }
        map.put("nickName", dto.getNickame());
        if (1 == type) {
            map.put("headImg", dto.getHeadImg());
            UserAmount amount = userAmountService.findAmountByUserId(userId);
            map.put("income", amount.getTotalRmbBalance());
            // Type 1 adds head image, total RMB balance and a reward of 0.5. Other types return
            // only the nickname and a reward of 1. Since 0.5 is exactly representable as a double,
            // the BigDecimal holds exactly 0.5.
            map.put("reward", new BigDecimal(0.5));
        } else {
            map.put("reward", new BigDecimal(1));
        }
        return ResultUtil.genSuccessResult(map);
    }

    public InviteRelation getInviteRelationByUserId(Long userId) {
        return inviteRelationMapper.getInviteRelationByUserId(userId);
    }

    public BigDecimal getTotalAttributedGold(Long userId) {
        return inviteRelationMapper.getTotalAttributedGold(userId);
    }

    public BigDecimal getTotalDisplineCoin(Long userId) {
        return inviteRelationMapper.getTotalDisplineCoin(userId);
    }

    public List<PrenticeRankingModel> listTopRanking() {
        return inviteRelationMapper.listTopRanking();
    }

    /**
     * 拜师
     *
     * @param userId
     * @param masterId
     * @return
     */
    public Json apprentice(long userId, long masterId) {
        //判断是否自己招收自己
        if (userId == masterId) {
            return ResultUtil.genFailedResult(503, "您不能拜自己为师傅");
        }
        UserInfoDTO dto = userService.getUserFromRedisDB(masterId);
        if (null == dto) {
            return ResultUtil.genFailedResult(503, "请输入正确的邀请码");
        }
        // A null second argument looks up the user's relation with any master.
        InviteRelation inviteRelation = inviteRelationMapper.findselectiveByUserId(userId, null);
        if (null != inviteRelation) {
            return ResultUtil.genFailedResult(503, "不能重复拜师");
        }
        // 判断是否存在自己是该徒弟的师父
        inviteRelation = inviteRelationMapper.findselectiveByUserId(masterId, userId);
        if (inviteRelation != null) {
            return ResultUtil.genFailedResult(503, "您不能拜自己的徒弟为师傅");
        }
        this.addInviteRelation(userId, masterId);
        return ResultUtil.genSuccessMsg("拜师成功");
    }

    public Message updateAttribute(Long userId, BigDecimal attributeGold) {
        // Wraps the mapper's update result in a Message. Apart from updateUpUpCoin, the methods
        // from here on just pass through to the mapper.
        return Message.build(inviteRelationMapper.updateAttribute(userId, attributeGold));
    }

    public int countUserEffectivePrentice(Long userId) {
        return inviteRelationMapper.countUserEffectivePrentice(userId);
    }

    public Message updateUpUpCoin(BigDecimal upCoin, Long userId) {
        return Message.build(inviteRelationMapper.updateUpUpCoin(upCoin, userId));
    }

    public int getInviteRelationCountByUserId(AddressBookDTO inviteRelation) {
        return inviteRelationMapper.getInviteRelationCountByUserId(inviteRelation);
    }

    public List<InviteRelation> getInviteRelationListByUserId(AddressBookDTO inviteRelation) {
        return inviteRelationMapper.getInviteRelationListByUserId(inviteRelation);
    }

    /**
     * 分享时，数据
     *
     * @param userId
     * @return
     */
    private Map<String, Object> getShareApprenticeMessage(Long userId) {
        UserAmount amount = userAmountService.findAmountByUserId(userId);
        Map<String, Object> map = Maps.newHashMap();
        map.put("title", APPRENTICE_SHARE_TITLE);
        // The word "money" in the template is replaced by the user's total RMB balance. With a
        // balance of 12.50, the content reads with 12.50元. replaceAll treats the first argument as
        // a regular expression, which for this plain word matches it literally.
        map.put("content", APPRENTICE_SHARE_CONTENT.replaceAll("money", amount.getTotalRmbBalance().toString()));
        // 注册短链接
        ShortLinkReq req = new ShortLinkReq();
        // Short link type 1 is the recruiting registration link. The awaken share uses type 2, and
        // both are returned under the map key "sortUrl".
        req.setType((byte) 1);
        req.setUserId(userId);
        map.put("sortUrl", shortLinkService.getRegisterShortUrl(req));
        return map;
    }

    /**
     * Unlike the recruiting share, this text has no placeholders and does not look up the user's
     * balance.
     */
    private Map<String, Object> getShareAwakenMessage(Long userId) {
        // 分享只有师父可以分享
        Map<String, Object> map = Maps.newHashMap();
        map.put("title", AWAKEN_SHARE_TITLE);
        map.put("content", AWAKEN_SHARE_CONTENT);
        // 注册短链接
        ShortLinkReq req = new ShortLinkReq();
        req.setType((byte) 2);
        req.setUserId(userId);
        map.put("sortUrl", shortLinkService.getRegisterShortUrl(req));
        return map;
    }
}
