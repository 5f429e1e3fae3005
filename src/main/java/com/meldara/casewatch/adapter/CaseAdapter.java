/*
 * Shows CaseRef items as rows, each displaying the case number underlined, and turns taps into
 * PageNavListener calls keyed by the row's adapter position. The list is held by reference and
 * never copied, so a caller that changes it must notify the adapter itself. Views are looked up
 * once per holder, and onBindViewHolder only writes text into them.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.PageNavListener;
import com.meldara.casewatch.model.CaseRef;

import java.util.List;

public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.CaseViewHolder> {

    List<CaseRef> cases;
    PageNavListener caseActionListener;


    public CaseAdapter(Activity activity, List<CaseRef> cases, PageNavListener caseActionListener) {


        this.cases = cases;
        this.caseActionListener = caseActionListener;
    }

    @Override
    public int getItemCount() {
        return this.cases.size();
    }

    @Override
    public void onBindViewHolder(CaseViewHolder caseViewHolder, int position) {
        CaseRef d = cases.get(position);
        // The underline flag is ORed into the existing paint flags, so flags already on the view
        // are kept. Setting it again on a recycled holder has no further effect.
        caseViewHolder.caseNoText.setPaintFlags(caseViewHolder.caseNoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        caseViewHolder.caseNoText.setText(d.getCaseno());
    }

    @Override
    public CaseAdapter.CaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_document_list, viewGroup, false);

        return new CaseViewHolder(v);
    }

    public class CaseViewHolder extends RecyclerView.ViewHolder {
        TextView caseNoText ;
        LinearLayout documentLayout;
        public CaseViewHolder(View itemView) {
            super(itemView);

            caseNoText = (TextView) itemView.findViewById(R.id.tv_case);

            documentLayout = (LinearLayout) itemView.findViewById(R.id.lin_document);

            // Taps on the document area report onNavForward. The position is read with
            // getAdapterPosition when the tap happens, not captured at bind time, so it follows
            // items that have moved since the row was bound.
            documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    caseActionListener.onNavForward(getAdapterPosition());

                }
            });


            // Because the document area has its own click listener, it consumes its own taps. This
            // listener therefore fires with onNavBack for taps on the rest of the row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        caseActionListener.onNavBack(getAdapterPosition());
                }
            });
        }
    }
}
