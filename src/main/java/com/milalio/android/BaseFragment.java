/*
 * Lets fragments reach the application and the login check through their host activity.
 */
package com.milalio.android;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseApplication obtainApplication() {
        return (BaseApplication) getActivity().getApplication();
    }

    /**
     * 同 BaseActivity.checkNeedLogin
     */
    public boolean checkNeedLogin(boolean needToLogin) {
        // The host activity must be a BaseActivity, or this cast fails.
        return ((BaseActivity) getActivity()).checkNeedLogin(needToLogin);
    }
}
