/*
 * Stores money tree reward records in tables split by month, supplying table naming, status
 * lookup, table creation and auto-increment changes to AbstractSplitTablePerMonthService through
 * its protected hooks. Inserts and the gather lookup go only to the current month's table. The
 * latest-record lookup and the share-state update fall back to the previous month's table when the
 * current one yields nothing, so a record made just before the month turned is still found.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.common.service.AbstractSplitTablePerMonthService;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.wanzhuan.activity.domain.MoneyTreeRewardRecordMapper;
import com.zennerix.newidea.wanzhuan.activity.service.MoneyTreeRewardRecordService;
import com.zennerix.newidea.wanzhuan.activity.vo.MoneyTreeRewardRecord;
import com.zennerix.newidea.wanzhuan.base.exception.BusinessException;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("moneyTreeRewardRecordService")
public class MoneyTreeRewardRecordServiceImpl extends AbstractSplitTablePerMonthService implements MoneyTreeRewardRecordService {
	private static final Logger logger = LoggerFactory.getLogger(MoneyTreeRewardRecordServiceImpl.class);
	// 默认表名
	private static final String DEFAULT_TABLE_NAME = "b_money_tree_reward_record";
	@Resource
	private BizConfigProperties bizConfigProperties;
	@Resource
	private MoneyTreeRewardRecordMapper recordMapper;

	protected String getDefaultTableName() {
		return DEFAULT_TABLE_NAME;
	}

	protected Map<String, Object> loadTableStatus(String tableName) {
		return recordMapper.loadTableStatus(tableName);
	}

	protected void createTable(String nextTableName, long autoIncrement) {
		Map<String, Object> data=new HashMap<String, Object>();
		data.put("nextTableName", nextTableName);
		data.put("autoIncrement", autoIncrement);
		recordMapper.createTable(data);
	}

	protected Date customSplitTableStartMonth() {
		// The split start month reuses the pay flow setting; an unparsable value is logged and
		// null is returned.
		String payFlowStartMonth=bizConfigProperties.getPayFlowSplitStartMonth();
		Date date=null;
		try {
			date=DateUtils.PATTERN_NO_DELIMITER_WITHOUT_DAY_FORMAT.get().parse(payFlowStartMonth);
		} catch (ParseException e) {
			logger.error(e.getMessage(),e);
		}
		return date;
	}
	/**
	 * 获取上个月的表名称
	 * @return
	 */
	private String getLastTableName() {
		// Previous month's table: the base name, an underscore, and last month formatted with the
		// same pattern used to parse the split start month.
		String result=DateUtils.PATTERN_NO_DELIMITER_WITHOUT_DAY_FORMAT.get().format(DateUtils.addField(new Date(), Calendar.MONTH, -1));
		return DEFAULT_TABLE_NAME+"_"+result;
	}

	protected void alterTableIncrement(String tableName, long autoIncrement) {
		Map<String, Object> data=new HashMap<String, Object>();
		data.put("tableName", tableName);
		data.put("autoIncrement", autoIncrement);
		recordMapper.alterTableIncrement(data);
	}

	@Override
	public void insertSelectiveRecord(MoneyTreeRewardRecord record) {
		recordMapper.insertSelective(record, getCurrentTableName());
	}

	@Override
	public MoneyTreeRewardRecord getClosetRecord(Long userId) {
		MoneyTreeRewardRecord record=recordMapper.getClosetTreeRecord(userId, getCurrentTableName());
		// Falls back to last month only when the current table has no record for the user.
		return  null!=record?record:recordMapper.getClosetTreeRecord(userId, getLastTableName());
	}

	@Override
	public MoneyTreeRewardRecord getGatherRecord(Long userId) {
		return recordMapper.getGatherRecord(userId, getCurrentTableName());
	}

	@Override
	public void updateShareRewardState(Long id) {
		int i=recordMapper.updateShareRewardState(id, getCurrentTableName());
		// Zero rows updated in the current month means the record may sit in last month's table;
		// if that also updates nothing, the call fails with BusinessException.
		if (i<=0) {
			i=recordMapper.updateShareRewardState(id, getLastTableName());
		}
		if (i<=0) {
			throw new BusinessException("更新失败");
		}
	}

}
