/*
 * Looks up a string resource; an unknown id throws Resources.NotFoundException.
 */
package com.zendedex.ccav5.library.utils;

import android.content.Context;

public class ResourceUtils {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}
}
