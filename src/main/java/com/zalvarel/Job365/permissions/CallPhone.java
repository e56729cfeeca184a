/*
 * Places a phone call from an activity once the CALL_PHONE permission is held, first sending a
 * network request that records the call. Each check overload registers a permissions listener on
 * the activity. It then either records the call and starts ACTION_CALL, or asks for the permission
 * with request code 100. When the grant arrives, the listener re-enters check with the same
 * arguments, so the recording and dialing happen then.
 */
package com.zalvarel.Job365.permissions;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.im.uikit.common.activity.UI;
import com.zalvarel.Job365.network.CallRecordNetwork;
import com.zalvarel.Job365.network.PartTimeOnCallNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.interfaces.RequestPermissionsListener;

public class CallPhone {

    public void check(final BaseActivity baseActivity, final String phone, final String origin, final String companyId, final String jobId) {
        baseActivity.setRequestPermissionsListener(new RequestPermissionsListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Request code 100 ties this listener to the request below; a denial does nothing,
                // so no call is placed.
                if (100 == requestCode && AppUtil.hasPermissions(baseActivity, Manifest.permission.CALL_PHONE)) {
                    check(baseActivity, phone, origin, companyId, jobId);
                }
            }
        });
        if (AppUtil.hasPermissions(baseActivity, Manifest.permission.CALL_PHONE)) {
            // Origin "5" is recorded through PartTimeOnCallNetwork with only the company id; every
            // other origin goes to CallRecordNetwork with all four values.
            if ("5".equals(origin)) {
                new PartTimeOnCallNetwork().request(companyId);
            } else {
                new CallRecordNetwork().request(phone, origin, companyId, jobId);
            }
            // The record request is sent before dialing and is not waited on.
            baseActivity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.CALL_PHONE}, 100);
        }
    }

    public void check(final UI uiActivity, final String phone, final String origin, final String companyId, final String jobId) {
        uiActivity.setRequestPermissionsListener(new RequestPermissionsListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (100 == requestCode && AppUtil.hasPermissions(uiActivity, Manifest.permission.CALL_PHONE)) {
                    check(uiActivity, phone, origin, companyId, jobId);
                }
            }
        });
        if (AppUtil.hasPermissions(uiActivity, Manifest.permission.CALL_PHONE)) {
            // Unlike the BaseActivity overload, this one has no origin "5" branch and always uses
            // CallRecordNetwork.
            new CallRecordNetwork().request(phone, origin, companyId, jobId);
            uiActivity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            ActivityCompat.requestPermissions(uiActivity, new String[]{Manifest.permission.CALL_PHONE}, 100);
        }
    }

}
