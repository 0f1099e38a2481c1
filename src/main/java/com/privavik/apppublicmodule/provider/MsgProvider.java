/*
 * The message module calls this interface to build tappable link text and to open the card editor.
 * Both are left to the app's implementation.
 */
package com.privavik.apppublicmodule.provider;

import android.content.Context;
import android.text.SpannableString;

/**
 * What the message views need from the app: link texts and the card editor.
 */
public interface MsgProvider {

    SpannableString buildLinkText(Context context, String text, boolean underline, int color);

    void editCard(Context context);
}
