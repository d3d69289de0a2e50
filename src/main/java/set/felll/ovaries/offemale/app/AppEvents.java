package set.felll.ovaries.offemale.app;

/**
 * Events posted on the app-wide EventBus.
 */
public final class AppEvents {

    /** A day entry was saved or deleted. */
    public static final class DataChangedEvent {
    }

    /** The calculator asks its dialog to close. */
    public static final class RefreshEvent {
    }

    /** The first cycle was saved. */
    public static final class CyclesSavedEvent {
    }
}
