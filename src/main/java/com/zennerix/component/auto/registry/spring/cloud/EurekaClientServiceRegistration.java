/*
 * Keeps this instance's Eureka status in step with the Spring lifecycle: ApplicationReadyEvent
 * turns it UP and ShutdownEvent turns it OUT_OF_SERVICE. Both handlers act only when the event
 * came from the injected context. All three fields are set once in the constructor and shared by
 * both handlers.
 */
package com.zennerix.component.auto.registry.spring.cloud;

import com.zennerix.component.graceful.shutdown.event.ShutdownEvent;
import com.netflix.appinfo.ApplicationInfoManager;
import com.netflix.appinfo.InstanceInfo;
import com.netflix.discovery.shared.Application;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.cloud.netflix.eureka.serviceregistry.EurekaRegistration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

public class EurekaClientServiceRegistration {

    private static final Logger log = LoggerFactory.getLogger(EurekaClientServiceRegistration.class);

    private ApplicationContext context;
    private EurekaRegistration registration;
    private ApplicationInfoManager applicationInfoManager;

    public EurekaClientServiceRegistration(ApplicationContext context, EurekaRegistration registration,
                                           ApplicationInfoManager applicationInfoManager) {
        this.context = context;
        this.registration = registration;
        this.applicationInfoManager = applicationInfoManager;
    }

    /**
     * Spring Boot启动完毕，更新状态到eureka服务器
     */
    @EventListener(ApplicationReadyEvent.class)
    public void onApplicationReady(ApplicationReadyEvent event) {
        // Events from a child context also reach listeners in parent contexts, so this identity
        // check stops a child's ready event from changing this instance's status.
        if (event.getApplicationContext() == context) {
            log.info("on ApplicationReadyEvent, update eureka client status to UP");
            InstanceInfo info = registration.getApplicationInfoManager().getInfo();
            // Only the local status changes here; the lines below also check the registry copy the
            // client holds.
            applicationInfoManager.setInstanceStatus(InstanceInfo.InstanceStatus.UP);
            // getApplication returns null when the client's cached registry has no entry for this
            // app name; then only the local change above is made.
            Application application = registration.getEurekaClient().getApplication(info.getAppName());
            if (Objects.nonNull(application)) {
                InstanceInfo remoteInfo = application.getByInstanceId(info.getId());
                // A registry entry still marked OUT_OF_SERVICE, for example after a shutdown
                // event, is explicitly set back to UP through the client.
                if (Objects.nonNull(remoteInfo) && Objects.equals(remoteInfo.getStatus(), InstanceInfo.InstanceStatus.OUT_OF_SERVICE)) {
                    registration.getEurekaClient().setStatus(InstanceInfo.InstanceStatus.UP, info);
                }
            }
        }
    }

    /**
     * Spring Boot关闭，更新状态到eureka服务器
     */
    @Order(Ordered.HIGHEST_PRECEDENCE)
    @EventListener(ShutdownEvent.class)
    public void onApplicationEvent(ShutdownEvent event) {
        // HIGHEST_PRECEDENCE runs this before other ShutdownEvent listeners, so the status changes
        // before any of them act.
        if (event.getApplicationContext() == context) {
            log.info("on ShutdownEvent，update eureka client status to OUT_OF_SERVICE");
            InstanceInfo info = registration.getApplicationInfoManager().getInfo();
            registration.getEurekaClient().setStatus(InstanceInfo.InstanceStatus.OUT_OF_SERVICE, info);
        }
    }
}
