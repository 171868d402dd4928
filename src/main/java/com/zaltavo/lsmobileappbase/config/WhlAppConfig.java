/*
 * Subclass of AppConfig that fixes the inherited mAppName to whl-v3.
 */
package com.zaltavo.lsmobileappbase.config;

public class WhlAppConfig extends AppConfig{
    public WhlAppConfig(){
        mAppName = "whl-v3";
    }
}
