/*
 * Reuses the mood dialog's adapter and selection for symptoms by copying each symptom's label and
 * icon into a MoodItem row, so row positions equal positions in symptomList. The listener, the
 * seeded selection and the selection text are thin renames of the mood versions.
 */
package set.felll.ovaries.offemale.fragments;

import android.support.v7.widget.LinearLayoutManager;

import java.util.LinkedList;
import java.util.List;

import set.felll.ovaries.offemale.activities.DayEntryActivity;

/**
 * Dialog with the list of symptoms to select several; the mood dialog's list and selection, over
 * DayEntryActivity.symptomList.
 */
public class SymptomPickerFragment extends MoodPickerDialog {
    /**
     * Receives the selected positions in symptomList when the dialog is dismissed.
     */
    public interface OnSymptomsSelectedListener {
        void onSymptomsSelected(List<Integer> symptoms);
    }

    /**
     * Needs the recycler view bound and the host DayEntryActivity, whose rows the list reuses.
     */
    protected final void setupSymptomList() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DayEntryActivity activity = (DayEntryActivity) getActivity();
        List<DayEntryActivity.MoodItem> rows = new LinkedList<>();
        for (DayEntryActivity.SymptomItem symptom : DayEntryActivity.symptomList) {
            // MoodItem is an inner class of DayEntryActivity, so each row needs the host instance
            // to be created.
            rows.add(activity.new MoodItem(symptom.label, symptom.iconRes));
        }
        recyclerView.setAdapter(new MoodAdapter(rows));
    }

    public final void setListener(final OnSymptomsSelectedListener listener) {
        // This calls the inherited mood overload, because the argument is an
        // OnMoodsSelectedListener; onDismiss then passes the positions on to the symptom listener.
        setListener(new OnMoodsSelectedListener() {
            @Override
            public void onMoodsSelected(List<Integer> moods) {
                listener.onSymptomsSelected(moods);
            }
        });
    }

    public final void setSelectedSymptoms(List<Integer> symptoms) {
        setSelectedMoods(symptoms);
    }

    public final String getSelectedSymptomsText() {
        return getSelectedMoodsText();
    }
}
