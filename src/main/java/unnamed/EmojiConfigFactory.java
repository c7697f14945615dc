/*
 * Finds an emoji font content provider among installed apps and builds a config that reads from
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class EmojiConfigFactory {

    /**
     * Returns a config for the emoji font provider of a system app, or null when no system app
     * has one. Providers of other apps are ignored.
     */
    public static EmojiConfig create(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // The first match in the package manager's order wins; later system providers are never
        // looked at.
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            // Entries missing provider or application info are skipped rather than treated as
            // failures.
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // The URI is built from the authority alone, with no path.
                Uri uri = Uri.parse("content://" + provider.authority);
                return new EmojiConfig(new FontMetadataLoader(context, uri));
            }
        }
        return null;
    }
}
