/*
 * Empty Activity subclass; AdPageActivity extends it without gaining behavior.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;

public class BaseActivity extends Activity{
}
