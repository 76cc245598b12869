/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier against the context's
 * own package, with one helper per resource type. This lets SDK code find layouts, views and other
 * resources without compiled R constants. An unknown name yields 0, and callers pass that value on
 * to inflate or findViewById. getStringFromRes turns a 0 id into an empty string instead of a
 * lookup.
 */
package com.ly.sdk.rating.realname;

import android.content.Context;

public class ResUtil {
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int getColorFromRes(Context context, int id) {
        // Takes an already-resolved id; an id that does not exist makes getColor throw rather than
        // return a default.
        return context.getResources().getColor(id);
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
    public static int getDimenId(Context context, String name) {
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getRawId(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static String getStringFromRes(Context context, int id) {
        // An id of 0, which getStringId returns for an unknown name, gives "" so callers get text
        // rather than an exception.
        if(id != 0)
            return context.getString(id);
        else
            return "";
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string",context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
