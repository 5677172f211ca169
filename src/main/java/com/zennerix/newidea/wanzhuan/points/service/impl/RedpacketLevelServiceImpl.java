/*
 * Turns the comma-separated "red_package_level" setting in the BUSINESS group into level configs
 * and uses them to find the next level above a total.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.points.service.RedpacketLevelService;
import com.zennerix.newidea.wanzhuan.points.vo.RedPacketLevelConfig;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RedpacketLevelServiceImpl implements RedpacketLevelService {

    private SysConfigRedis sysConfigRedis;

    @Autowired
    public RedpacketLevelServiceImpl(SysConfigRedis sysConfigRedis) {
        this.sysConfigRedis = sysConfigRedis;
    }

    @Override
    public RedPacketLevelConfig[] rewardLevel() {
        String cacheLevel = sysConfigRedis.getValue("BUSINESS", "red_package_level");
        String[] arrays = StringUtils.split(cacheLevel, ",");
        RedPacketLevelConfig[] redPacketLevelConfigs = new RedPacketLevelConfig[arrays.length];
        String value;
        for (int i = 0; i < arrays.length; i++) {
            value = arrays[i];
            redPacketLevelConfigs[i] = new RedPacketLevelConfig(value);
        }
        // The array comes back in the reverse of the configured order.
        ArrayUtils.reverse(redPacketLevelConfigs);
        return redPacketLevelConfigs;
    }

    /**
     * 根据当前所的金额计算下个级别是多少
     * @param currentTotal 当前金额
     * @return 下个级别
     */
    public int getNextLevel(int currentTotal) {
        // Keeps the last count above the total and stops at the first count at or below it: with
        // counts 50, 20, 10 and a total of 15 it returns 20, and a total of 60 returns 50.
        RedPacketLevelConfig[] rewardLevel = rewardLevel();
        int nextLevel = rewardLevel[0].getCount();
        for (RedPacketLevelConfig levelConfig : rewardLevel){
            if (currentTotal >= levelConfig.getCount()) {
                break;
            }
            nextLevel = levelConfig.getCount();
        }

        return nextLevel;
    }
}
