// Stand-in for the Aliyun offline IP library (com.alibaba.sec, licence-bound, not on Maven Central): lookup failure.
package com.alibaba.sec.exception;

public class FastIPGeoException extends Exception {

    public FastIPGeoException(String message) {
        super(message);
    }
}
