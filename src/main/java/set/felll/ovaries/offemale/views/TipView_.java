/*
 * Subclass that inflates view_tips_popup into the TipView layout, looks up the title and content
 * text views by id through a per-instance OnViewChangedNotifier, and makes a click on the title
 * dismiss the tip dialog. Views made in code go through create, which runs the inflation step by
 * hand.
 */
package set.felll.ovaries.offemale.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import set.felll.ovaries.offemale.R;

public final class TipView_
    extends TipView
    implements OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when both create and the framework call
     * onFinishInflate.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

    public TipView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TipView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(),R.layout.view_tips_popup, this);
            viewCache.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return TipView_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only during registration, so onViewChanged is tied to
        // viewCache, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewCache);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TipView create(Context context, AttributeSet attrs) {
        TipView_ instance = new TipView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.title));
        contentText = ((TextView) hasViews.findViewById(R.id.content));
        if (titleText!= null) {
        	titleText.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    TipView tipView = TipView_.this;
                    // Dismisses only when the dialog is open; tipDialog is set by showTip.
                    if (tipView.tipDialog.isShowing()) {
                        tipView.tipDialog.dismiss();
                    }
                }

            }
            );
        }
    }

}
