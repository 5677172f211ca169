// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): notification-bar style.
package com.gexin.rp.sdk.template.style;

import lombok.Data;

@Data
public class Style0 {
    private String title;
    private String text;
    private boolean ring;
    private boolean vibrate;
    private boolean clearable;
}
