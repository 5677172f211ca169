/*
 * Serves the news endpoints under api/news, each documented for Swagger with an operation code.
 * Most handlers forward their request parameters to NewsService and return its result unchanged:
 * detail URLs and content, read and share gold, recommendations, video refresh, search, hot
 * titles, video kinds, failed-video regain and click counts. black is the one handler that does
 * its own work. It picks one of two black-list mappers by comparing the id with the
 * official-account article offset and records the mark itself.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.domain.MPArticleBlackMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsBlackMapper;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.service.NewsService;
import com.zennerix.newidea.wanzhuan.news.vo.NewsGoldMeta;
import com.zennerix.newidea.wanzhuan.news.vo.NewsMeta;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * 资讯controller
 *
 */
@Api(tags = "4-02 新闻相关信息获取",
        description = "获取新闻详情"
)
@RestController
@RequestMapping("api/news")
public class NewsController {

    @Resource
    private NewsService newsService;

    /**
     * Used only by black, for ids at or below the official-account offset, which are stored
     * unchanged.
     */
    @Resource
    private NewsBlackMapper newsBlackMapper;

    /**
     * Used only by black, for ids above the offset, which are stored with the offset removed.
     */
    @Resource
    private MPArticleBlackMapper mpArticleBlackMapper;

    /**
     * 获取跳转页面地址
     * newsId:新闻ID
     * userId:用户ID
     * type:1：详情地址  2：分享地址  3：搜索文章查看详情地址  4：广告分享链接（newsId则为广告ID）
     */
    @ApiOperation(
            value = "4-02-1 获取新闻详情页跳转地址"
    )
    @ApiImplicitParams({
            @ApiImplicitParam(name = "newsId", value = "新闻ID"),
            @ApiImplicitParam(name = "userId", value = "用户ID"),
            @ApiImplicitParam(name = "type", value = "获取类型  1：详情地址   2：分享地址  3：搜索文章查看详情地址 4:广告分享链接（newsId为广告id）")
    })
    @GetMapping("detailUrl")
    public Object getUrl(@RequestParam("newsId") Long newsId,@RequestParam(value = "userId",required = false) Long userId
            ,@RequestParam("type") Byte type){
        return newsService.getUrl(newsId,userId,type);
    }

    /**
     * app跳转详情页需要调用的接口
     */
    @ApiOperation(
            value = "4-02-2 新闻详情",
            notes = "获取新闻内容和详细信息"
    )
    @ApiImplicitParams({
            @ApiImplicitParam(name = "newsId", value = "新闻ID"),
            @ApiImplicitParam(name = "userId", value = "用户ID"),
            @ApiImplicitParam(name = "type", value = "页面类型 1：app详情页获取数据  2：分享详情页获取数据 3：app用户搜索的文章获取数据")
    })
    @GetMapping("syDetail")
    public Object syDetail(@RequestParam("newsId") Long newsId,@RequestParam(value = "userId",required = false) Long userId
            ,@RequestParam("type") Byte type){
        return newsService.getSyDetail(newsId,userId,type);
    }

    /**
     * 阅读文章获取金币
     * newsId:文章ID
     * userId:用户ID
     * viewTime:阅读时间
     * tabType:是否读取到文章末尾  1：否   2：是
     * advertShow:广告位是否展示出来  1：否  2：是
     */
    @ApiOperation(
            value = "4-02-3 获取阅读文章获取金币",
            notes = "(app)阅读文章获取金币（满足条件调用）"
    )
    @ApiImplicitParams({
            @ApiImplicitParam(name = "newsId", value = "新闻ID"),
            @ApiImplicitParam(name = "userId", value = "用户id"),
            @ApiImplicitParam(name = "viewTime", value = "阅读时间"),
            @ApiImplicitParam(name = "tabType", value = "是否读取到文章末尾 1：否   2：是"),
            @ApiImplicitParam(name = "advertShow", value = "广告位是否展示出来 1：否  2：是"),
            @ApiImplicitParam(name = "isRecommendNews", value = " 是否是推荐文章  1：否  2：是 (如果是推送文章，进到详情页立即调用该接口)")
    })
    @PostMapping("read/gold")
    public Json<NewsGoldMeta> getGold(@RequestParam("newsId")Long newsId, @RequestParam("userId") Long userId
            ,@RequestParam("viewTime") Integer viewTime,@RequestParam("tabType") String tabType
            ,@RequestParam("advertShow") String advertShow,@RequestParam(value = "isRecommendNews",required = false) String isRecommendNews){
        return newsService.execGetGold(newsId,userId,viewTime,tabType,advertShow,isRecommendNews);
    }

    /**
     * app阅读文章返回时调用
     * newsId:文章ID
     * userId:用户ID
     * viewTime:阅读时间
     * tabType:是否读取到文章末尾  1：否   2：是
     * advertShow:广告位是否展示出来  1：否  2：是
     */
    @ApiOperation(
            value = "4-02-4 (app)阅读文章返回时调用"
    )
    @RequestMapping(value = "read/back",method = RequestMethod.POST)
    public Object getBack(@RequestParam("newsId") Long newsId,@RequestParam("userId") Long userId
            ,@RequestParam("viewTime") Integer viewTime,@RequestParam("tabType") String tabType
            ,@RequestParam("advertShow") String advertShow){
           return newsService.getBack(newsId,userId,viewTime,tabType,advertShow);
    }

    /**
     * 获取详情页推荐
     *
     */
    @ApiOperation(
            value = "4-02-5 新闻/视频详情推荐",
            notes = "包含文章下面的广告默认是列表第一条"
    )
    @RequestMapping(value = "detail/recommend",method = RequestMethod.GET)
    public Object detailRecommend(@RequestParam("newsId") Long newsId){
          return newsService.queryRecommendNews(newsId);
    }


    /**
     * 获取组图文章的推荐文章
     *
     */
    @ApiOperation(
            value = "4-02-6 组图推荐"
    )
    @RequestMapping(value = "imgs/recommend",method = RequestMethod.GET)
    public Object imgsRecommend(@RequestParam("newsId") Long newsId){
        // Only the article id is passed; the recommendation rules for image-group articles live in
        // queryRecommendNews4ImgNews.
        return newsService.queryRecommendNews4ImgNews(newsId);
    }


    /**
     * 新闻分享成功后的金币赠送
     *
     */
    @ApiOperation(
            value = "4-02-7 新闻分享成功金币赠送"
    )
    @RequestMapping(value = "share/gold",method = RequestMethod.POST)
    @TouTiaoAuth
    public Json shareNews(@RequestParam("newsId") Long newsId, @RequestParam("userId") Long userId){
        return newsService.saveShareNews(newsId,userId);
    }


    /**
     *
     * 好友阅读分享的新闻（给分享人金币 ）
     *
     */
    @ApiOperation(
            value = "4-02-8 好友阅读分享的新闻（给分享人金币）"
    )
    @RequestMapping(value = "readShare/gold",method = RequestMethod.POST)
    public Json getReadShareNewsGold(@RequestParam("newsId") Long newsId, @RequestParam("userId") Long userId
            ,@RequestParam(value = "viewTime",required = false) Integer viewTime
            ,@RequestParam(value = "tabType",required = false) String tabType
            ,@RequestParam(value = "advertShow",required = false) String advertShow){
        return newsService.saveReadShareNewsGold(newsId,userId,viewTime,tabType,advertShow);
    }


    /**
     * 视频刷新
     *
     */
    @ApiOperation(
            value = "4-02-9 视频上/下刷新"
    )
    @RequestMapping(value = "refreshVideo",method = RequestMethod.GET)
    public Json<NewsMeta> refreshVideo(Long userId, Byte type, Integer kindId,String cityName){
        return newsService.refreshVideo(userId,type,kindId);
    }

    @ApiOperation(
            value = "4-02-10 用户不感兴趣的文章"
    )
    @TouTiaoAuth
    @PostMapping("black")
    public Object black(Long userId, Long newsId, Integer[] types){
        // Only newsId is checked; a null userId or types still reaches a mapper.
        if(newsId == null){
            return ResultUtil.genFailedResult("参数错误");
        }
        // 公众号文章的ID带有偏移量，需还原后记录
        if(newsId > AppConst.MP_ARTICLE_ID_PLUS){
            // types is stored as a fastjson array string, so {1, 3} becomes "[1,3]". An absent
            // types stores null.
            mpArticleBlackMapper.add(userId, newsId - AppConst.MP_ARTICLE_ID_PLUS, types != null ? JSON.toJSONString(types) : null);
        }
        else {
            newsBlackMapper.addBlack(userId, newsId, types != null ? JSON.toJSONString(types) : null);
        }
        return ResultUtil.genSuccessResult();
    }

    @ApiOperation(
            value = "4-02-11 新闻查询"
    )
    @RequestMapping(value = "search", method = RequestMethod.GET)
    public Json<List<News>> searchNews(@RequestParam("userId") Long userId
                                       ,@RequestParam("keyword") String keyword
                                       , MPage page){
        // checkPage runs before the search, and the same page object is then handed to
        // genSuccessResultWithPage alongside the list.
        page.checkPage();
        List<News> list = newsService.searchNews(userId, keyword, page);
        return ResultUtil.genSuccessResultWithPage(list, page);

    }

    @ApiOperation(
            value = "4-02-12 获取热门搜索标题"
    )
    @RequestMapping(value = "hotTitle", method = RequestMethod.GET)
    public Object searchHotTitle(){
        return newsService.searchHotTitle();
    }

    @ApiOperation(
            value = "4-02-13 视频分类"
    )
    @RequestMapping(value = "video/kinds", method = RequestMethod.GET)
    public Object videoKinds(){
        return newsService.searchKinds();
    }

    @ApiOperation(
            value = "4-02-14 无效视频重新抓取接口"
    )
    @RequestMapping(value = "video/regain", method = RequestMethod.GET)
    public Object getFailVideo(Long newsId){
        // The news id is forwarded without a null check; handling of an unknown or absent id is
        // left to getFailVideo.
        return newsService.getFailVideo(newsId);
    }

    @ApiOperation(
            value = "4-02-15 点击次数+1"
    )
    @RequestMapping(value = "click/add", method = RequestMethod.GET)
    public Object addClick(Long newsId){
        return newsService.addClick(newsId);
    }
}
