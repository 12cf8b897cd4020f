package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bson.codecs.configuration.CodecConfigurationException;

public final class CodecRegistries {
    private CodecRegistries() {
    }

    /**
     * All codecs go into one CodecListProvider, which becomes the only entry of the composite.
     */
    public static ServiceLocator fromProviderList(final List<? extends Codec<?>> providers){
        return fromCodecRegistries(new CodecListProvider(providers));
    }

    public static ServiceLocator fromCodecs(final Codec<?>... codecs) {
        // Arrays.asList wraps the array without copying, and list order follows argument order.
        return fromProviderList(Arrays.asList(codecs));
    }

    public static ServiceLocator fromCodecRegistryList(final List<? extends CodecProvider> codecRegistries) {
        return new CompositeServiceLocator(codecRegistries);
    }

    public static ServiceLocator fromCodecRegistries(final CodecProvider... codecRegistries) {
        return fromCodecRegistryList(Arrays.asList(codecRegistries));
    }


    /**
     * Each registry is adapted to a CodecProvider, keeping the list order.
     */
    public static ServiceLocator fromRegistryList(final List<? extends ServiceLocator> registries){
        List<CodecProvider> codecRegistries = new ArrayList<CodecProvider>();
        for (ServiceLocator registry : registries){
            codecRegistries.add(asCodecRegistry(registry));
        }
        return new CompositeServiceLocator(codecRegistries);
    }

    public static ServiceLocator fromRegistries(final ServiceLocator... registries) {
        return fromRegistryList(Arrays.asList(registries));
    }


    
    private static CodecProvider asCodecRegistry(final ServiceLocator registry) {
        // Registries that already are providers are used as they are, without a wrapper.
        if (registry instanceof CodecProvider){
            return (CodecProvider) registry;
        }
        return new CodecProvider() {

            @Override
            public <T> Codec<T> get(Class<T> clazz, ServiceLocator locator) {
                try {
                    return registry.get(clazz);
                } catch (CodecConfigurationException e){
                    return null;
                }
            }

        };
    }


}
