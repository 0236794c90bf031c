/*
 * Keeps the last int posted under each key and a list of listeners per key. A post stores the
 * value and then calls that key's listeners; a registration can optionally replay the stored
 * value. The map updates happen under the instance lock, and listeners are called after it is
 * released.
 */
package com.zalvaza.sdk.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-process int states by key ("ZS_AD_LOAD", "ZB_SDK_APP_LOAD", "ZB_SDK_GAME_LOAD"), kept in
 * memory only. A posted value reaches every listener of that key.
 */
public class EventBus {
    /**
     * One shared instance, created when the class loads.
     */
    private static final EventBus INSTANCE = new EventBus();

    private final Map<String, Integer> states = new HashMap<>();
    private final Map<String, List<Listener>> listeners = new HashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Returns 0 for a key never posted, which looks the same as a posted 0.
     */
    public synchronized int getState(String key) {
        Integer value = states.get(key);
        return value == null ? 0 : value;
    }

    /**
     * With receiveCurrent, a listener also hears the value already stored under the key, if any.
     */
    public void register(String key, Listener listener, boolean receiveCurrent) {
        Integer current;
        synchronized (this) {
            List<Listener> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(key, list);
            }
            list.add(listener);
            current = states.get(key);
        }
        // A key with no stored value delivers nothing, even with receiveCurrent set.
        if (receiveCurrent && current != null) {
            listener.onEvent(current);
        }
    }

    public synchronized void removeListener(String key, Listener listener) {
        List<Listener> list = listeners.get(key);
        if (list != null) {
            // Removes one matching entry; a listener registered twice stays registered once.
            list.remove(listener);
        }
    }

    public void post(String key, int value) {
        List<Listener> targets;
        synchronized (this) {
            // Stored before notifying, so getState inside a listener already returns the new
            // value.
            states.put(key, value);
            List<Listener> list = listeners.get(key);
            // Listeners run on a copy, so they may register or remove listeners during the post. A
            // key with no listeners still keeps the value.
            targets = list == null ? new ArrayList<Listener>() : new ArrayList<>(list);
        }
        for (Listener listener : targets) {
            listener.onEvent(value);
        }
    }

    public interface Listener {
        void onEvent(int value);
    }
}
