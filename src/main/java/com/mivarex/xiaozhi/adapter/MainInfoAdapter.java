/*
 * Shows MainInfolist entries as a title, content and an optional image that ImageLoader fetches
 * from the entry's URL. setInfoList replaces the whole list and redraws every row. Items are
 * inflated with the activity's own LayoutInflater.
 */
package com.mivarex.xiaozhi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.model.bmob.MainInfolist;
import com.mivarex.xiaozhi.presenter.ImageLoader;

import java.util.List;

/** The entries of an info category. */
public class MainInfoAdapter extends RecyclerView.Adapter<MainInfoAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * Not final because setInfoList replaces it; it must not be null, since getItemCount reads its
     * size.
     */
    private List<MainInfolist> infoList;

    public MainInfoAdapter(Activity activity, List<MainInfolist> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }

    public void setInfoList(List<MainInfolist> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView content;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.info_image);
            title = view.findViewById(R.id.info_title);
            content = view.findViewById(R.id.info_content);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_main_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainInfolist info = infoList.get(position);
        holder.title.setText(info.getTitle());
        holder.content.setText(info.getContent());
        // Visibility is set on every bind, not only when hiding, because a recycled holder may
        // come from a row that hid its image; TextUtils.isEmpty treats both null and "" as no
        // image, and then loading is skipped.
        holder.image.setVisibility(TextUtils.isEmpty(info.getImageurl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(info.getImageurl())) {
            ImageLoader.loadImage(activity, info.getImageurl(), holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }
}
