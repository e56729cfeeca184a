/*
 * Stand-in for JPush's JCommonService (cn.jpush.android.service), which no registry serves and
 * whose push service can't be had here: the service the app subclasses so that the push core can
 * run in it. There is no push connection to keep, so it binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
