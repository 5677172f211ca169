/*
 * Declares how short URLs are built for registration, download and friend-circle scan pages; two
 * of them take a ShortLinkReq, while the download one takes no input.
 */
package com.zennerix.newidea.wanzhuan.base.service;

import com.zennerix.newidea.wanzhuan.base.vo.ShortLinkReq;

public interface ShortLinkService {
    /**
     * 活动扫码注册连接--包含邀请码
     *
     * @param inviteCode
     * @return
     */
    String getRegisterShortUrl(ShortLinkReq inviteCode);

    /**
     * 扫码下载页面
     *
     * @return
     */
    String getDownloadShortUrl();

    /**
     * 朋友圈扫码下载连接--不包含邀请码
     *
     * @return
     */
    String getFriendSweepShortUrl(ShortLinkReq channel);

}
