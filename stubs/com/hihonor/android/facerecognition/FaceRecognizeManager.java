package com.hihonor.android.facerecognition;

import android.content.Context;

/**
 * Stand-in for the vendor face recognition service. There is no face hardware here: the manager
 * can be created with its callback, and it offers none of the service's calls, so the app's
 * reflective calls on it fail the way they do on a device without face recognition.
 */
public class FaceRecognizeManager {
    public FaceRecognizeManager(Context context, FaceRecognizeCallback callback) {
    }

    /**
     * The service's result callback; the app hands in a proxy of it.
     */
    public interface FaceRecognizeCallback {
    }
}
