// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): common message fields.
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.base.ITemplate;

import lombok.Data;

@Data
public class Message {
    private ITemplate data;
    private boolean offline;
    private long offlineExpireTime;
    private int pushNetWorkType;
}
