/*
 * Parses an app's animation scene xml into a map from ParameterKey to the raw value text.
 * getMapFromApp finds the xml resource by scene name, getMapFromResource opens and always closes
 * the parser, and getMapFromSceneInner walks the start tags in order. The tags scene, level,
 * target, animator and parameter must follow a fixed nesting order, checked against the previous
 * tag. Each parameter tag stores one entry keyed by the current scene, level, target, animator and
 * parameter names, so values set by earlier tags carry forward to later entries.
 */
package com.hihonor.hnanimscene;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * read animation config
 */
public class AnimSceneUtil {
    private static final String TAG = "AnimSceneUtil";
    private static final String TAG_NAME_SCENE = "scene";
    private static final String TAG_NAME_LEVEL = "level";
    private static final String TAG_NAME_TARGET = "target";
    private static final String TAG_NAME_ANIMATOR = "animator";
    private static final String TAG_NAME_PARAMETER = "parameter";
    private static final String TYPE_XML = "xml";

    private AnimSceneUtil() {}

    /**
     * get animation scene from custom package
     *
     * @param context the current context
     * @param scene   animation scene name
     * @return animation scene from config
     * @throws ParameterInvalidException if the config content is invalid
     * @throws Resources.NotFoundException   if the config not found
     */
    public static Map<ParameterKey, String> getMapFromApp(Context context, String scene)
            throws ParameterInvalidException, Resources.NotFoundException {
        try {
            // When no xml of that name exists, configId is 0 and getXml throws
            // Resources.NotFoundException, which passes through to the caller unchanged.
            int configId =
                    context.getResources().getIdentifier(scene, TYPE_XML, context.getPackageName());
            return getMapFromResource(context, scene, configId);
        } catch (XmlPullParserException | IOException exception) {
            // The exceptions can be raised when a resource is used
            throw new Resources.NotFoundException("Can't load animation scene " + scene);
        }
    }

    private static Map<ParameterKey, String> getMapFromResource(
            Context context, String scene, int configId)
            throws ParameterInvalidException, XmlPullParserException, IOException {
        XmlResourceParser parser = context.getResources().getXml(configId);
        try {
            return getMapFromSceneInner(parser, scene);
        } finally {
            // Closing in finally releases the parser even when parsing throws.
            parser.close();
        }
    }

    private static Map<ParameterKey, String> getMapFromSceneInner(XmlPullParser parser, String scene)
            throws IOException, XmlPullParserException, ParameterInvalidException {
        // Depth where parsing started; an end tag at or above it, or the end of the document,
        // stops the loop.
        int outerDepth = parser.getDepth();
        Map<ParameterKey, String> mapFromSceneInner = new HashMap<>();
        // Starting as "scene" lets a document open directly with a level tag as well as with a
        // scene tag.
        String lastTagName = TAG_NAME_SCENE;
        // Mutable key whose fields persist across tags, so a target read once applies to every
        // following animator and parameter until replaced.
        ParameterKey paraKey = new ParameterKey();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_TAG && parser.getDepth() <= outerDepth) {
                break;
            }
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            // Text, comments and end tags are skipped; only start tags drive the structure checks.
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String curTagName = parser.getName();
            int tagNum = -1;
            switch (curTagName) {
                case TAG_NAME_SCENE:
                    tagNum = 0;
                    break;
                case TAG_NAME_LEVEL:
                    tagNum = 1;
                    break;
                case TAG_NAME_TARGET:
                    tagNum = 2;
                    break;
                case TAG_NAME_ANIMATOR:
                    tagNum = 3;
                    break;
                case TAG_NAME_PARAMETER:
                    tagNum = 4;
                    break;
                default:
                    break;
            }
            switch (tagNum) {
                case 0:
                    // The key's scene comes from the method argument, not from any attribute on
                    // the tag.
                    paraKey.setScene(scene);
                    break;
                case 1:
                    // Nesting rule: a level may follow scene or a parameter, a target follows
                    // level or a parameter, and so on; e.g. scene then target directly throws.
                    if (!lastTagName.equals(TAG_NAME_SCENE) && !lastTagName.equals(TAG_NAME_PARAMETER)) {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    String levelName = getNameFromAttrs(parser);
                    if (levelName == null) {
                        throw new ParameterInvalidException("parser error, lack of level name attr");
                    }
                    paraKey.setLevel(levelName);
                    break;
                case 2:
                    if (!lastTagName.equals(TAG_NAME_LEVEL) && !lastTagName.equals(TAG_NAME_PARAMETER)) {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    String targetName = getNameFromAttrs(parser);
                    if (targetName == null) {
                        throw new ParameterInvalidException("parser error, lack of target name attr");
                    }
                    paraKey.setTarget(targetName);
                    break;
                case 3:
                    if (!lastTagName.equals(TAG_NAME_TARGET) && !lastTagName.equals(TAG_NAME_PARAMETER)) {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    String animName = getNameFromAttrs(parser);
                    if (animName == null) {
                        throw new ParameterInvalidException("parser error, lack of animator name attr");
                    }
                    paraKey.setAnimator(animName);
                    break;
                case 4:
                    if (!lastTagName.equals(TAG_NAME_ANIMATOR) && !lastTagName.equals(TAG_NAME_PARAMETER)) {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    // A parameter needs both name and val attributes; either missing aborts the
                    // whole parse.
                    String paramName = getNameFromAttrs(parser);
                    String paramVal = getValueFromAttrs(parser);
                    if (paramName == null || paramVal == null) {
                        throw new ParameterInvalidException("parser error, lack of parameter name or value attr");
                    }
                    paraKey.setParameter(paramName);
                    // A fresh key copy is stored because paraKey keeps changing with later tags;
                    // inserting paraKey itself would alter keys already in the map.
                    mapFromSceneInner.put(new ParameterKey(paraKey.getScene(), paraKey.getLevel(),
                            paraKey.getTarget(), paraKey.getAnimator(), paraKey.getParameter()), paramVal);
                    break;
                default:
                    // Any tag other than the five names aborts the parse.
                    throw new ParameterInvalidException("parser error, invalid tag");
            }
            // Remembered for the next tag's nesting check.
            lastTagName = curTagName;
        }
        // The last start tag must be a parameter; e.g. a trailing animator with no parameter below
        // it is rejected.
        if (!lastTagName.equals(TAG_NAME_PARAMETER)) {
            throw new ParameterInvalidException("parser error, invalid structure");
        }
        // An empty result becomes null, which AnimScene.parseXML turns into an exception.
        return mapFromSceneInner.isEmpty() ? null : mapFromSceneInner;
    }

    /**
     * get val attr, if doesn't exist, null be returned.
     */
    private static String getValueFromAttrs(XmlPullParser parser) {
        // Reads the un-namespaced "val" attribute; absence is only logged here, and the caller
        // decides to fail.
        String val = parser.getAttributeValue(null, "val");
        if (val == null) {
            Log.e(TAG, "parser incorrectly, the val attr doesn't exist in this tag " + parser.getName());
        }
        return val;
    }

    /**
     * get name attr, if doesn't exist, null be returned.
     */
    private static String getNameFromAttrs(XmlPullParser parser) {
        // Reads the un-namespaced "name" attribute; a missing one returns null after an error log,
        // leaving the failure to the caller.
        String name = parser.getAttributeValue(null, "name");
        if (name == null) {
            Log.e(TAG, "parser incorrectly, the name attr doesn't exist in this tag " + parser.getName());
        }
        return name;
    }
}
