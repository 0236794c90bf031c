package com.zalvaza.sdk.reporter;

/**
 * The DMP's stats reporter.
 */
public class StatsReporter extends Reporter {
    public StatsReporter() {
        super("stats");
    }
}
