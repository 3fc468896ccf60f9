package push;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * A topic operation run once the messaging instance's topic queue is ready: kind 0 subscribes
 * the topic, kind 1 unsubscribes it.
 */
public final class TopicOperation implements Runnable {
    public final String topic;
    public final int kind;

    public TopicOperation(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    /** Applies the operation to the topic queue's result; the answer is the result passed on. */
    public Object a(Object store) {
        if (this.kind == 0) {
            FirebaseMessaging.subscribe(this.topic);
        } else {
            FirebaseMessaging.unsubscribe(this.topic);
        }
        return store;
    }

    @Override
    public void run() {
        a(null);
    }
}
