// Stand-in for PictureSelector's com.luck.picture.lib.compress.CompressInterface (not served by a
// registry): the compressor and the listener it reports to.
package com.luck.picture.lib.compress;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface CompressInterface {

    void compress();

    interface CompressListener {
        void onCompressSuccess(List<LocalMedia> images);

        void onCompressError(List<LocalMedia> images, String msg);
    }
}
