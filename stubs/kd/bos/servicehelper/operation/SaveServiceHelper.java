// Host platform stand-in: keeps what is saved.
package kd.bos.servicehelper.operation;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {

    public static final Set<DynamicObject> SAVED = new LinkedHashSet<>();

    /**
     * Only adds to SAVED; no database write.
     */
    public static void save(DynamicObject[] dataEntities) {
        SAVED.addAll(Arrays.asList(dataEntities));
    }
}
