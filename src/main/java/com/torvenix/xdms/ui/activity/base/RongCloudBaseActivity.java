/*
 * Base activity that, on creation, reads the stored user's token through ConfigFileCleaner,
 * initialises RongIM and opens its conversation list when an instance is available.
 */
package com.torvenix.xdms.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.torvenix.xdms.data.ConfigFileCleaner;

import io.rong.imkit.RongIM;

public class RongCloudBaseActivity extends Activity {

    protected String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = ConfigFileCleaner.loadUserinfo(getApplicationContext()).getToken();
        RongIM.init(this);
        if (RongIM.getInstance() != null)
            RongIM.getInstance().startConversationList(this);
    }

}
