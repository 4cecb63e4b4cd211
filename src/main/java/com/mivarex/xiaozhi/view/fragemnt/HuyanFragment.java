/*
 * Loads the preference screen from R.xml.huyan_preferences and logs each new value picked for its
 * "default_color" colour preference.
 */
package com.mivarex.xiaozhi.view.fragemnt;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.jaredrummler.android.colorpicker.ColorPreference;
import com.mivarex.xiaozhi.R;

public class HuyanFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.huyan_preferences);

        ColorPreference colorPreference = (ColorPreference) findPreference("default_color");
        colorPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue arrives as the colour int, so 0xFFFF0000 (-65536) is logged as
                // "ffff0000". Returning true lets the preference save the new value.
                if ("default_color".equals(preference.getKey())) {
                    Log.d("DemoFragment", "New default color is: #" + Integer.toHexString((int) newValue));
                }
                return true;
            }
        });
    }

}
