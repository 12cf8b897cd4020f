package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad: what every ad of the network is, as its
 * listeners receive it. The network's servers can't be reached here.
 */
public interface Ad {
}
