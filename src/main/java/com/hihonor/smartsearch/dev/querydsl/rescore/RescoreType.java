/*
 * String constants for rescore types, usable as RescoreOptions rescoreType values.
 */
package com.hihonor.smartsearch.dev.querydsl.rescore;

/**
 * RescoreType
 *
 */
public interface RescoreType {
    String PHOTO_RESCORE = "photoRescore";

    String VIDEO_GENERATE_RESCORE = "videoGenerateRescore";
}
