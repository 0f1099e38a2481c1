// Stand-in for com.youth.banner 1.x (banner library, not served by a registry): the click listener.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position is 1-based, as in the library's deprecated listener */
    void OnBannerClick(int position);
}
