/*
 * Holds one persisted installation record as seven immutable fields with value semantics: two
 * entries are equal only when every field matches, the hash follows the same fields, and toString
 * prints each field under its descriptive name.
 */
package push;

import java.util.Objects;

/**
 * A persisted installation: fid a, registration status b, auth token c, refresh token d,
 * expiry in seconds e, token creation time in seconds f, error g.
 */
public final class PersistedInstallationEntry {
    public final String a;
    public final int b;
    public final String c;
    public final String d;
    public final long e;
    public final long f;
    public final String g;

    /**
     * Stores the arguments in order into a to g without checks, so any string may be null and any
     * number zero.
     */
    public PersistedInstallationEntry(String fid, int status, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.a = fid;
        this.b = status;
        this.c = authToken;
        this.d = refreshToken;
        this.e = expiresInSecs;
        this.f = tokenCreationEpochInSecs;
        this.g = fisError;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PersistedInstallationEntry)) {
            return false;
        }
        PersistedInstallationEntry that = (PersistedInstallationEntry) other;
        // Strings compare with Objects.equals, so two null fields count as equal; the status and
        // both longs compare by value.
        return Objects.equals(this.a, that.a) && this.b == that.b && Objects.equals(this.c, that.c)
                && Objects.equals(this.d, that.d) && this.e == that.e && this.f == that.f
                && Objects.equals(this.g, that.g);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, so equal entries always give equal hashes.
        return Objects.hash(this.a, this.b, this.c, this.d, this.e, this.f, this.g);
    }

    @Override
    public String toString() {
        return "PersistedInstallationEntry{fid=" + this.a + ", registrationStatus=" + this.b + ", authToken=" + this.c
                + ", refreshToken=" + this.d + ", expiresInSecs=" + this.e + ", tokenCreationEpochInSecs=" + this.f
                + ", fisError=" + this.g + "}";
    }
}
