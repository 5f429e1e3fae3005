/*
 * Shows UserAccount entries with display name, user id, mobile and email, one row each. The row's
 * edit area reports its adapter position to an IndexListener. The list passed to the constructor
 * is kept by reference, and refresh is the hook for redrawing after the caller edits that list.
 * Views are found once per holder and then only filled on bind.
 */
package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.IndexListener;
import com.meldara.casewatch.model.UserAccount;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {



    List<UserAccount> members;
    IndexListener memberActionListener;


    /**
     * Stores the caller's list itself rather than a copy, which is what lets refresh pick up the
     * caller's later edits.
     */
    public MemberAdapter(Activity activity, List<UserAccount> members, IndexListener memberActionListener) {


        this.members = members;
        this.memberActionListener = memberActionListener;
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // Each bind writes all four fields, so a recycled holder never keeps text from a previous
        // member.
        UserAccount d = members.get(position);

        holder.fullNameText.setText(d.getDispname());
        holder.userIdText.setText(d.getUserid());
        holder.mobileText.setText(d.getMobile());
        holder.emailText.setText(d.getEmail());
    }

    @Override
    public MemberAdapter.MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_member_list, viewGroup, false);

        return new MemberViewHolder(v);
    }

    /**
     * Redraws every row from the list given to the constructor, after the caller changed it.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Caches the four text views and the edit area for one row.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView fullNameText ;
        TextView userIdText ;
        TextView mobileText ;
        TextView emailText ;
        LinearLayout editLayout;
        public MemberViewHolder(View itemView) {
            super(itemView);

            fullNameText = (TextView) itemView.findViewById(R.id.tv_full_name);
            userIdText = (TextView) itemView.findViewById(R.id.tv_user_id);
            mobileText = (TextView) itemView.findViewById(R.id.tv_mobile_no);
            emailText = (TextView) itemView.findViewById(R.id.tv_email_id);

            editLayout = (LinearLayout) itemView.findViewById(R.id.lin_edit);

            // Only these four lookups are done here. Nothing is set on the layouts, and no
            // listeners are attached to them.
            LinearLayout fullNameLayout = (LinearLayout) itemView.findViewById(R.id.lin_full_name);
            LinearLayout userIdLayout = (LinearLayout) itemView.findViewById(R.id.lin_user_id);
            LinearLayout mobileNoLayout = (LinearLayout) itemView.findViewById(R.id.lin_mobile_no);
            LinearLayout emailIdLayout = (LinearLayout) itemView.findViewById(R.id.lin_email_id);

            // An edit tap passes only the position, read when the tap happens. The receiver looks
            // up the UserAccount in its own reference to the same list.
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    memberActionListener.onIndexChanged(getAdapterPosition());

                }
            });


        }
    }
}
