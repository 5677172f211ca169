// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): push client. Logs what would be pushed; nothing is sent.
package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.AppMessage;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IGtPush {

    private static final Logger log = LoggerFactory.getLogger(IGtPush.class);

    private final String host;
    private final String appKey;

    /**
     * masterSecret is dropped, so no credentials are checked, unlike the real client, which uses
     * it to authenticate with the Getui server.
     */
    public IGtPush(String host, String appKey, String masterSecret) {
        this.host = host;
        this.appKey = appKey;
    }

    public IPushResult pushMessageToSingle(SingleMessage message, Target target) {
        log.info("getui [{}] appKey [{}] push to {}: {}", host, appKey, target, message);
        return ok();
    }

    public IPushResult pushMessageToApp(AppMessage message) {
        log.info("getui [{}] appKey [{}] push to app: {}", host, appKey, message);
        return ok();
    }

    private IPushResult ok() {
        Map<String, Object> response = new HashMap<>();
        response.put("result", "ok");
        return () -> response;
    }
}
