package androidx.lifecycle;

/** Marks a class that owns a lifecycle (a dialog or activity whose state others may watch). */
public interface LifecycleOwnerMarker {
}
