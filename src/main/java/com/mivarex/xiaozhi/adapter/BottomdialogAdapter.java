/*
 * Lists text choices inside a BottomDialog; a tap stores the tapped text as a string preference
 * and closes the dialog. The preference key is fixed when the adapter is built, so every row of
 * one adapter writes the same key.
 */
package com.mivarex.xiaozhi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.dialog.BottomDialog;

import java.util.List;

/** The choices of a BottomDialog: the map app ("nav") or the assistant's voice ("yuyin"). */
public class BottomdialogAdapter extends RecyclerView.Adapter<BottomdialogAdapter.ViewHolder> {
    private final BottomDialog dialog;
    private final List<String> data;
    private final String key;

    public BottomdialogAdapter(BottomDialog dialog, List<String> data, String type) {
        this.dialog = dialog;
        this.data = data;
        // Only the exact type "导航选择" selects "nav"; any other type falls through to "yuyin".
        this.key = type.equals("导航选择") ? "nav" : "yuyin";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so the click handler stores the same text that this bind showed, even
        // after the holder is reused.
        final String choice = data.get(position);
        ((TextView) holder.itemView).setText(choice);
        holder.itemView.setOnClickListener(v -> {
            PrefsManager.getInstance().putString(key, choice);
            dialog.close();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
