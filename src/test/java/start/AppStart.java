/*
 * Every check here goes through the same ApiClient the app uses: setServerUrl points it at the
 * local AppServer before MainActivity is built, and serverDndMode reads the settings back from
 * that server with a blocking call. The activity is built once in run, and the helper predicates
 * read the field after that. Each wait is a condition handed to RouterScreensTest.await. print
 * then walks the view tree from main_content once the Mine tab's data has arrived. The server is
 * stopped in a finally block, so a failed wait or a thrown lookup still releases it.
 */
package start;

import static com.privavik.tubang.RouterScreensTest.await;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.api.SettingApi;
import com.privavik.apppublicmodule.msg.custommsg.TooltipText;
import com.privavik.tubang.R;
import com.privavik.tubang.module.MainActivity;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AppServer;

/**
 * The app's start: runs the launcher against the app-server stand-in and prints what the Mine tab shows,
 * then toggles do-not-disturb and hands the IM kit a tooltip notify message.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Set once in run after setup; filled and dndShowsTheServers read it, so they may only be
     * called after that.
     */
    private MainActivity activity;

    @Test
    public void run() {
        // The address used from here on comes from server.url(), not from the number passed to
        // start.
        AppServer server = AppServer.start(0);
        // Runs before the activity is built, so any request the activity sends from its creation
        // onward goes to this server.
        ApiClient.setServerUrl(server.url());
        try {
            // setup() takes the activity through create, start and resume and makes it visible, so
            // isShown and the lookups below work on a live view tree.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The parts are read afresh on every try, and && short-circuits: the blocking settings
            // request inside dndShowsTheServers is only sent once gold, guard count and banner are
            // already in place.
            await(() -> filled(R.id.my_gold) && filled(R.id.guard_me_num)
                    && activity.findViewById(R.id.mine_banner).isShown() && dndShowsTheServers()
                    && ((ImageView) activity.findViewById(R.id.iv_head)).getDrawable() != null
                    && ((TextView) activity.findViewById(R.id.tv_vip)).getCompoundDrawables()[0] != null);
            System.out.println("== The Mine tab of the signed-in user ==");
            print(activity.findViewById(R.id.main_content));

            CheckBox dnd = activity.findViewById(R.id.dnd_mode);
            // Taken from the server rather than from the check box, so the wait below ends only on
            // a change the server has accepted.
            int before = serverDndMode();
            dnd.performClick();
            // Both must hold: the server's value has moved away from before, and the box again
            // agrees with it. If the box flipped but the server kept its value, this wait does not
            // end.
            await(() -> serverDndMode() != before && dndShowsTheServers());
            System.out.println("== Do-not-disturb toggled: " + (dnd.isChecked() ? "on" : "off") + "; the server holds dndMode "
                    + serverDndMode() + " (was " + before + ")");

            TooltipText tooltip = new TooltipText();
            tooltip.cmd = "";
            tooltip.text = "Watch an ad, get 10 gold";
            // watch_ad is read straight after this call with no wait, so the print shows only what
            // the call changed before returning.
            TUIKit.handleNotifyMessage(new UserModel(), tooltip);
            System.out.println("== After a tooltip notify message, watch_ad: "
                    + ((TextView) activity.findViewById(R.id.watch_ad)).getText());
        } finally {
            server.stop();
        }
    }

    /**
     * Each call sends a new settings request and blocks until it answers, so nothing is cached
     * between calls.
     */
    private static int serverDndMode() {
        return ApiClient.create(SettingApi.class).getSettings().blockingGet().data.getDndMode();
    }

    private boolean dndShowsTheServers() {
        // True when box and server agree: checked with dndMode 1, or unchecked with any other
        // value; unchecked and 0 gives false == false, so true.
        return ((CheckBox) activity.findViewById(R.id.dnd_mode)).isChecked() == (serverDndMode() == 1);
    }

    private boolean filled(int id) {
        // Empty text counts as not yet loaded; the id must name a TextView in the current layout,
        // or the cast or the call fails.
        return ((TextView) activity.findViewById(id)).getText().length() > 0;
    }

    /** Each shown view that carries something: texts, check boxes, the banner's pages. */
    private static void print(View view) {
        // An invisible or gone view stops the walk for its whole subtree, so children of a hidden
        // layout are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id print as "-"; getResourceEntryName gives the bare name, such as
        // my_gold, without package or type.
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        // CheckBox is tested before TextView because a CheckBox is also a TextView; in the other
        // order it would print as plain text.
        if (view instanceof CheckBox) {
            System.out.println(id + ": " + (((CheckBox) view).isChecked() ? "[x]" : "[ ]"));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getCompoundDrawables gives left, top, right, bottom, so only a left or right
            // drawable counts as an icon, and an empty text with one still prints.
            boolean icon = text.getCompoundDrawables()[0] != null || text.getCompoundDrawables()[2] != null;
            if (text.length() > 0 || icon) System.out.println(id + ": " + text.getText() + (icon ? " [icon]" : ""));
        } else if (view instanceof ImageView) {
            System.out.println(id + ": " + (((ImageView) view).getDrawable() != null ? "[image]" : "[no image yet]"));
        } else if (view instanceof Banner) {
            // Banner adds its pages layout as child 0 with one ImageView per item, so a banner
            // given three images prints "3 images".
            System.out.println(id + ": " + ((ViewGroup) ((Banner) view).getChildAt(0)).getChildCount() + " images");
            // Returns so the pages and indicator dots inside the banner are not walked again by
            // the group loop below.
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
