/*
 * Shows the music list held by the app context in a vertical RecyclerView and handles the back and
 * save buttons of its layout.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.adapter.MusicAdapter;
import com.mivarex.xiaozhi.common.AppContext;

public class MusiclistActivity extends BaseFragmentActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in the
        // inflated view tree and throws if one is missing.
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        title.setText("本地音乐");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter receives the list that the AppContext singleton holds at the time onCreate
        // runs.
        MusicAdapter adapter = new MusicAdapter(this, AppContext.getInstance().getMusicList());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.backLine, R.id.save})
    public void onViewClicked(View view) {
        // Ids other than these two fall through with no action; save opens the pay dialog
        // inherited from the base class.
        switch (view.getId()) {
            case R.id.backLine:
                finish();
                break;
            case R.id.save:
                showPayDialog();
                break;
        }
    }
}
