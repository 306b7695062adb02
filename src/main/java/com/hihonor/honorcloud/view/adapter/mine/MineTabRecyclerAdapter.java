/*
 * Reuses the recent-tab adapter for the mine tab. The constructor passes the context and fragment
 * straight to the superclass, and the only change is that isMineTab returns true.
 */
package com.hihonor.honorcloud.view.adapter.mine;

import android.content.Context;

import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;

/**
 * 我的TAB page recyclerview Adapter
 *
 */
public class MineTabRecyclerAdapter extends RecentTabRecyclerAdapter {

    public MineTabRecyclerAdapter(Context context, MineMainFragment mineMainFragment) {
        super(context, mineMainFragment);
    }

    @Override
    public boolean isMineTab() {
        return true;
    }
}
