/*
 * Routes a click on the wallet screen to the activity's loadWallet method.
 */
package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @see com.torvenix.xdms.ui.activity.PersonalWalletActivity
 */
class PersonalWalletClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PersonalWalletActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PersonalWalletClickListener(PersonalWalletActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The listener keeps no state of its own; each click calls loadWallet again.
        activity.loadWallet();
    }
}
