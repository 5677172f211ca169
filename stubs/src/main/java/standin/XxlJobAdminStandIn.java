// Stand-in for the xxl-job admin (the schedule centre that commands the executors; not rebuilt): it takes the
// executors' registry and callback calls, and triggers one run of a named handler with a parameter on a registered
// executor over the executor's own RPC (the served xxl-rpc client), as the admin does. Served by StandInServer.
package standin;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.HandleCallbackParam;
import com.xxl.job.core.biz.model.RegistryParam;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;
import com.xxl.job.core.glue.GlueTypeEnum;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/xxl-job-admin", produces = "application/json")
public class XxlJobAdminStandIn {

    /** executor addresses by app name */
    private final Map<String, Set<String>> executors = new ConcurrentHashMap<>();
    /** handle results called back by the executors, by log id */
    private final Map<Long, CompletableFuture<ReturnT<String>>> results = new ConcurrentHashMap<>();
    /** job ids by handler name: the executor keeps one job thread per job id */
    private final Map<String, Integer> jobIds = new ConcurrentHashMap<>();
    private final AtomicLong logIds = new AtomicLong(System.currentTimeMillis());

    @PostMapping("/api/registry")
    public ReturnT<String> registry(@RequestBody RegistryParam param) {
        executors.computeIfAbsent(param.getRegistryKey(), k -> new CopyOnWriteArraySet<>()).add(param.getRegistryValue());
        return new ReturnT<>("registered");
    }

    @PostMapping("/api/registryRemove")
    public ReturnT<String> registryRemove(@RequestBody RegistryParam param) {
        executors.computeIfAbsent(param.getRegistryKey(), k -> new CopyOnWriteArraySet<>()).remove(param.getRegistryValue());
        return new ReturnT<>("removed");
    }

    @PostMapping("/api/callback")
    public ReturnT<String> callback(@RequestBody List<HandleCallbackParam> params) {
        for (HandleCallbackParam param : params) {
            results.computeIfAbsent(param.getLogId(), k -> new CompletableFuture<>()).complete(param.getExecuteResult());
        }
        return new ReturnT<>("received");
    }

    /**
     * Runs the handler once on the app's executor that registered last of those still registered; answers the handle result the executor calls
     * back, or the trigger's failure.
     */
    @PostMapping("/trigger")
    public ReturnT<String> trigger(@RequestParam("appName") String appName, @RequestParam("handler") String handler,
                                   @RequestParam(value = "param", defaultValue = "") String param) throws Exception {
        String address = executors.getOrDefault(appName, new CopyOnWriteArraySet<>()).stream().reduce((a, b) -> b).orElse(null);
        if (address == null) {
            return new ReturnT<>(ReturnT.FAIL_CODE, "no executor of " + appName + " registered");
        }
        TriggerParam trigger = new TriggerParam();
        trigger.setJobId(jobIds.computeIfAbsent(handler, k -> jobIds.size() + 1));
        trigger.setExecutorHandler(handler);
        trigger.setExecutorParams(param);
        trigger.setExecutorBlockStrategy(ExecutorBlockStrategyEnum.SERIAL_EXECUTION.name());
        trigger.setGlueType(GlueTypeEnum.BEAN.name());
        trigger.setLogId(logIds.incrementAndGet());
        trigger.setLogDateTime(System.currentTimeMillis());
        CompletableFuture<ReturnT<String>> result = results.computeIfAbsent(trigger.getLogId(), k -> new CompletableFuture<>());
        try {
            ReturnT<String> run = executor(address).run(trigger);
            return run.getCode() == ReturnT.SUCCESS_CODE ? result.get(30, TimeUnit.SECONDS) : run;
        } finally {
            results.remove(trigger.getLogId());
        }
    }

    private ExecutorBiz executor(String address) throws Exception {
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setTimeout(3000);
        reference.setAddress(address);
        return (ExecutorBiz) reference.getObject();
    }
}
