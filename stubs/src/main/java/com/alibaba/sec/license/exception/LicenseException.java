// Stand-in for the Aliyun offline IP library (com.alibaba.sec, licence-bound, not on Maven Central): licence refused.
package com.alibaba.sec.license.exception;

public class LicenseException extends Exception {

    public LicenseException(String message) {
        super(message);
    }
}
