/*
 * Gives BaseItem subclasses a shared AtomicInteger counter that starts at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class CounterBase extends BaseItem
{
    public final AtomicInteger counter = new AtomicInteger();
}
