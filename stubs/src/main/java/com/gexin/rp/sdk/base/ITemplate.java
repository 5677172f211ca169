// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): message template.
package com.gexin.rp.sdk.base;

public interface ITemplate {
}
