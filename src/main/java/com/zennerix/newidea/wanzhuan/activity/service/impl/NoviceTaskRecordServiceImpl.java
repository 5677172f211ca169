/*
 * Tracks per-user completion of newbie tasks and pays their gold rewards. batchAdd seeds one
 * unfinished record (state 0) for each newbie task of a user. The other methods look up a single
 * record by task id and user id and switch it from 0 to 1. For the tasks they handle, they credit
 * the reward of the matching DailyTask through PayFlowService, using the record id as the flow
 * reference. Because the state is checked first, these methods never pay a task twice.
 * getAddressBook also copies contact names onto invite relations and refreshes a cached apprentice
 * list.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.activity.domain.DailyTaskMapper;
import com.zennerix.newidea.wanzhuan.activity.domain.InviteRelationMapper;
import com.zennerix.newidea.wanzhuan.activity.domain.NoviceTaskRecordMapper;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.model.DailyTask;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelation;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelationVO;
import com.zennerix.newidea.wanzhuan.activity.service.NoviceTaskRecordService;
import com.zennerix.newidea.wanzhuan.activity.vo.NoviceTaskRecord;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.service.UserRewardStatService;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.PrenticeStatModel;
import com.zennerix.newidea.wanzhuan.security.model.UserAddressBook;
import com.zennerix.newidea.wanzhuan.security.service.UserAddressBookService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("noviceTaskRecordService")
public class NoviceTaskRecordServiceImpl implements NoviceTaskRecordService {
    private static final Logger log = LoggerFactory.getLogger(NoviceTaskRecordServiceImpl.class);
    @Resource
    private DailyTaskMapper dailyTaskMapper;
    @Resource
    private NoviceTaskRecordMapper noviceTaskRecordMapper;
    @Resource
    private PayFlowService payFlowService;
    @Resource
    private InviteRelationMapper inviteRelationMapper;
    @Resource
    private UserAddressBookService userAddressBookService;
    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private UserRewardStatService userRewardStatService;
    @Override
    public void batchAdd(long userId) {
        // A null task list skips the insert entirely, while an empty list still reaches batchAdd
        // with no records.
        List<DailyTask> taskList = dailyTaskMapper.findSelectiveByType(DailyTask.NEWBIEW_TASK);
        if (null != taskList) {
            List<NoviceTaskRecord> recordList = new ArrayList<>();
            for (DailyTask task : taskList) {
                NoviceTaskRecord record = new NoviceTaskRecord();
                record.setTaskId(task.getId());
                // State 0 marks the task as not yet done, and the other methods act only on
                // records still at 0.
                record.setState((byte) 0);
                record.setUserId(userId);
                recordList.add(record);
            }
            noviceTaskRecordMapper.batchAdd(recordList);
        }
    }
    @Override
    public void updateUserNoviceTask(long userId, long taskId) {
        // A missing record, or one already at state 1, leaves everything unchanged and pays
        // nothing.
        NoviceTaskRecord record = noviceTaskRecordMapper.findSelectiveByType(taskId, userId);
        if (null != record) {
            if (0 == record.getState()) {
                // The state is saved before the task id is checked, so any task reaching this
                // point is marked done, but only the WeChat binding task earns gold here.
                record.setState((byte) 1);
                noviceTaskRecordMapper.updateByPrimaryKeySelective(record);
                log.debug(LogMarker.BIZ, "新手任务完成,taskId=" + taskId + ",userId=" + userId);
                //绑定微信
                if (TaskTypeEnum.BIND_WEIXIN.getType() == taskId) {
                    log.debug(LogMarker.BIZ, "完成绑定微信的任务，userId:[{}]", userId);
                    // The reward amount and type come from the task definition; if that definition
                    // is gone, the task stays completed without payment.
                    DailyTask dailyTask = dailyTaskMapper.selectByPrimaryKey(record.getTaskId());
                    if (null != dailyTask) {
                        PayFlow payFlow = PayFlow.initPayFlow(userId,
                                TaskTypeEnum.BIND_WEIXIN.getType(), dailyTask.getRewardType(), record.getId().toString());
                        payFlowService.modifyAccountFlowAndStatByGold(payFlow, dailyTask.getReward(), false);
                    }
                }
            }
        }
    }
    @Override
    public Object openingNotice(Long userId) {
        // The key is per user, so userId 42 gives openingNotice_42.
        String key = "openingNotice_" +  userId;
        // The key acts as a short throttle: it is set with a lifetime of 3 before the task is
        // examined, and any call made while it exists returns success without further work.
        if(redisStringAdapter.hasKey(RedisKeyGenerator.build(key))) {
            return ResultUtil.genSuccessMsg();
        }
        redisStringAdapter.set(RedisKeyGenerator.build(key), userId.toString(), 3L);
        long taskId = TaskTypeEnum.PUSH_NEWS_OPEN.getType();
        NoviceTaskRecord record = noviceTaskRecordMapper.findSelectiveByType(taskId, userId);
        if (null != record) {
            // 任务未完成
            if (0 == record.getState()) {
                DailyTask dailyTask = dailyTaskMapper.selectByPrimaryKey(record.getTaskId());
                if (null != dailyTask) {
                    // 账户金币进账
                    PayFlow payFlow = PayFlow.initPayFlow(userId,
                            TaskTypeEnum.PUSH_NEWS_OPEN.getType(), dailyTask.getRewardType(), record.getId().toString());
                    payFlowService.modifyAccountFlowAndStatByGold(payFlow, dailyTask.getReward(), false);
                }
                // Unlike the WeChat task, this record is marked after paying; a missing DailyTask
                // still marks it done, with no reward.
                record.setState((byte) 1);
                noviceTaskRecordMapper.updateByPrimaryKeySelective(record);
            }
        }
        // Success is returned whether or not a reward was paid.
        return ResultUtil.genSuccessMsg();
    }
    @Override
    public Object getAddressBook(long userId, List<UserAddressBook> bookList) {
        //编约完成 后对已有邀请人反馈昵称信息
        List<InviteRelationVO> voList = inviteRelationMapper.getInviteRelationVO(userId);
        // Each invite relation is matched against the uploaded contacts by exact phone string.
        // Only the first matching contact is used, and contacts that match no relation are not
        // stored.
        if (null != voList) {
            for (InviteRelationVO vo : voList) {
                for (UserAddressBook book : bookList) {
                    if (vo.getPhone().equals(book.getPhone())) {
                        InviteRelation inviteRelation = new InviteRelation();
                        inviteRelation.setId(vo.getId());
                        inviteRelation.setNickname(book.getName());
                        // 更新好友推荐表中的好友昵称
                        inviteRelationMapper.updateByPrimaryKeySelective(inviteRelation);
                        // The contact is stamped with the uploader's id before it is stored.
                        book.setUserId(userId);
                        // 存入通讯录表
                        userAddressBookService.addUserAddressBook(book);
                        break;
                    }
                }
            }
        }
        //更新编约任务
        long taskId = TaskTypeEnum.MATCHES_CONTACTS.getType();
        // This follows the same complete-then-pay pattern as openingNotice, for the
        // contact-matching task, and it runs even when no contact matched.
        NoviceTaskRecord record = noviceTaskRecordMapper.findSelectiveByType(taskId, userId);
        if (null != record) {
            // 任务未完成
            if (0 == record.getState()) {
                DailyTask dailyTask = dailyTaskMapper.selectByPrimaryKey(record.getTaskId());
                if (null != dailyTask) {
                    // 账户金币进账
                    PayFlow payFlow = PayFlow.initPayFlow(userId,
                            TaskTypeEnum.MATCHES_CONTACTS.getType(), dailyTask.getRewardType(), record.getId().toString());
                    payFlowService.modifyAccountFlowAndStatByGold(payFlow, dailyTask.getReward(), false);
                }
                record.setState((byte) 1);
                noviceTaskRecordMapper.updateByPrimaryKeySelective(record);
            }
        }
        //刷新徒弟缓存中的徒弟列表
        String prenticeDaily = RedisConfig.RewardStat.REWARD_PRENTICE + ":" + userId;
        String result = (String) redisStringAdapter.get(RedisKeyGenerator.build(prenticeDaily));
        // The cache is refreshed only when an entry already exists. Only the apprentice list of
        // the parsed stats is replaced before they are written back with a lifetime of 600.
        if (StringUtils.isNotBlank(result)) {
            PrenticeStatModel statModel = JSON.parseObject(result, PrenticeStatModel.class);
            statModel.setPrenticeList(userRewardStatService.getPrenticesInfo(userId));
            redisStringAdapter.set(RedisKeyGenerator.build(prenticeDaily), JSON.toJSONString(statModel), 600L);
        }
        return ResultUtil.genSuccessMsg("匹配成功");
    }
}
