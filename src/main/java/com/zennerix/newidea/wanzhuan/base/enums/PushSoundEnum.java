/*
 * Pairs each push sound with an iOS sound name and an Android sound name.
 * PushMessage.syncPayloadInfo copies the Android name into the payload unless the message is
 * muted.
 */
package com.zennerix.newidea.wanzhuan.base.enums;

/**
 * 推送提示音枚举类
 */
public enum PushSoundEnum {
	DEFAULT_SOUND("default",""),
	GOLD_SOUND("goldSound.wav", "gold_sound"),
	/**
	 * The Android name here is null, so a message that is not muted and uses this sound puts null
	 * into the payload's sound.
	 */
	IOS_MUTE("com.gexin.ios.silence", null);

	private String iosSound;
	private String andriodSound;
	
	private PushSoundEnum(String iosSound,
			String andriodSound) {
		this.iosSound = iosSound;
		this.andriodSound = andriodSound;
	}

	public String getIosSound() {
		return iosSound;
	}

	/**
	 * The setters change the single shared enum constant, so every caller in the JVM sees the new
	 * name.
	 */
	public void setIosSound(String iosSound) {
		this.iosSound = iosSound;
	}

	public String getAndriodSound() {
		return andriodSound;
	}
	public void setAndriodSound(String andriodSound) {
		this.andriodSound = andriodSound;
	}
	
	

}
