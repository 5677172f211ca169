/*
 * Serves admin endpoints, gated by admin:subscribe, for listing subscription articles, viewing
 * one, and changing their status singly or in batch through MPArticleMapper. List and detail
 * responses carry AdminMPDTO rows. Their linkUrl is set to an mpDetail.html address built from
 * server_host in SysConfigRedis and the article id. Each status change returns a success message
 * when the mapper reports at least one updated row and a failure message otherwise.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.news.domain.MPArticleMapper;
import com.zennerix.newidea.wanzhuan.news.vo.AdminMPDTO;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticle;
import com.zennerix.newidea.wanzhuan.news.vo.SubscribeDTO;

import java.util.List;

import javax.annotation.Resource;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/admin/mp")
public class AdminSubscribeController {

    @Resource
    private SysConfigRedis redis;

    @Resource
    private MPArticleMapper mPArticleMapper;

    @RequestMapping("/list")
    @RequiresPermissions("admin:subscribe")
    public Object getTask(SubscribeDTO subscribeDTO) {
        RdPage rdPage = new RdPage();
        rdPage.setCurPage(subscribeDTO.getCurPage());
        rdPage.setPageSize(subscribeDTO.getPageSize());
        // The count and the row query share the same SubscribeDTO filters; the page block echoes
        // the requested page number and size.
        rdPage.setItemTotal(mPArticleMapper.getMpArticleCount(subscribeDTO).intValue());
        List<AdminMPDTO> mpArticleList = mPArticleMapper.getMpArticleByParams(subscribeDTO);

        for (AdminMPDTO mPArticle : mpArticleList) {
            // server_host is read again for each row. The path is appended straight after it, so
            // article 9 gets serverHost followed by "mpDetail.html?articleId=9&userId=", with
            // userId blank.
            String serverHost = redis.getValue("SYSTEM", "server_host");
            String url = serverHost + "mpDetail.html?articleId=" + mPArticle.getArticleId() + "&userId=" + "";
            mPArticle.setLinkUrl(url);
        }
        return ResultUtil.genSuccessResultWithPage(mpArticleList, rdPage);
    }

    @RequestMapping(value = "/batchUpdateTMp")
    @RequiresPermissions("admin:subscribe")
    public Object updateTmpStatusByIds(String ids, Byte status) {
        // Uses the same bracket stripping as the news batch update. "[4,8]" becomes {"4","8"}, and
        // "[]" leaves idsNew empty, so it falls through to the "choose news" failure.
        String idsNew = ids.substring(1, ids.length() - 1);
        String[] id = idsNew.split(",");
        if (!idsNew.isEmpty() && id.length > 0) {
            int flag = mPArticleMapper.updateTMpStatusByIds(id, status);
            if (flag > 0) {
                return ResultUtil.genSuccessMsg("更新成功");
            }
            return ResultUtil.genFailedResult("更新失败");
        }
        return ResultUtil.genFailedResult("请选择新闻");
    }

    @RequestMapping("/getMPArticleDetail")
    @RequiresPermissions("admin:subscribe")
    public Object getTmpDetail(Long id) {
        // An unknown id returns a failure result; otherwise the article gets the same link shape
        // as in the list.
        AdminMPDTO mPArticle = mPArticleMapper.selectById(id);
        if (mPArticle == null) {
            return ResultUtil.genFailedResult("文章不存在");
        }
        String serverHost = redis.getValue("SYSTEM", "server_host");
        String url = serverHost + "mpDetail.html?articleId=" + mPArticle.getArticleId() + "&userId=" + "";
        mPArticle.setLinkUrl(url);
        return ResultUtil.genSuccessResult(mPArticle);
    }

    @RequestMapping("/updateMpStatus")
    @RequiresPermissions("admin:subscribe")
    public Object updateTmpStatusById(Long articleId, Byte status) {
        // Only status and articleId are set; articleId is the key for the selective update.
        MPArticle mPArticle = new MPArticle();
        mPArticle.setStatus(status);
        mPArticle.setArticleId(articleId);
        if (mPArticleMapper.updateByPrimaryKeySelective(mPArticle) > 0) {
            return ResultUtil.genSuccessMsg("更新成功");
        } else {
            return ResultUtil.genFailedResult("更新失败");
        }
    }
}
