// Stand-in for the spinner wheel library: the listener told when a wheel's picked item changes.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {

    /** The picked item is now the one at index. */
    void onChanged(int index);
}
