/*
 * Hosts the home screen on top of the sliding-menu base activity. onCreate makes this activity's
 * OnViewChangedNotifier current, and setting the screen_home_activity layout fires onViewChanged,
 * which looks up the toolbar, title, content area and three toolbar buttons. Each button that is
 * found gets a base-class action, and setupScreen runs last, after every view field is assigned.
 * IntentBuilder_ starts this activity, as the splash screen does.
 */
package set.felll.ovaries.offemale.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import set.felll.ovaries.offemale.R;

public final class HomeActivity_
  extends SlidingMenuActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This notifier is current across super.onCreate so the registration lands on it, then the
    // previous one is restored before the layout is set.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.screen_home_activity);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    // Every overload notifies after the superclass call, so the view lookups run against the newly
    // set hierarchy.
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static HomeActivity_.IntentBuilder_ intent(Context context) {
    return new HomeActivity_.IntentBuilder_(context);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API level 5 the back key has to be routed to onBackPressed by hand
    if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    // Default key handling still runs after the back key is routed.
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    // Ids and roles differ: R.id.tip feeds menuButton, R.id.back feeds closeButton and
    // R.id.toolbar_settings feeds backButton; any view the layout lacks stays null and gets no
    // listener.
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    this.firstUseView = hasViews.findViewById(R.id.content);
    this.toolbar = ((Toolbar)hasViews.findViewById(R.id.toolbar));
    this.menuButton = ((ImageButton)hasViews.findViewById(R.id.tip));
    this.closeButton = ((ImageButton)hasViews.findViewById(R.id.back));
    this.backButton = ((ImageButton)hasViews.findViewById(R.id.toolbar_settings));
    // The view held in menuButton calls showTip, while the one held in backButton calls the
    // menuButton method, so field names and actions do not pair up.
    if (this.menuButton != null) {
      this.menuButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          HomeActivity_.this.showTip();
        }
      });
    }
    if (this.backButton != null) {
      this.backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          HomeActivity_.this.menuButton();
        }
      });
    }
    if (this.closeButton != null) {
      this.closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The close button calls showHomeIfNeeded rather than finishing the activity.
          HomeActivity_.this.showHomeIfNeeded();
        }
      });
    }
    setupScreen();
  }
  
  public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<HomeActivity_.IntentBuilder_>
  {
    private Fragment fragment_;
    
    public IntentBuilder_(Context context)
    {
      super(context, HomeActivity_.class);
    }
    

    /**
     * Same launch fallback: the fragment if held, else the Activity context with options, else a
     * plain startActivity with no result.
     */
    @Override
    public void startForResult(int requestCode)
    {
      if (this.fragment_ != null) {
        this.fragment_.startActivityForResult(this.intent, requestCode);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
    }
  }
}
