/*
 * Collects integer status codes, plus a few text codes, as interface constants that are implicitly
 * public static final. The values fall into groups by their leading digits, and some names carry
 * longer numbers, such as CODE_640001.
 */
package com.syvitra.sass.constant;

/**
 * 返回的状态码
 */

public interface StatusCodes {

    int CODE_3001 = 3001;
    int CODE_3002 = 3002;
    int CODE_3003 = 3003;
    int CODE_3004 = 3004;
    int CODE_3005 = 3005;

    int CODE_5000 = 5000;
    int CODE_5001 = 5001;
    int CODE_5002 = 5002;
    int CODE_5003 = 5003;
    int CODE_5004 = 5004;


    int CODE_6001 = 6001;
    int CODE_6002 = 6002;
    int CODE_6003 = 6003;
    int CODE_6004 = 6004;
    int CODE_6005 = 6005;

    int CODE_6100 = 6100;
    int CODE_6101 = 6101;
    int CODE_6102 = 6102;
    int CODE_6103 = 6103;
    int CODE_6104 = 6104;
    int CODE_6105 = 6105;
    int CODE_6106 = 6106;

    int CODE_6201 = 6201;
    int CODE_6202 = 6202;
    int CODE_6203 = 6203;

    int CODE_9302 = 9302;
    /**
     * CODE_STRING_1 is a String, unlike the int codes around it; it pairs with CODE_STRING_2 to
     * CODE_STRING_6 further down.
     */
    String CODE_STRING_1 = "1";
    int CODE_8006 = 8006;

    int CODE_9001 = 9001;
    int CODE_9002 = 9002;
    /**
     * CODE_90021 is the five-digit number 90021, not 9002 with a suffix, so it never equals
     * CODE_9002.
     */
    int CODE_90021 = 90021;

    int CODE_9005 = 9005;
    int CODE_9006 = 9006;
    int CODE_90061 = 90061;

    int CODE_9007 = 9007;
    int CODE_9008 = 9008;
    int CODE_9009 = 9009;
    int CODE_9010 = 9010;
    int CODE_9011 = 9011;
    int CODE_9012 = 9012;

    int CODE_9303 = 9303;

    int CODE_6301 = 6301;
    int CODE_6302 = 6302;
    int CODE_6303 = 6303;
    int CODE_6304 = 6304;
    int CODE_6305 = 6305;
    int CODE_6306 = 6306;
    int CODE_6307 = 6307;
    int CODE_6308 = 6308;

    int CODE_7300 = 7300;
    int CODE_7301 = 7301;
    int CODE_7302 = 7302;

    int CODE_6311 = 6311;
    int CODE_63111 = 63111;
    int CODE_63112 = 63112;
    int CODE_6312 = 6312;
    int CODE_6313 = 6313;
    int CODE_6314 = 6314;
    int CODE_6315 = 6315;

    int CODE_640001 = 640001;
    int CODE_6400 = 6400;
    int CODE_64051 = 64051;
    int CODE_64052 = 64052;
    int CODE_64001 = 64001;

    int CODE_8004 = 8004;
    int CODE_8005 = 8005;


    String CODE_STRING_2 = "2";
    String CODE_STRING_3 = "3";
    String CODE_STRING_4 = "4";
    String CODE_STRING_5 = "5";
    String CODE_STRING_6 = "6";


    int CODE_1001 = 1001;
    int CODE_1002 = 1002;
    int CODE_1003 = 1003;
    int CODE_1004 = 1004;
    int CODE_1005 = 1005;
    int CODE_1006 = 1006;

    int CODE_2001 = 2001;
    int CODE_2002 = 2002;

    /**
     * CODE_2003_A and CODE_2003_B are both 2003, so one switch cannot use both as case labels
     * without a duplicate-label compile error, and a code of 2003 cannot say which one was meant.
     */
    int CODE_2003_A = 2003;

    int CODE_2003_B = 2003;

    int CODE_2004 = 2004;
    int CODE_2005 = 2005;
    int CODE_2006 = 2006;
    int CODE_2007 = 2007;
    int CODE_2008 = 2008;
    int CODE_2009 = 2009;
    int CODE_2010 = 2010;
    int CODE_2011 = 2011;

    /**
     * CODE_2012_A and CODE_2012_B likewise share the value 2012.
     */
    int CODE_2012_A = 2012;

    int CODE_2012_B = 2012;

}
