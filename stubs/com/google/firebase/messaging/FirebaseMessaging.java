// Stand-in for Firebase Cloud Messaging's FirebaseMessaging, a Google service that cannot be had
// here. Topic subscribe and unsubscribe requests are recorded in OPERATIONS (and the current
// subscriptions in TOPICS) where tests and the start can read them; nothing is sent anywhere.
package com.google.firebase.messaging;

import app.dns.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tasks.Task;

public final class FirebaseMessaging {
    /** Each request in order, as "subscribe:topic" or "unsubscribe:topic". */
    public static final List<String> OPERATIONS = Collections.synchronizedList(new ArrayList<>());
    /** Topics currently subscribed. */
    public static final Set<String> TOPICS = Collections.synchronizedSet(new LinkedHashSet<>());

    private static FirebaseMessaging instance;

    public final FirebaseApp app;
    /** The topic task queue: topic operations are chained onto it. */
    public final Task h;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        this.h = new Task();
        this.h.setResult(null); // the topic queue is ready at once
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public static void subscribe(String topic) {
        OPERATIONS.add("subscribe:" + topic);
        TOPICS.add(topic);
    }

    public static void unsubscribe(String topic) {
        OPERATIONS.add("unsubscribe:" + topic);
        TOPICS.remove(topic);
    }

    /** Forgets all recorded requests and subscriptions (for tests). */
    public static void reset() {
        OPERATIONS.clear();
        TOPICS.clear();
    }
}
