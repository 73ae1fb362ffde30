// Stand-in for the Supersonic ad SDK's placement (what a rewarded video pays); not the real SDK.
package com.supersonic.mediationsdk.model;

public class Placement {

    private final String name;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String name, String rewardName, int rewardAmount) {
        this.name = name;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "Placement " + name + ": " + rewardAmount + " " + rewardName;
    }
}
