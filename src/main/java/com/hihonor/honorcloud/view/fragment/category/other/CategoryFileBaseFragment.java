package com.hihonor.honorcloud.view.fragment.category.other;

import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;

public abstract class CategoryFileBaseFragment extends FileBrowserFragment {
}
