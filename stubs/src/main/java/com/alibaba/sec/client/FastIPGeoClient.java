// Stand-in for the Aliyun offline IP library (com.alibaba.sec, licence-bound, not on Maven Central): no licence is ever accepted, so every search is refused.
package com.alibaba.sec.client;

import com.alibaba.sec.exception.FastIPGeoException;
import com.alibaba.sec.license.exception.LicenseException;

public class FastIPGeoClient {

    private final String dataFilePath;
    private final String licenseFilePath;

    public FastIPGeoClient(String dataFilePath, String licenseFilePath) {
        this.dataFilePath = dataFilePath;
        this.licenseFilePath = licenseFilePath;
    }

    /** Loads the data file under the licence on first use; the licence check always refuses. */
    public String search(String ip) throws FastIPGeoException, LicenseException {
        throw new LicenseException("licence " + licenseFilePath + " for " + dataFilePath + " refused");
    }
}
