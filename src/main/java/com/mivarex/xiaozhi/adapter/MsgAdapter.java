/*
 * Renders Msg objects in one layout that holds both a left and a right TextView; each bind shows
 * exactly one of them. The list is held by reference, so changes its owner makes to it appear
 * after a notify call.
 */
package com.mivarex.xiaozhi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.model.Msg;

import java.util.List;

/** Chat lines: the user's on the right, the assistant's replies on the left. */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {
    private final List<Msg> messages;

    public MsgAdapter(List<Msg> messages) {
        this.messages = messages;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView left;
        final TextView right;

        ViewHolder(View view) {
            super(view);
            left = view.findViewById(R.id.left_msg);
            right = view.findViewById(R.id.right_msg);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Msg msg = messages.get(position);
        // Type 1 goes to the right view; every other type, e.g. 0 or 2, goes to the left.
        boolean sent = msg.getType() == 1;
        holder.right.setVisibility(sent ? View.VISIBLE : View.GONE);
        holder.left.setVisibility(sent ? View.GONE : View.VISIBLE);
        (sent ? holder.right : holder.left).setText(msg.getContent());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
