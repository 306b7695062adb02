package com.hihonor.honorcloud.view.fragment.category.other;

public class CategoryFileListFragment extends CategoryFileBaseFragment {
}
