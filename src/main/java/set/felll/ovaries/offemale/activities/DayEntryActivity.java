/*
 * Lets the user record one day's entry (a mood emoji, moods, symptoms, temperature, weight, food
 * and a note) and save or delete it. onCreate looks up the stored record for the date in dateInfo,
 * or starts a blank one, and builds the picker dialogs. Each picker's listener passes its result
 * to a show* method that updates the matching view. populateFields fills the views from the stored
 * record. saveButton copies the views and picker selections back into dateInfo and writes it.
 * DeleteDataListener removes the record, and both save and delete update the app's per-date emoji
 * map and set the refresh flag.
 */
package set.felll.ovaries.offemale.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.base.BaseActivity;
import set.felll.ovaries.offemale.app.AppState;
import set.felll.ovaries.offemale.db.TDateInfoModel;
import set.felll.ovaries.offemale.fragments.EmojiGridFragment;
import set.felll.ovaries.offemale.fragments.EmojiPickerDialog;
import set.felll.ovaries.offemale.fragments.ModePickerFactory;
import set.felll.ovaries.offemale.fragments.MoodPickerDialog;
import set.felll.ovaries.offemale.fragments.SymptomPickerFactory;
import set.felll.ovaries.offemale.fragments.SymptomPickerFragment;
import set.felll.ovaries.offemale.fragments.TextInputFactory;
import set.felll.ovaries.offemale.fragments.TextInputFragment;
import set.felll.ovaries.offemale.tips.DataRefreshNotifier;
import set.felll.ovaries.offemale.utils.AppUtils;

public class DayEntryActivity extends BaseActivity {

	protected Toolbar toolbar;

	protected TextView titleView, noteView, foodView, weightView, temperatureView, labelView,
		emojiView, emojiAddButton, actionButton
	;

	protected TextView moodsView;

	protected TextView symptomsView;
	
	protected ImageButton editButton, saveButton, deleteButton;

	/**
	 * Picker dialogs built once in onCreate. Each keeps its own selection, and saveButton reads
	 * moods and symptoms from modeFragment and symptomFragment, not from the views.
	 */
	EmojiPickerDialog emojiFragment;
	MoodPickerDialog modeFragment;
	SymptomPickerFragment symptomFragment;
	TextInputFragment foodFragment, noteFragment;
	
	/**
	 * date is the key used to load, save and delete the record. title is only shown by
	 * populateFields.
	 */
	protected String dayLabel, date, title;

	/**
	 * A position in moodList is the id stored for a mood, and this class pairs that position's
	 * label with its drawable.
	 */
	public final class MoodItem
	{
		public int iconRes;
		public String label;
		public MoodItem(String lbl, int iconRes)
		{
			this.iconRes = iconRes;
			this.label = lbl;
		}
	}
	
	public final class SymptomItem
	{
		public int iconRes;
		public String label;
		
		public SymptomItem(String lbl, int iconRes)
		{
			this.iconRes = iconRes;
			this.label = lbl;
		}
	}
	
	/**
	 * These lists are shared across instances. Stored moods and symptoms are comma-separated
	 * indexes into them, and showModes and showSymptoms look the indexes up again. Reordering or
	 * removing entries would therefore change the meaning of records already saved.
	 */
	public static List<String> emojiList = new LinkedList<String>();	
	
	public static List<MoodItem> moodList = new LinkedList<MoodItem>();	
	
	public static List<SymptomItem> symptomList = new LinkedList<SymptomItem>();	

	{
		// Instance initializer: it runs for every new activity and clears the shared lists before
		// refilling them, so they hold the same entries each time instead of growing.
		int i;

		emojiList.clear();
		// The loop adds 0x1F64F - 0x1F601 = 78 code points, 0x1F601 through 0x1F64E. These lie
		// above the BMP, so Character.toChars yields a surrogate pair and each emoji is a two-char
		// String. One more code point is then added, for 79 entries in all.
		for (i = 0x1F601; i < 0x1F64F; i++)
		{
			emojiList.add(new String(Character.toChars(i)));
		}
		emojiList.add(new String(Character.toChars(10006)));
		
		// 28 moods, so valid stored indexes are 0 through 27.
		moodList.clear();
		moodList.add(new MoodItem("غضبانة", R.drawable.angry));
		moodList.add(new MoodItem("محتارة", R.drawable.anxious));
		moodList.add(new MoodItem("خجلانة", R.drawable.ashamed));
		moodList.add(new MoodItem("مكتئبة", R.drawable.depressed));
		moodList.add(new MoodItem("خائبة الامل", R.drawable.disappointed));
		moodList.add(new MoodItem("منفعلة", R.drawable.excited));
		moodList.add(new MoodItem("منهكة", R.drawable.exhausted));
		moodList.add(new MoodItem("محبطة", R.drawable.frustrated));
		moodList.add(new MoodItem("سعيدة", R.drawable.hopeful));
		moodList.add(new MoodItem("غير مبالية", R.drawable.indifferent));
		moodList.add(new MoodItem("غيورة", R.drawable.jealous));
		moodList.add(new MoodItem("وحيدة", R.drawable.lonely));
		moodList.add(new MoodItem("طبيعي", R.drawable.normal));
		moodList.add(new MoodItem("مذعورة", R.drawable.panicky));
		moodList.add(new MoodItem("مطمأنة", R.drawable.peaceful));
		moodList.add(new MoodItem("فخورة", R.drawable.proud));
		moodList.add(new MoodItem("مسترخية", R.drawable.relaxed));
		moodList.add(new MoodItem("حزينة", R.drawable.sad));
		moodList.add(new MoodItem("مصدومة", R.drawable.shock));
		moodList.add(new MoodItem("نعسة", R.drawable.sleepy));
		moodList.add(new MoodItem("واثقة", R.drawable.smug));
		moodList.add(new MoodItem("مرهقة", R.drawable.stressed));
		moodList.add(new MoodItem("متفاجأة", R.drawable.stunned));
		moodList.add(new MoodItem("مندهشة", R.drawable.surprised));
		moodList.add(new MoodItem("متوترة", R.drawable.tense));
		moodList.add(new MoodItem("معذبة", R.drawable.tormented));
		moodList.add(new MoodItem("مستعجبة", R.drawable.weird));
		moodList.add(new MoodItem("قلقة", R.drawable.worried));
		
		// 23 symptoms, so valid stored indexes are 0 through 22.
		symptomList.clear();
		symptomList.add(new SymptomItem("مغص", R.drawable.acramps));
		symptomList.add(new SymptomItem("آلام الظهر", R.drawable.backache));
		symptomList.add(new SymptomItem("نزيف", R.drawable.bleeding));
		symptomList.add(new SymptomItem("الانتفاخ", R.drawable.bloating));
		symptomList.add(new SymptomItem("حساسية", R.drawable.sensitivity));
		symptomList.add(new SymptomItem("قشعريرة", R.drawable.chills));
		symptomList.add(new SymptomItem("مخاط", R.drawable.cmucus));
		symptomList.add(new SymptomItem("الإمساك", R.drawable.constipation));
		symptomList.add(new SymptomItem("حب الشباب", R.drawable.acne));
		symptomList.add(new SymptomItem("إسهال", R.drawable.diarrhea));
		symptomList.add(new SymptomItem("دوخة", R.drawable.dizziness));
		symptomList.add(new SymptomItem("سوء الهضم", R.drawable.dyspepsia));
		symptomList.add(new SymptomItem("تعب", R.drawable.fatigue));
		symptomList.add(new SymptomItem("غازات", R.drawable.gas));
		symptomList.add(new SymptomItem("صداع", R.drawable.headaches));
		symptomList.add(new SymptomItem("حمة", R.drawable.fever));
		symptomList.add(new SymptomItem("الأرق", R.drawable.insomnia));
		symptomList.add(new SymptomItem("عطش", R.drawable.thirsty));
		symptomList.add(new SymptomItem("تقلصات عضلية", R.drawable.pain));
		symptomList.add(new SymptomItem("غثيان", R.drawable.queasiness));
		symptomList.add(new SymptomItem("الطفح الجلدي", R.drawable.ashes));
		symptomList.add(new SymptomItem("ارتفاع ضغط", R.drawable.stress));
		symptomList.add(new SymptomItem("اجهاد", R.drawable.tension));
	}
	
	/**
	 * Null only when date was empty in onCreate. Otherwise it is either the stored record or a
	 * fresh, unsaved one.
	 */
	TDateInfoModel dateInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Without a date nothing is loaded and dateInfo stays null; populateFields and saveButton
		// check for that.
		if(TextUtils.isEmpty(date))
		{
			Toast.makeText(AppState.getContext(), "حدث خطأ في جلب البيانات الرجاء , حاولي مرة اخرى", Toast.LENGTH_LONG).show();
		}
		else
		{
			// getDate returns null when nothing is stored for this date. That case gets a new
			// model, and hasSavedData stays false.
			dateInfo = TDateInfoModel.getDate(((AppState) getApplication()).dateInfoDao, date);
			
			if(dateInfo == null)
			{
				hasSavedData = false;

				dateInfo = new TDateInfoModel();
			}
			else
				hasSavedData = true;
		}
		
		// Each dialog fragment is created once per activity and then reused. showFoodDialog and
		// showNoteDialog show a fragment through the manager only while it has no dialog yet.
		emojiFragment = EmojiGridFragment.newBuilder().build();
		modeFragment = ModePickerFactory.builder().build();
		symptomFragment = SymptomPickerFactory.builder().build();
		foodFragment = TextInputFactory.builder().build();
		noteFragment = TextInputFactory.builder().build();
		
		// The emoji view is updated before the grid is closed. The grid is dismissed only if its
		// dialog exists and is showing.
		emojiFragment.setListener(new EmojiPickerDialog.OnEmojiSelectedListener()
		{
			@Override
			public void onEmojiSelected(String emoji)
			{
				showEmoji(emoji);
				
				if(emojiFragment != null && emojiFragment.getDialog() != null)
				{
					if(emojiFragment.getDialog().isShowing())
					{
						emojiFragment.dismiss();
					}
				}
			}
		});
		
		// selectedMoods holds indexes into moodList, which showModes turns into labels.
		modeFragment.setListener(new MoodPickerDialog.OnMoodsSelectedListener()
		{
			@Override
			public void onMoodsSelected(List<Integer> selectedMoods)
			{
				showModes(selectedMoods);
			}
		});
		
		symptomFragment.setListener(new SymptomPickerFragment.OnSymptomsSelectedListener()
		{
			@Override
			public void onSymptomsSelected(List<Integer> selectedSymptoms)
			{
				showSymptoms(selectedSymptoms);
			}
		});
		
		foodFragment.setListener(new TextInputFragment.OnTextEnteredListener()
		{
			@Override
			public void onTextEntered(String text)
			{
				showFood(text);
			}
		});
		
		noteFragment.setListener(new TextInputFragment.OnTextEnteredListener()
		{
			@Override
			public void onTextEntered(String text)
			{
				showNote(text);
			}
		});
	}
	
	
	/**
	 * Must run after the views are assigned and after onCreate has built the fragments. It sets
	 * the buttons for editing, applies each stored field only when it is non-empty, and then
	 * labels actionButton by whether a saved record exists.
	 */
	protected final void populateFields()
	{
		editButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.GONE);

		titleView.setText(title);
		
		if(dateInfo != null)
		{
			if(!TextUtils.isEmpty(dateInfo.getS_emojeId()))
				showEmoji(dateInfo.getS_emojeId());
			
			if(!TextUtils.isEmpty(dateInfo.getS_modesIds()))
			{
				// For example, stored "0,8" parses to [0, 8]. The list goes to the fragment before
				// it is displayed, so a save that never opens the mood picker writes the same
				// selection back.
				List<Integer> l = AppUtils.parseIntList(dateInfo.getS_modesIds(), ",");
				modeFragment.setSelectedMoods(l);
				showModes(l);
			}
			
			if(!TextUtils.isEmpty(dateInfo.getS_symphosis()))
			{
				List<Integer> l = AppUtils.parseIntList(dateInfo.getS_symphosis(), ",");
				symptomFragment.setSelectedSymptoms(l);
				showSymptoms(l);
			}

			if(!TextUtils.isEmpty(dateInfo.getS_tempreture()))
				showTemperature(dateInfo.getS_tempreture());

			if(!TextUtils.isEmpty(dateInfo.getS_weight()))
				showWeight(dateInfo.getS_weight());

			if(!TextUtils.isEmpty(dateInfo.getS_food()))
				showFood(dateInfo.getS_food());
			
			if(!TextUtils.isEmpty(dateInfo.getS_note()))
				showNote(dateInfo.getS_note());
		}
		
		// A saved record gets the delete label. A new entry gets the dismiss label.
		if(hasSavedData)
		{
			actionButton.setText("حذف");
		}
		else
		{
			actionButton.setText("تجاهل");
		}
	}

	/**
	 * Seeds the dialog with the food text currently shown. The first call adds the fragment, and
	 * later calls re-show the existing dialog only if it is hidden.
	 */
	protected final void showFoodDialog()
	{
		foodFragment.setSelectedText(foodView.getText().toString());
		if(foodFragment.getDialog() == null)
			foodFragment.show(getSupportFragmentManager(), "");
		else if(!foodFragment.getDialog().isShowing())
			foodFragment.getDialog().show();
	}

	protected final void showNoteDialog()
	{
		noteFragment.setSelectedText(noteView.getText().toString());
		if(noteFragment.getDialog() == null)
			noteFragment.show(getSupportFragmentManager(), "");
		else if(!noteFragment.getDialog().isShowing())
			noteFragment.getDialog().show();
	}
	
	/**
	 * An emoji and a date are required. Without one, nothing is written and a toast explains why.
	 */
	protected final void saveButton()
	{
		// The emoji check comes first, so without an emoji no field is read or written, even when
		// dateInfo is set.
		if(TextUtils.isEmpty(emojiView.getText().toString()))
		{
			Toast.makeText(this, "يجب اختيار ايقونة المزاج العام ", Toast.LENGTH_LONG).show();
		}
		else if(dateInfo == null)
		{
			// Started without a date: onCreate loaded nothing, so there is no day to save.
			Toast.makeText(this, "حدث خطأ في جلب البيانات الرجاء , حاولي مرة اخرى", Toast.LENGTH_LONG).show();
		}
		else
		{
			// Text fields come from what the views currently show. Moods and symptoms come from
			// the pickers' own selection text.
			dateInfo.setS_emojeId(emojiView.getText().toString());
			dateInfo.setS_modesIds(modeFragment.getSelectedMoodsText());
			dateInfo.setS_symphosis(symptomFragment.getSelectedSymptomsText());
			dateInfo.setS_tempreture(temperatureView.getText().toString());
			dateInfo.setS_weight(weightView.getText().toString());
			dateInfo.setS_food(foodView.getText().toString());
			dateInfo.setS_note(noteView.getText().toString());
			
			dateInfo.setS_date(date);
			
			// The date string is also stored as milliseconds, computed in the device's default
			// time zone.
			calendar.date.CalendarDate d = new calendar.date.CalendarDate(date);
			dateInfo.setL_date(d.getMilliseconds(TimeZone.getDefault()));
			
			// Any one non-empty field counts as data. Only a record with every field empty is
			// skipped, with its own toast.
			boolean noData = true;
			
			if(!TextUtils.isEmpty(dateInfo.getS_emojeId()))
				noData = false;
			else if(!TextUtils.isEmpty(dateInfo.getS_modesIds()))
				noData = false;
			else if(!TextUtils.isEmpty(dateInfo.getS_symphosis()))
				noData = false;
			else if(!TextUtils.isEmpty(dateInfo.getS_tempreture()))
				noData = false;
			else if(!TextUtils.isEmpty(dateInfo.getS_weight()))
				noData = false;
			else if(!TextUtils.isEmpty(dateInfo.getS_food()))
				noData = false;
			else if(!TextUtils.isEmpty(dateInfo.getS_note()))
				noData = false;
			
			try
			{
				// If the write throws SQLException, the catch skips the success toast, the
				// emoji-map update and the refresh flag.
				if(!noData)
				{
					((AppState) getApplication()).dateInfoDao.createOrUpdate(dateInfo);
					
					Toast.makeText(this, "تم الحفظ بنجاح", Toast.LENGTH_LONG).show();

					((AppState) getApplication()).getDateEmojis().put(date, dateInfo.getS_emojeId());
					
					// Signals through the shared notifier that data changed.
					DataRefreshNotifier.getInstance().setRefreshNeeded(true);
				}
				else
				{
					Toast.makeText(this, "لم يتم اضافة بيانات", Toast.LENGTH_LONG).show();
				}
			}
			catch (SQLException e)
			{
				Toast.makeText(this, "حدثت مشكلة أثناء الحفظ , الرجاء التأكد من تعبئة البيانات بشكل صحيح.", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Set in onCreate from whether a stored record was found.
	 */
	boolean hasSavedData = false;
	
	/**
	 * An empty emoji hides the view and puts the add icon on emojiAddButton. Because saveButton
	 * checks emojiView's text, clearing it here makes saving refuse.
	 */
	private void showEmoji(String emoji)
	{
		if(TextUtils.isEmpty(emoji))
		{
			emojiView.setText("");
			emojiView.setVisibility(View.GONE);
			emojiAddButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add, 0, 0);
		}
		else
		{
			emojiView.setText(emoji);
			emojiView.setVisibility(View.VISIBLE);
			emojiAddButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	/**
	 * Joins the chosen labels with ", " and strips the final separator. For example, [0, 8]
	 * becomes the first and ninth moodList labels separated by one ", ". A null or empty list
	 * hides the view.
	 */
	private void showModes(List<Integer> selectedMoods)
	{
		if(selectedMoods == null || selectedMoods.isEmpty())
		{
			moodsView.setText("");
			moodsView.setVisibility(View.GONE);
			return;
		}
		
		moodsView.setVisibility(View.VISIBLE);
		
		String text = "";
		for(Integer ind : selectedMoods)
		{
			text += moodList.get(ind).label + ", ";
		}
		if(text.endsWith(", "))
			text = text.substring(0, text.length() - 2);
		moodsView.setText(text);
	}
	
	/**
	 * Same join as showModes, with indexes into symptomList.
	 */
	private void showSymptoms(List<Integer> selectedSymptoms)
	{
		if(selectedSymptoms == null || selectedSymptoms.isEmpty())
		{
			symptomsView.setText("");
			symptomsView.setVisibility(View.GONE);
			return;
		}
		symptomsView.setVisibility(View.VISIBLE);
		
		String text = "";
		for(Integer ind : selectedSymptoms)
		{
			text += symptomList.get(ind).label + ", ";
		}
		if(text.endsWith(", "))
			text = text.substring(0, text.length() - 2);
		symptomsView.setText(text);
	}
	
	/**
	 * Emptiness is tested before trimming, so whitespace-only text takes the visible branch and
	 * shows as empty after trim.
	 */
	private void showFood(String text)
	{
		if(TextUtils.isEmpty(text))
		{
			foodView.setVisibility(View.GONE);
			foodView.setText("");
		}
		else
		{
			foodView.setVisibility(View.VISIBLE);
			foodView.setText(text.trim());
		}
	}
	
	/**
	 * Unlike showFood, emptiness is tested after trimming, so whitespace-only text hides the note.
	 */
	private void showNote(String text)
	{
		if(TextUtils.isEmpty(text.trim()))
		{
			noteView.setVisibility(View.GONE);
			noteView.setText("");
		}
		else
		{
			noteView.setVisibility(View.VISIBLE);
			noteView.setText(text.trim());
		}
	}
	
	/**
	 * Hides the view when the trimmed value is blank. Otherwise it shows the trimmed value, for
	 * example " 60.5" shows as "60.5".
	 */
	final void showWeight(String number)
	{
		if(number != null && TextUtils.isEmpty(number.trim()))
		{
			weightView.setVisibility(View.GONE);
		}
		else
		{
			weightView.setVisibility(View.VISIBLE);
			weightView.setText(number.trim());
		}
	}

	
	final void showTemperature(String number)
	{
		if(number != null && TextUtils.isEmpty(number.trim()))
		{
			temperatureView.setVisibility(View.GONE);
		}
		else
		{
			temperatureView.setVisibility(View.VISIBLE);
			temperatureView.setText(number.trim());
		}
	}

	/**
	* Shows the picked number as the weight.
	*/
	static final class WeightPickedHandler implements NumberPickerDialogFragment.NumberPickerDialogHandlerV2
	{
		final DayEntryActivity activity;
		
		WeightPickedHandler(DayEntryActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Only fullNumber is used. The reference, sign flag and split integer and decimal parts
		 * are ignored.
		 */
		@Override
		public final void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber)
		{
			activity.showWeight(fullNumber.toString());
		}
	}

	/**
	* Shows the picked number as the temperature.
	*/
	static final class TemperaturePickedHandler implements NumberPickerDialogFragment.NumberPickerDialogHandlerV2
	{
		final DayEntryActivity activity;
		
		TemperaturePickedHandler(DayEntryActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber)
		{
			activity.showTemperature(fullNumber.toString());
		}
	}

	/**
	 * Handler for the keep choice. Its click does nothing, so the stored record is left as it is.
	 */
	static final class KeepDataListener implements DialogInterface.OnClickListener
	{
		final DayEntryActivity activity;
		
		KeepDataListener(DayEntryActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which)
		{}
	}

	/**
	 * Handler for the delete choice. It deletes the record for activity.date, drops that date from
	 * the emoji map, shows a toast, flags a refresh and closes the screen.
	 */
	static final class DeleteDataListener implements DialogInterface.OnClickListener
	{
		final DayEntryActivity activity;
		
		DeleteDataListener(DayEntryActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
			AppState app = ((AppState) activity.getApplication());
			TDateInfoModel.delete(app.dateInfoDao, activity.date);
			
			// Removal runs only when the map holds the date, so an entry that was never saved
			// leaves the map untouched.
			if(app.getDateEmojis().containsKey(activity.date))
				app.getDateEmojis().remove(activity.date);

			Toast.makeText(activity, "\u062a\u0645 \u0627\u0644\u062d\u0630\u0641 \u0628\u0646\u062c\u0627\u062d", Toast.LENGTH_LONG).show();

			DataRefreshNotifier.getInstance().setRefreshNeeded(true);

			// Finishing comes last, after the store, the map and the refresh flag are all updated.
			activity.finish();
		}
	}
}
