// Host platform stand-in.
package kd.bos.context;

public class RequestContext {

    private static long currUserId;

    public static RequestContext get() {
        return new RequestContext();
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        RequestContext.currUserId = currUserId;
    }
}
