/*
 * Subclasses name the two keys one setting is looked up under.
 */
package unnamed;

/**
 * A setting's key in remote config and in the manifest metadata.
 */
public abstract class ConfigFlag {

    public abstract String getRemoteConfigFlag();

    public abstract String getMetadataFlag();
}
