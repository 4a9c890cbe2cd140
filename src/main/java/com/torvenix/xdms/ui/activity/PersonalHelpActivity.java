/*
 * Shows a static help page titled 帮助. Its title bar's back view uses PersonalHelpBackListener, and
 * the back key and personHelpBack both close the page by finishing the activity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvenix.xdms.R;

public class PersonalHelpActivity extends BaseActivity {

    private FrameLayout backLayout;
    private TextView titleView;
    private TextView actionView;

    private void closeHelp() {
        this.finish();
    }

    /**
     * The right-hand action slot is hidden on this page.
     */
    private void initTitleBar(Activity from, String title) {
        backLayout = (FrameLayout) findViewById(R.id.t_back);
        backLayout
                .setOnClickListener(new PersonalHelpBackListener(this, from));

        titleView = (TextView) findViewById(R.id.t_title);
        titleView.setText(title);

        actionView = (TextView) findViewById(R.id.t_action);
        actionView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_help);
        initTitleBar(this, "帮助");
    }

    /**
     * closeHelp runs first, and the key event is still passed on to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeHelp();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void personHelpBack(View v) {
        closeHelp();
    }

}
