package com.hihonor.honorcloud.view.fragment;

import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;

/**
 * The pick screen of FilePickOrSaveActivity and the strong box pickers when the caller allows
 * several items ("support-multipick-items"): PickPathFragment picks many files for
 * ACTION_GET_CONTENT; up goes to the folder above, as in the single-pick screen.
 */
public class FileMultiPickOrSaveFragment extends PickPathFragment {
    public boolean navigateUp() {
        return backToPreDir();
    }
}
