/*
 * Lists songs by name in plain text rows and passes a tap to ActivityUtils.playMusic with the
 * row's index. That index refers to the list given at construction.
 */
package com.mivarex.xiaozhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.model.Music;
import com.mivarex.xiaozhi.util.ActivityUtils;

import java.util.List;

/** The local songs; tapping one plays it. */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {
    private final Activity activity;
    private final List<Music> songs;

    public MusicAdapter(Activity activity, List<Music> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(songs.get(position).getMusicName());
        // getAdapterPosition is read at tap time rather than capturing position, so the index
        // follows rows that moved after binding; during a layout change it can be NO_POSITION,
        // which is -1.
        holder.itemView.setOnClickListener(v -> ActivityUtils.playMusic(activity, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
