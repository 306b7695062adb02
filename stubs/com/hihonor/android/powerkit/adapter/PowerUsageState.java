// Stand-in for the vendor power kit's power usage record; the power kit service is not on this
// device, so no record is ever made and the type has no members.
package com.hihonor.android.powerkit.adapter;

public class PowerUsageState {
}
