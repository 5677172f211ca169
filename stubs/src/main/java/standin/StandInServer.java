// Stand-in for the discovery server and the peer services the Feign clients call (localnews, localnews-news,
// localnews-spider-sync, service-schedule): the served Eureka server, with the peers' endpoints served here and
// registered in it under the peers' names. Answers are computed from the requests. Started by stubs/hosts.sh.
package standin;

import com.netflix.appinfo.DataCenterInfo;
import com.netflix.appinfo.InstanceInfo;
import com.netflix.appinfo.LeaseInfo;
import com.netflix.appinfo.MyDataCenterInfo;
import com.netflix.eureka.registry.PeerAwareInstanceRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@EnableEurekaServer
@EnableScheduling
@RestController
public class StandInServer {

    private static final List<String> PEERS = Arrays.asList("localnews", "localnews-news", "localnews-spider-sync", "service-schedule");

    @Autowired
    private PeerAwareInstanceRegistry registry;
    @Value("${server.port}")
    private int port;
    /** localnews: the area codes that have a community */
    @Value("${standin.community-areas}")
    private List<String> communityAreas;

    /** localnews-spider-sync: news recorded as recommended, by user */
    private final Map<Long, Set<Long>> recommended = new ConcurrentHashMap<>();
    /** localnews-news: weight recalculations asked, by user */
    private final Map<Long, Integer> recalculations = new ConcurrentHashMap<>();
    /** service-schedule: jobs by name */
    private final Map<String, Map<String, String>> jobs = new ConcurrentHashMap<>();

    public static void main(String[] args) {
        new SpringApplicationBuilder(StandInServer.class).properties(
                "spring.config.name=standin",
                "spring.application.name=standin",
                "server.port=8761",
                "standin.community-areas=330100,330200",
                "spring.autoconfigure.exclude=org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration,"
                        + "org.springframework.boot.autoconfigure.quartz.QuartzAutoConfiguration,"
                        + "org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration",
                "spring.cloud.nacos.discovery.enabled=false",
                "spring.cloud.bus.enabled=false",
                "eureka.instance.hostname=127.0.0.1",
                "eureka.client.service-url.defaultZone=http://127.0.0.1:8761/eureka/",
                "eureka.client.register-with-eureka=false",
                "eureka.client.fetch-registry=false",
                "eureka.server.enable-self-preservation=false",
                "eureka.server.use-read-only-response-cache=false",
                "eureka.server.wait-time-in-ms-when-sync-empty=0").run(args);
    }

    /** Registers the peers, then renews their leases. */
    @Scheduled(fixedDelay = 30000)
    public void registerPeers() {
        for (String app : PEERS) {
            String id = "standin:" + app;
            // The peers' own processes never register here; this server registers each one itself.
            // renew fails when no lease exists for the instance, so the first run and any lapse
            // past the 90-second lease register it again.
            if (!registry.renew(app.toUpperCase(), id, false)) {
                registry.register(InstanceInfo.Builder.newBuilder().setAppName(app).setInstanceId(id)
                        .setHostName("127.0.0.1").setIPAddr("127.0.0.1").setPort(port).setVIPAddress(app)
                        .setSecureVIPAddress(app).setStatus(InstanceInfo.InstanceStatus.UP)
                        .setDataCenterInfo(new MyDataCenterInfo(DataCenterInfo.Name.MyOwn))
                        .setLeaseInfo(LeaseInfo.Builder.newBuilder().setRenewalIntervalInSecs(30).setDurationInSecs(90).build())
                        .build(), false);
            }
        }
    }

    @GetMapping("/facade/location/community/list")
    public List<String> listLocationWithCommunity() {
        return communityAreas;
    }

    @PostMapping("/facade/news/recalcu")
    public int recalcu(@RequestParam("userId") Long userId) {
        return recalculations.merge(userId, 1, Integer::sum);
    }

    /** Records the pairs; answers how many were new. */
    @PostMapping("/api/news/sync/recommended")
    public int syncRecommended(@RequestBody List<Map<String, Long>> list) {
        int added = 0;
        for (Map<String, Long> item : list) {
            if (recommended.computeIfAbsent(item.get("userId"), k -> new LinkedHashSet<>()).add(item.get("newsId"))) {
                added++;
            }
        }
        return added;
    }

    @GetMapping("/api/news/sync/recommended")
    public List<Long> listRecommended(@RequestParam("userId") Long userId) {
        return new ArrayList<>(recommended.getOrDefault(userId, new LinkedHashSet<>()));
    }

    @PostMapping("/facade/jobInfo/add")
    public boolean addJob(@RequestParam Map<String, String> job) {
        return jobs.putIfAbsent(job.get("jobName"), job) == null;
    }

    @PostMapping("/facade/jobInfo/update")
    public boolean updateJob(@RequestParam Map<String, String> job) {
        return jobs.replace(job.get("jobName"), job) != null;
    }

    @PostMapping("/facade/jobInfo/remove")
    public boolean removeJob(@RequestParam("jobName") String jobName) {
        return jobs.remove(jobName) != null;
    }
}
