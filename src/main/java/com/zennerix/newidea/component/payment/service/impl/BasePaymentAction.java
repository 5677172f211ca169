/*
 * Base class giving subclasses a Spring-injected merchant config context for looking up
 * per-merchant services.
 */
package com.zennerix.newidea.component.payment.service.impl;

import com.zennerix.newidea.component.payment.config.PaymentMchConfigContext;

import org.springframework.beans.factory.annotation.Autowired;

public class BasePaymentAction {

    @Autowired
    protected PaymentMchConfigContext configContext;

}
