package com.zennerix.newidea.wanzhuan.base.service;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

public interface TagMessageConsumer {


    /**
     * 是否支持
     *
     * @param tag
     * @return
     */
    boolean support(String tag);

    /**
     * 加载顺序
     *
     * @return
     */
    default int order() {
        // Returns 0 by default, so consumers that don't override share the same load order.
        return 0;
    }

    /**
     * 消费
     *
     * @param message
     * @param context
     * @return
     */
    Action consume(Message message, ConsumeContext context);


}
