/*
 * Declares an empty final class with no fields or methods.
 */
package com.hihonor.controlcenter_aar.bean;

public final class PlaceholderBean {
}
