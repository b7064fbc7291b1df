/*
 * Holds one EntryProvider, picked once at class load by Android API level: an f1_2 on API 24 and
 * above, an AppUtils below.
 */
package app.document;

import android.os.Build;

import androidx.lifecycle.f1_2;

import app.util.AppUtils;

public final class PlatformProvider {
    static{
        EntryProvider obj;
        if(Build.VERSION.SDK_INT>=24){
            f1_2 f=new f1_2();
            obj=f;
        }else obj=new AppUtils();
        provider=obj;
    }
    public static final EntryProvider provider;
}
