// Stand-in for the maker's library class of the same name, which cannot be had here: a plain
// PreferenceActivity whose action bar shows the home icon that the settings screen sets.
package io.mellevex.iotool.library.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class IoToolSensorManagerPreferencesActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayShowHomeEnabled(true);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
