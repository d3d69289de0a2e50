/*
 * Shows and edits the record for one day. Extras from the launching intent supply the date, title
 * and label, then the layout's views are bound and each section (mood, emoji, food, symptoms,
 * weight, temperature, notes) opens its own dialog or number picker. During onCreate the
 * activity's own OnViewChangedNotifier is made current, so setting the content view fires
 * onViewChanged, which assigns the view fields, attaches click handlers and finally calls
 * populateFields. Edits reach the base class through its dialog fragments and picker handlers,
 * while save, close and delete go through saveButton, finish and a confirmation dialog.
 * IntentBuilder_ writes the same extra keys that loadExtras reads.
 */
package set.felll.ovaries.offemale.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;

import set.felll.ovaries.offemale.R;

public final class DateInfoActivity_
  extends DayEntryActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  /**
   * Holds this activity's view listeners; each setContentView variant fires it once the new
   * content is in place.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Making this notifier current means the registration on the next line, and any made while
    // super.onCreate runs, land on it; the old one is kept so it can be put back.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate so the base class already sees date, title and
    // dayLabel.
    loadExtras();
    super.onCreate(savedInstanceState);
    // The previous notifier is restored before the layout is set, so the inflation below reaches
    // onViewChanged through this activity's own notifier only.
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.info_activity);
  }
  
  /**
   * All three overloads notify after the superclass call, so onViewChanged sees the new hierarchy
   * whichever form a caller uses.
   */
  @Override
  public void setContentView(int layoutResID)
  {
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
  
  public static DateInfoActivity_.IntentBuilder_ intent(Context context) {
    return new DateInfoActivity_.IntentBuilder_(context);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API level 5 the back key has to be routed to onBackPressed by hand
    if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      // A repeat count of 0 skips the auto-repeats sent while the key is held.
      onBackPressed();
    }
    // The event still goes to the superclass, so default key handling runs in every case.
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    // Each lookup gives null when the layout lacks that id; the fields are assigned anyway, and
    // only the listener setup below checks for null.
    this.moodsView = ((TextView)hasViews.findViewById(R.id.global_mood));
    this.editButton = ((ImageButton)hasViews.findViewById(R.id.tip));
    this.temperatureView = ((TextView)hasViews.findViewById(R.id.temp));
    this.foodView = ((TextView)hasViews.findViewById(R.id.food));
    this.toolbar = ((Toolbar)hasViews.findViewById(R.id.toolbar));
    this.noteView = ((TextView)hasViews.findViewById(R.id.note));
    this.actionButton = ((TextView)hasViews.findViewById(R.id.cancel));
    this.deleteButton = ((ImageButton)hasViews.findViewById(R.id.toolbar_settings));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    this.saveButton = ((ImageButton)hasViews.findViewById(R.id.back));
    this.weightView = ((TextView)hasViews.findViewById(R.id.weight));
    this.emojiAddButton = ((TextView)hasViews.findViewById(R.id.addEmoj));
    this.symptomsView = ((TextView)hasViews.findViewById(R.id.sympho));
    this.emojiView = ((TextView)hasViews.findViewById(R.id.emojval));
    // labelView is an alias of the same TextView as symptomsView, not a separate view.
    this.labelView = this.symptomsView;
    View view_moodView = hasViews.findViewById(R.id.moodView);
    if (view_moodView != null) {
      view_moodView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DayEntryActivity activity = DateInfoActivity_.this;
          // A DialogFragment has no dialog until it is first shown, so the first tap shows it
          // through the fragment manager with an empty tag; later taps reopen the kept dialog only
          // when it is hidden, so the fragment is not added twice.
          if (activity.modeFragment.getDialog() == null) {
            activity.modeFragment.show(activity.getSupportFragmentManager(), "");
          } else if (!activity.modeFragment.getDialog().isShowing()) {
            activity.modeFragment.getDialog().show();
          }
        }
      });
    }
    View view_emoji = hasViews.findViewById(R.id.emoj);
    if (view_emoji != null) {
      view_emoji.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DayEntryActivity activity = DateInfoActivity_.this;
          // Same first-show versus reopen rule as the mood dialog.
          if (activity.emojiFragment.getDialog() == null) {
            activity.emojiFragment.show(activity.getSupportFragmentManager(), "");
          } else if (!activity.emojiFragment.getDialog().isShowing()) {
            activity.emojiFragment.getDialog().show();
          }
        }
      });
    }
    View view_editFood = hasViews.findViewById(R.id.editFood);
    if (view_editFood != null) {
      view_editFood.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DateInfoActivity_.this.showFoodDialog();
        }
      });
    }
    View view_symptoms = hasViews.findViewById(R.id.sym_group);
    if (view_symptoms != null) {
      view_symptoms.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DayEntryActivity activity = DateInfoActivity_.this;
          // Same first-show versus reopen rule as the mood dialog.
          if (activity.symptomFragment.getDialog() == null) {
            activity.symptomFragment.show(activity.getSupportFragmentManager(), "");
          } else if (!activity.symptomFragment.getDialog().isShowing()) {
            activity.symptomFragment.getDialog().show();
          }
        }
      });
    }
    View view_weight = hasViews.findViewById(R.id.weightgrp);
    if (view_weight != null) {
      view_weight.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DayEntryActivity activity = DateInfoActivity_.this;
          // Weight input is bounded to 30..200, and the chosen number goes to WeightPickedHandler.
          com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder builder = new com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder()
            .setFragmentManager(activity.getSupportFragmentManager()).setStyleResId(R.style.CBetterPickersDialogFragment).setPlusMinusVisibility(View.INVISIBLE)
            .setMaxNumber(new BigDecimal(200)).setMinNumber(new BigDecimal(30)).setLabelText("كجم:");
          builder.addNumberPickerDialogHandler(new WeightPickedHandler(activity));
          builder.show();
        }
      });
    }
    View view_notes = hasViews.findViewById(R.id.editnotes);
    if (view_notes != null) {
      view_notes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DateInfoActivity_.this.showNoteDialog();
        }
      });
    }
    View view_temp = hasViews.findViewById(R.id.tempgrp);
    if (view_temp != null) {
      view_temp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DayEntryActivity activity = DateInfoActivity_.this;
          // Temperature is limited to 20..50 with the sign toggle hidden, and the chosen number
          // goes to TemperaturePickedHandler built with this activity.
          com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder builder = new com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder()
            .setMaxNumber(new BigDecimal(50)).setMinNumber(new BigDecimal(20)).setFragmentManager(activity.getSupportFragmentManager())
            .setStyleResId(R.style.CBetterPickersDialogFragment).setPlusMinusVisibility(View.INVISIBLE).setLabelText("درجة:");
          builder.addNumberPickerDialogHandler(new TemperaturePickedHandler(activity));
          builder.show();
        }
      });
    }
    if (this.actionButton != null) {
      this.actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DayEntryActivity activity = DateInfoActivity_.this;
          // Only a day with stored data asks for confirmation, with DeleteDataListener and
          // KeepDataListener handling the two answers; an unsaved day simply closes.
          if (activity.hasSavedData) {
            new AlertDialog.Builder(activity).setTitle("هل حقا تريدين حذف البيانات").setPositiveButton("نعم", new DeleteDataListener(activity)).setNegativeButton("لا", new KeepDataListener(activity)).create().show();
          }else {
            activity.finish();
          }
        }
      });
    }
    if (this.saveButton != null) {
      this.saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // This button closes the screen without saving; saving is bound to R.id.save
          // below.
          DateInfoActivity_.this.finish();
        }
      });
    }
    View view_save = hasViews.findViewById(R.id.save);
    if (view_save != null) {
      view_save.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DateInfoActivity_.this.saveButton();
        }
      });
    }
    // Runs after every field above is assigned, so populateFields can rely on the bound views.
    populateFields();
  }
  
  /**
   * Each of the three keys is read only when present, so a missing key or a null extras bundle
   * leaves that field's current value untouched.
   */
  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("mSelectedDate")) {
        this.date = extras_.getString("mSelectedDate");
      }
      if (extras_.containsKey("mTitleDate")) {
        this.title = extras_.getString("mTitleDate");
      }
      if (extras_.containsKey("ACTION")) {
        this.dayLabel = extras_.getString("ACTION");
      }
    }
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    // Extras are reloaded so date, title and dayLabel follow the new intent; nothing here calls
    // populateFields again, so the views keep what they showed before.
    super.setIntent(newIntent);
    loadExtras();
  }
  
  /**
   * setSelectedDate and setTitleDate write under the keys loadExtras reads, which is how a
   * caller's values reach the date and title fields.
   */
  public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<DateInfoActivity_.IntentBuilder_>
  {
    private Fragment fragment_;
    
    public IntentBuilder_(Context context)
    {
      super(context, DateInfoActivity_.class);
    }
    
    public DateInfoActivity_.IntentBuilder_ setSelectedDate(String selectedDate)
    {
      return super.extra("mSelectedDate", selectedDate);
    }
    
    public DateInfoActivity_.IntentBuilder_ setTitleDate(String titleDate)
    {
      return super.extra("mTitleDate", titleDate);
    }
    

    /**
     * Launch order: through the held fragment when one is set, otherwise through the context when
     * it is an Activity, passing any options; a plain context falls back to startActivity, which
     * drops the request code and returns no result.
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
