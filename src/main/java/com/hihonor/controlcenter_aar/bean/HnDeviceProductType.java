package com.hihonor.controlcenter_aar.bean;

/**
 * Device kinds; each index is one bit of the masks that HnBusinessInfo keeps.
 */
public enum HnDeviceProductType {
    Phone(1),
    FoldPhone(2);

    private final int index;

    HnDeviceProductType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
