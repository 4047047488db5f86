// Host platform stand-in: keeps the calls.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DispatchServiceHelper {

    public static final List<List<Object>> CALLS = new ArrayList<>();

    /**
     * Returns null without calling anything; the platform invokes the named service.
     */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... params) {
        List<Object> call = new ArrayList<>(Arrays.asList(cloudId, appId, serviceName, methodName));
        call.addAll(Arrays.asList(params));
        CALLS.add(call);
        return null;
    }
}
