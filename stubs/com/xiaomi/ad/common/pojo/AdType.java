/* Stand-in for Xiaomi's Mimo ad SDK (ad services are not rebuilt here): the kinds of ad. */
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_INTERSTITIAL, AD_BANNER, AD_REWARDED_VIDEO
}
