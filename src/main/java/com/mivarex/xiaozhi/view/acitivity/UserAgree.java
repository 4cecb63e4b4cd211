package com.mivarex.xiaozhi.view.acitivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivarex.xiaozhi.R;

/** Shows the page of the "url" extra: the user agreement or the privacy policy. */
public class UserAgree extends BaseFragmentActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agree);
        ButterKnife.bind(this);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
