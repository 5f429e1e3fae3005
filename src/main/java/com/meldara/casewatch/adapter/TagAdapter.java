/*
 * Shows a list of tag strings, each with a remove icon whose click is reported to an IndexListener
 * as an index. Rows are removed only through removeItem, which changes the shared tags list and
 * animates the row out.
 */
package com.meldara.casewatch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.IndexListener;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    IndexListener removeListener;

    /**
     * Public, and returned by getTags as the same object, so outside code can change it. Any such
     * change needs a matching notify call to keep the rows in step.
     */
    public ArrayList<String> tags;


    public TagAdapter(ArrayList<String> tags, IndexListener removeListener) {
        this.tags = tags;
        this.removeListener = removeListener;
    }

    /**
     * The list is changed before notifyItemRemoved, so getItemCount already reflects the removal
     * when the animation runs. With tags [a, b, c], removeItem(1) leaves [a, c], and c moves to
     * index 1.
     */
    public void removeItem(int position) {
        tags.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    public ArrayList<String> getTags() {
        return tags;
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, final int position) {

        holder.tagText.setText(tags.get(position));

    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root's layout_ attributes are not applied.
        // RecyclerView gives the row default layout parameters from its layout manager.
        View view = View.inflate(parent.getContext(), R.layout.row_dialog_remove_tag, null);
        return new TagViewHolder(view);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        ImageView removeIcon;


        public TagViewHolder(View itemView) {

            super(itemView);

            tagText = (TextView) itemView.findViewById(R.id.text);
            removeIcon = (ImageView) itemView.findViewById(R.id.ivRemove);
            // The handler is set once per holder and reads getAdapterPosition() at click time. No
            // NO_POSITION check is made, so the listener can receive -1 for a row that has no
            // current adapter position.
            removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the index from getAdapterPosition() is passed on. The listener decides whether
                    // removeItem is called.
                    removeListener.onIndexChanged(getAdapterPosition());
                }
            });

        }

    }

}
