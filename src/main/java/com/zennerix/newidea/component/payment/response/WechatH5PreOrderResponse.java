/*
 * PaymentResponse subtype holding one payment link string; Lombok generates its accessors.
 */
package com.zennerix.newidea.component.payment.response;

import lombok.Data;

@Data
public class WechatH5PreOrderResponse extends PaymentResponse{

    private String paymentLink;

}
