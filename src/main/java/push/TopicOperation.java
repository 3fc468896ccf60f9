package push;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * A topic operation run once the messaging instance's topic queue is ready: kind 0 subscribes
 * the topic, kind 1 unsubscribes it.
 */
public final class TopicOperation implements Runnable {
    public final String a;
    public final int b;

    public TopicOperation(String topic, int kind) {
        this.a = topic;
        this.b = kind;
    }

    /** Applies the operation to the topic queue's result; the answer is the result passed on. */
    public Object a(Object store) {
        if (this.b == 0) {
            FirebaseMessaging.subscribe(this.a);
        } else {
            FirebaseMessaging.unsubscribe(this.a);
        }
        return store;
    }

    @Override
    public void run() {
        a(null);
    }
}
