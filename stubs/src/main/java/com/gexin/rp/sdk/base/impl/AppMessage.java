// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): message to every device of the apps.
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.base.uitls.AppConditions;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class AppMessage extends Message {
    private List<String> appIdList;
    private AppConditions conditions;
}
