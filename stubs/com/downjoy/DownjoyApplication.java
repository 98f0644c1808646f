/* Stand-in for the Downjoy channel SDK (closed, served by no registry): only what the adapter calls. */
package com.downjoy;

import android.app.Application;

public class DownjoyApplication extends Application {
    public DownjoyApplication(int mode) {
    }
}
