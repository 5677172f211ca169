/*
 * Holds string keys naming image-processing variants: original lookup, mobile thumbnail,
 * watermarked thumbnail, server thumbnail, video frame and plain thumbnail.
 */
package com.zennerix.newidea.component.oss.constant;

public class OSSImgProcessType {
    public static final String HEAD = "head";//直接获取原图查看图片信息
    public static final String MOBILE_COMPRESS = "mcompress";//手机APP信息流缩略图
    public static final String COMPRESS_WITH_WATERMARK = "wcompress";//手机APP信息流带水印缩略图
    public static final String SERVER_COMPRESS = "scompress";//服务器端获取缩略图
    public static final String VIDEO_COMPRESS = "video";//视频缩略图
    public static final String THUMBNAIL = "thumbnail";


    /**
     * Private so the class serves only as a constants holder and is never instantiated.
     */
    private OSSImgProcessType() {}

}
