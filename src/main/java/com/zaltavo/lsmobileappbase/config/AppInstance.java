package com.zaltavo.lsmobileappbase.config;

import android.app.Application;

/**
 * The base application; each flavor's application extends it and installs its AppConfig.
 */
public class AppInstance extends Application {
}
