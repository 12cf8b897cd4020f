/*
 * Static factories that build a ProvidersCodecRegistry from codecs, codec providers or other
 * registries. Codec lists are first wrapped into a single CodecListProvider, and registries are
 * adapted into providers. Every entry point therefore ends in one ProvidersCodecRegistry built
 * from a list of providers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bson.codecs.configuration.CodecConfigurationException;
import org.bson.codecs.Codec;
import org.bson.codecs.configuration.CodecProvider;
import org.bson.codecs.configuration.CodecRegistry;
import org.bson.internal.ProvidersCodecRegistry;

public final class CodecRegistries {
    private CodecRegistries() {
    }

    /**
     * The whole codec list becomes a single provider, so the resulting registry holds exactly one
     * provider.
     */
    public static CodecRegistry fromProviderList(final List<? extends Codec<?>> providers){
        return fromCodecRegistries(new CodecListProvider(providers));
    }

    public static CodecRegistry fromCodecs(final Codec<?>... codecs) {
        return fromProviderList(Arrays.asList(codecs));
    }

    public static CodecRegistry fromCodecRegistryList(final List<? extends CodecProvider> codecRegistries) {
        return new ProvidersCodecRegistry(codecRegistries);
    }

    public static CodecRegistry fromCodecRegistries(final CodecProvider... codecRegistries) {
        return fromCodecRegistryList(Arrays.asList(codecRegistries));
    }


    /**
     * Each registry is adapted in list order and collected into a new provider list.
     */
    public static CodecRegistry fromRegistryList(final List<? extends CodecRegistry> registries){
        List<CodecProvider> codecRegistries = new ArrayList<CodecProvider>();
        for (CodecRegistry registry : registries){
            codecRegistries.add(asCodecRegistry(registry));
        }
        return new ProvidersCodecRegistry(codecRegistries);
    }

    public static CodecRegistry fromRegistries(final CodecRegistry... registries) {
        return fromRegistryList(Arrays.asList(registries));
    }


    
    /**
     * A registry that already implements CodecProvider is reused as it is. Any other registry is
     * wrapped so that its CodecConfigurationException becomes null, which is how a CodecProvider
     * reports that it has no codec.
     */
    private static CodecProvider asCodecRegistry(final CodecRegistry registry) {
        if (registry instanceof CodecProvider){
            return (CodecProvider) registry;
        }
        return new CodecProvider() {

            @Override
            public <T> Codec<T> get(Class<T> clazz, CodecRegistry locator) {
                // The locator argument is ignored, and the lookup goes straight to the wrapped
                // registry.
                try {
                    return registry.get(clazz);
                } catch (CodecConfigurationException e){
                    return null;
                }
            }

        };
    }


}
