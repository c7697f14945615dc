/*
 * Holds the metadata loader of the chosen emoji font provider.
 */
package unnamed;

public final class EmojiConfig {

    public final FontMetadataLoader metadataLoader;

    public EmojiConfig(FontMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
