/*
 * Immutable pair of a String key and a ConfigValue, with value equality so pairs can be compared
 * or used as hash keys.
 */
package unnamed;

public class KeyValue {
    private final String key;
    private final ConfigValue value;

    public KeyValue(String key, ConfigValue value) {
        this.key=key;
        this.value=value;
    }

    public String getKey(){
        return this.key;
    }

    public ConfigValue getValue(){
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a plain KeyValue.
        if (o == null || getClass() != o.getClass()) return false;

        KeyValue keyValue = (KeyValue) o;

        // Null-safe: two null keys match, and the values are compared the same way.
        if (getKey() != null ? !getKey().equals(keyValue.getKey()) : keyValue.getKey() != null)
            return false;
        return getValue() != null ? getValue().equals(keyValue.getValue()) : keyValue.getValue() == null;
    }

    @Override
    public int hashCode() {
        int result = getKey() != null ? getKey().hashCode() : 0;
        // A null part contributes 0, which keeps the hash consistent with the null handling in
        // equals.
        result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
        return result;
    }
}
