/*
 * Holds the config values and personalization metadata as JSON objects, stored as given without
 * copying.
 */
package unnamed;

import org.json.JSONObject;

public final class ConfigSnapshot {

    public final JSONObject configValues;
    public final JSONObject personalizationMetadata;

    public ConfigSnapshot(JSONObject configValues, JSONObject personalizationMetadata) {
        this.configValues = configValues;
        this.personalizationMetadata = personalizationMetadata;
    }
}
