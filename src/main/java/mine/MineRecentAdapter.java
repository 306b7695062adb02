package mine;

import android.content.Context;

import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;

public class MineRecentAdapter extends RecentTabRecyclerAdapter {

    public MineRecentAdapter(Context context, MineMainFragment fragment) {
        super(context, fragment);
    }

    /**
     * Always true, so the shared recent-tab adapter behaves as it does on the Mine page (the
     * bookmark and label entries on its title, its files as list or grid rows).
     */
    @Override
    public boolean isRecentMode() {
        return true;
    }

}
