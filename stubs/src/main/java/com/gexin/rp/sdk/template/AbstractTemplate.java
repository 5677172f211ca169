// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): common template fields.
package com.gexin.rp.sdk.template;

import com.gexin.rp.sdk.base.ITemplate;
import com.gexin.rp.sdk.base.payload.APNPayload;

import lombok.Data;

@Data
public abstract class AbstractTemplate implements ITemplate {
    private String appId;
    private String appkey;
    private int transmissionType;
    private String transmissionContent;
    private APNPayload apnInfo;

    public void setAPNInfo(APNPayload apnInfo) {
        this.apnInfo = apnInfo;
    }
}
