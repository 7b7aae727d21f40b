// Stand-in for the Simple Voice Chat API's EventRegistration: keeps each plugin's listeners and hands events to them.
package de.maxhenkel.voicechat.api.events;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventRegistration {
    private final List<Object[]> listeners = new ArrayList<>();

    public <T> void registerEvent(Class<T> type, Consumer<T> listener) { this.listeners.add(new Object[]{type, listener}); }

    @SuppressWarnings("unchecked")
    public <T> T dispatch(T event) {
        for (Object[] entry : this.listeners) if (((Class<?>) entry[0]).isInstance(event)) ((Consumer<T>) entry[1]).accept(event);
        return event;
    }
}
