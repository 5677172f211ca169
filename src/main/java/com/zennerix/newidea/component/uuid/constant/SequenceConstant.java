/*
 * String keys shared by the uuid component: the strategy group name, the system property names
 * that override the worker and data center ids, and the names the zk and random strategies use.
 */
package com.zennerix.newidea.component.uuid.constant;

/**
 * Description: uuid组件使用的常量
 */
public class SequenceConstant
{
    private SequenceConstant()
    {
    }

    public final static String ACQUIRE_CONFIG_GROUP = "COMPONENT_UUID_ACQUIRE_CONFIG_GROUP";

    public final static String PROP_WORKER_ID = "component.uuid.workerid";
    public final static String PROP_DATA_CENTER_ID = "component.uuid.dataCenterId";
    public static final String ZOOKEEPER_STRATEGY_NAME = "zk";
    public static final String RANDOM_STRATEGY_NAME = "random";

    public static final String ZK_PATH_PREFIX = "/component/seq";
}
