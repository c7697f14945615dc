// Stand-in for the Firebase Performance SDK's Trace: a named trace that records when it started.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.gauges.GaugeManager;

import unnamed.AppStateTracker;
import unnamed.MetricTransport;
import unnamed.ValueClock;

public class Trace {

    public final String name;
    private final ValueClock clock;
    public long startMicros;

    /**
     * Transport, app state and gauges are ignored here, unlike the SDK, which reports through
     * them.
     */
    public Trace(String name, MetricTransport transport, ValueClock clock, AppStateTracker appState,
            GaugeManager gauges) {
        this.name = name;
        this.clock = clock;
    }

    public void start() {
        startMicros = clock.nowMicros();
    }
}
