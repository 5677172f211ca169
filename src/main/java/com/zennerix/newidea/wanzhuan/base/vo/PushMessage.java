/*
 * Builder-style push message holding title, content, target user id, mute flag, sound and template
 * type, plus a PushPayloadInfo with the data sent along. The payload does not follow later changes
 * to title, content, sound or mute by itself. syncPayloadInfo copies them in, and only
 * setPayloadInfo calls it automatically, so call it after the last such setter. The constructor is
 * private, so instances come from the build factories.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import com.zennerix.newidea.component.vo.BaseBean;
import com.zennerix.newidea.wanzhuan.base.enums.PushSoundEnum;
import com.zennerix.newidea.wanzhuan.base.enums.TemplateTypeEnum;

/**
 * 推送消息模板
 *
 */
public class PushMessage extends BaseBean{

	//推送标题
	private String title;
	//推送内容
	private String content;
	//推送UserId
	private String userId;
	//是否开启静音
	private boolean mute = false;
	//推送声音
	private PushSoundEnum sound = PushSoundEnum.DEFAULT_SOUND;
	//推送类型(和个推基本一样)
	private TemplateTypeEnum type = TemplateTypeEnum.TRANSMISSION;
	//推送附带的数据
	private PushPayloadInfo payloadInfo = PushPayloadInfo.build();
    /**
     * The payload field initializer has already run here, so the payload's createTime is the
     * construction time, not the send time.
     */
    private PushMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}


	public static PushMessage build(String title, String content) {
		return new PushMessage(title, content);
	}

	public static PushMessage build(String title, String content, Long userId) {
		return new PushMessage(title, content).setUserId(userId);
	}

	public PushSoundEnum getSound() {
		return sound;
	}

	public PushMessage setSound(PushSoundEnum sound) {
		this.sound = sound;
		return this;
	}

	public boolean isMute() {
		return mute;
	}

	public PushMessage setMute(boolean mute) {
		this.mute = mute;
		return this;
	}

	public TemplateTypeEnum getType() {
		return type;
	}

	@Deprecated
	public PushMessage setType(TemplateTypeEnum type) {
		this.type = type;
		return this;
	}
    /**
     * Returns the same stored user-id string, so the alias and the user id are always one value.
     */
    public String getAlias() {
    	return this.userId;
    }
	public String getUserId() {
		return userId;
	}


	public PushMessage setUserId(Long userId) {
		// null becomes an empty string rather than null. For example, 42L becomes "42".
		this.userId = null == userId ? "" : userId.toString();
		return this;
	}

	public PushMessage setUserId(String userId) {
		this.userId = userId;
		return this;
	}


	public String getTitle() {
		return title;
	}

	public PushMessage setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getContent() {
		return content;
	}

	public PushMessage setContent(String content) {
		this.content = content;
		return this;
	}

	public PushPayloadInfo getPayloadInfo() {
		// Recreates a payload only if the field is null; the constructor and setPayloadInfo both
		// store a non-null one.
		if (null == payloadInfo)
			payloadInfo = PushPayloadInfo.build();
		return payloadInfo;
	}

	public PushMessage setPayloadInfo(PushPayloadInfo payloadInfo) {
		if (null == payloadInfo)
			this.payloadInfo = PushPayloadInfo.build();
		else{
			this.payloadInfo = payloadInfo;
		}
		// Overwrites the title, content and sound of the payload just stored with this message's
		// values.
		syncPayloadInfo();
		return this;
	}

	public PushMessage syncPayloadInfo(){
		// Needs payloadInfo and sound to be non-null.
		this.payloadInfo.setTitle(this.title);
		this.payloadInfo.setContent(this.content);
		// A muted message gets an empty sound; otherwise it gets the Android name of the chosen
		// sound. For example, GOLD_SOUND gives "gold_sound" and DEFAULT_SOUND gives "".
		this.payloadInfo.setSound(this.mute ? "" : this.sound.getAndriodSound());
		return this;
	}

}
