/*
 * Level configuration service that hands both calls straight to LevelConfigMapper. listAll returns
 * every level, and the primary-key lookup takes the level itself as the key.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.zennerix.newidea.wanzhuan.activity.domain.LevelConfigMapper;
import com.zennerix.newidea.wanzhuan.activity.model.LevelConfig;
import com.zennerix.newidea.wanzhuan.activity.service.LevelConfigService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 用户等级配置
 */
@Service("levelConfigService")
public class LevelConfigServiceImpl implements LevelConfigService {

    @Resource
    private LevelConfigMapper levelConfigMapper;

    @Override
    public List<LevelConfig> getLevelConfigs() {
        return levelConfigMapper.listAll();
    }

    @Override
    public LevelConfig selectByPrimaryKey(Long level) {
        return levelConfigMapper.selectByPrimaryKey(level);
    }
}
