/*
 * Replaces the AppConfig instance with a WhlAppConfig once the base onCreate has run.
 */
package com.zaltavo.lsmobileappbase.config;

public class WhlAppInstance extends AppInstance {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setInstance(new WhlAppConfig());
    }
}
