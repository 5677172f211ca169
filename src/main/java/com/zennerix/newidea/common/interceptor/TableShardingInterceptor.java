/*
 * Rewrites SQL in MyBatis just before a statement is prepared. From the routing handler it reaches
 * the real handler and its MappedStatement by reflection, then turns the statement id into a
 * mapper interface and method name. If that method carries TTTableSharding, the chosen strategy
 * turns the parameter map into an index, the table name in the bound SQL gets that index appended,
 * and the new text is written back into the BoundSql. Preparation then goes on with the changed
 * SQL, or with the untouched one for statements without the annotation.
 */
package com.zennerix.newidea.common.interceptor;

import com.zennerix.newidea.common.annotation.TTTableSharding;
import com.zennerix.newidea.common.strategy.TTShardingStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.ibatis.executor.statement.RoutingStatementHandler;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * <p>@Description 数据表分表拦截 </p>
 **/
@Component
@Intercepts({
        @Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class})
})
public class TableShardingInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
        if (statementHandler instanceof RoutingStatementHandler) {
            // RoutingStatementHandler keeps the real handler in a private field, and that handler
            // keeps the MappedStatement privately too, so both are read by reflection.
            Field delegateField = ReflectionUtils.findField(RoutingStatementHandler.class, "delegate");
            ReflectionUtils.makeAccessible(delegateField);
            StatementHandler delegate = (StatementHandler) ReflectionUtils.getField(delegateField, statementHandler);
            Field mappedStatementField = ReflectionUtils.findField(delegate.getClass(), "mappedStatement");
            ReflectionUtils.makeAccessible(mappedStatementField);
            MappedStatement mappedStatement = (MappedStatement) ReflectionUtils.getField(mappedStatementField, delegate);
            // An id such as com.x.UserMapper.listByDay splits at the last dot into the class
            // com.x.UserMapper and the method listByDay.
            String mapperClassName = mappedStatement.getId().substring(0, mappedStatement.getId().lastIndexOf("."));
            String mapperMethodName = mappedStatement.getId().substring(mappedStatement.getId().lastIndexOf(".") + 1);
            // A generated count statement such as listByDay_COUNT resolves back to the annotated
            // listByDay method.
            mapperMethodName = mapperMethodName.replace("_COUNT","");
            Class<?> mapperClass = Class.forName(mapperClassName);
            // A null parameter-type array matches by name alone, so with overloads the first
            // method found is used.
            Method mapperMethod = ReflectionUtils.findMethod(mapperClass, mapperMethodName, null);
            // methods inherited from parent mapper interfaces are not found here
            TTTableSharding tableSharding = mapperMethod == null ? null : mapperMethod.getAnnotation(TTTableSharding.class);
            if (tableSharding != null){
                String sql = delegate.getBoundSql().getSql();
                String table = tableSharding.talbe();
                String paramName = tableSharding.paramName();
                Class<? extends TTShardingStrategy> strategy = tableSharding.strategy();
                // The parameter object must be a Map, or the cast throws; the strategy reads the
                // value under paramName from it.
                String tableIndex = strategy.newInstance().getIndex((Map) delegate.getBoundSql().getParameterObject(),paramName);
                // Replaces the table name only where it stands as a whole word: with table news and
                // index 5, news becomes news5 and news_tag stays.
                sql = sql.replaceAll("\\b" + Pattern.quote(table) + "\\b", Matcher.quoteReplacement(table + tableIndex));
                Field sqlField = ReflectionUtils.findField(delegate.getBoundSql().getClass(), "sql");
                ReflectionUtils.makeAccessible(sqlField);
                // BoundSql's sql field is private, so it is overwritten by reflection, and the
                // prepare call that proceeds below uses the new text.
                ReflectionUtils.setField(sqlField,delegate.getBoundSql(),sql);
            }
        }
        // Runs for every statement, changed or not.
        return invocation.proceed();
    }

    @Override
    public Object plugin(Object o) {
        // Plugin.wrap proxies only targets whose type matches the Intercepts signature, here
        // StatementHandler, and returns other objects as they are.
        return Plugin.wrap(o, this);
    }

    @Override
    public void setProperties(Properties properties) {

    }
}
