package com.zennerix.newidea.component.oss.dto;

import lombok.Data;

/**
 * OSS 临时访问凭证
 */
@Data
public class OSSToken {
}
