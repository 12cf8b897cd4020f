/*
 * Pairs a class's id property with an optional id generator after checking that the two fit
 * together. create validates the pair and throws CodecConfigurationException on a mismatch.
 * forClassMapping takes the generator from the class mapping's configuration. equals and hashCode
 * compare both fields, either of which may be null.
 */
package unnamed;

import org.bson.codecs.configuration.CodecConfigurationException;

public final class IdMapping<I> {
    private final PropertyMapping<I> idProperty;
    private final IdGenerator<I> idGenerator;

    private IdMapping(PropertyMapping<I> idProperty, IdGenerator<I> idGenerator) {
        this.idProperty = idProperty;
        this.idGenerator = idGenerator;
    }

    public static <T, I, V> IdMapping<I> create(Class<T> clazz, PropertyMapping<I> idProperty, IdGenerator<V> idGenerator) {
        // A generator without an id property is rejected, while an id property without a
        // generator, or neither one, is accepted.
        if (idProperty == null && idGenerator != null) {
            throw new CodecConfigurationException(String.format("Invalid IdGenerator. There is no IdProperty set for: %s", clazz));
        }
        // idProperty is non-null here whenever idGenerator is, because of the previous check. The
        // generated type must be assignable to the property type: property Object with generator
        // String passes, property String with generator Object throws.
        if ((idGenerator != null && !idProperty.getTypeInfo().getType().isAssignableFrom(idGenerator.getType()))) {
            throw new CodecConfigurationException(String.format("Invalid IdGenerator. Mismatching types, the IdProperty type is: %s but the IdGenerator type is: %s",
                    idProperty.getTypeInfo().getType(), idGenerator.getType()));
        }
        // Raw construction lets a generator typed V be stored as IdGenerator<I> once the type
        // check has passed; with both arguments null the mapping simply has no id.
        return new IdMapping(idProperty, idGenerator);
    }

    @SuppressWarnings("unchecked")
    public static <T, I> IdMapping<I> forClassMapping(ClassMapping<T> classMapping, PropertyMapping<I> propertyMapping) {
        return create(classMapping.getType(), propertyMapping, classMapping.getConfiguration().getIdGenerator());
    }

    public IdGenerator<I> getIdGenerator() {
        return idGenerator;
    }

    @SuppressWarnings("WeakerAccess")
    public PropertyMapping<I> getIdProperty() {
        return idProperty;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IdMapping<?> that = (IdMapping<?>) o;

        // Null-safe comparison: two mappings with null properties count as equal on this field.
        if (idProperty != null ? !idProperty.equals(that.idProperty) : that.idProperty != null) {
            return false;
        }
        return idGenerator != null ? idGenerator.equals(that.idGenerator) : that.idGenerator == null;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, matching the null handling in equals.
        int result = idProperty != null ? idProperty.hashCode() : 0;
        result = 31 * result + (idGenerator != null ? idGenerator.hashCode() : 0);
        return result;
    }
}
