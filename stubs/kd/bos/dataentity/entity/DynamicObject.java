// Host platform stand-in.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final String entityName;

    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(String entityName, Object... nameValuePairs) {
        this.entityName = entityName;
        for (int i = 0; i < nameValuePairs.length; i += 2) {
            set((String) nameValuePairs[i], nameValuePairs[i + 1]);
        }
    }

    public DataEntityType getDataEntityType() {
        return () -> entityName;
    }

    public Object get(String name) {
        return values.get(name);
    }

    /**
     * Any name is stored here; the platform's DynamicObject rejects a property its entity type
     * does not define.
     */
    public void set(String name, Object value) {
        values.put(name, value);
    }

    public long getLong(String name) {
        return get(name) == null ? 0L : ((Number) get(name)).longValue();
    }

    public String getString(String name) {
        return (String) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }

    public interface DataEntityType {

        String getName();
    }
}
