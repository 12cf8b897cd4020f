/*
 * Wraps one fixed object as a Firebase ComponentFactory. create passes the stored value and the
 * container to Component._lambda$intoSet$2, then returns that same stored reference, so every call
 * yields one shared instance.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Component factory that always returns the value it was created with.
 */
public final class ComponentValueFactory implements ComponentFactory {
    public final Object value;

    public ComponentValueFactory(Object value) {
        this.value = value;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(
        ComponentContainer componentContainer) {
        Object value = this.value;
        Component._lambda$intoSet$2(value, componentContainer);
        return value;
    }
}
