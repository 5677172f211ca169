/*
 * Runs one subclass-defined mapper call per item inside a MyBatis BATCH session, all from the
 * constructor. Every limit items it flushes, commits and adds the reported update counts to total.
 * Any remainder is flushed in the finally block, and success() judges the run from total. Because
 * the batch runs inside the superclass constructor, subclass field initializers and subclass
 * constructor code (including setLimit) take effect only after the batch is over. setStrict still
 * matters afterwards because success() reads it.
 */
package com.zennerix.newidea.common.util;

import com.zennerix.newidea.component.tools.SpringContextHolder;

import java.util.Collection;

import java.sql.Statement;

import org.apache.ibatis.executor.BatchResult;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.util.CollectionUtils;

/**
 * 批处理基础类
 */
public abstract class BatchHelper<T, E> {

    /**
     * Bound to the batch session just before the items are processed; invoke implementations call
     * through it.
     */
    protected T   mapper;
    private Logger logger = LogManager.getLogger(getClass());

    /**
     * 执行批次量
     */
    private short limit = 200;

    /**
     * commons.mybatis 模板
     */
    private SqlSessionTemplate sqlSessionTemplate;

    /**
     * 传入的 批次数据
     */
    private Collection<E> data;

    /**
     * mybatis 接口类
     */
    private Class<T> mapperClass;

    /**
     * 运行总数
     */
    private int total;

    /**
     * 是否严格模式。严格模式下，要求 total 与 data.size() 恒等，非严格模式直接判断是否执行成功
     */
    private boolean strict;

    /**
     * 构造函数
     *
     * @param mapperClass mybatis 接口类
     * @param data 批次数据
     */
    public BatchHelper(Class<T> mapperClass, Collection<E> data) {
        this.mapperClass = mapperClass;
        this.data = data;
        // Null or empty data runs nothing and leaves total at 0. The mapper and template then stay
        // unset.
        if (!CollectionUtils.isEmpty(data)) {
            initTemplate();
            doBatch();
        }
    }

    protected void setLimit(short limit) {
        this.limit = limit;
    }

    /**
     * 设置严格模式
     * @param strict
     */
    protected void setStrict(boolean strict) {
        this.strict = strict;
    }

    /**
     * With empty non-null data, strict mode returns true (0 == 0), while non-strict mode returns
     * false.
     */
    public final boolean success() {
        if (strict) {
            // Strict mode expects the committed update counts to add up to the item count, for
            // example 1 per item.
            return data != null && total == data.size();
        } else {
            // Non-strict mode succeeds if at least one row was counted across all flushes.
            return total != 0;
        }
    }

    /**
     * 初始化模版 SqlSessionTemplate sqlSessionTemplate
     * 
     */
    private void initTemplate() {
        this.sqlSessionTemplate = SpringContextHolder.getBean(SqlSessionTemplate.class);
    }

    /**
     * 执行批量操作
     */
    private void doBatch() {
        /*
         * 使用 ExecutorType.BATCH 类型的会话以批量执行
         */
        SqlSession session = this.sqlSessionTemplate.getSqlSessionFactory().openSession(ExecutorType.BATCH);
        mapper = session.getMapper(mapperClass);
        try {
            int i = 1;
            for (E e : data) {
                this.invoke(e);
                // With limit 200 and 450 items, flushes happen after items 200 and 400, and the
                // last 50 are flushed in finally.
                if (i % this.limit == 0) {
                    this.total += flush(session);
                    session.commit();
                    session.clearCache();
                }
                i++;
            }
        } catch (Exception e) {
            // After a rollback the finally block still runs, so the remainder flush and commit are
            // attempted before closing.
            session.rollback();
            logger.catching(Level.ERROR, e);
        } finally {
            // The remainder test uses the full data size, not how many items the loop reached.
            if (data.size() % this.limit != 0) {
                this.total += flush(session);
                session.commit();
                session.clearCache();
            }
            session.close();
        }
    }

    private int flush(SqlSession session) {
        int count = 0;
        for (BatchResult result : session.flushStatements()) {
            for (int c : result.getUpdateCounts()) {
                // SUCCESS_NO_INFO is counted as one affected row; every other count is added as
                // reported.
                count += c == Statement.SUCCESS_NO_INFO ? 1 : c;
            }
        }
        return count;
    }

    /**
     * 差异化实现方法，将默认实现赋予子类处实现
     */
    protected abstract int invoke(E e);

}
