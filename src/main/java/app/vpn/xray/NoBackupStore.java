package app.vpn.xray;

import java.io.File;

/** Prepares the no-backup directory where the service keeps its config and profile. */
public final class NoBackupStore {
    public static final n6.m_2 holder = new n6.m_2();

    private NoBackupStore() {}

    public static void prepare(File dir) {
        if (!dir.isDirectory()) dir.mkdirs();
        holder.d = dir;
    }
}
