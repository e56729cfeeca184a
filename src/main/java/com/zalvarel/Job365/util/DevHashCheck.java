/*
 * Makes sure a device hash is known before going on. It tries the in-memory value from AppUtil,
 * then the copy in SharedPreferences. Only if both are empty does it ask DevHashNetwork, and it
 * stores a returned hash in memory and in preferences. onFinish is called on every path, including
 * network failure, so callers proceed whether or not a hash was obtained.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.network.DevHashNetwork;

public abstract class DevHashCheck
{
    public abstract void onFinish();

    public void check(final Context context)
    {
        String devhash = AppUtil.getDevHash();
        if (TextUtils.isEmpty(devhash))
        {
            devhash = AppUtil.sharedPreferencesGetString(Constants.PREFERENCES_KEY_DEV_HASH, "");
            AppUtil.setDevHash(devhash);
        }

        if (TextUtils.isEmpty(devhash))
        {
            new DevHashNetwork()
            {

                @Override
                public void onOK(String result)
                {
                    AppUtil.setDevHash(result);
                    AppUtil.sharedPreferencesPutString(Constants.PREFERENCES_KEY_DEV_HASH, result);
                    DevHashCheck.this.onFinish();
                }

                @Override
                public void onFail(String errInfo)
                {
                    DevHashCheck.this.onFinish();
                }
            }.request(context);
        } else
        {
            onFinish();
        }
    }
}
