/*
 * Serves strongbox biometric binding state through ContentProvider.call, routing each method
 * string to a helper that returns a Bundle, while the table operations return fixed empty values.
 * Before routing, AppManager receives the application context if it has none. Every helper except
 * querySupportStrongbox first reads the box state from StrongBoxManager and answers -1 when it is
 * -1 or -2. Otherwise the helper reads or clears the fingerprint association in FingerprintAuth or
 * the face binding in FaceIdAuth, and unbinding one checks the other before clearing stored data.
 */
package com.hihonor.honorcloud.model.strongbox.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;

import app.strongbox.account.BindBoxManager;

import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;

public class FingerPrintProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A null method returns null before AppManager is touched.
        if (method == null) {
            return null;
        }
        ensureManagerInitialized();
        if ("query_is_support_box".equals(method)) {
            return querySupportStrongbox();
        }
        if ("query_is_box_bindstat".equals(method)) {
            return queryFingerprintBindBundle();
        }
        if ("unbind_fingerprint".equals(method)) {
            return unbindFingerprint();
        }
        if ("unbind_face".equals(method)) {
            return unbindFace();
        }
        if ("query_is_box_bindstat_face".equals(method)) {
            return queryFaceBindBundle();
        }
        // Unrecognized names fall through to the framework default, which returns null.
        return super.call(method, arg, extras);
    }

    /**
     * Answers 0 whenever the box state allows it, even if nothing was bound. Example: association
     * true and face still bound gives 0, drops the association and leaves the password file
     * unchanged.
     */
    public final Bundle unbindFingerprint() {
        Bundle bundle = new Bundle();
        int p = StrongBoxManager.getInstance().getBoxState();
        if (-1 == p || -2 == p) {
            bundle.putInt("fingerprintBindType", -1);
        } else {
            if (FingerprintAuth.getInstance().getAssociation()) {
                FingerprintAuth.getInstance().setAssociation(false);
                // Clear the stored password only when no other biometric remains bound
                if (!FaceIdAuth.isFaceBound()) {
                    FingerprintAuth.getInstance().writePasswdToFile("");
                }
            }
            bundle.putInt("fingerprintBindType", 0);
        }
        return bundle;
    }

    /**
     * Face counterpart of unbindFingerprint under key faceBindType; the shared value is cleared
     * through BindBoxManager.insertAccountSafe with two empty strings.
     */
    public final Bundle unbindFace() {
        Bundle bundle = new Bundle();
        int p = StrongBoxManager.getInstance().getBoxState();
        if (-1 == p || -2 == p) {
            bundle.putInt("faceBindType", -1);
        } else {
            if (FaceIdAuth.isFaceBound()) {
                FaceIdAuth.getInstance().setFaceBindBox(false);
                // Clear the stored password only when no other biometric remains bound
                if (!FingerprintAuth.getInstance().getAssociation()) {
                    BindBoxManager.getInstance().insertAccountSafe("", "");
                }
            }
            bundle.putInt("faceBindType", 0);
        }
        return bundle;
    }

    /**
     * Three-way answer: 1 for associated, 0 for not associated, and -1 for box state -1 or -2.
     */
    public final Bundle queryFingerprintBindBundle() {
        Bundle bundle = new Bundle();
        int p = StrongBoxManager.getInstance().getBoxState();
        if (-1 != p && -2 != p) {
            bundle.putInt("fingerprintBindType", FingerprintAuth.getInstance().getAssociation() ? 1 : 0);
        } else {
            bundle.putInt("fingerprintBindType", -1);
        }
        return bundle;
    }

    public final Bundle queryFaceBindBundle() {
        Bundle bundle = new Bundle();
        int p = StrongBoxManager.getInstance().getBoxState();
        if (-1 != p && -2 != p) {
            bundle.putInt("faceBindType", FaceIdAuth.isFaceBound() ? 1 : 0);
        } else {
            bundle.putInt("faceBindType", -1);
        }
        return bundle;
    }

    /**
     * Fixed true, answered without checking the box state.
     */
    public final Bundle querySupportStrongbox() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("support_strongbox", true);
        return bundle;
    }

    /**
     * Keeps the first context set; the provider's getContext() is dereferenced without a null
     * check.
     */
    public final void ensureManagerInitialized() {
        if (AppManager.getInstance().getContext() == null) {
            AppManager.getInstance().initContext(getContext().getApplicationContext());
        }
    }
}
