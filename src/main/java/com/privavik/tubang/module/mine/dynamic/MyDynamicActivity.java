/*
 * Requests the signed-in user's blogs once and shows each one as a two-line row: time, then
 * content.
 */
package com.privavik.tubang.module.mine.dynamic;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.dynamic.BlogFeed;
import com.dalretec.modellib.net.ApiClient;
import com.dalretec.modellib.net.ApiRequest;
import com.dalretec.modellib.net.api.NearbyApi;
import com.dalretec.modellib.net.resp.BaseSubscriber;
import com.pingan.baselibs.base.BaseActivity;
import com.privavik.tubang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own blogs (nearby/blogs.php with the user's id).
 */
public class MyDynamicActivity extends BaseActivity {
    private ListView list;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    public void initView() {
        setBack();
        list = findViewById(R.id.dynamic_list);
    }

    @Override
    public void init() {
        // A signed-in user must exist, since its id is read here. This one call, with 0 and 20 as
        // its last two arguments, is the only request made, so no further pages load.
        ApiRequest.of(ApiClient.create(NearbyApi.class).getUserBlogs(null, UserBiz.getCurrentUser().getUserId(), 0, 20)).schedule().subscribe(new BaseSubscriber<BlogFeed>() {
            @Override
            public void onNext(BlogFeed feed) {
                List<String> rows = new ArrayList<>();
                // An empty blogs list gives an empty adapter; feed.blogs itself must not be null.
                for (BlogFeed.Blog blog : feed.blogs) {
                    rows.add(blog.time + "\n" + blog.content);
                }
                // simple_list_item_1 shows each string in one TextView, so the newline splits a
                // row into two lines. Each onNext replaces the whole adapter.
                list.setAdapter(new ArrayAdapter<>(MyDynamicActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
    }
}
