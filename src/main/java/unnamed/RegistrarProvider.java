/*
 * Adapts a Firebase ComponentRegistrar to a Provider: get passes the stored registrar to
 * ComponentRuntime.Builder._lambda$addComponentRegistrar$0 and then returns that same registrar,
 * so this step repeats on every get call.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class RegistrarProvider implements Provider {
        public final ComponentRegistrar registrar;

        public RegistrarProvider(ComponentRegistrar componentRegistrar) {
            this.registrar = componentRegistrar;
        }

        @Override
        public final Object get() {
            ComponentRegistrar componentRegistrar = registrar;
            ComponentRuntime.Builder._lambda$addComponentRegistrar$0(componentRegistrar);
            return componentRegistrar;
        }
    }
