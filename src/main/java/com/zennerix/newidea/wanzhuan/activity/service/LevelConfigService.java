/*
 * Reads level configurations, as a list or one entry keyed by a Long exp.
 */
package com.zennerix.newidea.wanzhuan.activity.service;

import com.zennerix.newidea.wanzhuan.activity.model.LevelConfig;

import java.util.List;

public interface LevelConfigService {

    List<LevelConfig> getLevelConfigs();

    LevelConfig selectByPrimaryKey(Long exp);
}
