/*
 * Runs a multi-select list dialog whose state is a list of row positions. onBindViewHolder draws
 * each checkbox from that list, a row tap toggles the box and adds or removes the position, and
 * onDismiss hands the list to the listener. The caller seeds the selection with setSelectedMoods
 * before showing. A subclass must bind recyclerView in onCreateView and then call
 * setupRecyclerView, as ModePickerFactory does, and SymptomPickerFragment reuses the same adapter
 * and selection over another list.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DayEntryActivity;
import set.felll.ovaries.offemale.utils.AppUtils;

/**
 * Dialog with a list of moods to select several.
 */

public class MoodPickerDialog extends DialogFragment {
    /**
     * Receives the selected row positions in moodList when the dialog is dismissed.
     */
    public interface OnMoodsSelectedListener {
        void onMoodsSelected(List<Integer> moods);
    }

    /**
     * Package-private so the factory subclasses can bind it; it is null until their onCreateView
     * runs.
     */
    RecyclerView recyclerView;
    /**
     * Set through setListener; SymptomPickerFragment stores a wrapping listener here.
     */
    OnMoodsSelectedListener listener;

    /**
     * Holds row positions, not the mood items themselves. Each row's checkbox is drawn from
     * membership in this list.
     */
    List<Integer> selectedMoods = new LinkedList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, so this runs while the dialog
        // is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Needs recyclerView bound first. The fixed-size flag says that item changes do not change the
     * RecyclerView's own size.
     */
    protected final void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Rows come from DayEntryActivity's static moodList, so the stored positions are indexes
        // into that list.
        MoodAdapter adapter = new MoodAdapter(DayEntryActivity.moodList);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Copies the values into the existing list, so later changes to the caller's list do not reach
     * the dialog. A null or empty list clears the selection.
     */
    public final void setSelectedMoods(List<Integer> moods) {
        if (moods == null || moods.isEmpty()) {
            this.selectedMoods.clear();
            return;
        }

        // Clearing first means a new list replaces the old selection instead of merging with it;
        // duplicates in the input are kept as given.
        this.selectedMoods.clear();
        this.selectedMoods.addAll(moods);

    }

    public final void setListener(OnMoodsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Positions in selection order, joined with commas.
     */
    public final String getSelectedMoodsText() {
        return AppUtils.join(",", this.selectedMoods);
    }

    public final class MoodAdapter extends RecyclerView.Adapter {
        private List<DayEntryActivity.MoodItem> moods;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View moodView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mood, parent, false);
            MoodViewHolder viewHolder = new MoodViewHolder(moodView);
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final MoodViewHolder holder = (MoodViewHolder) viewHolder;
            // The same position indexes the row list and is the value selectedMoods stores.
            DayEntryActivity.MoodItem value = moods.get(position);
            holder.text.setText(value.label);
            holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, value.iconRes, 0);
            // The checkbox is set on every bind because holders are recycled and would otherwise
            // keep the previous row's state.
            if (selectedMoods.contains(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is flipped first, and its new state then decides between add and
                    // remove. Example: an unchecked row 3 becomes checked and 3 is appended.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    if (holder.checkBox.isChecked()) {
                        // New positions go at the end, so the list keeps tap order, not row order.
                        selectedMoods.add(position);
                    } else {
                        // Unchecking a position that was never stored changes nothing.
                        if (selectedMoods.contains(position)) {
                            // Boxed so remove() deletes the value. remove(position) would delete
                            // the element at that index instead.
                            selectedMoods.remove(Integer.valueOf(position));
                        }
                    }
                }
            });
        }

        @Override
        public final int getItemCount() {
            // There is one row per item in the list given to the constructor.
            return moods.size();
        }


        // Holds the views of one mood row
        public final class MoodViewHolder extends RecyclerView.ViewHolder {

            public TextView text;
            public CheckBox checkBox;
            View itemView;

            /**
             * The label and checkbox are looked up once per holder, so binding does no view
             * searches.
             */
            public MoodViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                text = (TextView) itemView.findViewById(R.id.content);
                checkBox = (CheckBox) itemView.findViewById(R.id.selector);
            }
        }

        public MoodAdapter(List<DayEntryActivity.MoodItem> moods) {
            // Keeps the caller's list reference, and rows are read from it at bind time.
            this.moods = moods;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismiss without a listener reports nothing, and the selection stays in selectedMoods.
        if (listener != null) {
            // The listener receives this dialog's own list, not a copy.
            listener.onMoodsSelected(this.selectedMoods);
        }
    }
}
