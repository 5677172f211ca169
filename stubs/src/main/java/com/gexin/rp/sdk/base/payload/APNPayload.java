// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): iOS APN payload.
package com.gexin.rp.sdk.base.payload;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class APNPayload {
    private String autoBadge;
    private int contentAvailable;
    private String sound;
    private DictionaryAlertMsg alertMsg;
    private final Map<String, Object> customMsg = new HashMap<>();

    public void addCustomMsg(String key, Object value) {
        customMsg.put(key, value);
    }

    @Data
    public static class DictionaryAlertMsg {
        private String title;
        private String body;
    }
}
