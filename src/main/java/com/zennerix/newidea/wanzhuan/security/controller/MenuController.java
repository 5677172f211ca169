/*
 * Serves admin menu configuration under api/admin/menu and wraps every result with ResultUtil as a
 * response body. Most read methods pass straight through to the menu mapper, for all menus, one
 * menu by id, candidate parent menus or a role's menus. Writes check their input first: save
 * validates name and path before an upsert, and delete asks the role-menu mapper whether any role
 * still links the menu, refusing the delete if so.
 */
package com.zennerix.newidea.wanzhuan.security.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.security.domain.AdminMenuMapper;
import com.zennerix.newidea.wanzhuan.security.domain.AdminRoleMenuMapper;
import com.zennerix.newidea.wanzhuan.security.vo.AdminMenu;
import com.zennerix.newidea.wanzhuan.security.vo.AdminMenuDTO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("api/admin/menu")
public class MenuController {

    @Resource
    private AdminMenuMapper adminMenuMapper;

    /**
     * Used only by delete, to count role links for a menu before it is removed.
     */
    @Resource
    private AdminRoleMenuMapper adminRoleMenuMapper;

//    菜单配置管理

    @ResponseBody
    public Object getRoleMenu(Integer roleId){
        // A missing roleId fails with 503 before any query runs; getMenuByUserId below has no such
        // check and hands its Long id to the mapper as is.
        if (roleId==null){
            return ResultUtil.genFailedResult(503, "参数为空");
        }
        return  ResultUtil.genSuccessResult(adminMenuMapper.getMenusByRoleId(roleId));
    }


    /**
     * 根据角色id，获取该角色可以访问的菜单
     */
    @RequestMapping(value = "getUserMenu")
    @ResponseBody
    public Object getMenuByUserId(Long roleId) {
        List<AdminMenuDTO> allMenus = adminMenuMapper.getMenusByRole(roleId);
        return ResultUtil.genSuccessResult(allMenus);
    }

    /**
     * 获取所有菜单
     */
    @RequestMapping(value = "getAllMenu")
    @ResponseBody
    public Object getAllMenu() {
        List<AdminMenuDTO> allMenus = adminMenuMapper.getAllMenu();
        return ResultUtil.genSuccessResult(allMenus);
    }

    /**
     * 获取单个菜单
     */
    @ResponseBody
    @RequestMapping(value = "getMenuInfo")
    public Object getMenuInfo(@RequestParam(value = "menuId", required = true) Integer menuId) {
        AdminMenu menu = adminMenuMapper.selectByPrimaryKey(menuId);
        return ResultUtil.genSuccessResult(menu);
    }

    /**
     * 编辑页面，获取可选的父级菜单
     */
    @RequestMapping(value = "getParentMenuList")
    @ResponseBody
    public Object getParentMenuList() {
        return ResultUtil.genSuccessResult(adminMenuMapper.getParentMenus());
    }

    /**
     * 新增或更新菜单，菜单名称不能为空，一级菜单的路径不能为空
     */
    @RequestMapping(value = "save",method = RequestMethod.POST)
    @ResponseBody
    public Object saveMenu(@RequestBody AdminMenu adminMenu) {
        // A name is required for every menu, but a path only when level is 1, so a level 2 menu
        // with no path passes.
        if (StringUtils.isEmpty(adminMenu.getName()) || (adminMenu.getLevel() == 1 && StringUtils.isEmpty(adminMenu.getPath()))) {
            return ResultUtil.genFailedResult(1203, "菜单名称为空或子菜单路径为空");
        }
        int flag = adminMenuMapper.upsert(adminMenu);
        // Both tests together reduce to flag < 1: zero affected rows fails, while 1 or any higher
        // count is success.
        if (flag != 1 && flag <= 1) {
            return ResultUtil.genFailedResult(1203, "数据库异常");
        }
        return ResultUtil.genSuccessMsg();
    }


    @RequestMapping(value = "delete")
    @ResponseBody
    public Object delete(Integer menuId){
        Integer userNum = adminRoleMenuMapper.countByMenuId(menuId);
        // Even one link blocks deletion with code 1207, so role assignments must be removed first.
        if(userNum > 0){
            return ResultUtil.genFailedResult(1207, "该菜单关联其他角色，不能删除");
        }
        adminMenuMapper.deleteByPrimaryKey(menuId);
        return  ResultUtil.genSuccessMsg();
    }

}
