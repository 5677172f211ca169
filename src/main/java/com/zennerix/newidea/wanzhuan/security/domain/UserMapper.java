package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.points.vo.PrenticeStatModel;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoBto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * getUserLevel returns a primitive int, so MyBatis throws when no row is found. updateUserBlack's
 * boolean is true when any row changed.
 */
@Mapper
public interface UserMapper {
    /**
     * 根据id删除用户
     *
     * @param id
     * @return
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 新增用户
     *
     * @param record
     * @return
     */
    int insert(User record);

    /**
     * 选择性插入
     *
     * @param record
     * @return
     */
    int insertSelective(User record);

    /**
     * 根据id查询用户user
     *
     * @param id
     * @return
     */
    User selectByPrimaryKey(Long id);

    /**
     * 选择性更新
     *
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(User record);

    /**
     * 更新
     *
     * @param record
     * @return
     */
    int updateByPrimaryKey(User record);

    /**
     * 查询用户等级
     *
     * @param userId
     * @return
     */
    int getUserLevel(Long userId);

    /**
     * 根据条件获取用户集合
     * @param record
     * @return
     */
    List<UserInfoBto> selectUserByConditon(UserInfoBto record);

    /**
     * 更新用户黑名单状态
     * @param params
     * @return
     */
    boolean updateUserBlack(Map<String, Object> params);

    /**
     * Returns null when no user has this equipment and throws if several users share it.
     */
    User findByEquipment(@Param("equipment") String equipment);

    /**
     * 根据手机号获取用户信息
     */
    User findByPhone(@Param("phone") String phone);

    /**
     * 根据userId和refreshToken获取用户
     * @param userId
     * @param refreshToken
     * @return
     */
    User getUserByRefreshToken(@Param("userId") long userId, @Param("refreshtoken") String refreshToken);


    /**
     * 获取徒弟的基础信息
     * @param userId
     * @return
     */
    PrenticeStatModel.Prentice getBasicInfo(Long userId);
    /**
     * 获取用户手机号
     * */
    User getPhone(Long userId);

    /**
     * 获取符合推荐奖励的用户列表
     */
    List<User> listSubsidyUser();
    /**
     * 获取师傅的基础信息
     * @param userId
     * @return
     */
    PrenticeStatModel.Master getBasicInfoById(Long userId);

    /**
     * Returns the number of rows updated; 0 means no user has this id.
     */
    int upUserLevel(Long id);

    /**
     * 根据用户id获取用户信息
     * @param userId
     * @return
     */
    User selectByUserId(@Param("userId") long userId);

    /**
     *  用户筛选
     */
    User findSelective(Map<String, Object> params);
}
