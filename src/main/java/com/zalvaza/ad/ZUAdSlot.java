package com.zalvaza.ad;

/**
 * Where and for whom an ad is placed: the placement id (ad_id of the settings), the user id, the
 * container's position and size in pixels, the banner refresh interval and the splash load timeout
 * in milliseconds.
 */
public class ZUAdSlot {
    private String adUnitId;
    private String userId;
    private int left;
    private int top;
    private int width;
    private int height;
    private int intervals;
    private int timeout = 3000;

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getUserId() {
        return userId;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getIntervals() {
        return intervals;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Builds a slot; unset values stay 0 or null, the timeout 3000 ms.
     */
    public static class Builder {
        private final ZUAdSlot slot = new ZUAdSlot();

        public Builder setAdUnitId(String adUnitId) {
            slot.adUnitId = adUnitId;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setLeft(int left) {
            slot.left = left;
            return this;
        }

        public Builder setTop(int top) {
            slot.top = top;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setIntervals(int intervals) {
            slot.intervals = intervals;
            return this;
        }

        public ZUAdSlot build() {
            return slot;
        }
    }
}
