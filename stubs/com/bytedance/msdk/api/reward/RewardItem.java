package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the GroMore mediation SDK's reward result: whether the reward was verified.
 */
public class RewardItem {
    private final boolean verified;

    public RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }
}
