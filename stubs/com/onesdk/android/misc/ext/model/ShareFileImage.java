// Stand-in for the game SDK's shared image file.
package com.onesdk.android.misc.ext.model;

import java.io.File;

public class ShareFileImage {
    public final File file;

    public ShareFileImage(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
