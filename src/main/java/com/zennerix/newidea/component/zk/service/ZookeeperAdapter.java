package com.zennerix.newidea.component.zk.service;

import com.zennerix.newidea.component.zk.listener.NodeChangeListener;
import com.zennerix.newidea.component.zk.listener.NodeChangeWithChildrenListener;

import java.util.List;

import org.apache.curator.framework.CuratorFramework;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.data.Stat;

/**
 * Each call runs on the client set for the calling thread by changeCuratorFramework, or on the
 * default client when none is set. Because that setting is per thread, it must be cleared in a
 * finally block, or a pooled thread keeps the override for later unrelated work. The create
 * methods build missing parent nodes. Failures are thrown as the unchecked ZookeeperException.
 */
public interface ZookeeperAdapter {

    /**
     * 设置当前线程后续操作使用的curatorFramework <br /><br /><br />
     * 请注意：使用完成之后请手动指定{@link ZookeeperAdapter#releaseCuratorFramework()}方法清除该线程上的设置
     * eg:<br />
     * try{<br />
     * &nbsp;zookeeperAdapter.changeCuratorFramework(myCuratorFramework); <br /><br />
     * }finally{ <br />
     * &nbsp;zookeeperAdapter.releaseCuratorFramework();<br />
     * }<br />
     *
     * @param curatorFramework 操作的framework
     */
    void changeCuratorFramework(CuratorFramework curatorFramework);

    /**
     * 释放设置的当前线程操作的curatorFramework，以后的方法使用默认的客户端
     */
    void releaseCuratorFramework();

    /**
     * 创建默认节点
     *
     * @param fullPath
     * @return
     */
    String createNode(String fullPath);

    /**
     * 创建一个节点，并跟随一个默认的数据
     *
     * @param fullPath 要创建的节点的路径
     * @param data     要存储的数据，如果为空，存储当前时间戳
     * @param <T>      存放数据的类型
     */
    <T> String createNode(String fullPath, T data);

    /**
     * 根据mode创建一个节点, 并跟随一个默认的数据
     *
     * @param fullPath   要创建的节点的路径
     * @param createMode 创建方式
     * @return
     */
    String createNode(String fullPath, CreateMode createMode);

    /**
     * 创建一个节点，并存放指定的数据
     *
     * @param fullPath   要创建的节点的路径
     * @param createMode 创建方式
     * @param data       要存放的数据
     * @param <T>        存放数据的类型
     * @return
     */
    <T> String createNode(String fullPath, CreateMode createMode, T data);

    /**
     * 删除这个节点
     *
     * @param fullPath 要删除的节点的全路径
     */
    void removeNode(String fullPath);

    /**
     * 同时删除这个节点以及这个节点所有的子节点
     *
     * @param fullPath 要删除的节点的全路径
     */
    void removeNodeWithChildren(String fullPath);

    /**
     * 给节点设置数据
     *
     * @param fullPath 要设置数据的节点的路径
     * @param data     要设置的数据
     * @param <T>      要设置的数据的类型
     * @return
     */
    <T> Stat setData(String fullPath, T data);

    /**
     * 给对应的节点设置数据
     *
     * @param fullPath 要设置数据的节点路径
     * @param data     要设置的数据
     * @param version  设置数据的版本
     * @param <T>      数据的类型
     * @return
     */
    <T> Stat setData(String fullPath, T data, int version);

    /**
     * 获取子节点，可以指定全路径
     *
     * @param fullPath     父路径
     * @param fillFullPath 是否填充全路径。 true；全路径填充，false:相对路径
     * @return
     */
    List<String> obtainChildren(String fullPath, boolean fillFullPath);

    /**
     * 获取数据
     *
     * @param fullPath  要获取的数据的节点路径
     * @param dataClass 数据的类型。会根据此参数的类型进行反序列化
     * @param <T>       数据的类型
     * @return
     */
    <T> T obtainData(String fullPath, Class<T> dataClass);

    /**
     * 获取stat判断这个节点是否存在
     *
     * @param fullPath 要判断的节点的路径
     * @return
     */
    Stat obtainStat(String fullPath);

    /**
     * 判断对应的路径是否存在
     *
     * @param fullPath
     * @return true：存在，false：不存在
     */
    boolean checkExists(String fullPath);

    /**
     * 监听这个节点的变化。
     *
     * @param listener 要添加的监听器
     * @param fullPath 要监听的完整的父路径
     */
    void addListener(String fullPath, NodeChangeListener listener);

    /**
     * 监听子节点的变化。
     *
     * @param listener            要添加的监听器
     * @param fullPath            要监听的完整的父路径
     * @param listenParentAndSelf true:监听父节点和子节点的变化. false:只监听子节点的变化
     */
    void addListener(String fullPath, NodeChangeWithChildrenListener listener, boolean listenParentAndSelf);
}
