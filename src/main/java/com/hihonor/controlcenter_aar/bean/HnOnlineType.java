package com.hihonor.controlcenter_aar.bean;

/**
 * Kinds of link by which a peer device is online. This machine has no peers, so no kind is known.
 */
public enum HnOnlineType {
}
