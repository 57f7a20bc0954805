/*
 * Integer codes for the thumbnail filters, which FilterAdapter's switch matches against row
 * positions.
 */
package com.yalantis.ucrop.filter;

/**
 * 滤镜效果
 */

public class FilterStyleContants {
    /**
     * The values run from 0 to 10 without gaps. Rows past index 10 match no case and show no
     * image.
     */
    public static final int  NO_STYLE         = 0;      //不使用滤镜
    public static final int  WHITE_IMAGE_STYLE = 1 ;    //白化效果
    public static final int  OLD_STYLE          = 2;      //老照片效果
    public static final int  PINK_STYLE          =3;         //粉红色美女效果
    public static final int  SHARPEN_STYLE       =4;        //锐化效果
    public static final int  GRAY_STYLE          =5;        //灰色效果
    public static final int  SKETCH_STYLE        =6;          //铅笔画效果
    public static final int  HDR_STYLE           =7;              //HDR效果
    public static final int  SOFT_GLOW_STYLE     =8;        //柔光效果
    public static final int  LIGHT_STYLE     = 9;           //光照效果
    public static final int  LOMO_STYLE       =10;             //LOMO 风格的滤镜
}
