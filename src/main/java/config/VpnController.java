package config;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import profile.VpnProfile;

/** Keeps the current OpenVPN profile and saves profiles to the app's files dir. */
public final class VpnController {
    /** The profile being started, or null. */
    public static VpnProfile currentProfile;

    private VpnController() {
    }

    /**
     * Saves the profile as files/&lt;uuid&gt;.vp; bumps its version first when asked. A save that
     * fails is reported unchecked so the caller does not start an unsaved profile.
     */
    public static void saveProfile(Context context, VpnProfile profile, boolean updateVersion, boolean isTemporary) {
        if (updateVersion) {
            profile.b0 += 1;
        }
        File file = new File(context.getFilesDir(), profile.g0.toString() + ".vp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(profile);
        } catch (IOException e) {
            throw new RuntimeException("Could not save profile " + profile.name, e);
        }
    }
}
