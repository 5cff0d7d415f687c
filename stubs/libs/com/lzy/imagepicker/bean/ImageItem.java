// Stand-in for lzy imagepicker (not served by any registry here): ImageItem, one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
}
