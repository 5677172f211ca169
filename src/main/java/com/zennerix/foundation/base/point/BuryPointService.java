/*
 * Saves each tracking-point request as one row through the mapper, ignoring the affected-row count
 * and running no transaction of its own.
 */
package com.zennerix.foundation.base.point;

import com.zennerix.foundation.base.mapper.BuryPointMapper;
import com.zennerix.foundation.base.param.point.BuryPointParam;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * 埋点日志
 */
@Service
@AllArgsConstructor
public class BuryPointService {

    private final BuryPointMapper buryPointMapper;

    public void saveBuryPoint(BuryPointParam param) {
        buryPointMapper.insert(param);
    }
}
