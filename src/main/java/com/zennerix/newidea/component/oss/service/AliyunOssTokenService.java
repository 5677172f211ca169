/*
 * Declares one operation that supplies an OSSToken for object storage access.
 */
package com.zennerix.newidea.component.oss.service;

import com.zennerix.newidea.component.oss.dto.OSSToken;

public interface AliyunOssTokenService {

    OSSToken getOssToken();
}
