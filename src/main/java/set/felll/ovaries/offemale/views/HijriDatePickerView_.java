/*
 * Binds the three number pickers of HijriDatePickerView once its children have been inflated from
 * XML, using the same notifier hooks as FirstToUseView_. It inflates nothing itself and relies on
 * being created from a layout. onViewChanged assigns the pickers and calls updatePickers, so they
 * already hold ranges and today's date before any caller sets bounds.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import newline.customnum.NumberPicker;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;

public final class HijriDatePickerView_
    extends HijriDatePickerView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier hooks = new OnViewChangedNotifier();

    public HijriDatePickerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HijriDatePickerView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public final void onFinishInflate() {
        // The flag limits binding and the first updatePickers to a single run.
        if (!inflated) {
            inflated = true;
            hooks.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return HijriDatePickerView_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousHooks = OnViewChangedNotifier.replaceNotifier(hooks);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousHooks);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        this.monthPicker = ((NumberPicker) finder.findViewById(R.id.month_name));
        this.yearPicker = ((NumberPicker) finder.findViewById(R.id.year));
        this.dayPicker = ((NumberPicker) finder.findViewById(R.id.day));
        updatePickers();
    }

}
