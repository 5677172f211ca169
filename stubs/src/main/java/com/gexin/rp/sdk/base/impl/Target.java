// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): push target.
package com.gexin.rp.sdk.base.impl;

import lombok.Data;

@Data
public class Target {
    private String appId;
    private String alias;
}
