/*
 * Chooses a recommendation path from the kind id and returns news ids for one user. Local news
 * comes straight from one recommender. Other kinds and the mixed home feed walk weighted
 * recommenders from RecommendManager through a shared NewsRecommendParam, whose num is lowered for
 * each call and then restored. Those two paths then drop blacklisted ids through RecommendFilter,
 * remove duplicates, trim to num and report the list to newsSyncIntegrationService. The home feed
 * also gathers one id per channel in parallel, places local ids between them and puts a hot item
 * first.
 */
package com.zennerix.newidea.recommend.engine;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.newidea.enums.NewsKindEnum;
import com.zennerix.newidea.integration.NewsSyncIntegrationService;
import com.zennerix.newidea.param.NewsRecommendParam;
import com.zennerix.newidea.recommend.AbstractRecommender;
import com.zennerix.newidea.recommend.RecommendManager;
import com.zennerix.newidea.recommend.filter.RecommendFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 资讯推荐引擎
 */
@Component
public class NewsRecommendEngine{

    private Logger logger=LoggerFactory.getLogger(NewsRecommendEngine.class);

    private RecommendFilter recommendFilter;

    private RecommendManager recommendManager;

    private NewsSyncIntegrationService newsSyncIntegrationService;

    @Autowired
    public NewsRecommendEngine(RecommendManager recommendManager, RecommendFilter recommendFilter,NewsSyncIntegrationService newsSyncIntegrationService) {
        this.recommendManager = recommendManager;
        this.recommendFilter = recommendFilter;
        this.newsSyncIntegrationService = newsSyncIntegrationService;
    }

    /**
     * 推荐新闻列表
     *
     * @param userId
     * @param num
     * @return
     */
    public List<Long> recommendNews(Long userId, Integer kindId, Integer num, String areaCode, final Integer curPage){
        NewsRecommendParam newsRecommendParam=new NewsRecommendParam().setUserId(userId).setNum(num)
                .setAreaCode(areaCode).setCurPage(curPage).setKindId(kindId);
        //同城新闻
        if (null != kindId && kindId.intValue()==NewsKindEnum.LOCAL.getCode().intValue()) {
            // The local path returns the recommender's ids as they come, with no blacklist filter,
            // deduplication, trimming or sync call.
            return recommendLocalNews(newsRecommendParam);
            //其它推荐新闻
        }else if (null != kindId && !kindId.equals(NewsKindEnum.RECOMMEND.getCode())) {
            return recommendKindNews(newsRecommendParam);
            //综合推荐新闻
        }else {
            // A null kind or the RECOMMEND code builds the mixed home feed. Clearing the kind
            // means the local and hot requests built from this param carry no kind either.
            newsRecommendParam.setKindId(null);
            return recommendOldHomeNews(newsRecommendParam);
        }
    }


    /**
     * Walks the news recommenders until their ids reach num, then drops blacklisted and repeated
     * ids. The sync call receives the list before trimming, so it may hold more than num ids.
     */
    private List<Long> recommendKindNews(NewsRecommendParam param){
        int num=param.getNum();
        Long userId=param.getUserId();
        //1.获取新闻推荐器
        List<AbstractRecommender> recommenderWorkers=recommendManager.getNewsRecommenders();
        //2.获取新闻列表
        List<Long> newsIds=this.getNewsList(recommenderWorkers,param);
        //3.新闻过滤
        newsIds=recommendFilter.newsFilter(newsIds);
        newsIds=this.removeDuplicateNews(newsIds);

        newsSyncIntegrationService.generateRecommneded(userId,newsIds);

        // subList returns a view of newsIds. With num 10 and 14 ids left, the first 10 are
        // returned.
        return newsIds.size()>num?newsIds.subList(0,num):newsIds;
    }

    /**
     * Uses the same weighted walk over the common recommenders, but without filtering or
     * deduplication. The home path calls it for one id per channel and for filler ids, and filters
     * afterwards.
     */
    private List<Long> recommendHomeKindNews(NewsRecommendParam param){
        int num=param.getNum();
        //1.获取新闻推荐器
        List<AbstractRecommender> recommenderWorkers=recommendManager.getCommonNewsRecommenders();
        //2.获取新闻列表
        List<Long> newsIds=this.getNewsList(recommenderWorkers,param);
        return newsIds.size()>num?newsIds.subList(0,num):newsIds;
    }

    private List<Long> recommendOldHomeNews(NewsRecommendParam param){
        int num=param.getNum();
        Long userId=param.getUserId();
        String areaCode=param.getAreaCode();
        Integer curPage=param.getCurPage();
        Integer kindId=param.getKindId();
        //综合新闻
        List<Long> commonNewsIds=new LinkedList<Long>();
        //同城新闻
        NewsRecommendParam localNewsRecommendParam=new NewsRecommendParam().setUserId(userId).setKindId(kindId).setNum(3).setAreaCode(areaCode).setCurPage(curPage);
        // The local request is fixed at 3 ids and the hot request at 2, whatever num is.
        List<Long> localNewsIds=this.recommendLocalNews(localNewsRecommendParam);
        //热点新闻
        NewsRecommendParam hotNewsRecommendParam=new NewsRecommendParam().setUserId(userId).setKindId(kindId).setNum(2).setAreaCode(areaCode).setCurPage(curPage);
        // Only the first hot id is used below. On pages other than 1 this returns null, which
        // CollectionUtils.isEmpty treats as empty.
        List<Long> hotNewsIdList=this.getHotNewsList(hotNewsRecommendParam);
        // curPage is unboxed to int here, so a null page throws NullPointerException on this path.
        // Page 1 yields one id each for channels 20 and 14; other pages add nothing.
        commonNewsIds.addAll(this.getEachKindNewsList(userId,areaCode,curPage));
        //插入本地新闻
        interspersedLocalNews(localNewsIds,commonNewsIds);
        // The cast holds because commonNewsIds is still the LinkedList created above. The hot id
        // lands ahead of the interleaved local ids.
        if(!CollectionUtils.isEmpty(hotNewsIdList)){
            ((LinkedList)commonNewsIds).addFirst(hotNewsIdList.get(0));
        }

        // Asks for the remaining count plus 10 spare ids to absorb losses from filtering and
        // distinct. For example, num 20 with 2 channel, 3 local and 1 hot id already present gives
        // 20 - 6 + 10 = 24.
        int fetchNum= num-commonNewsIds.size()+10;
        //其它新闻
        NewsRecommendParam otherNewslRecommendParam=new NewsRecommendParam().setUserId(userId).setNum(fetchNum).setAreaCode(areaCode);
        commonNewsIds.addAll(this.recommendHomeKindNews(otherNewslRecommendParam));

        commonNewsIds=recommendFilter.newsFilter(commonNewsIds);
        // distinct keeps the first occurrence, so a repeated id keeps its earlier place near the
        // head. limit then trims to num, and here the sync call gets the trimmed list.
        commonNewsIds=commonNewsIds.stream().distinct().limit(num).collect(Collectors.toList());
        newsSyncIntegrationService.generateRecommneded(userId,commonNewsIds);
        return commonNewsIds;
    }

    /**
     * Passes the running count of ids actually returned so that each request is capped by what is
     * still needed. A recommender returning fewer ids leaves room for the next one, and later
     * recommenders are not asked once num is reached.
     */
    private List<Long> getNewsList(List<AbstractRecommender> recommenderWorkers,NewsRecommendParam newsRecommendParam){
        //3.获取新闻id
        List<Long> newsIds=new LinkedList<Long>();
        Iterator<AbstractRecommender> iterator=recommenderWorkers.iterator();
        int recommendNum=0;
        while(iterator.hasNext()){
            AbstractRecommender recommender=iterator.next();
            List<Long> results=this.getRecommendNewsList(recommender,newsRecommendParam,recommendNum);
            recommendNum+=results.size();
            newsIds.addAll(results);
            // This reads num after getRecommendNewsList has restored it to the requested total.
            if(newsIds.size()>=newsRecommendParam.getNum()){
                break;
            }
        }
        return newsIds;
    }

    /**
     * 获取推荐列表
     *
     * @param recommender
     * @param newsRecommendParam
     * @param recommendNum
     * @return
     */
    private List<Long> getRecommendNewsList(AbstractRecommender recommender,NewsRecommendParam newsRecommendParam,int recommendNum){
        // Derives one recommender's share as num times its weight, truncated, and no more than
        // what is still missing. That remainder is at least 1 here because getNewsList stops at
        // num. Example: num 20, weight 0.3 and 15 gathered gives 6, capped to 5, so 7 are
        // requested.
        int num=newsRecommendParam.getNum();
        // The decimal is built from the weight's text form, so 0.3 stays exactly 0.3 and 20 times
        // it gives 6; intValue drops any fraction.
        int fetchNum=new BigDecimal(num).multiply(new BigDecimal(""+recommender.getWeight())).intValue();
        if(num-recommendNum<fetchNum){
            fetchNum=num-recommendNum;
        }
        logger.debug("{} 预计推荐数量：{} ",recommender.getClass(), JSONObject.toJSON(newsRecommendParam));
        //多取2个
        newsRecommendParam.setNum(fetchNum+2);
        List<Long> results=recommender.recommend(newsRecommendParam);
        newsRecommendParam.setNum(num);
        logger.debug("{} 实际推荐数量：{} 用户：{}",recommender.getClass(),results.size(),newsRecommendParam.getUserId());
        return results;
    }

    /**
     * 获取各频道新闻列表
     * @param userId
     * @param areaCode
     * @param curPage
     * @return
     */
    private List<Long> getEachKindNewsList(Long userId,String areaCode,int curPage){
        List<Integer> kindList = getKindList(curPage);
        List<List<Long>> newsKindList= new ArrayList<List<Long>>(); //存储分类的结果新闻id数据
        if (!CollectionUtils.isEmpty(kindList)) {
            // Each kind starts its own supplyAsync lookup with num 1, running on the common
            // ForkJoinPool. allOf waits for all of them, and join reads the results in the kind
            // list's order. The final join blocks the caller, and a failed lookup surfaces there
            // as a CompletionException.
            newsKindList= getStageKindList(kindList).thenCompose((List<Integer> kinds)->{
                List<CompletionStage<List<Long>>> kindCompletionStages=kindList.stream().map((kindId)->getNewsId(userId,kindId,1,areaCode)).collect(Collectors.toList());
                CompletableFuture<Void> done = CompletableFuture.allOf(kindCompletionStages.toArray(new CompletableFuture[0]));
                return done.thenApply( v ->
                        kindCompletionStages.stream()
                                .map(CompletionStage::toCompletableFuture)
                                .map(CompletableFuture::join)
                                .collect(Collectors.toList())
                );
            }).whenComplete((lists, th) -> {
                if (th == null) {
                    logger.debug("成功通过多线程获取多个频道的新闻:{}", JSONObject.toJSON(lists));
                }
            }).toCompletableFuture().join();
        }

        // With kinds [20, 14] each returning one id, this yields two ids, channel 20's first. An
        // empty kind list returns an empty list.
        List<Long> newsList = new ArrayList<>();
        for (List<Long> e:newsKindList) {
            newsList.addAll(e);
        }
        return newsList;
    }

    CompletionStage<List<Long>> getNewsId(Long userId, int kindId, int num, String areaCode) {
        NewsRecommendParam newsRecommendParam=new NewsRecommendParam().setAreaCode(areaCode).setNum(num).setKindId(kindId).setUserId(userId);
        return  CompletableFuture.supplyAsync(() -> this.recommendHomeKindNews(newsRecommendParam));
    }
    private CompletionStage<List<Integer>> getStageKindList(List<Integer> kindList) {
        return CompletableFuture.supplyAsync(() -> kindList);
    }
    /**
     * 获取热点新闻
     * @param newsRecommendParam
     * @return
     */
    private List<Long> getHotNewsList(NewsRecommendParam newsRecommendParam) {
        if(1==newsRecommendParam.getCurPage()){
            return this.recommendHotNews(newsRecommendParam);
        }
        return null;
    }

    /**
     * 获取新闻频道
     * @param curPage
     * @return
     */
    private List<Integer> getKindList(int curPage) {
        List<Integer> kindList;
        // Page 1 gets the fixed home channels; other pages get an empty list, so the channel step
        // adds no ids.
        if (1 == curPage) {
            kindList = generateHomeKind();
        } else {
            kindList = generateKind();
        }
        return kindList;
    }

    /**
     * 将同城新闻按固定位置插入到新闻中
     * @param localNewsIds
     * @param commonNewsIds
     */
    private void interspersedLocalNews(List<Long> localNewsIds,List<Long> commonNewsIds){
        // Inserts local ids at positions 0, 2, 4 and so on of the growing list, and appends the
        // rest once the index passes the end. Example: common [a, b, c] and local [x, y, z] give
        // [x, a, y, b, z, c]. With an empty common list and local [x, y], x is appended and y is
        // inserted at 0, giving [y, x].
        if(CollectionUtils.isEmpty(localNewsIds)){
            return;
        }
        int count=localNewsIds.size();
        int index=0;
        for(int i=0;i<count;i++){
            if(index>commonNewsIds.size()-1){
                ((LinkedList)commonNewsIds).addLast(localNewsIds.get(i));
            }else{
                commonNewsIds.add(index,localNewsIds.get(i));
                index+=2;
            }
        }
    }

    /**
     * 非首页频道
     * @return
     */
    private List<Integer> generateKind(){
        List<Integer> kindList = new ArrayList<>();
        return kindList;
    }

    /**
     * 首页频道
     * @return
     */
    private List<Integer> generateHomeKind(){
        List<Integer> kindList = new ArrayList<>();
        // This order sets the order of the channel ids in the home feed.
        kindList.add(20);
        kindList.add(14);
        return kindList;
    }

    /**
     * 同城新闻
     * @param newsRecommendParam
     * @return
     */
    private List<Long> recommendLocalNews(NewsRecommendParam newsRecommendParam){
        //1.获取新闻推荐器
        AbstractRecommender recommender=recommendManager.getLocalNewsRecommender();
        //2.获取新闻id
        List<Long> results=recommender.recommend(newsRecommendParam);
        return results;
    }

    /**
     * 热点独条
     * @param newsRecommendParam
     * @return
     */
    private List<Long> recommendHotNews(NewsRecommendParam newsRecommendParam) {
        //1.获取新闻推荐器
        AbstractRecommender recommender=recommendManager.getHotNewsRecommender();
        //2.获取新闻id
        List<Long> results=recommender.recommend(newsRecommendParam);
        return results;
    }


    /**
     * 新闻去重
     * @param list
     * @return
     */
    private List<Long> removeDuplicateNews(List<Long> list){
        // distinct keeps the first occurrence of each id, so the earlier recommenders' order wins.
        return list.stream().distinct().collect(Collectors.toList());
    }
}
