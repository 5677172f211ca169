/*
 * Obtains a worker id by registering this instance in ZooKeeper under "/component/seq/<service
 * name>", one persistent sequential child per instance named "<ip:port>-" plus the counter
 * ZooKeeper appends. execute starts the Curator client on first use, then either reuses the child
 * whose prefix matches the local ip:port or creates one, reading the counter after the hyphen as
 * the worker id. Each node stores the time of its latest registration. ZooKeeper errors inside
 * execute fall back to worker id 0. The strategy is registered as "zk" in the acquire-config group
 * when Curator is on the classpath.
 */
package com.zennerix.newidea.component.uuid.strategy;

import cn.hutool.core.date.SystemClock;

import com.zennerix.newidea.component.annotations.StrategyBean;
import com.zennerix.newidea.component.strategy.IReturnedStrategy;
import com.zennerix.newidea.component.tools.IPUtil;
import com.zennerix.newidea.component.uuid.config.ComponentUUIDConfigurationProperties;
import com.zennerix.newidea.component.uuid.config.SequenceConfigHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryUntilElapsed;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.data.Stat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;

/**
 * 依赖 curator 组件，通过zookeeper获取workerId
 */
@StrategyBean(group = "COMPONENT_UUID_ACQUIRE_CONFIG_GROUP")
@ConditionalOnClass(name = "org.apache.curator.framework.CuratorFramework")
public class ZookeeperAcquireConfigStrategy implements IReturnedStrategy<SequenceConfigHolder, Void> {

    private final static Logger log = LoggerFactory.getLogger(ZookeeperAcquireConfigStrategy.class);

    private final ComponentUUIDConfigurationProperties properties;
    /**
     * Built on the first execute and reused afterwards; it is started once and not closed in this
     * class.
     */
    private CuratorFramework curatorFramework;
    private String identification;

    public ZookeeperAcquireConfigStrategy(ComponentUUIDConfigurationProperties properties) {
        this.properties = properties;
    }

    @Override
    public SequenceConfigHolder execute(Void param) {
        //获取zookeeper的选项
        initCuratorFramework();
        long workerId = 0L;
        SequenceConfigHolder holder;
        try {
            //初始化，获取路径，workerId路径
            String foreverPath = getForeverPath();
            Stat stat = curatorFramework.checkExists().forPath(foreverPath);
            // A missing base path means no instance has registered yet; the first child is
            // created, but workerId keeps its initial 0 instead of the new node's counter.
            if (stat == null) {
                //如果没有节点，则新增一个节点
                createNode();
            } else {
                //有节点，则获取其中的一个节点
                workerId = getWorkerId();
            }
            holder = SequenceConfigHolder.builder()
                    .workerId(workerId)
                    .build();
        } catch (Exception e) {
            // Only failures inside the try reach this fallback; a blank address throws from
            // initCuratorFramework before it and propagates to the caller.
            log.error("连接或访问zookeeper出错，采用备用方案。" + e.getMessage(), e);
            //zookeeper 访问出错时，使用备用方案
            holder = SequenceConfigHolder.builder()
                    .workerId(0L)
                    .build();
        }
        log.info("通过zookeeper获取workerId：[{}],path:[{}]", workerId, getNodePath() + workerId);
        return holder;
    }

    private long getWorkerId() throws Exception {
        List<String> keys = curatorFramework.getChildren().forPath(getForeverPath());
        String identification = getIdentification();
        for (String nodeKey : keys) {
            String[] split = StringUtils.split(nodeKey, "-");
            if (identification.equals(split[0])) {
                updateNodeData(nodeKey);
                return Long.valueOf(split[1]);
            }
        }
        //如果没有匹配上，则新增一个节点
        String nodeKey = createNode();
        String[] split = StringUtils.split(nodeKey, "-");
        return Long.valueOf(split[1]);
    }

    private void initCuratorFramework() {
        if (null == curatorFramework) {
            if (StringUtils.isBlank(properties.getZookeeperAddress())) {
                throw new IllegalArgumentException("component.uuid.zookeeperAddress未配置");
            }
            // Curator keeps retrying for at most 1000 ms in total, sleeping 4 ms between attempts.
            RetryUntilElapsed retry = new RetryUntilElapsed(1000, 4);
            curatorFramework = CuratorFrameworkFactory.builder().retryPolicy(retry)
                    .connectString(properties.getZookeeperAddress())
                    .connectionTimeoutMs(3000)
                    .sessionTimeoutMs(5000)
                    .build();
            curatorFramework.start();
        }
    }

    /**
     * PERSISTENT_SEQUENTIAL appends an increasing counter to the "<ip:port>-" prefix and keeps the
     * node after the session ends, so a restart on the same ip and port finds it again.
     */
    private String createNode() throws Exception {
        String nodePath = getNodePath();
        log.info("创建存储uuid workerId的nodePath：{}", nodePath);
        return curatorFramework.create().creatingParentsIfNeeded()
                .withMode(CreateMode.PERSISTENT_SEQUENTIAL)
                .forPath(nodePath, buildData());
    }

    private void updateNodeData(String nodeName) throws Exception {
        String path = getForeverPath() + "/" + nodeName;
        curatorFramework.setData().forPath(path, buildData());
    }

    private String getNodePath() {
        return getForeverPath() + "/" + getIdentification() + "-";
    }

    //每一个服务名对应一个编号
    private String getForeverPath() {
        // The leaf segment contains no hyphens, so splitting a full node path on "-" still leaves
        // the counter as the second element.
        return "/component/seq/" + properties.getPureLeafName();
    }

    private String getIdentification() {
        if (null == identification) {
            identification = IPUtil.getLocalRealIp() + ":" + properties.getLeafPort();
        }
        return identification;
    }

    /**
     * Current milliseconds as decimal text, rewritten on every reuse to record the latest
     * registration.
     */
    private byte[] buildData() {
        return String.valueOf(SystemClock.now()).getBytes();
    }

    public String name() {
        return "zk";
    }
}
