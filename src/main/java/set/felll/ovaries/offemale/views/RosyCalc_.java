/*
 * Subclass that inflates pop_rosy_cal into the RosyCalc layout, looks up its child views by id and
 * attaches click handlers: the calc button calls toggleView, the date label calls showDatePicker
 * and cancel posts the refresh event. Lookup runs through an OnViewChangedNotifier owned by each
 * instance, and initView runs last, once every field is set.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;

public final class RosyCalc_
    extends RosyCalc
    implements OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by create and
     * by the framework.
     */
    private boolean viewsInjected = false;
    private final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

    public RosyCalc_(Context context) {
        super(context);
        init_();
    }

    public RosyCalc_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RosyCalc_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public final void onFinishInflate() {
        if (!viewsInjected) {
            viewsInjected = true;
            // Adds the layout's children to this view and then notifies the registered listener,
            // this instance, so onViewChanged can find them.
            inflate(getContext(), R.layout.pop_rosy_cal, this);
            viewCache.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return RosyCalc_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering, so the listener lands in
        // viewCache, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewCache);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Views built in code get no framework onFinishInflate call, so this runs it by hand.
     */
    public static RosyCalc create(Context context) {
        RosyCalc_ instance = new RosyCalc_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        avgDaysPicker = ((CalcAvgDayPicker) hasViews.findViewById(R.id.avg_days_no));
        cancelButton = ((Button) hasViews.findViewById(R.id.cancel));
        lastCycleText = ((TextView) hasViews.findViewById(R.id.last_cycle_dt));
        calcButton = ((Button) hasViews.findViewById(R.id.calc));
        predictedNextCycleText = ((TextView) hasViews.findViewById(R.id.predicted_next_cycle));
        obDateText = ((TextView) hasViews.findViewById(R.id.ob_date));
        calendarGroup = ((RadioGroup) hasViews.findViewById(R.id.calendar_group));
        flipper = ((ViewFlipper) hasViews.findViewById(R.id.flipper));
        // Each listener is attached only when its id was found in the layout.
        if (calcButton!= null) {
            calcButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    toggleView();
                }

            }
            );
        }
        if (lastCycleText!= null) {
        	lastCycleText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    showDatePicker();
                }

            }
            );
        }
        if (cancelButton!= null) {
        	cancelButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    postRefreshEvent();
                }

            }
            );
        }
        // Called after all lookups because initView needs calendarGroup and lastCycleText.
        initView();
    }

}
