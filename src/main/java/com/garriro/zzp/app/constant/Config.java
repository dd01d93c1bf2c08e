/*
 * App identifier strings kept as compile-time constants for other classes.
 */
package com.garriro.zzp.app.constant;

public class Config {
    public final static String WX_APP_ID = "";
    public final static String BUGLY_APP_ID = "";
}
