/*
 * Call ensureMutable before changing instance after build; the copy it makes is shallow, so nested
 * metric objects stay shared.
 */
package unnamed;

/**
 * Builds a MetricRecord. After build() the record is handed out, so the next change works on a
 * copy.
 */
public final class MetricBuilder {

    public MetricRecord instance = new MetricRecord();
    private boolean built;

    public void ensureMutable() {
        if (built) {
            instance = instance.copy();
            built = false;
        }
    }

    public MetricRecord build() {
        built = true;
        return instance;
    }
}
