package com.zennerix.newidea.wanzhuan.security.config;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.SubjectContext;
import org.apache.shiro.web.mgt.DefaultWebSubjectFactory;

/**
 * Subjects logged in by a JwtToken are stateless: no session is created for them. Other subjects
 * keep Shiro's default session behaviour.
 */
public class AgileSubjectFactory extends DefaultWebSubjectFactory {
    @Override
    public Subject createSubject(SubjectContext context) {
        if (context.getAuthenticationToken() instanceof JwtToken) {
            context.setSessionCreationEnabled(false);
        }
        return super.createSubject(context);
    }
}
