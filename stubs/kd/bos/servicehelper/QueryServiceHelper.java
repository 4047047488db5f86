// Host platform stand-in: reads what is saved.
package kd.bos.servicehelper;

import static kd.bos.servicehelper.operation.SaveServiceHelper.SAVED;

import java.util.Arrays;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    /**
     * Ignores selectFields and returns the saved object itself, not a new query row.
     */
    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        return SAVED.stream().filter(saved -> saved.getDataEntityType().getName().equals(entityName)
                && Arrays.stream(filters).allMatch(filter -> Objects.equals(saved.get(filter.property), filter.value)))
                .findFirst().orElse(null);
    }
}
