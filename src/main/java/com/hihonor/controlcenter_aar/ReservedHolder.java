/*
 * Declares an empty final class with no members.
 */
package com.hihonor.controlcenter_aar;

public final class ReservedHolder {}
