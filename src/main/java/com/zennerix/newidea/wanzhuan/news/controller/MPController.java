/*
 * Serves official-account endpoints under api/mp: name lookup that queues an add request when
 * nothing matches, search, follow and unfollow, and lists of followed accounts, account details
 * and articles. Reads go straight to the TTMP, MPUser and MPArticle mappers. Follow changes go
 * through MPUserService, and the missing-account case goes through MQSenderService. Paged
 * endpoints create an MPage when none is bound and call checkPage before a mapper sees it.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.domain.MPArticleBlackMapper;
import com.zennerix.newidea.wanzhuan.news.domain.MPArticleMapper;
import com.zennerix.newidea.wanzhuan.news.domain.MPUserMapper;
import com.zennerix.newidea.wanzhuan.news.domain.TTMPMapper;
import com.zennerix.newidea.wanzhuan.news.produer.MQSenderService;
import com.zennerix.newidea.wanzhuan.news.service.MPUserService;
import com.zennerix.newidea.wanzhuan.news.utils.MpArticleUtil;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticleUser4Client;
import com.zennerix.newidea.wanzhuan.news.vo.MPUser;
import com.zennerix.newidea.wanzhuan.news.vo.MPUserKey;
import com.zennerix.newidea.wanzhuan.news.vo.TTMP;
import com.zennerix.newidea.wanzhuan.news.vo.TTMPDTO;
import com.zennerix.newidea.wanzhuan.news.vo.TTMPExample;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/mp")
public class MPController {

    @Resource
    private TTMPMapper ttmpMapper;

    @Resource
    private MPUserMapper mpUserMapper;

    @Resource
    private MQSenderService mqSenderService;

    @Resource
    private MPArticleMapper mpArticleMapper;

    @Resource
    private MPUserService mpUserService;

    @Resource
    private MPArticleBlackMapper mpArticleBlackMapper;

    /**
     * 根据公众号名称查找公众号, 不存在时发送新增消息
     * @param userId
     * @param mpName
     * @return
     */
    @GetMapping("findMp")
    public Object findMp(Long userId, String mpName){
        // Double-brace initialisation: the anonymous TTMPExample subclass adds an exact-name
        // criterion in its instance initializer, so only rows whose name equals mpName match.
        List<TTMP> result = ttmpMapper.selectByExample(new TTMPExample(){
            {
                createCriteria().andMpNameEqualTo(mpName);
            }
        });
        // An empty match sends a one-element list holding the name to mpAdd, and a found account
        // sends nothing. Both cases return the same empty success result.
        if(result.size() == 0){
            mqSenderService.mpAdd(userId, Arrays.asList(mpName));
        }
        return ResultUtil.genSuccessResult();
    }

    /**
     * 搜索公众号
     * @param userId
     * @param mpName
     * @return
     */
    @GetMapping("searchMp")
    public Object searchMp(Long userId, String mpName){
        return ResultUtil.genSuccessResult(ttmpMapper.search(userId, mpName));
    }

    /**
     *  关注/取消关注公众号
     * @param userId
     * @param mpId
     * @param type 1：关注  2：取消关注
     * @return
     */
    @PostMapping("updMp")
    public Object updMp(Long userId, String mpId, Integer type){
        // Both the account id and the action type are required, and missing ones fail with code
        // 503. userId is not checked here.
        if(StringUtils.isEmpty(mpId) || type == null){
            return ResultUtil.genFailedResult(503, "参数错误");
        }

        TTMP result = ttmpMapper.selectByPrimaryKey(mpId);
        if(result == null){
            return ResultUtil.genFailedResult("公众号不存在");
        }
        // Looks up the follow row by the composite key of user id and account id. A null result
        // means no follow row exists.
        MPUser mp = mpUserMapper.selectByPrimaryKey(new MPUserKey(){
            {
                setUid(userId);
                setMpId(mpId);
            }
        });
        // Type 1 passes delta 1 only when no row exists, and type 2 passes -1 only when one does,
        // so a repeated follow or unfollow changes nothing. Any other type value also does
        // nothing, and all these cases still return success.
        if(1 == type && mp == null){
            mpUserService.add(userId, mpId, 1);
        }
        if(2 == type && mp != null){
            mpUserService.add(userId, mpId, -1);
        }
        return ResultUtil.genSuccessResult();
    }

    /**
     * 返回用户关注的公众号列表
     * @param userId
     * @return
     */
    @GetMapping("mpList")
    public Object mpList(Long userId, MPage page){
        if(page == null){
            page = new MPage();
        }
        // A requested page size of 9 is replaced with 4; every other size passes through
        // unchanged.
        if(page.getPageSize() == 9){
            page.setPageSize(4);
        }
        // The value returned by checkPage, not the page itself, is what the mapper receives.
        List<TTMPDTO> mpList = mpUserMapper.myList(userId, page.checkPage());
        return ResultUtil.genSuccessResult(mpList);
    }

    /**
     * 根据公众号ID获取公众号详情
     * @param userId
     * @param mpId
     * @return
     */
    @GetMapping("mpDetail")
    public Object mpDetail(Long userId, String mpId){
        // Both ids are required here, while mpList accepts a null userId.
        if(mpId == null || userId == null){
            return ResultUtil.genFailedResult(503, "参数错误");
        }

        return ResultUtil.genSuccessResult(ttmpMapper.detail(userId, mpId));
    }

    @GetMapping("allMpList")
    public Object allMpList(Long userId, MPage page){
        if(userId == null){
            return ResultUtil.genFailedResult(503, "参数错误");
        }
        if(page == null){
            page = new MPage();
        }
        return ResultUtil.genSuccessResult(mpUserMapper.allList(userId, page.checkPage()));
    }

    @GetMapping("articleList")
    public Object articleList(Long userId, String mpId, MPage page){
        if(page == null){
            page = new MPage();
        }
        // checkPage is called once on the shared page object before either branch passes that
        // object to a mapper; its return value is not used.
        page.checkPage();
        // With no account id, rows come from the user-account mapper and the map holds only list.
        // With an id, rows come from the article mapper and newsCount comes from a separate count
        // query. Both branches convert rows with convert2NewsList.
        if(StringUtils.isEmpty(mpId)){
            Map<String, Object> map = new HashMap<>();
            List<MPArticleUser4Client> list = mpUserMapper.articleList(userId, page);
            map.put("list", MpArticleUtil.convert2NewsList(list));
            return ResultUtil.genSuccessResult(map);
        }
        else {
            Map<String, Object> map = new HashMap<>();
            List<MPArticleUser4Client> list = mpArticleMapper.list(userId, mpId, page);
            map.put("list", MpArticleUtil.convert2NewsList(list));
            map.put("newsCount", mpArticleMapper.listCount(userId, mpId));
            return ResultUtil.genSuccessResult(map);
        }
    }
}
