/*
 * Stand-in for the MiMo mediation ad SDK (not shipped in the plug-in): the reward granted once a
 * video has played to its end.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
