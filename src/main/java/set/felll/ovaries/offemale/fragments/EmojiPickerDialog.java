/*
 * Dialog fragment that shows DayEntryActivity.emojiList in a four-column grid and reports a tapped
 * emoji through OnEmojiSelectedListener. A subclass assigns recyclerView and then calls
 * setupRecyclerView, which adds spacing, sets the grid layout manager and attaches the adapter.
 * The listener is set separately with setListener; while it is null, taps do nothing.
 */
package set.felll.ovaries.offemale.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import set.felll.ovaries.offemale.R;
import set.felll.ovaries.offemale.activities.DayEntryActivity;

/**
 * Dialog with emojis to select one.
 */

public class EmojiPickerDialog extends DialogFragment {
    public interface OnEmojiSelectedListener {
        void onEmojiSelected(String emoji);
    }

    RecyclerView recyclerView;
    OnEmojiSelectedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog gets content, or Android throws.
        // onCreateDialog runs before the view is attached, so the title bar is removed here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    protected final void setupRecyclerView() {
        // Each call adds another decoration, so calling this twice on the same RecyclerView would
        // add the spacing twice.
        recyclerView.addItemDecoration(new SpacingDecoration(getContext()));
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        EmojiAdapter adapter = new EmojiAdapter(DayEntryActivity.emojiList);
        recyclerView.setAdapter(adapter);
    }

    public final void setListener(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    public final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(Context context) {
            // item_margin is applied on all four sides, so two neighbouring cells end up twice the
            // margin apart. For example, 8px gives a 16px gap.
            spacing = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

    public final class EmojiAdapter extends RecyclerView.Adapter {
        List<String> emojis;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View emojiView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_emoj, parent, false);
            EmojiAdapter.EmojiViewHolder viewHolder = new EmojiAdapter.EmojiViewHolder(emojiView);
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            EmojiAdapter.EmojiViewHolder holder = (EmojiAdapter.EmojiViewHolder) viewHolder;
            String value = emojis.get(position);
            holder.text.setText(value);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time rather than bind time, so a listener set
                    // after binding still receives taps.
                    if (listener != null) {
                        // Uses the position captured when the row was bound to pick the emoji.
                        listener.onEmojiSelected(emojis.get(position));
                    }
                }
            });
        }

        @Override
        public final int getItemCount() {
            return emojis.size();
        }

        public final class EmojiViewHolder extends RecyclerView.ViewHolder {

            public TextView text;

            public EmojiViewHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.text_view);
            }
        }


        public EmojiAdapter(List<String> emojis) {
            this.emojis = emojis;
        }
    }
}
