package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marker interface whose method parameters are non-null by default.
 */
@ParametersAreNonnullByDefault
public interface NonNullDefaults {
}
