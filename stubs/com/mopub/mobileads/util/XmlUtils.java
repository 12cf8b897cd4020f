package com.mopub.mobileads.util;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the MoPub SDK's XmlUtils: reads attributes and text of a DOM node (the SDK uses
 * it on VAST video XML).
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    /** The attribute's value, or null when the node or the attribute is absent. */
    public static String getAttributeValue(Node node, String attributeName) {
        if (node == null || attributeName == null) {
            return null;
        }
        NamedNodeMap attributes = node.getAttributes();
        if (attributes == null) {
            return null;
        }
        Node attribute = attributes.getNamedItem(attributeName);
        return attribute != null ? attribute.getNodeValue() : null;
    }

    /** The attribute's value as an integer, or null when it is absent or not a number. */
    public static Integer getAttributeValueAsInt(Node node, String attributeName) {
        String value = getAttributeValue(node, attributeName);
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The node's text (its text and CDATA content), trimmed; null when it has none. */
    public static String getNodeValue(Node node) {
        if (node == null) {
            return null;
        }
        String text = node.getTextContent();
        if (text == null) {
            return null;
        }
        text = text.trim();
        return text.isEmpty() ? null : text;
    }
}
