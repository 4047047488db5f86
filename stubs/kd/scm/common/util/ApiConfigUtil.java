// SCM library stand-in: on with -Dscm.apiconfig=true.
package kd.scm.common.util;

public class ApiConfigUtil {

    public static boolean hasCQScmConfig() {
        return Boolean.getBoolean("scm.apiconfig");
    }
}
