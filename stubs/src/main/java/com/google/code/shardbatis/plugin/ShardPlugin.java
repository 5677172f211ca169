// Stand-in for shardbatis' ShardPlugin (not on Maven Central): rewrites sharded table names in the SQL.
package com.google.code.shardbatis.plugin;

import com.google.code.shardbatis.strategy.ShardStrategy;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Config format: {@code <shardingConfig><strategy tableName="t" strategyClass="a.b.C"/></shardingConfig>}.
 */
@Intercepts({@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class})})
public class ShardPlugin implements Interceptor {

    private final Map<Pattern, ShardStrategy> strategies = new LinkedHashMap<>();
    private final Map<Pattern, String> tableNames = new LinkedHashMap<>();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if (!strategies.isEmpty()) {
            StatementHandler handler = (StatementHandler) invocation.getTarget();
            BoundSql boundSql = handler.getBoundSql();
            String sql = boundSql.getSql();
            String newSql = sql;
            String mapperId = null;
            for (Map.Entry<Pattern, ShardStrategy> entry : strategies.entrySet()) {
                Matcher matcher = entry.getKey().matcher(newSql);
                if (!matcher.find()) {
                    continue;
                }
                if (mapperId == null) {
                    mapperId = mappedStatement(handler).getId();
                }
                String table = tableNames.get(entry.getKey());
                String target = entry.getValue().getTargetTableName(table, boundSql.getParameterObject(), mapperId);
                newSql = matcher.replaceAll(Matcher.quoteReplacement(target));
            }
            if (!newSql.equals(sql)) {
                SystemMetaObject.forObject(boundSql).setValue("sql", newSql);
            }
        }
        return invocation.proceed();
    }

    private MappedStatement mappedStatement(Object handler) {
        // Unwrap other plugins' proxies down to the real handler.
        while (Proxy.isProxyClass(handler.getClass())) {
            handler = SystemMetaObject.forObject(Proxy.getInvocationHandler(handler)).getValue("target");
        }
        MetaObject meta = SystemMetaObject.forObject(handler);
        return (MappedStatement) meta.getValue(meta.hasGetter("delegate") ? "delegate.mappedStatement" : "mappedStatement");
    }

    @Override
    public void setProperties(Properties properties) {
        String resource = properties.getProperty("shardingConfig");
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (resource == null || loader.getResource(resource) == null) {
            return;
        }
        try (InputStream in = loader.getResourceAsStream(resource)) {
            // Only strategy elements are read; the ignoreList and parseList sections that
            // shardbatis also accepts, which limit sharding by mapper id, are not applied here.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("strategy");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                String table = element.getAttribute("tableName").trim();
                Class<?> type = Class.forName(element.getAttribute("strategyClass").trim(), true, loader);
                // Tables are found by a whole-word regex over the raw SQL, not by parsing the
                // statement with JSqlParser as shardbatis does, so every word equal to a
                // configured table name is replaced.
                Pattern pattern = Pattern.compile("\\b" + Pattern.quote(table) + "\\b");
                strategies.put(pattern, (ShardStrategy) type.getDeclaredConstructor().newInstance());
                tableNames.put(pattern, table);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read sharding config " + resource, e);
        }
    }
}
