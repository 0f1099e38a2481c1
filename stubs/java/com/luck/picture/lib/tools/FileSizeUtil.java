// Stand-in for the file-size helper com.luck.picture.lib.tools.FileSizeUtil (not served by a
// registry): the size of a file in the unit asked for.
package com.luck.picture.lib.tools;

import java.io.File;

public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_MB = 3;

    public static double getFileOrFilesSize(String filePath, int sizeType) {
        double size = new File(filePath).length();
        for (int i = SIZETYPE_B; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }
}
