/*
 * Loads a named animation scene and returns its parameters as strings, ints, floats, booleans or
 * interpolators. The constructor first checks whether the scene exists as an xml resource in the
 * androidhnext package. If it does, every lookup is delegated to AnimSceneEx. Otherwise the app's
 * own scene xml is parsed once into sceneMap by AnimSceneUtil, and each lookup builds a key and
 * either converts the stored text directly or resolves it as a resource reference. The shared
 * paraKey is rewritten on every app-path lookup before the map is read.
 */
package com.hihonor.hnanimscene;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.hihonor.android.content.res.AnimSceneEx;

import java.security.InvalidParameterException;
import java.util.Map;

/**
 * Provide user to get the animation parameter(define in xml or set in honor rom) in the form of string or specific type
 *   like int, float etc.
 */
public class AnimScene {
    private static final String TAG = "AnimScene";

    /**
     * Number of parts after a resource reference is split by ":" and "/":
     *   package, type and name
     */
    private static final int RES_LENGTH = 3;

    /**
     * enumerating for type string/integer/float/boolean /interpolator
     */
    public enum TypeValue {
        /**
         * enum string
         */
        TYPE_STRING(0),
        /**
         * enum integer
         */
        TYPE_INT(1),
        /**
         * enum float
         */
        TYPE_FLOAT(2),
        /**
         * enum boolean
         */
        TYPE_BOOLEAN(3),
        /**
         * enum interpolator
         */
        TYPE_INTERPOLATOR(4);
        /**
         * Integer code of the type; getParameterFromFwk passes it to AnimSceneEx.getParameter in
         * place of the enum itself.
         */
        private int value;

        TypeValue(int value) {
            this.value = value;
        }

        /**
        * get the enum value which should be less than 5
        * @return the value
        */
        public int getValue() {
            return value;
        }
    }

    /**
     * Default level of the key; the key combines scene, level, target, animator and parameter
     */
    private static final String DEFAULT_LEVEL = "0";
    /**
     * Reused lookup key: parseXML fixes its scene and level, and refreshParameter overwrites
     * target, animator and parameter on each app-path lookup.
     */
    private Context mContext;
    private String mName;
    private ParameterKey paraKey;
    /**
     * Parsed scene entries, loaded only when isHonorProduct is false, so on the framework path
     * this stays null and is never read.
     */
    private Map<ParameterKey, String> sceneMap;
    /**
     * Decided once during construction by isInHonorProduct and used to route every later lookup.
     */
    private boolean isHonorProduct;

    /*
     * @param context Used to get resources from.
     * @param sceneName the name of the such scene
     * @throws ParameterInvalidException if the scene can't be loaded or parsed
     */
    public AnimScene(Context context, String sceneName) throws ParameterInvalidException {
        mContext = context;
        // mName must be set before parseXML, because parseXML and isInHonorProduct both read it.
        mName = sceneName;
        parseXML();
    }

    /**
    * get such animation parameter from scene
    * @param target target name
    * @param animator animator name
    * @param param parameter name
    * @param mTypeValue the specific type : string/int/float/boolean/interpolator
    * @return animation parameter from scene
    */
    public <T> T getParameter(
            String target, String animator, String param, TypeValue mTypeValue)
            throws ParameterInvalidException {
        // The caller chooses T through the assignment target; the result is an unchecked cast, so
        // asking for TYPE_INT while assigning to a String fails with ClassCastException at the
        // call site.
        if (isHonorProduct) {
            return getParameterFromFwk(target, animator, param, mTypeValue);
        } else {
            return getParameterFromApp(target, animator, param, mTypeValue);
        }
    }

    private <T> T getParameterFromApp(
            String target, String animator, String param, TypeValue mTypeValue)
            throws ParameterInvalidException {
        // Must run before the map is read, since containsKey and both helper methods look up the
        // shared paraKey.
        refreshParameter(target, animator, param);
        // The key level is always DEFAULT_LEVEL, so only entries declared under a level named "0"
        // can be found here.
        if (!sceneMap.containsKey(paraKey)) {
            throw new ParameterInvalidException("No such parameters.");
        }
        // A value without ":" is literal text, e.g. "300" for TYPE_INT; anything with ":", and
        // every interpolator, is treated as a resource reference such as "pkg:integer/duration".
        boolean isDirectValue =
                (!sceneMap.get(paraKey).contains(":") && mTypeValue != TypeValue.TYPE_INTERPOLATOR);
        return isDirectValue ? getParameterFromValue(mTypeValue) : getParameterFromQuote(mTypeValue);
    }

    private <T> T getParameterFromValue(TypeValue mTypeValue) throws ParameterInvalidException {
        int value;
        String sceneValue = sceneMap.get(paraKey);
        boolean isBooleanValue;
        switch (mTypeValue) {
            case TYPE_STRING:
                return (T) sceneValue;
            case TYPE_INT:
                try {
                    // Hex form: "0x1F" drops the prefix, leaving "1F", which parses in base 16 to
                    // 31; any other text goes through decimal parsing, and failures are rethrown
                    // as ParameterInvalidException.
                    if (sceneValue.startsWith("0x")) {
                        value = Integer.parseInt(sceneMap.get(paraKey).substring(2), 16);
                        return (T) new Integer(value);
                    }
                    return (T) new Integer(sceneMap.get(paraKey));
                } catch (Resources.NotFoundException exception) {
                    throw new ParameterInvalidException(exception.getMessage());
                } catch (NumberFormatException exception) {
                    throw new ParameterInvalidException("NumberFormatException: " + exception.getMessage());
                } catch (ClassCastException exception) {
                    throw new ParameterInvalidException("ClassCastException: " + exception.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    // Accepts any text Float can parse, e.g. "1.5" or "2"; malformed text becomes
                    // ParameterInvalidException.
                    return (T) new Float(sceneMap.get(paraKey));
                } catch (NumberFormatException exception) {
                    throw new ParameterInvalidException("NumberFormatException: " + exception.getMessage());
                } catch (ClassCastException exception) {
                    throw new ParameterInvalidException("ClassCastException: " + exception.getMessage());
                } catch (Resources.NotFoundException exception) {
                    throw new ParameterInvalidException(exception.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    // Only exact lowercase "true" or "false" pass; "TRUE" is rejected here even
                    // though Boolean would parse it.
                    isBooleanValue = sceneMap.get(paraKey).equals("true")
                            || sceneMap.get(paraKey).equals("false");
                    if (!isBooleanValue) {
                        throw new ParameterInvalidException("parameter is not a boolean value, please check.");
                    }
                    return (T) new Boolean(sceneMap.get(paraKey));
                } catch (Resources.NotFoundException exception) {
                    throw new ParameterInvalidException(exception.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    private <T> T getParameterFromQuote(TypeValue mTypeValue) throws ParameterInvalidException {
        // getIdentifier returns 0 when no resource matches the type and name, so zero is rejected
        // before any typed getter is tried.
        int resId = getResId();
        if (resId == 0) {
            throw new ParameterInvalidException("get error resId = 0, please check parameter format");
        }
        int value;
        boolean flag;
        float floatValue;
        Interpolator interpolator;
        switch (mTypeValue) {
            case TYPE_STRING:
                try {
                    return (T) mContext.getResources().getString(resId);
                } catch (Resources.NotFoundException exception) {
                    throw new ParameterInvalidException(exception.getMessage());
                }
            case TYPE_INT:
                try {
                    value = mContext.getResources().getInteger(resId);
                    return (T) new Integer(value);
                } catch (Resources.NotFoundException exception) {
                    throw new ParameterInvalidException(exception.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    // Resources.getFloat exists only from API level 29, so older devices get a
                    // ParameterInvalidException instead of a missing-method error.
                    if (Build.VERSION.SDK_INT < 29) {
                        throw new ParameterInvalidException("Build SDK too old.To use this API,SDK should higher than 29");
                    }
                    floatValue = mContext.getResources().getFloat(resId);
                    return (T) new Float(floatValue);
                } catch (Resources.NotFoundException | NumberFormatException exception) {
                    throw new ParameterInvalidException(exception.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    flag = mContext.getResources().getBoolean(resId);
                    return (T) new Boolean(flag);
                } catch (Resources.NotFoundException exception) {
                    throw new ParameterInvalidException(exception.getMessage());
                }
            case TYPE_INTERPOLATOR:
                try {
                    // The referenced resource must be an interpolator definition; AnimationUtils
                    // inflates a new instance from it.
                    interpolator = AnimationUtils.loadInterpolator(mContext, resId);
                    return (T) interpolator;
                } catch (Resources.NotFoundException exception) {
                    throw new ParameterInvalidException(exception.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    private <T> T getParameterFromFwk(
            String target, String animator, String param, TypeValue mTypeValue)
            throws ParameterInvalidException {
        // Each case forwards the scene name and the type's integer code; the returned object is
        // cast unchecked to the caller's T.
        switch (mTypeValue) {
            case TYPE_STRING:
                return (T)
                        AnimSceneEx.getParameter(
                                mContext, mName, target, animator, param, TypeValue.TYPE_STRING.getValue());
            case TYPE_INT:
                return (T)
                        AnimSceneEx.getParameter(
                                mContext, mName, target, animator, param, TypeValue.TYPE_INT.getValue());
            case TYPE_FLOAT:
                return (T)
                        AnimSceneEx.getParameter(
                                mContext, mName, target, animator, param, TypeValue.TYPE_FLOAT.getValue());
            case TYPE_BOOLEAN:
                return (T)
                        AnimSceneEx.getParameter(
                                mContext, mName, target, animator, param, TypeValue.TYPE_BOOLEAN.getValue());
            case TYPE_INTERPOLATOR:
                return (T)
                        AnimSceneEx.getParameter(
                                mContext, mName, target, animator, param, TypeValue.TYPE_INTERPOLATOR.getValue());
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    private int getResId() throws ParameterInvalidException {
        // Splits on ":" and "/", so "com.example:integer/duration" gives package, type and name;
        // any other count of parts, e.g. "integer/duration" with 2, is rejected.
        String[] strResIds = sceneMap.get(paraKey).split("[:/]");
        if (strResIds == null || strResIds.length != RES_LENGTH) {
            throw new ParameterInvalidException("Incorrect parameter name.");
        }
        int resourceId;
        // The package part is used only when isHonorProduct is true; on the app path the context's
        // own package name replaces it.
        if (isHonorProduct) {
            resourceId = mContext.getResources().getIdentifier(strResIds[2], strResIds[1], strResIds[0]);
        } else {
            resourceId = mContext.getResources().getIdentifier(
                    strResIds[2], strResIds[1], mContext.getPackageName());
        }
        return resourceId;
    }

    private void parseXML() throws ParameterInvalidException {
        paraKey = new ParameterKey();
        // Lookups never change the level, so it stays "0" for the life of this object.
        paraKey.setLevel(DEFAULT_LEVEL);
        paraKey.setScene(mName);
        try {
            // Must come before the map load, since its result decides whether the app xml is
            // parsed at all.
            isInHonorProduct();
            if (!isHonorProduct) {
                sceneMap = AnimSceneUtil.getMapFromApp(mContext, mName);
                // A null map means the xml held no parameter entries.
                if (sceneMap == null) {
                    throw new ParameterInvalidException("The parsed xml content is empty!");
                }
            }
        } catch (ParameterInvalidException | Resources.NotFoundException exception) {
            throw new ParameterInvalidException(exception.getMessage());
        }
    }

    private void isInHonorProduct() {
        int resId = 0;
        try {
            // getIdentifier yields 0 when no xml resource of that name exists in the androidhnext
            // package, which selects the app path.
            resId = mContext.getResources().getIdentifier(mName, "xml", "androidhnext");
            if (resId == 0) {
                isHonorProduct = false;
            } else {
                isHonorProduct = true;
            }
        } catch (InvalidParameterException exception) {
            Log.d(TAG, "invalid parameters: " + exception.getMessage());
            isHonorProduct = false;
        }
    }

    /**
     * Mutates the shared key in place rather than building a new one; scene and level keep the
     * values set in parseXML.
     */
    private void refreshParameter(String target, String animator, String param) {
        paraKey.setTarget(target);
        paraKey.setAnimator(animator);
        paraKey.setParameter(param);
    }
}
