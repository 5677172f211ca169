/*
 * Shiro session manager accepted as a web one; returning false keeps the web security manager off
 * servlet HttpSession mode.
 */
package com.zennerix.newidea.wanzhuan.security.config;

import org.apache.shiro.session.mgt.DefaultSessionManager;
import org.apache.shiro.web.session.mgt.WebSessionManager;

public class CustomDefaultSessionManager extends DefaultSessionManager implements WebSessionManager {
    @Override
    public boolean isServletContainerSessions() {
        return false;
    }
}
