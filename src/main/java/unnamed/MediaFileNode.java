/*
 * Wraps an XML media file element and reads its attributes and text through the XmlUtils helpers.
 * Each getter returns null when its value is absent. Width, height, delivery and type are read
 * directly, and bitrate falls back through a fixed order of attributes. The wrapped node is given
 * once at construction and never replaced.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

public class MediaFileNode {
    @NonNull
    private final Node node;

    private static final String WIDTH_ATTR       = "width";
    private static final String HEIGHT_ATTR      = "height";
    private static final String DELIVERY_ATTR    = "delivery";
    private static final String TYPE_ATTR        = "type";
    private static final String BITRATE_ATTR     = "bitrate";
    private static final String MIN_BITRATE_ATTR = "minBitrate";
    private static final String MAX_BITRATE_ATTR = "maxBitrate";

    public MediaFileNode(@NonNull final Node node) {
        Preconditions.checkNotNull(node, "mediaNode cannot be null");
        this.node = node;
    }

    @Nullable
    public Integer getBitrate() {
        // The order is: bitrate if present; otherwise the average of minBitrate and maxBitrate
        // when both exist; otherwise whichever of the two exists; otherwise null.
        Integer bitrate = XmlUtils.getAttributeValueAsInt(node, BITRATE_ATTR);

        if (bitrate != null) {
            return bitrate;
        }

        Integer minBitrate = XmlUtils.getAttributeValueAsInt(node, MIN_BITRATE_ATTR);
        Integer maxBitrate = XmlUtils.getAttributeValueAsInt(node, MAX_BITRATE_ATTR);

        if (minBitrate != null && maxBitrate != null) {
            // Integer division truncates, so min 300 and max 501 give 801 / 2 = 400.
            return (minBitrate + maxBitrate)/2;
        }

        if (minBitrate != null) {
            return minBitrate;
        }

        return maxBitrate;
    }

    @Nullable
    public String getDelivery() {
        return XmlUtils.getAttributeValue(node, DELIVERY_ATTR);
    }

    @Nullable
    public Integer getHeight() {
        return XmlUtils.getAttributeValueAsInt(node, HEIGHT_ATTR);
    }

    @Nullable
    public String getValue() {
        // This reads the element's own value rather than one of its attributes.
        return XmlUtils.getNodeValue(node);
    }

    @Nullable
    public String getType() {
        return XmlUtils.getAttributeValue(node, TYPE_ATTR);
    }

    @Nullable
    public Integer getWidth() {
        return XmlUtils.getAttributeValueAsInt(node, WIDTH_ATTR);
    }
}
