/*
 * Implements the adapter's ZooKeeper operations on Curator: creating, deleting, writing, reading
 * and watching nodes. Every operation gets its client from getCuratorFramework, which prefers a
 * client bound to the current thread by changeCuratorFramework and otherwise uses the one given at
 * construction, so a binding must be released with releaseCuratorFramework on the same thread.
 * Data is written through toData: byte arrays pass through unchanged, other values become JSON,
 * and null becomes the current timestamp. It is read back as default-charset text or as parsed
 * JSON. Empty paths are rejected before any call, and Curator exceptions are logged and rethrown
 * as ZookeeperException.
 */
package com.zennerix.newidea.component.zk.service.impl;

import cn.hutool.core.date.SystemClock;

import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.zk.exception.ZookeeperException;
import com.zennerix.newidea.component.zk.listener.NodeChangeListener;
import com.zennerix.newidea.component.zk.listener.NodeChangeWithChildrenListener;
import com.zennerix.newidea.component.zk.service.ZookeeperAdapter;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.ChildData;
import org.apache.curator.framework.recipes.cache.NodeCache;
import org.apache.curator.framework.recipes.cache.PathChildrenCache;
import org.apache.curator.framework.recipes.cache.PathChildrenCacheEvent;
import org.apache.curator.framework.recipes.cache.TreeCache;
import org.apache.curator.framework.recipes.cache.TreeCacheEvent;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.data.Stat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * zookeeper数据的基本操作
 *
 */
public class ZookeeperAdapterImpl implements ZookeeperAdapter {
    private static final Logger log = LoggerFactory.getLogger(ZookeeperAdapterImpl.class);

    private final CuratorFramework curatorFramework;

    /**
     * Per-thread override client; when unset, the shared constructor client is used.
     */
    private final ThreadLocal<CuratorFramework> curatorFrameworkThreadLocal;

    private static final String JOIN_CHAR = "/";


    public ZookeeperAdapterImpl(CuratorFramework curatorFramework) {

        this.curatorFramework = curatorFramework;
        this.curatorFrameworkThreadLocal = new ThreadLocal<>();
    }

    @Override
    public void changeCuratorFramework(CuratorFramework curatorFramework) {
        this.curatorFrameworkThreadLocal.set(curatorFramework);
    }

    @Override
    public String createNode(String fullPath) {
        // Passing no data means toData stores the current timestamp as text.
        return this.createNode(fullPath, CreateMode.PERSISTENT, null);
    }

    @Override
    public <T> String createNode(String fullPath, T data) {
        return this.createNode(fullPath, CreateMode.PERSISTENT, data);
    }

    @Override
    public String createNode(String fullPath, CreateMode createMode) {
        return this.createNode(fullPath, createMode, null);
    }

    @Override
    public <T> String createNode(String fullPath, CreateMode createMode, T data) {
        checkPath(fullPath);
        String nodePath = null;
        try {
            // Missing parents are created along the way; in sequential modes the returned path
            // carries the server's suffix, so it can differ from fullPath.
            nodePath = getCuratorFramework()
                    .create()
                    .creatingParentsIfNeeded()
                    .withMode(createMode)
                    .forPath(fullPath, toData(data));

        } catch (Exception e) {
            // warpException always throws, so reaching the return below means the create
            // succeeded.
            warpException(e);
        }
        return nodePath;
    }


    @Override
    public void removeNode(String fullPath) {
        checkPath(fullPath);
        if (log.isDebugEnabled()) {
            log.debug("删除节点：[{}]", fullPath);
        }
        try {
            // Strips one trailing slash, for example "/a/b/" becomes "/a/b", because ZooKeeper
            // rejects paths that end in '/'.
            fullPath = deleteJoinChar(fullPath);
            getCuratorFramework().delete().forPath(fullPath);
        } catch (Exception e) {
            warpException(e);
        }
    }

    @Override
    public void removeNodeWithChildren(String fullPath) {
        checkPath(fullPath);
        try {
            if (log.isDebugEnabled()) {
                log.debug("同时删除[{}]下的子节点，请确定是否业务需要如此", fullPath);
            }
            fullPath = deleteJoinChar(fullPath);
            // deletingChildrenIfNeeded deletes the whole subtree below the node before deleting
            // the node itself.
            getCuratorFramework().delete().deletingChildrenIfNeeded().forPath(fullPath);
        } catch (Exception e) {
            warpException(e);
        }
    }

    private String deleteJoinChar(String fullPath) {
        // Matching "/" ignoring case is the same as endsWith; only one slash is removed, so "/a//"
        // becomes "/a/".
        if (StringUtils.endsWithIgnoreCase(fullPath, JOIN_CHAR)) {
            fullPath = fullPath.substring(0, fullPath.length() - 1);
        }
        return fullPath;
    }

    @Override
    public <T> Stat setData(String fullPath, T data) {
        checkPath(fullPath);
        Stat stat = null;
        try {
            // Writes without a version check, overwriting whatever version is current.
            stat = getCuratorFramework().setData().forPath(fullPath, toData(data));
        } catch (Exception e) {
            warpException(e);
        }

        return stat;
    }

    @Override
    public <T> Stat setData(String fullPath, T data, int version) {
        checkPath(fullPath);
        Stat stat = null;
        try {
            // The write succeeds only if the node's current version equals version; -1 matches any
            // version.
            stat = getCuratorFramework().setData().withVersion(version).forPath(fullPath, toData(data));
        } catch (Exception e) {
            // A version mismatch returns null instead of throwing, so the caller can tell a lost
            // optimistic update from other failures.
            if (e instanceof KeeperException.BadVersionException) {
                log.info("错误的版本号，path:[{}],version:[{}]", fullPath, version);
                return null;
            }
            warpException(e);
        }
        return stat;
    }

    @Override
    public List<String> obtainChildren(String fullPath, boolean fillFullPath) {
        checkPath(fullPath);
        List<String> subPathList = Lists.newArrayList();
        try {
            // The root "/" is kept as is, because stripping its slash would leave an empty path.
            String finalParentPath = JOIN_CHAR.equals(fullPath) ? fullPath : deleteJoinChar(fullPath);
            subPathList = getCuratorFramework().getChildren().forPath(finalParentPath);
            if (fillFullPath) {
                // getChildren returns bare names; for example, parent "/a" and child "b" give
                // "/a/b", while root "/" and child "b" give "/b" through the endsWith branch.
                subPathList = subPathList.stream().map(subPath -> {
                    if (finalParentPath.endsWith(JOIN_CHAR)) {
                        return finalParentPath + subPath;
                    }
                    return finalParentPath + JOIN_CHAR + subPath;
                }).collect(Collectors.toList());
            }
        } catch (Exception e) {
            warpException(e);
        }
        return subPathList;
    }

    @Override
    public <T> T obtainData(String fullPath, Class<T> dataClass) {
        checkPath(fullPath);
        T result = null;
        try {
            // Checked before any read, so a missing type returns null without contacting
            // ZooKeeper.
            if (null == dataClass) {
                log.error("调用了[obtainData]但是未提供dataClass参数，直接返回null");
                return null;
            }
            byte[] sourceData = getCuratorFramework().getData().forPath(fullPath);
            // The bytes are decoded with the platform default charset and then parsed as JSON into
            // dataClass.
            result = restoreData(sourceData, dataClass);
        } catch (Exception e) {
            warpException(e);
        }
        return result;
    }


    @Override
    public Stat obtainStat(String fullPath) {
        checkPath(fullPath);
        Stat stat = null;
        try {
            // checkExists yields null for a missing node instead of throwing, which is what
            // checkExists below relies on.
            stat = getCuratorFramework().checkExists().forPath(fullPath);
        } catch (Exception e) {
            warpException(e);
        }
        return stat;
    }

    @Override
    public boolean checkExists(String fullPath) {
        return obtainStat(fullPath) != null;
    }

    @Override
    public void addListener(String fullPath, NodeChangeListener listener) {
        checkPath(fullPath);
        Preconditions.checkArgument(null != listener);
        log.info("添加[{}]监听器", fullPath);
        // The trailing slash is stripped as in obtainChildren, but callbacks still report the
        // fullPath as passed in.
        String finalFullPath = JOIN_CHAR.equals(fullPath) ? fullPath : deleteJoinChar(fullPath);
        try {
            // NodeCache watches only this one node.
            NodeCache nodeCache = new NodeCache(getCuratorFramework(), finalFullPath, false);
            nodeCache.getListenable().addListener(() -> {
                ChildData currentData = nodeCache.getCurrentData();
                // After the node is deleted the current data is null, so a deletion is only logged
                // and never reaches the listener.
                if (null == currentData) {
                    log.info("[{}]监听事件回调值为空", fullPath);
                    return;
                }
                // Every change the cache reports, including the node's creation, goes to updated,
                // with the data decoded as text.
                listener.updated(fullPath, restoreData(currentData.getData()), currentData.getStat());
            });
            nodeCache.start();
        } catch (Exception e) {
            warpException(e);
        }
    }

    @Override
    public void addListener(String fullPath, NodeChangeWithChildrenListener listener, boolean self) {
        checkPath(fullPath);
        Preconditions.checkArgument(null != listener);
        log.info("添加[{}]子节点监听器，是否监听自身:[{}]", fullPath, self);
        try {
            // true uses TreeCache, which covers the node and all its descendants; false uses
            // PathChildrenCache, which covers only direct children.
            if (self) {
                addTreeNodeCache(fullPath, listener);
            } else {
                addPathChildrenCache(fullPath, listener);
            }
        } catch (Exception e) {
            warpException(e);
        }
    }

    private void addPathChildrenCache(String path, NodeChangeWithChildrenListener listener) throws Exception {
        PathChildrenCache pathChildrenCache = new PathChildrenCache(getCuratorFramework(), path, false);
        pathChildrenCache.getListenable().addListener((client, event) -> {
            // 连接类事件不携带节点数据，需在判空之前处理
            if (event.getType() == PathChildrenCacheEvent.Type.CONNECTION_RECONNECTED) {
                // rebuild reloads the children from the server so the cache catches up with
                // changes made while disconnected.
                pathChildrenCache.rebuild();
                return;
            }
            ChildData childData = event.getData();
            if (null == childData) {
                log.info("[{}]监听事件回调值为空", path);
                return;
            }
            String data = restoreData(childData.getData());
            PathChildrenCacheEvent.Type type = event.getType();
            // The path passed to the listener is the child's full path, not the watched parent's.
            switch (type) {
                case CHILD_ADDED:
                    listener.added(childData.getPath(), data, childData.getStat());
                    break;
                case CHILD_REMOVED:
                    listener.removed(childData.getPath(), data, childData.getStat());
                    break;
                case CHILD_UPDATED:
                    listener.updated(childData.getPath(), data, childData.getStat());
                    break;
                default:
                    break;

            }
        });
        pathChildrenCache.start();
    }

    private void addTreeNodeCache(String path, NodeChangeWithChildrenListener listener) throws Exception {

        TreeCache treeCache = new TreeCache(getCuratorFramework(), path);
        treeCache.getListenable().addListener((client, event) -> {
            // TreeCache also reports the watched node itself; initialization and connection events
            // carry no data and stop at this check.
            ChildData childData = event.getData();
            if (null == childData) {
                log.info("[{}]监听事件回调值为空", path);
                return;
            }
            TreeCacheEvent.Type type = event.getType();
            String data = restoreData(childData.getData());
            switch (type) {
                case NODE_ADDED:
                    listener.added(childData.getPath(), data, childData.getStat());
                    break;
                case NODE_REMOVED:
                    listener.removed(childData.getPath(), data, childData.getStat());
                    break;
                case NODE_UPDATED:
                    listener.updated(childData.getPath(), data, childData.getStat());
                    break;
                default:
                    break;
            }
        });
        treeCache.start();
    }


    /**
     * Always throws, so code after a call to it runs only on success; checked exceptions become
     * unchecked ones here.
     */
    private void warpException(Throwable throwable) throws ZookeeperException {
        log.error(throwable.getMessage(), throwable);
        throw new ZookeeperException(throwable);
    }


    private void checkPath(String path) {
        // Rejects null and the empty string; a path of only whitespace passes.
        if (StringUtils.isEmpty(path)) {
            throw new ZookeeperException("path必须提供");
        }
    }


    private <T> byte[] toData(T source) {
        if (null == source) {
            return getDefaultData();
        }
        // An exact byte[] class match is stored unchanged, skipping JSON encoding.
        if (byte[].class.equals(source.getClass())) {
            return (byte[]) source;
        }
        String jsonString = JSON.toJSONString(source);
        // Falls back to toString when JSON gives null; both branches encode with the platform
        // default charset.
        if (null == jsonString) {
            return source.toString().getBytes();
        }
        return jsonString.getBytes();
    }

    private String restoreData(byte[] source) {
        // Data that is absent stays null instead of becoming the text "null".
        if (null == source) {
            return null;
        }
        return new String(source);
    }

    private <T> T restoreData(byte[] source, Class<T> dataClass) {
        String sourceString = new String(source);
        return JSON.parseObject(sourceString, dataClass);
    }

    private byte[] getDefaultData() {
        // The default payload is the current time in milliseconds, written as decimal digits.
        return (SystemClock.now() + "").getBytes();
    }

    private CuratorFramework getCuratorFramework() {
        CuratorFramework localFramework = this.curatorFrameworkThreadLocal.get();
        if (null != localFramework) {
            if (log.isDebugEnabled()) {
                log.debug("使用设置的CuratorFramework：" + localFramework.toString());
            }
            return localFramework;
        }
        return curatorFramework;
    }

    @Override
    public void releaseCuratorFramework() {

        if (log.isDebugEnabled()) {
            log.debug("释放CuratorFramework");
        }
        // remove drops this thread's binding, so later calls on a pooled thread fall back to the
        // default client.
        this.curatorFrameworkThreadLocal.remove();
    }
}
