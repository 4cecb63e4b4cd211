/*
 * Shows a list of info entries for the category carried in the launching intent's action, and for
 * some users places one native express ad in the container under the list. In onCreate the views
 * are bound, the title is set to that action, and an empty adapter is attached. A BmobManager
 * query then fills the adapter when it returns. For a user with neither VIP flag and a stored
 * "isPermiss" flag, a request-count query decides whether loadAd runs. The ad SDK then calls back
 * into this activity, which tracks the single shown ad in adView until it is closed, replaced or
 * the activity is destroyed.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.adapter.MainInfoAdapter;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.util.AdConfig;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own NativeExpressADListener, so passing this in loadAd routes every load,
 * render and close event of the ad to the methods below.
 */
public class MainInfoActivity extends BaseFragmentActivity implements NativeExpressAD.NativeExpressADListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_line)
    LinearLayout backLine;
    @BindView(R.id.text_head_title)
    TextView textHeadTitle;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * A new instance is created on each loadAd call; the field only holds the most recent one.
     */
    private NativeExpressAD nativeExpressAd;
    /**
     * The ad view currently in the container; kept so it can be destroyed when a new ad arrives
     * and in onDestroy.
     */
    private NativeExpressADView adView;
    /**
     * Read by createAdSize as the ad's height; WRAP_CONTENT lets the height follow the rendered
     * content.
     */
    private int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_info);
        ButterKnife.bind(this);
        // The same action string is used as the title and as the key of the list query below.
        title.setText(getIntent().getAction());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter starts empty so the list can show before the query returns; setInfoList
        // fills it later.
        MainInfoAdapter adapter = new MainInfoAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        BmobManager.getInstance().queryMainInfolists(getIntent().getAction(), new HttpCallback() {
            @Override
            protected void dispatchSuccess(Object bean) {
                super.dispatchSuccess(bean);
                // Unchecked cast: the callback's result for this query is used as the adapter's
                // list as is.
                adapter.setInfoList((List) bean);
            }
        });
        // Ads are only considered when the current user has neither VIP flag set.
        if (!ImageLoader.getCurrentUser().isVIP() && !ImageLoader.getCurrentUser().isVip1()) {
            // A missing key reads as false, so without a stored flag no ad is requested.
            boolean isPermiss = PrefsManager.getInstance().getBoolean("isPermiss", false);
            if (isPermiss) {
                BmobManager.getInstance().queryRequestCount("822ba71a75", new HttpCallback() {
                    @Override
                    protected void dispatchSuccess(Object bean) {
                        super.dispatchSuccess(bean);
                        // Unboxing cast: the result must be an Integer, otherwise the cast throws.
                        int count = (int) bean;
                        // Any count of zero or below loads an ad; a count of 3, for example, shows
                        // none.
                        if (count <= 0) {
                            loadAd();
                        }
                    }

                    @Override
                    protected void dispatchError(Exception e) {
                        super.dispatchError(e);
                        // A failed count query still loads the ad.
                        loadAd();
                    }
                });
            }
        }
    }

    /**
     * Builds a log line such as "title:T,desc:D,patternType:1", appending video state only when
     * the pattern type is 2; returns null when no data is bound to the view.
     */
    private String describeAd(NativeExpressADView ad) {
        AdData adData = ad.getBoundData();
        if (adData == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("title:").append(adData.getTitle()).append(",");
        sb.append("desc:").append(adData.getDesc()).append(",");
        sb.append("patternType:").append(adData.getAdPatternType());
        if (adData.getAdPatternType() == 2) {
            sb.append(", video info: ");
            sb.append(describeVideoPlayer(adData.getProperty(AdData.VideoPlayer.class)));
        }
        return sb.toString();
    }

    /**
     * Full parent width by adHeight, handed to the NativeExpressAD constructor.
     */
    private ADSize createAdSize() {
        return new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
    }

    /**
     * 返回视频素材的描述信息，注意，只有视频素材才有此信息
     */
    private String describeVideoPlayer(AdData.VideoPlayer videoPlayer) {
        // Null when the bound data has no video player property.
        if (videoPlayer == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("state:").append(videoPlayer.getVideoState()).append(",")
                .append("duration:").append(videoPlayer.getDuration()).append(",")
                .append("position:").append(videoPlayer.getCurrentPosition()).append("}");
        return sb.toString();
    }


    /**
     * Requests exactly one ad; the result arrives asynchronously in onADLoaded, or in onNoAD when
     * none is returned.
     */
    private void loadAd() {
        try {
            nativeExpressAd = new NativeExpressAD(this, createAdSize(), AppConstants.appIdSecond, this);
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)      // 仅在 wifi 下自动播放
                    .setAutoPlayMuted(true)
                    .build());
            // getMaxVideoDuration always returns 0.
            nativeExpressAd.setMaxVideoDuration(getMaxVideoDuration());
            nativeExpressAd.loadAD(1);

        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attached in onADLoaded only to ads whose pattern type is 2; each callback just logs under
     * the "xinxi" tag.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            // getBoundData is dereferenced directly, relying on onADLoaded having read the same
            // bound data before attaching this listener.
            Log.i("xinxi", "onVideoInit: " + describeVideoPlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            Log.i("xinxi", "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
            Log.i("xinxi", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            Log.i("xinxi", "onVideoStart: " + describeVideoPlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            Log.i("xinxi", "onVideoPause: " + describeVideoPlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            Log.i("xinxi", "onVideoComplete: " + describeVideoPlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i("xinxi", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("xinxi", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("xinxi", "onVideoPageClose");
        }
    };

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i("xinxi", "onADClicked");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i("xinxi", "onADCloseOverlay");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i("xinxi", "onADClosed");
        // The null check covers a call after the view fields are cleared; the container is only
        // emptied and hidden when it still holds the ad.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i("xinxi", "onADExposure");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i("xinxi", "onADLeftApplication");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("xinxi", "onADLoaded: " + adList.size());
        // The previous ad is destroyed before being replaced, so repeated loads do not leave old
        // views alive.
        if (adView != null) {
            adView.destroy();
        }
        // onADClosed may have hidden the container earlier, so it is shown again first.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Only the first element is used, matching loadAD(1); an empty list would throw here.
        adView = adList.get(0);
        // Whether downloads need confirmation comes from the static flag and listener in AdConfig.
        if (AdConfig.useDownloadConfirm) {
            adView.setDownloadConfirmListener(AdConfig.downloadConfirmListener);
        }

        Log.i("xinxi", "onADLoaded, video info: " + describeAd(adView));
        // Pattern type 2 is the same value describeAd treats as video.
        if (adView.getBoundData().getAdPatternType() == 2) { // 视频广告设置 media 监听
            adView.setMediaListener(mediaListener);
        }
        // The view is added before render; the outcome is reported through onRenderSuccess or
        // onRenderFail.
        container.addView(adView);
        adView.render();
    }

    private int getMaxVideoDuration() {
        return 0;
    }

    /**
     * Bound through ButterKnife to both views: back_line finishes the activity, save calls
     * showPayDialog.
     */
    @OnClick({R.id.back_line, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_line:
                finish();
                break;
            case R.id.save:

                showPayDialog();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs; no retry is made, and the container keeps whatever it held before.
        Log.i(
                "xinxi",
                String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i("xinxi", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i("xinxi", "onRenderSuccess");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i("xinxi", "onADOpenOverlay");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
