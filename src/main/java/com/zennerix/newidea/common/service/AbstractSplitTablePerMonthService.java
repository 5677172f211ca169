/*
 * Routes records into one table per month and prepares the next month's table ahead of time. Dates
 * before the split start month map to the unsplit default table; later dates map to the default
 * name plus the date formatted without a day part. createNextTable picks the target month and
 * reads the current month's table status. It rounds that table's Auto_increment up to the next
 * multiple of a fixed step, then either creates the target table with that base or raises an
 * existing table's counter to it. Subclasses supply the default name, the status lookup and the
 * DDL calls.
 */
package com.zennerix.newidea.common.service;

import com.zennerix.newidea.common.properties.BizConfigProperties;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.wanzhuan.base.exception.DataException;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 实现按月分表详单的基础业务
 */
public abstract class AbstractSplitTablePerMonthService {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractSplitTablePerMonthService.class);

    /**
     * Number of months ahead of now whose table createNextTable prepares.
     */
    private static final int    CREATE_TABLE_MONTH_STEP = 1;
    /**
     * Step that new monthly tables start their ids on. The current counter is rounded up past its
     * multiple of this value.
     */
    private static final long AUTO_INCREMENT_STEP  = 1000000000L;

    @Resource
    private BizConfigProperties bizConfigProperties;

    /**
     * 获取默认表，即拆表之前的表
     * 
     * @return
     */
    protected abstract String getDefaultTableName();

    /**
     * 加载表状态信息
     * 
     * @param tableName
     * @return
     */
    protected abstract Map<String, Object> loadTableStatus(String tableName);

    protected abstract void createTable(String tableName, long autoIncrement);

    protected abstract void alterTableIncrement(String tableName, long autoIncrement);

    /**
     * May return null, in which case the start month is parsed from the configured property
     * instead.
     */
    protected abstract Date customSplitTableStartMonth();

    /**
     * Resolved on every call, so each call can parse the configured value again.
     */
    private Date getSplitTableStartMonth() {
        Date customMonth = customSplitTableStartMonth();
        if (null == customMonth) {
            customMonth = DateUtils.parseDateNonStrict(bizConfigProperties.getToutiaoSplitStartMonth());
        }

        return customMonth;
    }

    /**
     * 获取当前月份的表名
     * 
     * @return
     */
    public String getCurrentTableName() {
        return generateTableName(new Date());
    }

    /**
     * 生成表名,格式:默认表名_年月
     * 
     * @param date 指定日期
     * @return
     */
    public String generateTableName(Date date) {

        // Only dates strictly before the start month use the default table; the start instant
        // itself already gets a suffixed name.
        if (date.before(getSplitTableStartMonth())) {
            return getDefaultTableName();
        }

        return getDefaultTableName() + "_" + DateUtils.PATTERN_NO_DELIMITER_WITHOUT_DAY_FORMAT.get().format(date);
    }

    /**
     * 生成查询的表名
     * 
     * @param startTime
     * @param endTime
     * @return
     */
    protected String generateQueryTableName(Date startTime, Date endTime) throws DataException {
        // Equal start and end times pass this check.
        if (startTime.after(endTime)) {
            throw new DataException("结束时间不能小于开始时间");
        }

        // Both ends must share a year and month so one monthly table covers the range. The table is
        // picked from startTime.
        if (DateUtils.getField(startTime, Calendar.YEAR) != DateUtils.getField(endTime, Calendar.YEAR)
                || DateUtils.getField(startTime, Calendar.MONTH) != DateUtils.getField(endTime, Calendar.MONTH)) {
            throw new DataException("只能按月查询");
        }

        return generateTableName(startTime);
    }

    /**
     * 判断当前表是否存在
     *
     * @param tableName 必填项
     * @return
     */
    protected boolean existsTable(String tableName) {
        // A non-null status means the table exists, even an empty map. getAutoIncrementNumber
        // instead treats an empty map as missing.
        Map<String, Object> status = loadTableStatus(tableName);
        return null != status ? true : false;
    }

    /**
     * 获取自增长数字，为当前表自增值向上取整到下一个步长的倍数
     */

    private long getAutoIncrementNumber() throws DataException {

        // The base comes from the current month's table, not from the table that is about to be
        // created.
        String currentTableName = generateTableName(new Date());
        Map<String, Object> currentTableStatus = loadTableStatus(currentTableName);

        if (null == currentTableStatus || currentTableStatus.isEmpty()) {
            throw new DataException("table :" + currentTableName + " not exists!");
        }
        BigInteger currentIncrement = (BigInteger) currentTableStatus.get("Auto_increment");

        // Integer division floors, then one step is added. For example, 1,234,567 / 1,000,000,000
        // = 0, which gives 1,000,000,000, and 2,000,000,000 gives 3,000,000,000. The result is
        // therefore always strictly above the current counter.
        long multiple = (currentIncrement.longValue() / AUTO_INCREMENT_STEP);
        multiple = multiple + 1;
        return multiple * AUTO_INCREMENT_STEP;
    }

    /**
     * 创建下一个月(包括当前月)的分表
     **/
    public void createNextTable() throws DataException {
        Date nextTableDate;
        // Before the split starts, the first table to prepare is the start month's own table;
        // otherwise it is one month from now.
        if (new Date().before(getSplitTableStartMonth())) {
            nextTableDate = getSplitTableStartMonth();
        } else {
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls the year over, so a run in December yields next January's table
            // name.
            calendar.add(Calendar.MONTH, CREATE_TABLE_MONTH_STEP);
            nextTableDate = calendar.getTime();
        }

        String nextTableName = generateTableName(nextTableDate);

        // Computed before the existence check, so a missing current table throws DataException and
        // nothing is created or altered.
        long nextTableIncrement = getAutoIncrementNumber();

        if (!existsTable(nextTableName)) {
            createTable(nextTableName, nextTableIncrement);
            LOG.info("table :" + nextTableName + " create successfully!");
        } else {
            Map<String, Object> status = loadTableStatus(nextTableName);
            BigInteger autoIncrement = (BigInteger) status.get("Auto_increment");

            /*如果当前表的auto_increment小于生成的自增长数字,则对表的auto_increment进行校正*/
            if (autoIncrement.longValue() < nextTableIncrement) {
                LOG.warn("table :" + nextTableName + " exists,but auto_increment not incorrect!");
                // Only ever raises the counter; an existing table that is already at or above the
                // base is left unchanged.
                alterTableIncrement(nextTableName, nextTableIncrement);
                LOG.info("alter" + nextTableName + " auto_increment to " + nextTableIncrement + " successfully!");
            } else {
                LOG.info("table :" + nextTableName + " already exists!");
            }
        }
    }


}
