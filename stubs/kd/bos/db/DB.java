// Host platform stand-in.
package kd.bos.db;

public class DB {

    private static long lastId;

    public static synchronized long genGlobalLongId() {
        return ++lastId;
    }
}
