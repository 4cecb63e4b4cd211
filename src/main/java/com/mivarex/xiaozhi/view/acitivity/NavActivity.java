package com.mivarex.xiaozhi.view.acitivity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.util.List;
import java.util.Locale;

/**
 * The address input. With key "homeset" or "compset" it sets home or work: the address under the
 * key and its coordinates under "homeloc" or "comploc", as navigation reads them. With any other
 * key the key is a place, and the button takes it to the maps app.
 */
public class NavActivity extends BaseFragmentActivity {
    private EditText address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        final String key = getIntent().getStringExtra("key");
        final boolean setting = "homeset".equals(key) || "compset".equals(key);
        address = findViewById(R.id.address);
        Button go = findViewById(R.id.go);
        ((TextView) findViewById(R.id.title)).setText(setting ? ("homeset".equals(key) ? "设置家的位置" : "设置公司的位置") : "导航");
        address.setText(setting ? PrefsManager.getInstance().getString(key, "") : key);
        go.setText(setting ? "保存" : "导航");
        go.setOnClickListener(v -> {
            String place = address.getText().toString().trim();
            if (place.isEmpty()) {
                ToastUtil.show(this, "请输入地址");
            } else if (setting) {
                savePlace(key, place);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(place))));
                finish();
            }
        });
    }

    private void savePlace(String key, String place) {
        try {
            List<Address> found = new Geocoder(this, Locale.CHINA).getFromLocationName(place, 1);
            if (found == null || found.isEmpty()) {
                ToastUtil.show(this, "没有找到这个地址");
                return;
            }
            PrefsManager.getInstance().putString(key, place);
            PrefsManager.getInstance().putString(key.replace("set", "loc"), found.get(0).getLatitude() + "," + found.get(0).getLongitude());
            ToastUtil.show(this, "保存成功");
            finish();
        } catch (Exception e) {
            ToastUtil.show(this, "没有找到这个地址");
        }
    }
}
