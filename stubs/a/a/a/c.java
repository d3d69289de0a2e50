// Stand-in for the app's event bus: the app-wide bus, handed on to greenrobot EventBus 2.4.0 (onEvent.../onEventMainThread... subscribers).
package a.a.a;

import de.greenrobot.event.EventBus;

public class c {

    private static final c DEFAULT = new c(EventBus.getDefault());

    private final EventBus bus;

    private c(EventBus bus) {
        this.bus = bus;
    }

    /** The app-wide bus. */
    public static c a() {
        return DEFAULT;
    }

    /** Registers the subscriber. */
    public void a(Object subscriber) {
        bus.register(subscriber);
    }

    /** Tells whether the subscriber is registered. */
    public boolean b(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /** Unregisters the subscriber. */
    public void c(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** Posts the event to every registered subscriber. */
    public void d(Object event) {
        bus.post(event);
    }
}
