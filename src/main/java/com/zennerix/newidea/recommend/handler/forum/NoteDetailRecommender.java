package com.zennerix.newidea.recommend.handler.forum;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.domain.ForumPostMapper;
import com.zennerix.newidea.param.ForumParam;
import com.zennerix.newidea.recommend.framework.AbstractForumRecommender;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 推文-小纸条详情-相关推荐
 */
@Service
public class NoteDetailRecommender extends AbstractForumRecommender{

	private static final Logger log = LoggerFactory.getLogger(NoteDetailRecommender.class);
	@Autowired
	private ForumPostMapper forumPostMapper;
	
	public NoteDetailRecommender() {
		super(1.0,1);
	}
	
	@Override
	public List<Long> syncRecommend(ForumParam forumParam) {
		List<Long> result = new ArrayList<Long>();
		//没有post_id的时候，不查询
		if(null == forumParam.getPostId()){
			log.warn("[note detail] post_id is null");
			return result;
		}
        //没有post_user_id的时候，不查询
        if(null == forumParam.getPostUserId()){
            log.warn("[note detail] post_user_id is null");
            return result;
        }
		//同一发帖人其他帖子列表
		List<Long> sameUserNoteList = forumPostMapper.findSameUserNoteList(forumParam.getPostId(),forumParam.getPostUserId(),forumParam.getPostNum());
		
		// Counts the same-author posts, so the second query only asks for the remainder.
		int size = 0;
		//若有同一发帖人其他帖子列表，添加
		if(CollectionUtils.isNotEmpty(sameUserNoteList)){
			size = sameUserNoteList.size();
			result.addAll(sameUserNoteList);
		}
		//若不足
		if(size < forumParam.getPostNum()){
			// Fills up to postNum with other posts. For example, a postNum of 6 with 4 same-author
			// posts asks for 2.
			List<Long> otherNoteList = forumPostMapper.findOtherUserNoteList(forumParam.getPostId(),forumParam.getPostUserId(),forumParam.getAreaCode(),
			        forumParam.getPostNum()-size);
			if(CollectionUtils.isNotEmpty(otherNoteList)){
				result.addAll(otherNoteList);
			}
		}
		log.debug("小纸条推荐结果："+JSON.toJSONString(result));
		return result;
	}
}
