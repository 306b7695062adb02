package com.hihonor.controlcenter_aar.common;

/**
 * Device shape values.
 */
public final class ShapeFeatureValues {
    public static final int DEFAULT_TYPE = 0;

    private ShapeFeatureValues() {
    }
}
