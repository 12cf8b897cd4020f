package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the MoPub SDK's MoPubNativeAdPositioning: where MoPubRecyclerAdapter puts ads in
 * a list, set by the app (client positioning).
 */
public final class MoPubNativeAdPositioning {

    private MoPubNativeAdPositioning() {
    }

    public static MoPubClientPositioning clientPositioning() {
        return new MoPubClientPositioning();
    }

    /**
     * Ad positions in the list as shown (ads counted): the fixed positions, then, when repeating
     * is on, one every interval positions after the last fixed one (after position
     * interval - 1 when there is no fixed one). An interval below 2 turns repeating off.
     */
    public static class MoPubClientPositioning {
        private final List<Integer> fixedPositions = new ArrayList<>();
        private int repeatInterval;

        MoPubClientPositioning() {
        }

        public MoPubClientPositioning addFixedPosition(int position) {
            if (position >= 0 && !fixedPositions.contains(position)) {
                fixedPositions.add(position);
                Collections.sort(fixedPositions);
            }
            return this;
        }

        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            repeatInterval = interval >= 2 ? interval : 0;
            return this;
        }

        /** The ad positions in a list that holds itemCount items, each ad followed by an item. */
        List<Integer> positionsFor(int itemCount) {
            List<Integer> positions = new ArrayList<>();
            int last = -1;
            for (int position : fixedPositions) {
                if (position - positions.size() >= itemCount) {
                    return positions;
                }
                positions.add(position);
                last = position;
            }
            if (repeatInterval == 0) {
                return positions;
            }
            int position = last < 0 ? repeatInterval - 1 : last + repeatInterval;
            while (position - positions.size() < itemCount) {
                positions.add(position);
                position += repeatInterval;
            }
            return positions;
        }
    }
}
