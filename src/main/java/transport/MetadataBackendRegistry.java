package transport;

import android.content.Context;

/**
 * The transport scheduler's context and the channel factory it was made with.
 */
public final class MetadataBackendRegistry {
    public final Context a;
    public final messaging.BasicMessageChannel b;

    public MetadataBackendRegistry(Context context, messaging.BasicMessageChannel factory) {
        this.a = context;
        this.b = factory;
    }
}
