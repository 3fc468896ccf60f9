package q2;

import com.google.android.gms.common.api.Status;

/** An API failure carrying its status: the message is "code: status message". */
public class a_2 extends Exception {
    public final Status a;

    public a_2(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.a = status;
    }

    public int getStatusCode() {
        return this.a.getStatusCode();
    }
}
