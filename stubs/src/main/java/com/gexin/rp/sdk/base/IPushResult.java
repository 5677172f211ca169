// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): push result.
package com.gexin.rp.sdk.base;

import java.util.Map;

public interface IPushResult {

    Map<String, Object> getResponse();
}
