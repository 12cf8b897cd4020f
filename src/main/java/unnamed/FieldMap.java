package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Field names are the keys; containsKey is deprecated beside containsField.
 */
public interface FieldMap {
    boolean containsField(String fieldName);

    @Deprecated
    boolean containsKey(String key);

    Object get(String fieldName);

    Set<String> keySet();

    Object put(String fieldName, Object value);

    void putAll(Map map);

    void putAll(FieldMap fieldMap);

    Object removeField(String fieldName);

    Map toMap();
}
