/*
 * Turns a payment-configuration change notice into a refresh, with true, of the shared merchant
 * configuration context.
 */
package com.zennerix.newidea.component.payment.listener;

import com.zennerix.newidea.component.payment.config.PaymentMchConfigContext;

/**
 * 收到支付配置变更时的事件处理器
 * 
 */
public class PaymentConfigChangeListener {

	/**
	 * Shared context, set once at construction.
	 */
	private final PaymentMchConfigContext context;
	
	public PaymentConfigChangeListener(PaymentMchConfigContext context) {
		this.context = context;
	}
	
	public void change() {
		this.context.refresh(true);
	}
}
