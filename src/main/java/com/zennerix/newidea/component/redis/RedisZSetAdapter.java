package com.zennerix.newidea.component.redis;

import java.util.Set;

import org.springframework.data.redis.core.ZSetOperations;

/**
 * Sorted-set operations addressed by KeyGenerator. Ranks from rank and reverseRank count from 0,
 * and reverseRank counts from the highest score down. Methods taking start and end as long work on
 * rank positions; those taking double work on score bounds. With isReverse set, results follow
 * descending score. The offset and count overloads page within a score range: offset skips that
 * many matches and count caps how many come back, so offset 20 with count 10 gives the third page
 * of ten. intersectAndStore and unionAndStore take the destination first, then the base set, then
 * the other sets, and the result is written under the destination key. getOriginal exposes the
 * underlying ZSetOperations, so calls made through it do not go through this adapter's methods.
 */
public interface RedisZSetAdapter extends BaseRedisOperation {

    /**
     * 获取redis 原生操作对象
     *
     * @return
     */
    ZSetOperations getOriginal();


    /**
     * 添加元素
     *
     * @param generator 构造器
     * @param value     元素
     * @param score     评分
     * @return
     */
    Boolean add(KeyGenerator generator, Object value, double score);

    /**
     * 添加元素组
     *
     * @param generator 构造器
     * @param tripleSet 元素集合
     * @return
     */
    Long add(KeyGenerator generator, Set<ZSetOperations.TypedTuple> tripleSet);

    /**
     * 增加某个值的分数
     *
     * @param generator 构造器
     * @param value     对象
     * @param incScore  增加分数
     * @param <T>
     * @return
     */
    <T> Double incrementScore(KeyGenerator generator, T value, double incScore);

    /**
     * 删除元素
     *
     * @param generator 构造器
     * @param values    元素集合
     * @param <T>       泛型
     * @return
     */
    <T> Long remove(KeyGenerator generator, Object... values);

    /**
     * 根据名次删除元素
     *
     * @param generator 构造器
     * @param start     开始名次
     * @param end       结束名次
     * @return
     */
    Long removeByRange(KeyGenerator generator, long start, long end);

    /**
     * 根据评分分数区间删除元素
     *
     * @param generator
     * @param start     开始分值
     * @param end       结束分值
     * @return
     */
    Long removeByScore(KeyGenerator generator, double start, double end);

    /**
     * 集合大小
     *
     * @param generator 构造器
     * @return
     */
    Long size(KeyGenerator generator);

    /**
     * 获取区间元素数量
     *
     * @param generator 构造器
     * @param start     开始分值
     * @param end       结束分值
     * @return
     */
    Long count(KeyGenerator generator, double start, double end);

    /**
     * 给定对象排名
     *
     * @param generator 构造器
     * @param value     对象
     * @param <T>       泛型
     * @return 排名
     */
    <T> Long rank(KeyGenerator generator, T value);

    /**
     * 给定对象逆序排名
     *
     * @param generator 构造器
     * @param value     对象
     * @param <T>       泛型
     * @return 逆序排名
     */
    <T> Long reverseRank(KeyGenerator generator, T value);

    /**
     * 获取某个对象的分数
     *
     * @param generator 构造器
     * @param item      对象
     * @param <T>       泛型
     * @return
     */
    <T> Double score(KeyGenerator generator, T item);

    /**
     * 根据区间分数差获取元素集合
     *
     * @param generator 构造器
     * @param start     开始分值
     * @param end       结束分值
     * @param offset    间距
     * @param count     数量
     * @param isReverse 是否逆序
     * @param clasz     对象类型
     * @param <T>       泛型
     * @return
     */
    <T> Set<ZSetOperations.TypedTuple<T>> rangeByScoreWithScores(KeyGenerator generator, double start, double end,
                                                                 long offset, long count,
                                                                 boolean isReverse, Class<T> clasz);

    /**
     * 根据分数区间获取分数集合
     *
     * @param generator 构造器
     * @param start     开始分值
     * @param end       结束分值
     * @param isReverse 是否逆序
     * @param clasz     对象类型
     * @param <T>       泛型
     * @return
     */
    <T> Set<ZSetOperations.TypedTuple<T>> rangeByScoreWithScores(KeyGenerator generator, double start, double end,
                                                                 boolean isReverse, Class<T> clasz);

    /**
     * 集合元素区间查询
     *
     * @param generator 构造器
     * @param start     开始位置
     * @param end       结束位置
     * @param isReverse 是否逆序
     * @param clasz     对象类型
     * @param <T>       泛型
     * @return
     */
    <T> Set<T> range(KeyGenerator generator, long start, long end, boolean isReverse, Class<T> clasz);

    /**
     * 元素区间查询
     *
     * @param generator 构造器
     * @param start     开始位置
     * @param end       结束位置
     * @param clasz     对象类型
     * @param <T>       泛型
     * @return
     */
    <T> Set<ZSetOperations.TypedTuple<T>> rangeWithScores(KeyGenerator generator, long start, long end, Class<T> clasz);

    /**
     * 获取分值区间元素集合
     *
     * @param generator 构造器
     * @param start     开始分值
     * @param end       结束分值
     * @param isReverse 是否逆序
     * @param clasz     类型对象
     * @param <T>       泛型
     * @return
     */
    <T> Set<T> rangeByScore(KeyGenerator generator, double start, double end, boolean isReverse, Class<T> clasz);

    /**
     * 获取分值区间元素集合
     *
     * @param generator 构造器
     * @param start     开始分数
     * @param end       结束分数
     * @param offset    间距
     * @param count     个数
     * @param isReverse 是否逆序
     * @param clasz     类型对象
     * @param <T>       泛型
     * @return
     */
    <T> Set<T> rangeByScore(KeyGenerator generator, double start, double end,
                            long offset, long count, boolean isReverse, Class<T> clasz);

    /**
     * 求交集, 并保存到指定集合
     *
     * @param targetKeyBuilder  保存集合
     * @param equalsKeyBuilder  基于此集合的元素
     * @param otherKeyBuilders  与集合本身求交集的集合
     * @return
     */
    Long intersectAndStore(KeyGenerator targetKeyBuilder, KeyGenerator equalsKeyBuilder, KeyGenerator... otherKeyBuilders);

    /**
     * 求并集, 并保存到指定集合
     *
     * @param targetKeyBuilder  保存集合
     * @param equalsKeyBuilder  基准集合
     * @param otherKeyBuilders  与集合本身求并集的集合
     * @return
     */
    Long unionAndStore(KeyGenerator targetKeyBuilder, KeyGenerator equalsKeyBuilder, KeyGenerator... otherKeyBuilders);

}
