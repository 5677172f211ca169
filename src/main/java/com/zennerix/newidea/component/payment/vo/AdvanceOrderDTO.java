/*
 * Has no fields or methods, so its instances carry no data of their own.
 */
package com.zennerix.newidea.component.payment.vo;

public class AdvanceOrderDTO {
}
