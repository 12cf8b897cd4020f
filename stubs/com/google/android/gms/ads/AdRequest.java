package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: one ad request. The stand-in's requests carry no
 * targeting.
 */
public class AdRequest {
}
