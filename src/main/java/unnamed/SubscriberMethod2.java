package unnamed;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Describes one subscriber method: its event type, thread mode, priority and sticky flag.
 */
public class SubscriberMethod2 {
    public final String methodName;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    /**
     * Parameter order differs from field order: eventType comes before threadMode.
     */
    public SubscriberMethod2(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Defaults are POSTING thread mode, priority 0 and not sticky.
     */
    public SubscriberMethod2(String methodName, Class<?> eventType) {
        this(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    public SubscriberMethod2(String methodName, Class<?> eventType, ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }
}
