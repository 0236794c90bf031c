package com.zalvaza.sdk.params;

import com.zalvaza.sas.ZTConfig;
import com.zalvaza.sdk.state.BaseState;

import java.util.ArrayList;
import java.util.List;

/**
 * ZTSdk's settings, its trackers and the device facts last sent with a custom event.
 */
public class SdkParams implements Configurable {
    public ZTConfig config;
    public final List<BaseState> trackers = new ArrayList<>();
    public String brand;
    public String model;
    public String system;
    public int battery;
    public String netState = "";
}
