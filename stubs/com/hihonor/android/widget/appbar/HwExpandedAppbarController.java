// Stand-in for the vendor expanded app bar controller. The first commit only names the type (its
// methods are looked up by reflection, and nothing creates one), so it has no members.
package com.hihonor.android.widget.appbar;

public class HwExpandedAppbarController {
}
