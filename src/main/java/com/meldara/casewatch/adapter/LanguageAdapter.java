/*
 * Lists Language entries in row_change_language_list rows and colours each name by its selected
 * flag. The adapter only reads isSelected and reports taps as a position through IndexListener.
 * Moving the highlight is therefore up to the listener: it must update the flags and then have the
 * rows rebound, for example through replaceLanguages, which refills the held list and calls
 * notifyDataSetChanged.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.IndexListener;
import com.meldara.casewatch.model.Language;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    List<Language> languages;
    /**
     * Used only to reach resources for the selected and unselected text colours.
     */
    Activity activity;
    IndexListener listener;

    public LanguageAdapter(Activity activity, List<Language> languages, IndexListener listener) {
        this.activity = activity;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, final int position) {
        Language language = languages.get(position);
        holder.languageName.setText(language.getName());
        // Selected languages take colorPrimary and all others colorUnSelect. Every bind sets one
        // of the two, so a recycled row never keeps the previous item's colour.
        boolean sel = language.isSelected();
        holder.languageName.setTextColor(sel ? activity.getResources().getColor(R.color.colorPrimary) : activity.getResources().getColor(R.color.colorUnSelect));
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_change_language_list, parent, false);
        return new LanguageHolder(view);
    }

    public void replaceLanguages(List<Language> langs) {
        // Clears and refills the caller's list in place, then redraws every row.
        languages.clear();
        languages.addAll(langs);
        notifyDataSetChanged();
    }

    public class LanguageHolder extends RecyclerView.ViewHolder {
        TextView languageName;

        public LanguageHolder(View itemView) {
            super(itemView);
            languageName = itemView.findViewById(R.id.tv_language);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the position is passed, not the Language. The listener reads the item
                    // from its own copy of the list.
                    getOuter().listener.onIndexChanged(getAdapterPosition());
                }
            });
        }

        private LanguageAdapter getOuter() {
            return LanguageAdapter.this;
        }
    }
}
