/*
 * Holds a result code and two intent extra key names, grouped in nested constant interfaces.
 */
package com.app.rehlat.common.utils;

public class ActivityForResultConstants {
    public interface ResultCode{

        /**
         * @description : Response Codes
         */
        int TWITTER_RESULT_OK = 1;
    }

    public interface ExtraKey{

        /**
         * @description : Extra Keys
         */
        String REQUEST_FROM = "reqFrom";
        String TARGET = "target";
    }


}
