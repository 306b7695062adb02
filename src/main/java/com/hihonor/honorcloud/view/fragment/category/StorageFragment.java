package com.hihonor.honorcloud.view.fragment.category;

import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;

public class StorageFragment extends FileBrowserFragment {
}
