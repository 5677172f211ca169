// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): pass-through template.
package com.gexin.rp.sdk.template;

import lombok.ToString;

@ToString(callSuper = true)
public class TransmissionTemplate extends AbstractTemplate {
}
