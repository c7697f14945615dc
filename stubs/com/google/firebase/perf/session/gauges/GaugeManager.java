// Stand-in for the Firebase Performance SDK's GaugeManager: only its singleton is used.
package com.google.firebase.perf.session.gauges;

public class GaugeManager {

    private static final GaugeManager instance = new GaugeManager();

    public static GaugeManager getInstance() {
        return instance;
    }
}
