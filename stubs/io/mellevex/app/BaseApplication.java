// Stand-in for the maker's library class io.mellevex.app.BaseApplication, which cannot be had here.
// It keeps only the flag that AcraApplication sets before its own setup runs.
package io.mellevex.app;

import android.app.Application;

public class BaseApplication extends Application {

    protected boolean enabled;
}
