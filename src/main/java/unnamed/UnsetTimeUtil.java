package unnamed;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class UnsetTimeUtil {
    /** Returns the unset time value; the given meter is ignored. */
    public static long getUnsetTimeUs(BandwidthMeter bandwidthMeter) {
        // This is -Long.MAX_VALUE, not Long.MIN_VALUE, so negating it gives Long.MAX_VALUE without
        // overflow.
        return -Long.MAX_VALUE;
    }
}
