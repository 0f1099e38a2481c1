/*
 * Implements the hooks the message views need. For link text, it finds web addresses with the
 * platform's URL pattern and wraps each one in a clickable span that opens it in a viewer app. The
 * card editor opens UpdateCardActivity from any kind of context.
 */
package com.privavik.tubang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import com.privavik.apppublicmodule.provider.MsgProvider;
import com.tencent.qcloud.tim.uikit.ui.UpdateCardActivity;

import java.util.regex.Matcher;

/**
 * The app's side of the message views (registered with MsgProviderManager when the app starts).
 */
public class AppMsgProvider implements MsgProvider {

    /**
     * Each web link of text becomes a span in color that opens the link when tapped.
     */
    @Override
    public SpannableString buildLinkText(Context context, String text, boolean underline, final int color) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        // Each match gets its own span over exactly its characters. Text without links comes back
        // as an unstyled copy.
        while (matcher.find()) {
            final String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
                    // The flag lets the start work even when the widget's context is not an
                    // activity.
                    widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the link's default color and underline with the caller's choice.
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public void editCard(Context context) {
        Intent intent = new Intent(context, UpdateCardActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs
        // NEW_TASK. From an activity, the editor stays in the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
