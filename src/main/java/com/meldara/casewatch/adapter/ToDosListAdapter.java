package com.meldara.casewatch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.callback.CountListener;
import com.meldara.casewatch.model.ToDoItem;

import java.util.List;

public class ToDosListAdapter extends RecyclerView.Adapter<ToDosListAdapter.ToDosViewHolder> {

    List<ToDoItem> items;
    CountListener listener;

    public ToDosListAdapter(Activity activity, List<ToDoItem> items, CountListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * clear runs before addAll, so the argument must be a separate list from the one held.
     */
    public void replaceItems(List<ToDoItem> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ToDosViewHolder toDosViewHolder, int position) {
        ToDoItem toDoItem = items.get(position);
        // Values are set straight on the views without AppUtils, so this method never hides any
        // field.
        toDosViewHolder.titleText.setText(toDoItem.getvToDos());
        toDosViewHolder.statusText.setText(toDoItem.getvStatus());
        // createIdText receives the update date from getdUpdateDate1(), not an id.
        toDosViewHolder.createIdText.setText(toDoItem.getdUpdateDate1());
        toDosViewHolder.dueDateText.setText(toDoItem.getVduedate1());
    }

    @Override
    public ToDosViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_to_dos_list, viewGroup, false);
        return new ToDosViewHolder(view);
    }

    public void appendItems(List<ToDoItem> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public class ToDosViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, statusText, createIdText, dueDateText;
        LinearLayout editLayout, deleteLayout;

        public ToDosViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_title);
            statusText = itemView.findViewById(R.id.tv_status);
            createIdText = itemView.findViewById(R.id.tv_create_id);
            dueDateText = itemView.findViewById(R.id.tv_due_date);
            editLayout = itemView.findViewById(R.id.lin_edit);
            deleteLayout = itemView.findViewById(R.id.lin_delete);

            // The edit area calls onCountDecreased and the delete area calls onCountIncreased;
            // neither checks for RecyclerView.NO_POSITION, so the listener can receive -1 when a
            // tap lands while the holder is not bound to an item and must handle that value.
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCountDecreased(getAdapterPosition());
                }
            });

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCountIncreased(getAdapterPosition());
                }
            });
        }
    }
}
