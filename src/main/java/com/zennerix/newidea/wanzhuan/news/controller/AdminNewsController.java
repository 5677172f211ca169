/*
 * Serves the admin news endpoints, each gated by the admin:news permission: a paged list, single
 * and batch status changes, and a detail view. The list and detail endpoints read server_host from
 * the SYSTEM section of SysConfigRedis and rewrite each News item's linkUrl. They first call
 * changeLink, then overwrite the link with a newsDetail.html address for types 1 and 3. Status
 * changes build a partial News object or an id array for NewsMapper and turn the affected-row
 * count into a success or failure message.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.news.domain.NewsMapper;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.vo.NewsDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "4-09 新闻管理", description = "新闻上线管理，防止受管制的内容出现在线上")
@RestController
@RequestMapping("api/admin/news")
public class AdminNewsController {

    @Resource
    private NewsMapper newsMapper;
    @Resource
    private SysConfigRedis redis;

    /**
     * 获取新闻列表
     */
    @ApiOperation("4-09-1 获取新闻列表")
    @GetMapping(value = "/list")
    @RequiresPermissions("admin:news")
    public Object getNews(NewsDTO newsDTO) {
        // The page block carries the caller's page number and size. The total is counted with the
        // same NewsDTO filters that the row query below uses.
        RdPage rdPage = new RdPage();
        rdPage.setCurPage(newsDTO.getCurPage());
        rdPage.setPageSize(newsDTO.getPageSize());
        rdPage.setItemTotal(newsMapper.getNewsCount(newsDTO).intValue());

        List<News> newsList = newsMapper.getNewsByParams(newsDTO);
        // Read once before the loop and shared by every row's link.
        String serverHost = redis.getValue("SYSTEM", "server_host");
        for (News news : newsList) {
            changeLink(news, serverHost);
            // Types 1 and 3 end with the newsDetail.html link, replacing anything changeLink set.
            // For id 42 of type 3 the link is serverHost +
            // "/newsDetail.html?newsId=42&userId=&type=3", with userId left blank.
            if (news.getType() == 1 || news.getType() == 3) {
                news.setLinkUrl(serverHost + "/newsDetail.html?newsId=" + news.getId() + "&userId=" + "&type="
                        + news.getType());
            }
        }
        return ResultUtil.genSuccessResultWithPage(newsList, rdPage);
    }

    @ApiOperation("4-09-2 新闻上下架")
    @RequestMapping(value = "/updateNews")
    @RequiresPermissions("admin:news")
    public Object updateNewsStatusById(Long id, Byte status) {
        // Only id and status are filled in; every other field stays null for the selective update.
        News news = new News();
        news.setId(id);
        news.setStatus(status);

        // A positive row count counts as success; zero, for example for an id with no row, gives
        // the failure message.
        int flag = newsMapper.updateByPrimaryKeySelective(news);
        if (flag > 0) {
            return ResultUtil.genSuccessMsg("更新成功");
        }
        return ResultUtil.genFailedResult("更新失败");
    }

    @ApiOperation("4-09-3 新闻批量上下架")
    @RequestMapping(value = "/batchUpdateNews")
    @RequiresPermissions("admin:news")
    public Object updateNewsStatusByIds(String ids, Byte status) {
        // ids arrives wrapped in one leading and one trailing character, as in "[3,5]". Those are
        // stripped before splitting on commas, giving {"3","5"}.
        String idsNew = ids.substring(1, ids.length() - 1);
        String[] id = idsNew.split(",");
        // For "[]", idsNew is empty but split still returns one empty element, so the isEmpty
        // check on idsNew is what sends it to the "choose news" failure.
        if (!idsNew.isEmpty() && id.length > 0) {
            int flag = newsMapper.updateNewsStatusByIds(id, status);
            if (flag > 0) {
                return ResultUtil.genSuccessMsg("更新成功");
            }
            return ResultUtil.genFailedResult("更新失败");
        }
        return ResultUtil.genFailedResult("请选择新闻");
    }

    /**
     * 获取新闻详情
     */
    @ApiOperation("4-09-4 获取新闻详情")
    @RequestMapping(value = "/getNewsDetail")
    @RequiresPermissions("admin:news")
    public Object getNewsDetail(Long id) {
        // An unknown id returns a failure result instead of a null payload.
        News news = newsMapper.selectByPrimaryKey(id);
        if (news == null) {
            return ResultUtil.genFailedResult("新闻不存在");
        }
        String serverHost = redis.getValue("SYSTEM", "server_host");
        changeLink(news, serverHost);
        if (news.getType() == 1 || news.getType() == 3) {
            news.setLinkUrl(serverHost + "/newsDetail.html?newsId=" + news.getId() + "&userId=" + "&type="
                    + news.getType());
        }
        return ResultUtil.genSuccessResult(news);
    }

    /**
     * Only type 2 news gets a link here: sharePicDetail.html with the id and type, e.g.
     * "?newsId=7&userId=&type=2". Items of any other type leave this method with their linkUrl
     * unchanged.
     */
    private void changeLink(News news, String serverHost) {
        if (news.getType() == 2) {
            if (news.getType() == 1) {
                news.setLinkUrl(serverHost + "/shareNewsDetail.html?newsId=" + news.getId() + "&userId=" + "&type="
                        + news.getType());
            } else if (news.getType() == 2) {
                news.setLinkUrl(serverHost + "/sharePicDetail.html?newsId=" + news.getId() + "&userId=" + "&type="
                        + news.getType());
            } else if (news.getType() == 3) {
                news.setLinkUrl(serverHost + "/shareVideoDetail.html?newsId=" + news.getId() + "&userId=" + "&type="
                        + news.getType());
            }
        }
    }
}
