// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): notification-bar template.
package com.gexin.rp.sdk.template;

import com.gexin.rp.sdk.template.style.Style0;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class NotificationTemplate extends AbstractTemplate {
    private Style0 style;
}
