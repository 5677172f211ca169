/*
 * Manages system configuration rows through SysConfigService. It supports create or edit, a paged
 * search together with the list of types, lookup by id, a change of state, and a reload of the
 * cached values through CacheUtil. Save and state change report success only when the service
 * returns a count above zero. Every endpoint except querySysTypeList requires admin:sysConfig, and
 * getLoginUser reads the admin user from the HTTP session.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.controller.BaseController;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigService;
import com.zennerix.newidea.wanzhuan.base.utils.CacheUtil;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.base.vo.SysConfig;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.github.pagehelper.Page;

import io.swagger.annotations.Api;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.map.HashedMap;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *系统参数配置
 */
@Api(tags = {"1-10 [管理]系统参数配置"}, description = "全局系统参数配置修改")
@Controller
@RequestMapping("api/admin/sysconfig")
public class AdminSysConfigController extends BaseController {
    private static final Logger logger = LoggerFactory.getLogger(AdminSysConfigController.class);
    @Resource
    private SysConfigService sysConfigService;

    /**
     * 新增和编辑
     * @param request
     * @param sysConfig 参数配置
     * @return 返回处理结果
     */
    @RequestMapping(value = "addOrUpdateSysParams", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:sysConfig")
    public Object saveOrUpdate(HttpServletRequest request, SysConfig sysConfig) throws Exception {
        try {
            // flag holds the count returned by the service; a value of 0 means nothing was written
            // and leads to a 400.
            long flag = 0l;
            // A null id means a new row, which is saved with state AppConst.STATE_USE and operator
            // 1.
            if(sysConfig.getId()==null) {
                AdminUser adminUser = getLoginUser(request);
                sysConfig.setState(AppConst.STATE_USE);
                sysConfig.setOperator(1L);
                flag = sysConfigService.insertSysConfig(sysConfig);
            }else{
                // For an existing id, the fields bound from the request are passed to
                // updateSysConfig as they are.
                flag = sysConfigService.updateSysConfig(sysConfig);
            }
            if(flag > 0){
                return ResultUtil.genSuccessMsg("操作成功");
            } else {
                return ResultUtil.genFailedResult(400,"操作失败");
            }
        } catch (Exception e) {
            // Exceptions are printed rather than logged, and they fall through to the 400 below.
            e.printStackTrace();
        }
        return ResultUtil.genFailedResult(400,"操作失败");
    }

    /**
     * 分页查询
     * @param request
     * @param curPage 当前页码
     * @param pageSize 每页大小
     * @return 返回列表信息
     */
    @RequestMapping(value = "querySysParams", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:sysConfig")
    public Object listConfigs(HttpServletRequest request, HttpServletResponse response
            ,@RequestParam("curPage") Integer curPage
            ,@RequestParam("pageSize") Integer pageSize
            ,@RequestParam(value = "code",required = false) String code //参数
            ,@RequestParam("type") String type //参数类型
            ,@RequestParam(value = "name", required = false) String name//参数名称
    ) throws Exception {
        // 分页查询参数系统
        Page<SysConfig> list = sysConfigService.querySysConfigList(type, code, null, name, curPage, pageSize);
        // 获取所有类别
        List<SysConfig> typeList = sysConfigService.selectListByType();
        // The page, its RdPage wrapper and the type list from selectListByType are returned
        // together, so a filter form can be filled in one call; type is required while code and
        // name may be null.
        Map<String,Object> map = new HashedMap();
        map.put("list",list);
        map.put("page",new RdPage(list));
        map.put("typeList",typeList);

        return ResultUtil.genSuccessResult(map);
    }

    /**
     * 根据id查询配置参数
     * @param id 配置参数id
     * @return 配置参数数据
     */
    @RequestMapping(value = "queryParam", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:sysConfig")
    public Object querySysConfig(@RequestParam("id") String id){
        // A non-numeric id is not caught here, so Long.parseLong throws NumberFormatException out
        // of the method.
        if(StringUtils.isEmpty(id)){
            return ResultUtil.genFailedResult(400,"参数为空");
        }
        SysConfig sysConfig = sysConfigService.selectByPrimaryKey(Long.parseLong(id));
        // A missing row returns success with a text message, not an error.
        if(sysConfig == null){
            return ResultUtil.genSuccessMsg("返回值为空");
        }
        return ResultUtil.genSuccessResult(sysConfig);
    }

    /**
     * 更新状态
     * @param request
     * @param response
     * @param id 配置参数id
     * @return 返回客户端信息
     * @throws Exception
     */
    @RequestMapping(value = "deleteParams", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:sysConfig")
    public Object deleteSysConfig(HttpServletRequest request, HttpServletResponse response
            ,@RequestParam("id") String id
            ,@RequestParam("status") String status) throws Exception {

        // No row is removed; only id and state are set, so the row with this id has its state
        // changed to status.
        SysConfig sysConfig = new SysConfig();
        sysConfig.setId(Long.valueOf(id));
        // Byte.valueOf accepts only -128 to 127; for example, status 1 sets state 1, while 200 or
        // a non-number throws NumberFormatException.
        sysConfig.setState(Byte.valueOf(status));
        long flag = sysConfigService.updateSysConfig(sysConfig);
        if(flag > 0){
            return ResultUtil.genSuccessMsg("操作成功");
        } else {
            return ResultUtil.genFailedResult(400,"操作失败");
        }
    }

    /**
     * 从session获取当前登录用户信息
     * @param request
     * @return 返回用户信息
     */
    private AdminUser getLoginUser(HttpServletRequest request){
        // Returns null when the session has no AdminUser attribute; otherwise it casts whatever
        // object is stored there.
        Object obj = request.getSession().getAttribute("AdminUser");
        if(obj!=null){
            return (AdminUser)obj;
        }
        return null;
    }


    /**
     * 查询参数类型列表
     * @return 返回参数类型列表
     */
    @RequestMapping(value = "querySysTypeList", method = RequestMethod.GET)
    @ResponseBody
    public Object querySysTypeList() throws Exception {
        // This is the same list that selectListByType supplies to querySysParams, returned here on
        // its own.
        List<SysConfig> typeList = sysConfigService.selectListByType();
        return ResultUtil.genSuccessResult(typeList);
    }

    /**
     * 重新加载系统参数到redis
     * @return
     */
    @RequestMapping(value = "reload", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:sysConfig")
    public Json reload(){
        try {
            // Any exception from the reload becomes 400 操作失败 and is not logged.
            CacheUtil.initSysConfig();
        } catch (Exception e) {
            return ResultUtil.genFailedResult(400, "操作失败");
        }
        return ResultUtil.genSuccessMsg("操作成功");
    }

}
