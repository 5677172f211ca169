/*
 * Handles role administration under api/admin/role: listing, creating or editing, deleting, and
 * reading or replacing a role's menu and permission assignments. It extends CommonController to
 * obtain the logged-in user, whose id is stamped on created or updated roles. Five mappers split
 * the work: roles, user-role links used to block deletion, the menu tree with checked flags, and
 * the role-menu and role-perm link tables. saveMenuAndPerm first deletes all of a role's links and
 * then inserts the submitted ones, so the request body becomes the complete new assignment.
 * getMenuAndPerm adjusts parent flags after reading so that a parent shows as checked only when
 * all its children are.
 */
package com.zennerix.newidea.wanzhuan.security.controller;

import com.zennerix.newidea.common.controller.CommonController;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.security.domain.AdminMenuMapper;
import com.zennerix.newidea.wanzhuan.security.domain.AdminRoleMapper;
import com.zennerix.newidea.wanzhuan.security.domain.AdminRoleMenuMapper;
import com.zennerix.newidea.wanzhuan.security.domain.AdminRolePermMapper;
import com.zennerix.newidea.wanzhuan.security.domain.AdminUserRoleMapper;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.vo.AdminRole;
import com.zennerix.newidea.wanzhuan.security.vo.AdminRoleMenu;
import com.zennerix.newidea.wanzhuan.security.vo.AdminRolePerm;
import com.zennerix.newidea.wanzhuan.security.vo.MenuAndPermDTO;
import com.zennerix.newidea.wanzhuan.security.vo.MenuDTO;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("api/admin/role")
public class AdminRoleController extends CommonController {

    @Resource
    private AdminRoleMapper adminRoleMapper;

    @Resource
    private AdminUserRoleMapper adminUserRoleMapper;

    @Resource
    private AdminMenuMapper adminMenuMapper;

    @Resource
    private AdminRoleMenuMapper adminRoleMenuMapper;

    @Resource
    private AdminRolePermMapper adminRolePermMapper;


    @RequestMapping("list")
    @ResponseBody
    @RequiresPermissions("admin:role")
    public Object getAllRoleList(MPage page, boolean isAll, String name) {
    	//获取roles
    	if(page==null) {
    		// When no page is bound, a default MPage is used so the later page calls have an
    		// object to work on.
    		page = new MPage(); 
    	}
        page.checkPage(AdminRole.class, "id");
        // count4admin receives the same isAll and name filters as selectAll, so the reported total
        // matches the filtered rows. The MPage returned by setItemTotal is what goes out with the
        // list.
        return ResultUtil.genSuccessResultWithPage(adminRoleMapper.selectAll(page, isAll, name),
        		page.setItemTotal(adminRoleMapper.count4admin(isAll, name)));
    }


    /**
     * 新增和修改功能
     */
    @RequestMapping(value = "save", method = RequestMethod.POST)
    @ResponseBody
    @RequiresPermissions("admin:role")
    public Object saveRole(@RequestBody AdminRole adminRole) {
    	// A login user is required because that user's id is recorded as creator or updater.
    	AdminUser loginUser = getLoginUser();
    	if(loginUser==null)
    	{
    		return ResultUtil.genFailedResult("请先登录");
    	}
        String roleCode = adminRole.getRoleCode();
        if (StringUtils.isEmpty(roleCode)) {
            return ResultUtil.genFailedResult(503, "角色唯一标示为空");
        }
        // The role is looked up by code once, and the result serves both the insert and the update
        // branch.
        AdminRole adminRole1 = adminRoleMapper.selectByRoleCode(roleCode);  //数据库中的值
        // A null id means insert, and any existing role with the same code blocks it with 1210.
        if (adminRole.getId() == null)//新增
        {
            if (adminRole1 != null) {
                return ResultUtil.genFailedResult(1210, "角色唯一标示重复");
            }
            adminRole.setCreateTime(new Date());
            adminRole.setCreateUser(loginUser.getId());
            adminRoleMapper.insertSelective(adminRole);
        }
        else if(adminRole.getId()!=null && null!=adminRole.getRoleCode()) //更新
        {//更新code
	        // An update is a duplicate only if the code belongs to a different id. For example,
	        // role 5 resubmitting its own code passes, while role 6 taking role 5's code fails.
	        if (adminRole1 != null && adminRole1.getRoleCode().equals(adminRole.getRoleCode()) && !adminRole1.getId().equals(adminRole.getId())) {
	        	return ResultUtil.genFailedResult(1210, "角色唯一标示重复");
	        }
	        adminRole.setUpdateUser(loginUser.getId());
	        adminRole.setUpdateTime(new Date());// 更新时间
	        adminRoleMapper.updateByPrimaryKeySelective(adminRole);
        }
        // Both the insert and the update path end here with a plain success message.
        return ResultUtil.genSuccessMsg();
    }


    @RequestMapping("delete")
    @ResponseBody
    @RequiresPermissions("admin:role")
    public Object delete(Integer roleId) {
        // Deletion is refused while any user-role link references the role; only a count of 0
        // reaches deleteByPrimaryKey, and this method removes no menu or permission links.
        Integer userNum = adminUserRoleMapper.countByRoleId(roleId);
        if (userNum > 0) {
            return ResultUtil.genFailedResult(1207, "该角色关联其他用户，不能删除");
        }
        adminRoleMapper.deleteByPrimaryKey(roleId);
        return ResultUtil.genSuccessMsg();
    	
    }

    @RequestMapping("getMenuAndPerm")
    @ResponseBody
    @RequiresPermissions("admin:role")
    public Object getMenuAndPerm(Integer roleId) {
        List<MenuDTO> menusAndPermsByRoleId = adminMenuMapper.getMenusAndPermsByRoleId(roleId);
        //修正非全选的父节点checkd为0
        for (MenuDTO menuDTO : menusAndPermsByRoleId) {
			// The counter restarts for every parent, so it counts only that parent's checked
			// children.
			int i=0;
        	List<MenuDTO> children = menuDTO.getChildren();
        	if(children!=null && !children.isEmpty()) {//有孩子
        			for (MenuDTO child : children) {
						if(child.getChecked()==1) {//已经被checked
							i++;
						}
					}
        			// A parent with 3 children of which 2 are checked is set to 0. With all 3
        			// checked, it keeps its queried value, and a parent without children is left
        			// as loaded. The loop only clears flags and never sets one to 1.
        			if(children.size()!=i ) {//也就是i小了，没有全部`选中`
        				menuDTO.setChecked(0);
        			}
        	} 
		}
        return ResultUtil.genSuccessResult(menusAndPermsByRoleId);
    }


    @RequestMapping(value = "saveMenuAndPerm", method = RequestMethod.POST)
    @ResponseBody
    @RequiresPermissions("admin:role")
    public Object saveMenuAndPerm(@RequestBody MenuAndPermDTO menuAndPermDTO) {
        // A missing roleId is rejected with 503 before any lookup.
        Integer roleId = menuAndPermDTO.getRoleId();
        if (roleId == null) {
            return ResultUtil.genFailedResult(503, "角色id为空");
        }
        // Links are rewritten only for a role that exists; an unknown id returns 1208 and leaves
        // the tables untouched.
        AdminRole adminRole = adminRoleMapper.selectByPrimaryKey(roleId);
        if (adminRole != null) {
            //1. 删除所有和该角色关联的数据
            adminRoleMenuMapper.deleteByRoleId(roleId); 
            adminRolePermMapper.deleteByRoleId(roleId);

            //2. 添加所有和权限关联的数据
            //2.1 添加menu
            for (Integer menuId : menuAndPermDTO.getMenuIds()) {
                AdminRoleMenu adminRoleMenu = new AdminRoleMenu();
                adminRoleMenu.setMenuId(menuId);
                adminRoleMenu.setRoleId(roleId);
                adminRoleMenuMapper.insertSelective(adminRoleMenu); //选择性插入字段
            }
            //2.2添加permission
            for (Integer permId : menuAndPermDTO.getPermIds()) {
                AdminRolePerm adminRolePerm = new AdminRolePerm();
                adminRolePerm.setPermId(permId);
                adminRolePerm.setRoleId(roleId);
                adminRolePermMapper.insertSelective(adminRolePerm);
            }
            return ResultUtil.genSuccessMsg();
        }
        return ResultUtil.genFailedResult(1208, "角色不存在");
    }

}
