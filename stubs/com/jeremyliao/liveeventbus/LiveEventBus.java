// Stand-in for the LiveEventBus library: named channels on LiveData; posts are delivered on the
// main thread to observers whose lifecycle is active, and only those posted after they observed.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public Channel<Object> with(String key) {
        return with(key, Object.class);
    }

    public static final class Channel<T> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final MutableLiveData<Event<T>> liveData = new MutableLiveData<>();
        private int sequence;

        /** Sends the value to the channel's observers on the main thread. */
        public void post(final T value) {
            mainHandler.post(() -> liveData.setValue(new Event<>(++sequence, value)));
        }

        /** Observes while owner is active, until it is destroyed; call on the main thread. */
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int since = sequence;
            liveData.observe(owner, event -> {
                if (event != null && event.sequence > since) {
                    observer.onChanged(event.value);
                }
            });
        }
    }

    private static final class Event<T> {
        final int sequence;
        final T value;

        Event(int sequence, T value) {
            this.sequence = sequence;
            this.value = value;
        }
    }
}
