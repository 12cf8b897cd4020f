package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Facebook Audience Network's AdSettings: the devices marked as test devices. Every
 * ad of this stand-in is a placeholder, on any device.
 */
public final class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static synchronized void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
