/*
 * Shows app rows with a checkbox and keeps the LitePal AppInfo table in step with those boxes.
 * setApps swaps in a new list and redraws every row. Each bind reuses a ViewHolder, so the
 * checkbox listener is detached before the state is set and attached again afterwards. Toggling a
 * box first deletes every stored row with the same package name, then stores the app again only
 * when it is now checked.
 */
package com.mivarex.xiaozhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.model.AppInfo;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/** System or third-party apps; checking one stores it among the apps to avoid, unchecking drops it. */
public class ApplistAdapter extends RecyclerView.Adapter<ApplistAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 until setApps runs; setApps keeps the caller's list
     * object itself rather than a copy.
     */
    private List<AppInfo> apps = new ArrayList<>();

    public ApplistAdapter(Context context, boolean system) {
        this.context = context;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
            check = view.findViewById(R.id.app_check);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getAppName());
        // Cleared first because a recycled holder still carries the previous row's listener, and
        // setChecked would otherwise fire it and rewrite that other app's stored entry.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(app.isCheck());
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            app.setCheck(checked);
            // Removes every stored row with this package, so duplicates left by earlier saves
            // never survive a toggle.
            for (AppInfo saved : DataSupport.findAll(AppInfo.class)) {
                if (saved.getPkgName().equals(app.getPkgName())) {
                    saved.delete();
                }
            }
            // The row object drops its deleted row's id too, so a re-check inserts it again.
            app.delete();
            if (checked) {
                // num is one past the count of rows still stored after the deletes above, e.g. 3
                // stored rows give num 4.
                app.setNum(DataSupport.findAll(AppInfo.class).size() + 1);
                app.save();
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
