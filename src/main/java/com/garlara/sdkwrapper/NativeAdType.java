package com.garlara.sdkwrapper;

/**
 * 0 is the template type. Values 1 to 5 are advanced native layouts, named by size and content.
 */
public class NativeAdType {

    //512x512,文本+icon
    public static final int NATIVE_ADVANCE_512X512_TEXT_ICON = 1;

    //640x320,文本+Img
    public static final int NATIVE_ADVANCE_640X320_TEXT_IMG = 2;

    //320x210,文本+Img
    public static final int NATIVE_ADVANCE_320X210_TEXT_IMG = 3;

    //320x210,文本+Img，多图
    public static final int NATIVE_ADVANCE_GROUP_320X210_TEXT_IMG = 4;

    //视频
    public static final int NATIVE_ADVANCE_VIDEO = 5;

    //模板原生广告
    public static final int NATIVE_AD_TEMPLATE = 0;

}
