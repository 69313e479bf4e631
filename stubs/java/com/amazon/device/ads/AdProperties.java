/*
 * Stand-in for the Amazon Mobile Ads SDK (an ad service, not rebuilt here). No network: a load
 * reports "loaded" a moment later on the main looper, as a network answer would come.
 */
package com.amazon.device.ads;

public class AdProperties {
}
