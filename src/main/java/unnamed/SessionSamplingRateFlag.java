/*
 * A configuration flag that supplies the remote-config key and the manifest metadata key for the
 * session sampling percentage.
 */
package unnamed;

public final class SessionSamplingRateFlag extends ConfigFlag {

    public static SessionSamplingRateFlag instance;

    @Override
    public final String getRemoteConfigFlag() {
        return "sessions_sampling_percentage";
    }

    @Override
    public final String getMetadataFlag() {
        return "com.google.firebase.perf.SessionSamplingRate";
    }
}
