// Stand-in for GroMore's reward item handed to onRewardVerify (com.bytedance.msdk.api.reward.RewardItem).
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
