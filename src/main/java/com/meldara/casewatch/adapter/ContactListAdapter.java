/*
 * Lists contacts in a RecyclerView, one row_contact_list row per ContactInfo. Binding shows each
 * contact field through setTextOrHide, paired with the layout that wraps that field. Edit and
 * delete taps are wired once per holder and report the holder's adapter position to the
 * PageSelectListener: delete calls onPageNext and edit calls onPagePrevious. The adapter keeps the
 * caller's list by reference.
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
import com.meldara.casewatch.callback.PageSelectListener;
import com.meldara.casewatch.model.ContactInfo;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {


    /**
     * This is the same list instance the caller passed in; the adapter itself never adds to it or
     * removes from it.
     */
    List<ContactInfo> contacts;
    PageSelectListener listener;
    public ContactListAdapter(Activity activity, List<ContactInfo> contacts, PageSelectListener listener) {
        this.contacts= contacts;
        this.listener=listener;
    }


    public class ContactViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each text view has a matching wrapping layout declared below, so a field can be hidden
         * together with its row.
         */
        TextView emailText, mobileText, officeText, homePhoneText;
        TextView homeText, websiteText, addressText, faxText, fullNameText;
        LinearLayout  emailLayout, mobileLayout, officeLayout, homePhoneLayout;
        LinearLayout  homeLayout, websiteLayout, addressLayout, faxLayout, fullNameLayout;
        /**
         * These are the action areas; they get click listeners but are never filled with data.
         */
        LinearLayout editLayout, deleteLayout;

        public ContactViewHolder(View view) {
            super(view);
            emailText = view.findViewById(R.id.tv_email);
            mobileText = view.findViewById(R.id.tv_mobile_no);
            officeText = view.findViewById(R.id.tv_office_no);
            homePhoneText = view.findViewById(R.id.tv_home_phone_no);
            homeText = view.findViewById(R.id.tv_home);
            websiteText = view.findViewById(R.id.tv_website);
            addressText = view.findViewById(R.id.tv_address);
            faxText = view.findViewById(R.id.tv_fax);
            fullNameText = view.findViewById(R.id.tv_full_name);
            emailLayout = view.findViewById(R.id.lin_email);
            mobileLayout = view.findViewById(R.id.lin_mobile_no);
            officeLayout = view.findViewById(R.id.lin_office_no);
            homePhoneLayout = view.findViewById(R.id.lin_home_phone_no);
            homeLayout = view.findViewById(R.id.lin_home);
            websiteLayout = view.findViewById(R.id.lin_website);
            addressLayout = view.findViewById(R.id.lin_address);
            faxLayout = view.findViewById(R.id.lin_fax);
            fullNameLayout = view.findViewById(R.id.lin_full_name);
            editLayout=view.findViewById(R.id.lin_edit);
            deleteLayout=view.findViewById(R.id.lin_delete);
            // Listeners are set here rather than in onBindViewHolder so each holder gets them only
            // once. getAdapterPosition is read at tap time and passed on unchecked, so the
            // listener can receive RecyclerView.NO_POSITION (-1) while the list is being updated.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPageNext(getAdapterPosition());
                }
            });

            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPagePrevious(getAdapterPosition());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // Every field is rebound on each call, so nothing from the contact a recycled holder
        // showed before is left unset.
        ContactInfo contact= contacts.get(position);
        AppUtils.setTextOrHide(contact.getFullName(), holder.fullNameText, holder.fullNameLayout);
        AppUtils.setTextOrHide(contact.getHome(), holder.homeText, holder.homeLayout);
        AppUtils.setTextOrHide(contact.getMobile(), holder.mobileText, holder.mobileLayout);
        AppUtils.setTextOrHide(contact.getOffice(), holder.officeText, holder.officeLayout);
        AppUtils.setTextOrHide(contact.getFax(), holder.faxText, holder.faxLayout);
        AppUtils.setTextOrHide(contact.getEmail(), holder.emailText, holder.emailLayout);
        AppUtils.setTextOrHide(contact.getHomePhoneNo(), holder.homePhoneText, holder.homePhoneLayout);
        AppUtils.setTextOrHide(contact.getAddress(), holder.addressText, holder.addressLayout);
        AppUtils.setTextOrHide(contact.getWebsite(), holder.websiteText, holder.websiteLayout);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup pa, int pos) {
        View view = LayoutInflater.from(pa.getContext()).inflate(R.layout.row_contact_list, pa, false);
        return new ContactViewHolder(view);
    }
}
