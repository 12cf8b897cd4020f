package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Class hierarchy helpers.
 */
public final class ClassUtils {
    private ClassUtils() {
    }

    /**
     * The class itself, then each of its superclasses in turn, every one followed by the
     * interfaces it implements (with their super-interfaces), each type once; Object comes last.
     */
    public static <T> List<Class<?>> collectTypes(Class<T> clazz) {
        List<Class<?>> types = new ArrayList<Class<?>>();
        for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
            addWithInterfaces(type, types);
        }
        types.add(Object.class);
        return types;
    }

    private static void addWithInterfaces(Class<?> type, List<Class<?>> types) {
        if (types.contains(type)) {
            return;
        }
        types.add(type);
        for (Class<?> anInterface : type.getInterfaces()) {
            addWithInterfaces(anInterface, types);
        }
    }
}
