/*
 * Supplies a ValueHolder on each get call; marked as available since Kotlin 1.4.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(
        version = "1.4"
)
public interface ValueProvider {
    ValueHolder get();
}
