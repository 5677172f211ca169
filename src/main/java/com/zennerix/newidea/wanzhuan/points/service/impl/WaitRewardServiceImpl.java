/*
 * Records pending rewards, pays them out one record per call, and builds chart data for a user's
 * earnings. The public addWaitReward saves a parent row, then picks by task type how to fill its
 * records. Types 2, 6 and 7 get one record per amount from a configured "+"-separated list, and
 * other types get a single record copying the parent's reward. grantWaitReward later pays the
 * first record it finds, marks it sent, marks the parent sent when that record is the only one
 * returned, and pushes a message for recruit tasks. getProfitDetails reads daily stats, fills
 * missing days with zeros and sorts them newest first, then packs series and axes into an
 * EchartData.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.component.tools.NumberUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.points.domain.UserRewardStatMapper;
import com.zennerix.newidea.wanzhuan.points.domain.WaitRewardMapper;
import com.zennerix.newidea.wanzhuan.points.domain.WaitRewardRecordMapper;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.service.UserRewardStatService;
import com.zennerix.newidea.wanzhuan.points.service.WaitRewardService;
import com.zennerix.newidea.wanzhuan.points.vo.EchartData;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.Series;
import com.zennerix.newidea.wanzhuan.points.vo.TotalSeries;
import com.zennerix.newidea.wanzhuan.points.vo.UserRewardStatDTO;
import com.zennerix.newidea.wanzhuan.points.vo.WaitReward;
import com.zennerix.newidea.wanzhuan.points.vo.WaitRewardRecord;
import com.zennerix.newidea.wanzhuan.points.vo.XAxis;
import com.zennerix.newidea.wanzhuan.points.vo.Yaxis;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.UserService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 奖励任务待派发 业务接口
 */
@Service("waitRewardService")
public class WaitRewardServiceImpl implements WaitRewardService {

	private static final Logger logger = LoggerFactory.getLogger(WaitRewardServiceImpl.class);
	@Resource
	private WaitRewardMapper waitRewardMapper;
	@Resource
	private WaitRewardRecordMapper waitRewardRecordMapper;
	
	@Resource
	private PayFlowService payFlowService;
	
	@Resource
    private UserRewardStatService userRewardStatService;
	@Resource
	private InviteRelationService inviteRelationService;
	@Resource
	private UserRewardStatMapper userRewardStatMapper;
	
	 @Resource
	private UserService userService;
	 @Resource
	private PushMessageService pushMessageService;
	
	 @Resource
	 private BizConfigProperties bizConfigProperties;

	/**
	 * Sorts in place, newest first, by the "MM-dd" stat date. Parsed dates have no year, so a
	 * month-day later than today's is moved back 366 days to sort as last year's. Example with
	 * today 01-03: 01-02 comes before 12-31, because 12-31 is shifted earlier. If a date fails to
	 * parse, the stack trace is printed and that comparison returns 0.
	 */
	private static void listSort(List<UserRewardStatDTO> list){
        list.sort((UserRewardStatDTO o1,UserRewardStatDTO o2) -> {
            //降序
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            try {
                Date dt1 = format.parse(o1.getStatDate());
                Date dt2 = format.parse(o2.getStatDate());
                // 晚于今天的月日属于上一年
                long today = format.parse(format.format(new Date())).getTime();
                long yearMillis = 366L * 24 * 60 * 60 * 1000;
                long t1 = dt1.getTime() > today ? dt1.getTime() - yearMillis : dt1.getTime();
                long t2 = dt2.getTime() > today ? dt2.getTime() - yearMillis : dt2.getTime();
                if (t1 > t2) {
                    return -1;
                } else if (t1 < t2) {
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        });
    }

    /**
     * Inserts the parent first because the record takes its waitId from waitReward.getId() read
     * afterwards. The record copies state, time, reward, type and remark unchanged.
     */
    private int addWaitReward(WaitReward waitReward) {
		waitRewardMapper.insertSelective(waitReward);
		
		WaitRewardRecord waitRecord=new WaitRewardRecord();
		waitRecord.setWaitId(waitReward.getId());
		waitRecord.setSendState(waitReward.getSendState());
		waitRecord.setSendTime(waitReward.getSendTime());
		waitRecord.setReward(waitReward.getReward());
		waitRecord.setRewardType(waitReward.getRewardType());
		waitRecord.setRemark(waitReward.getRemark());
		waitRewardRecordMapper.insertSelective(waitRecord);
		return 1;
	}
	
	//添加招募奖励
	private int addRecruitReward(WaitReward waitReward) {
		//招募信息
		waitRewardMapper.insertSelective(waitReward);
		//获取配置数据
		String [] rewards=bizConfigProperties.getAddRecruitRewardList().split("\\+");
		//创建待派发
		List<WaitRewardRecord> recordList=batch(waitReward,rewards);
		//保存到数据库
		waitRewardRecordMapper.batchAdd(recordList);
		return 1;
	}
	
	//招募徒弟奖励
	private int addDiscipleReward(WaitReward waitReward) {
		
		// Same flow as addRecruitReward but reads the disciple reward list; the parent insert must
		// come before batch, which copies the parent id into every record.
		waitRewardMapper.insertSelective(waitReward);
		
		// Each "+"-separated entry becomes its own record, so a value like "0.5+0.3" yields two
		// pending payouts granted one per grantWaitReward call.
		String[] rewards=bizConfigProperties.getAddDiscipleRewardList().split("\\+");//招募徒弟
		
		List<WaitRewardRecord> recordList=batch(waitReward,rewards);
		
		waitRewardRecordMapper.batchAdd(recordList);
		
		return 1;
	}
	
	/**
	 * Builds one record per amount string, parsed as BigDecimal, with all other fields copied from
	 * the parent. A non-numeric entry throws NumberFormatException before batchAdd runs, and the
	 * parent row inserted earlier stays saved.
	 */
	private  List<WaitRewardRecord>  batch(WaitReward waitReward,String[] rewards){
		 
		List<WaitRewardRecord> recordList=new ArrayList<WaitRewardRecord>();
		for (String reward : rewards) {
			WaitRewardRecord waitRecord=new WaitRewardRecord();
			BigDecimal bd=new BigDecimal(reward);
			waitRecord.setWaitId(waitReward.getId());
			waitRecord.setSendState(waitReward.getSendState());
			waitRecord.setSendTime(waitReward.getSendTime());
			waitRecord.setReward(bd);
			waitRecord.setRewardType(waitReward.getRewardType());
			waitRecord.setRemark(waitReward.getRemark());
			recordList.add(waitRecord);
		}
		
		return recordList;
	}
	
	
	
	/**
	 * Dispatches on the numeric task type: 2 and 6 use the recruit list, 7 uses the disciple list,
	 * anything else stores one record. Returns 1 whatever the path.
	 */
	public int addWaitReward(TaskTypeEnum taskType,WaitReward waitReward) {
		switch (taskType.getType()) {
			case 2 :
			case 6:
				addRecruitReward(waitReward);
				break;
    		case 7:
    			addDiscipleReward(waitReward);
    			break;
			default:
				addWaitReward(waitReward);
				break;
		}
		
		return 1;
	}


	/**
	 * Builds chart data for the period chosen by type, which is passed through to each mapper
	 * query.
	 */
	public EchartData getProfitDetails(Long userId, int type) {
		//legend
		List<String> legend = new ArrayList<String>(Arrays.asList("金币明细", "零钱明细"));

		//tooltip
		Map<String, String> tooltip = new HashedMap();
		tooltip.put("trigger", "axis");

		//grid
		Map<String, String> grid = new HashedMap();
		grid.put("left", "3%");
		grid.put("right", "4%");
		grid.put("bottom", "3%");
		grid.put("containLabel", "true");

		//yAxis
		Map<String, String> yAxis = new HashedMap();
		yAxis.put("type","true");

		//xAxis
		List<XAxis> xAxis = new ArrayList<>();

		//获取收益明细的数据
		List<UserRewardStatDTO> presentRecord = userRewardStatMapper.selectPresentRecord(userId, type);
		//当日累计收益的金币和零钱的数量
		List<UserRewardStatDTO> moneyRecord = userRewardStatMapper.selectMoneyRecord(userId, type);

		UserRewardStatDTO maxRecord = userRewardStatMapper.selectMaxRecord(userId, type);//当天累计收益中的最大金币和最大零钱数量

		List<String> moneyList = new ArrayList<String>();//零钱列表
		List<String> goldList = new ArrayList<String>();//金币列表
		List<String> dayList=null;
		// type 1 covers 7 days, type 2 covers 15, and any other value covers 30; dayList and the
		// x-axis categories come from the same interval count.
		if (type==1) {
			dayList=NumberUtils.getIntervals(7);
			xAxis.add(new XAxis("category", NumberUtils.getIntervals(7)));
		}else if(type==2) {
			dayList=NumberUtils.getIntervals(15);
			xAxis.add(new XAxis("category", NumberUtils.getIntervals(15)));
		}else {
			dayList=NumberUtils.getIntervals(30);
			xAxis.add(new XAxis("category", NumberUtils.getIntervals(30)));
		}

		// Keyed by statDate in insertion order; if two rows share a date, the later one wins.
		Map<String, UserRewardStatDTO> map=new LinkedHashMap();
		for (UserRewardStatDTO userRewardStat : moneyRecord) {
			map.put(userRewardStat.getStatDate(), userRewardStat);
		}
		
		// Adds a zero gold and zero money entry for each day of the interval with no row, so every
		// day gets a point. Rows for dates outside dayList stay in the map.
		for (String s : dayList) {
			if (!map.containsKey(s)) {
				UserRewardStatDTO userRewardStat=new UserRewardStatDTO();
				userRewardStat.setStatDate(s);
				userRewardStat.setGoldReward(new BigDecimal(0));
				userRewardStat.setMoneyReward(new BigDecimal(0));
				map.put(s, userRewardStat);
			}
		}
		
		// moneyRecord is refilled in place and sorted, and both value lists are built in the same
		// loop, so index i in the gold and money series is the same day.
		moneyRecord.clear();
		moneyRecord.addAll(map.values());
		
		listSort(moneyRecord);
		
		for (UserRewardStatDTO userRewardStatDTO : moneyRecord) {
			moneyList.add(userRewardStatDTO.getMoneyReward().toString());
			goldList.add(userRewardStatDTO.getGoldReward().toString());
		}

		List<TotalSeries> totalSeries = new ArrayList<TotalSeries>();//总收益数据
		totalSeries.add(new TotalSeries("收益明细","line", presentRecord));

		List<Series> series = new ArrayList<Series>();//当日累计收益
		series.add(new Series("金币明细", "line", goldList));
		series.add(new Series("零钱明细", "line", moneyList));

		List<Yaxis> yaxis = new ArrayList<Yaxis>();//y轴
		
		List<String> axisLabel = new ArrayList<String>();
		axisLabel.add("{value} 元");
		
		List<String> newaxisLabel = new ArrayList<String>();
		newaxisLabel.add("{value} 金币");
		// Axis maxima come from the day with the largest totals; a null maxRecord throws
		// NullPointerException here.
		yaxis.add(new Yaxis("金币", "'value", 0.0, maxRecord.getGoldReward().doubleValue(), 50, newaxisLabel));
		yaxis.add(new Yaxis("零钱", "'value", 0.0, maxRecord.getMoneyReward().doubleValue(), 50, axisLabel));

		EchartData data = new EchartData();
		data.setLegend(legend);
		data.setTooltip(tooltip);
		data.setxAxis(xAxis);
		data.setGrid(grid);
		data.setyAxis(yaxis);
		data.setSeries(series);
		data.setTotalseries(totalSeries);
		
		return data;
	}


	@Override
	public void grantWaitReward(WaitReward waitReward,BigDecimal awark) {
		// With no records left, the parent is marked sent (1) and nothing is paid.
		List<WaitRewardRecord> recordList = waitRewardRecordMapper.findSelectiveByWaitId(waitReward.getId());
		if (null == recordList || recordList.size()==0) {
			waitReward.setSendState((byte)1);
			waitRewardMapper.updateByPrimaryKeySelective(waitReward);
			return ;
		}
		// Only the first record is paid per call; further calls pay the remaining records one at a
		// time.
		WaitRewardRecord record = recordList.get(0);
		PayFlow payFlow = PayFlow.initPayFlow(waitReward.getUserId(), waitReward.getTaskType(),
				waitReward.getRewardType(), record.getId().toString());

		// Reward type 20 is credited through the coin path and 10 through the gold path, where
		// false is passed as the last argument. Any other type is only logged, and the record is
		// still marked sent below.
		if (20 == waitReward.getRewardType().byteValue()) {
			payFlowService.modifyAccountFlowAndStatByCoin(payFlow, record.getReward());
		} else if (10 == waitReward.getRewardType().byteValue()) {
			payFlowService.modifyAccountFlowAndStatByGold(payFlow, record.getReward(), false);
		} else {
			logger.error("定时待派发奖励,支付类型错误" + waitReward.getRewardType());
		}

		//整条待发送请求执行完毕
			if (recordList.size() == 1) {
				waitReward.setSendState((byte) 1);
				waitReward.setUpdateTime(new Date());
				waitRewardMapper.updateByPrimaryKeySelective(waitReward);

				record.setSendState((byte) 1);
				record.setUpdateTime(new Date());
				waitRewardRecordMapper.updateByPrimaryKeySelective(record);
			} else {
				//待派发等待发送请求中的一条记录
				record.setSendState((byte) 1);
				record.setUpdateTime(new Date());
				waitRewardRecordMapper.updateByPrimaryKeySelective(record);
				//更新上次派发时间
				waitReward.setUpdateTime(new Date());
				waitRewardMapper.updateByPrimaryKeySelective(waitReward);
			}
			// Runs after the state updates; its own try/catch keeps a push failure from undoing
			// the payout.
			pushRewardMessage(waitReward, record,awark);
		
	}
	
	/**
	 * Pushes only for ADD_RECRUIT tasks. It sends the count from selectCountByWaitId, the masked
	 * phone of the user found by parsing relationId as a Long, the total passed in and this
	 * record's amount. Any exception, including a non-numeric relationId, is logged with the
	 * parent as JSON.
	 */
	private void pushRewardMessage(WaitReward waitReward, WaitRewardRecord record,BigDecimal awark) {
		
		try {
			if (TaskTypeEnum.ADD_RECRUIT.getType()==waitReward.getTaskType().byteValue()) {
				//剩余奖励次数
				int count = waitRewardRecordMapper.selectCountByWaitId(waitReward.getId());
				//收徒用户
				UserInfoDTO apprenticeDto = userService.getUserFromRedisDB(Long.valueOf(waitReward.getRelationId()));
				userRewardStatMapper.selectDailyStat(apprenticeDto.getId(), new Date());
				//推送任务奖励消息
				pushMessageService.recruitAward(waitReward.getUserId(),count+"", StringUtils.hideMobile(apprenticeDto.getPhone()),awark.toEngineeringString(),record.getReward().toString());
				
			}
		} catch (Exception e) {
			logger.error("推送失败,info="+JSONObject.toJSONString(waitReward));
		}
	}
	
	

	

}
