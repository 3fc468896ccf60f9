package firebase;

import android.content.Context;

/**
 * The Google services app object: its context a, its name b, its application id d. a() checks
 * it has not been deleted; c() is its persistence key.
 */
public final class FirebaseApp {
    public final Context a;
    public final String b;
    public final String d;
    private volatile boolean deleted;

    public FirebaseApp(Context context, String name, String applicationId) {
        this.a = context;
        this.b = name;
        this.d = applicationId;
    }

    public void a() {
        if (this.deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** The name and application id, each base64url-encoded, joined by "+". */
    public String c() {
        java.util.Base64.Encoder encoder = java.util.Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString(this.b.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "+"
                + encoder.encodeToString(this.d.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public void delete() {
        this.deleted = true;
    }
}
