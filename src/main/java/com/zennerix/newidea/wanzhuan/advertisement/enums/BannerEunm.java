/*
 * Maps each banner slot's byte code to a Chinese description, and resolves a code back to its
 * description.
 */
package com.zennerix.newidea.wanzhuan.advertisement.enums;

/**
 * banner类型枚举
 *
 */
public enum BannerEunm {
	POPUP_AD((byte) 1,"首页弹窗广告"),
	MYMESSAGE_AD((byte) 2,"个人中心随机广告"),
	SLIDE_SHOW((byte) 3,"赚钱中心轮播广告"),
	LIST_AD((byte) 4,"列表广告"),
	NOTICE((byte) 5,"赚钱中心公告"),
	SUSPEND_AD((byte)6, "首页悬浮广告");
    
    private Byte type;
    private String desc;
   
    private BannerEunm(Byte type,String desc){
    	this.type = type;
    	this.desc = desc;
    }
    
    /**
     * Scans the constants in declaration order, so 3 yields SLIDE_SHOW's description; an unmatched
     * or null type returns null.
     */
    public static String getBannerEunm(Byte type) {  
        for (BannerEunm c : BannerEunm.values()) {  
            if (c.getType().equals(type)) {  
                return c.getDesc();  
            }  
        }  
        return null;  
    } 


	public Byte getType() {
		return type;
	}

	/**
	 * Changes the shared constant for every caller and for later lookups.
	 */
	public void setType(Byte type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	
}
