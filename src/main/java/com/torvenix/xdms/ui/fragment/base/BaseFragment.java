/*
 * An empty subclass of the support-library Fragment that adds no state or behaviour.
 */
package com.torvenix.xdms.ui.fragment.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
