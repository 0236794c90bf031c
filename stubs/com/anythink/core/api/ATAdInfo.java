package com.anythink.core.api;

import java.util.UUID;

/**
 * Stand-in for the TopOn SDK's shown-ad facts: a price of 12.75 (per mille), a fresh id for each
 * show, and the placement as the network placement id.
 */
public class ATAdInfo {
    private final String placementId;
    private final String showId = UUID.randomUUID().toString();

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public double getEcpm() {
        return 12.75;
    }

    public String getShowId() {
        return showId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }
}
