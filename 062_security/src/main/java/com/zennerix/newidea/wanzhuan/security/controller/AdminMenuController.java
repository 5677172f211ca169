/*
 * Serves the admin menu API under api/admin/menu, turning each request into one or two mapper
 * calls whose results ResultUtil wraps as success or failure objects with numeric codes.
 * AdminMenuMapper does all menu reads and writes. AdminRoleMenuMapper is consulted only to stop
 * deleting a menu that roles still reference. The two injected mappers are the only state, so the
 * handlers are independent and need no call order.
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
public class AdminMenuController {
	
	
    @Resource
    private AdminMenuMapper adminMenuMapper;
    
    @Resource
    private AdminRoleMenuMapper adminRoleMenuMapper;


    @ResponseBody
    public Object getRoleMenu(Integer roleId) {
        // A missing roleId is rejected with code 503 before any query runs.
        if (roleId == null) {
            return ResultUtil.genFailedResult(503, "参数为空");
        }
        return ResultUtil.genSuccessResult(adminMenuMapper.getMenusByRoleId(roleId));
    }


    /**
     *  查询用户拥有的菜单
     */
    @RequestMapping("getUserMenu")
    @ResponseBody
    public Object getMenuByUserId(Long roleId) {
        // The request's roleId goes unchanged to getMenusByRole, and the list it returns is
        // wrapped without filtering.
        List<AdminMenuDTO> allMenus = adminMenuMapper.getMenusByRole(roleId);
        return ResultUtil.genSuccessResult(allMenus);
    }

    @RequestMapping("getAllMenu")
    @ResponseBody
    public Object getAllMenu() {
        List<AdminMenuDTO> allMenus = adminMenuMapper.getAllMenu();
        return ResultUtil.genSuccessResult(allMenus);
    }

    @ResponseBody
    @RequestMapping("getMenuInfo")
    public Object getMenuInfo(@RequestParam(value = "menuId", required = true) Integer menuId) {
        // Whatever selectByPrimaryKey returns is wrapped as a success; there is no null check.
        AdminMenu menu = adminMenuMapper.selectByPrimaryKey(menuId);
        return ResultUtil.genSuccessResult(menu);
    }


    @RequestMapping("getParentMenuList")
    @ResponseBody
    public Object getParentMenuList() {
        return ResultUtil.genSuccessResult(adminMenuMapper.getParentMenus());
    }


    @RequestMapping(value = "save", method = RequestMethod.POST)
    @ResponseBody
    public Object saveMenu(@RequestBody AdminMenu adminMenu) {
        // A name is always required, but a path only when level is 1. For example, level 0 with an
        // empty path passes, while level 1 with an empty path fails with code 1203.
        if (StringUtils.isEmpty(adminMenu.getName()) ||
            (adminMenu.getLevel() == 1 && StringUtils.isEmpty(adminMenu.getPath()))) {
            return ResultUtil.genFailedResult(1203, "菜单名称为空或子菜单路径为空");
        }
        // Any upsert count of at least 1 counts as success, while 0 produces the 1203
        // database-error failure.
        int flag = adminMenuMapper.upsert(adminMenu);
        if (flag == 1 || flag > 1) {
            return ResultUtil.genSuccessMsg();
        }
        return ResultUtil.genFailedResult(1203, "数据库异常");
    }


    @RequestMapping("delete")
    @ResponseBody
    public Object delete(Integer menuId) {
        // A menu is deleted only when no role-menu link counts it; any positive count returns 1207
        // and leaves the row in place.
        Integer userNum = adminRoleMenuMapper.countByMenuId(menuId);
        if (userNum > 0) {
            return ResultUtil.genFailedResult(1207, "该菜单关联其他角色，不能删除");
        }
        adminMenuMapper.deleteByPrimaryKey(menuId);
        return ResultUtil.genSuccessMsg();
    }


}
