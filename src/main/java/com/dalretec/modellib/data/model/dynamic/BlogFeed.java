/*
 * A feed of blog posts, each with content and time strings.
 */
package com.dalretec.modellib.data.model.dynamic;

import java.util.List;

public class BlogFeed {
    public List<Blog> blogs;

    public static class Blog {
        public String content;
        public String time;
    }
}
