package transport;

import android.content.Context;

/**
 * The transport scheduler's context and the channel factory it was made with.
 */
public final class MetadataBackendRegistry {
    public final Context applicationContext;
    public final messaging.BasicMessageChannel creationContextFactory;

    public MetadataBackendRegistry(Context context, messaging.BasicMessageChannel factory) {
        this.applicationContext = context;
        this.creationContextFactory = factory;
    }
}
