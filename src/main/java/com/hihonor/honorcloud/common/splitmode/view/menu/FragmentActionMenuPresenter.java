package com.hihonor.honorcloud.common.splitmode.view.menu;

import android.content.Context;

/**
 * The presenter of a fragment's own action bar (FragmentActionBar).
 */
public class FragmentActionMenuPresenter extends ActionMenuPresenter {
    public FragmentActionMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        super(context, menuLayoutRes, itemLayoutRes);
    }
}
