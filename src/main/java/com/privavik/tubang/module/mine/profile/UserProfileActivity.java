/*
 * Loads one user's details through UserApi.requestUserInfo, keyed by the EXTRA_USER_ID string
 * extra, and fills the avatar, name, id, signature and birthday views when the reply arrives.
 * initView must run before init, because the success callback writes into the views that initView
 * looks up. A failed request only shows the server's message in a toast and leaves the views as
 * the layout defines them.
 */
package com.privavik.tubang.module.mine.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalretec.modellib.api.UserApi;
import com.dalretec.modellib.data.model.UserDetail;
import com.dalretec.modellib.net.callback.ApiCallback;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ImageUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.privavik.tubang.R;

/**
 * A user's profile as the server has it (user/viewinfo.php).
 */
public class UserProfileActivity extends BaseActivity {
    /**
     * Extra key read by init; a missing extra passes null to requestUserInfo, since getStringExtra
     * returns null for an absent key.
     */
    public static final String EXTRA_USER_ID = "userid";

    private ImageView avatar;
    private TextView name, id, signature, birthday;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void initView() {
        setBack();
        avatar = findViewById(R.id.profile_avatar);
        name = findViewById(R.id.profile_name);
        id = findViewById(R.id.profile_id);
        signature = findViewById(R.id.profile_signature);
        birthday = findViewById(R.id.profile_birthday);
    }

    @Override
    public void init() {
        UserApi.requestUserInfo(getIntent().getStringExtra(EXTRA_USER_ID)).execute(new ApiCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail user) {
                ImageUtil.getInstance().loadImage(user.getAvatar(), avatar, 10);
                name.setText(user.getNickname());
                // The display id is passed as an argument to the format_id string resource rather
                // than set as raw text.
                id.setText(getString(R.string.format_id, user.getDisplayId()));
                signature.setText(user.getSignature());
                birthday.setText(user.getBirthday());
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
