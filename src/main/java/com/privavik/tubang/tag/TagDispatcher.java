/*
 * Forwards a non-empty link to Router.openBrowser; null or empty links are dropped without any
 * feedback.
 */
package com.privavik.tubang.tag;

import android.content.Context;
import android.text.TextUtils;

import com.privavik.tubang.Router;

/**
 * Opens what a link of the server's (a banner's, for one) points at: the page, in the app's browser.
 */
public class TagDispatcher {

    public static void dispatch(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Router.openBrowser(context, url, null, false);
    }
}
