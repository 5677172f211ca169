/*
 * Maps order status codes "2", "3" and "4" to their Chinese descriptions, for lookup by code.
 */
package com.zennerix.newidea.wanzhuan.points.enums;

/**
 * 订单状态
 *
 */
public enum OrderStatusEunm {
	
	PAYMENT_PAYMENT("2", "支付中"),
	PAYMENT_SUCCESS("3", "支付成功"),
	PAYMENT_FAIL("4", "支付失败");


    /**
     * 类型
     */
    private String type;
    /**
     * 详情
     */
    private String desc;
    
    private OrderStatusEunm(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Returns the description of the constant whose code equals the argument. For example, "3"
     * gives 支付成功. An unknown or null code returns null.
     */
    public static String getOrderStateEunm(String type) {
        for (OrderStatusEunm orderStateEunm : OrderStatusEunm.values()) {
            if (orderStateEunm.getType().equals(type)) {
                return orderStateEunm.getDesc();
            }
        }
        return null;
    }

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
    
    
    
}
