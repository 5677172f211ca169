// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): message to one target.
package com.gexin.rp.sdk.base.impl;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class SingleMessage extends Message {
}
