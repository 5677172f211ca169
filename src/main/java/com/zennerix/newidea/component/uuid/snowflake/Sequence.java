/*
 * Builds 64-bit ids from a millisecond timestamp relative to TWEPOCH, a data centre id, a worker
 * id and a per-millisecond counter. nextId is synchronized, so concurrent callers on one instance
 * get distinct, increasing ids. The clock flag chooses between the system time and Hutool's
 * SystemClock.
 */
package com.zennerix.newidea.component.uuid.snowflake;

import cn.hutool.core.date.SystemClock;

/**
 * 雪花算法序列：40位毫秒时间差 + 5位数据中心 + 8位机器 + 10位毫秒内序号，同一实例内单调递增
 */
public class Sequence {

    /**
     * 起始时间 2020-01-01 00:00:00 UTC
     */
    private static final long TWEPOCH = 1577836800000L;
    private static final long WORKER_ID_BITS = 8L;
    private static final long DATA_CENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 10L;
    /**
     * -1L << 8 clears the low 8 bits, and ~ turns that into 255. Likewise the data centre limit is
     * 31 and the counter mask is 1023.
     */
    private static final long MAX_WORKER_ID = ~(-1L << WORKER_ID_BITS);
    private static final long MAX_DATA_CENTER_ID = ~(-1L << DATA_CENTER_ID_BITS);
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private final long workerId;
    private final long dataCenterId;
    private long sequence = 0L;
    private long lastTimestamp = -1L;
    /**
     * 是否使用 SystemClock（后台线程按毫秒刷新的时钟）取时间
     */
    private boolean clock = false;

    /**
     * 超出位数的 workerId、dataCenterId 取低位
     */
    public Sequence(long workerId, long dataCenterId) {
        // Masking keeps only the low bits, so workerId 300 becomes 300 & 255 = 44 and produces the
        // same worker field as 44.
        this.workerId = workerId & MAX_WORKER_ID;
        this.dataCenterId = dataCenterId & MAX_DATA_CENTER_ID;
    }

    public void setClock(boolean clock) {
        this.clock = clock;
    }

    public synchronized Long nextId() {
        long timestamp = timeGen();
        if (timestamp < lastTimestamp) {
            // 时钟回拨时沿用上次的时间，继续递增序号
            timestamp = lastTimestamp;
        }
        if (timestamp == lastTimestamp) {
            // Within one millisecond the counter rises. After 1023 it wraps to 0 and the method
            // spins until the next millisecond, which caps output at 1024 ids per millisecond.
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // The timestamp is shifted by 23, the data centre by 18 and the worker by 10. For example,
        // 1 ms past the epoch with all ids and the counter at 0 gives 1 << 23 = 8388608.
        return ((timestamp - TWEPOCH) << (DATA_CENTER_ID_BITS + WORKER_ID_BITS + SEQUENCE_BITS))
                | (dataCenterId << (WORKER_ID_BITS + SEQUENCE_BITS))
                | (workerId << SEQUENCE_BITS)
                | sequence;
    }

    private long tilNextMillis(long lastTimestamp) {
        long timestamp = timeGen();
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    private long timeGen() {
        return clock ? SystemClock.now() : System.currentTimeMillis();
    }
}
