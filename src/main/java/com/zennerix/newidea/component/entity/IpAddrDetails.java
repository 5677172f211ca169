/*
 * Location fields of one IP address, from country down to county, plus its ISP.
 */
package com.zennerix.newidea.component.entity;

import lombok.Data;

/**
 * IP 地址定位结果（IP 库返回的 JSON）
 */
@Data
public class IpAddrDetails {

    private String ip;

    private String country;

    private String province;

    private String city;

    private String county;

    private String isp;
}
