/*
 * Serves the admin back-office endpoints under api/admin: logout, password login that returns a
 * token, password change, and permission-guarded listing, saving and locking of admin accounts.
 * Login looks the account up through AdminUserService's cache and passes a matching user to
 * JwtTokenService to get the token. The other endpoints work directly on the admin user, role and
 * user-role mappers. Saving an account writes the user row first and then rebuilds its role links
 * from that row's id. The current-user endpoint depends on getLoginUser, which is inherited from
 * CommonController.
 */
package com.zennerix.newidea.wanzhuan.security.controller;

import com.zennerix.newidea.common.controller.CommonController;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.tools.MD5Util;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.service.SmsService;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.security.domain.AdminRoleMapper;
import com.zennerix.newidea.wanzhuan.security.domain.AdminUserMapper;
import com.zennerix.newidea.wanzhuan.security.domain.AdminUserRoleMapper;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.zennerix.newidea.wanzhuan.security.model.AdminUserDTO;
import com.zennerix.newidea.wanzhuan.security.service.AdminUserService;
import com.zennerix.newidea.wanzhuan.security.service.JwtTokenService;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.zennerix.newidea.wanzhuan.security.vo.AdminRole;
import com.zennerix.newidea.wanzhuan.security.vo.AdminUserRole;
import com.zennerix.newidea.wanzhuan.security.vo.LoginSuccessWarper;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台管理员用户管理接口
 * 1、管理员登录
 * 2、管理员登出
 * 3、管理员用户管理接口（增，删，改，查）
 */
@Api(tags = "9-09[管理]后台用户管理接口", description = "包含用户登录、登出等功能")
@RestController
@RequestMapping("api/admin")
public class AdminUserController extends CommonController {

    @Resource
    private AdminUserMapper adminUserMapper;

    @Resource
    private AdminRoleMapper adminRoleMapper;

    @Resource
    private AdminUserRoleMapper adminUserRoleMapper;

    @Resource
    private UserService userService;

    @Resource
    private SmsService smsService;

    @Resource
    private JwtTokenService jwtTokenService;

    @Resource
    private AdminUserService adminUserService;

    @ApiOperation("9-09-1 登出")
    @ApiImplicitParam(name = "userName", value = "登出的用户账号")
    @PostMapping("/logout")
    public Object logout(@RequestParam String userName) {
        // The attribute is removed while the session can still be reached, because Shiro's logout
        // ends the subject's session right after.
        SecurityUtils.getSubject().getSession().removeAttribute("currentUser");
        SecurityUtils.getSubject().logout();
        // Success is returned without checking whether a subject was logged in.
        return ResultUtil.genSuccessResult();
    }

    @ApiOperation(value = "9-09-2 用户登录", notes = "后续此token必须在请求中携带")
    @PostMapping("toLoginNew")
    public Json<LoginSuccessWarper> loginAjax(AdminUserDTO sysUser) {
        //1、验证参数
        if (StringUtils.isEmpty(sysUser.getUsername()) || StringUtils.isEmpty(sysUser.getPassword())) {
            // Both fields must be non-empty; if either is blank, the request is rejected before
            // the cache is read.
            return ResultUtil.genFailedResult(503, "参数错误,用户名、密码必须输入");
        }
        //2、验证用户密码
        AdminUser cacheUser = adminUserService.getCacheUser(sysUser.getUsername());
        // The submitted password goes through MD5Util.hgmd5, so it is compared in that form
        // against the password held on the cached account.
        String encodePwd = MD5Util.hgmd5(sysUser.getPassword());
        // Because of the double negative, the branch runs only when the account exists and
        // notEquals reports false for the hashed input and the stored value. An unknown user name
        // and a wrong password both lead to the same 503 reply.
        if (cacheUser != null && !StringUtils.notEquals(encodePwd, cacheUser.getPassword())) {
            // The token is built from the whole cached user, and the notes on this endpoint say
            // later requests must carry it.
            String token = jwtTokenService.generateToken(cacheUser);
            //设置token到客户端
            LoginSuccessWarper warper = new LoginSuccessWarper();
            warper.setToken(token);
            warper.setUserName(cacheUser.getUsername());
            warper.setRealName(cacheUser.getName());

            return ResultUtil.genSuccessMsg("登录成功").setResult(warper);
        }
        // This reply is the same for an unknown user and a wrong password.
        return ResultUtil.genFailedResult(503, "用户名、密码错误");
    }

    @ApiOperation("9-09-3 修改密码")
    @RequestMapping(value = "modifyPassword", method = RequestMethod.GET)
    @ResponseBody
    public Json modifyPassword(AdminUserDTO sysUser) {
        // All validation and the choice of result are left to AdminUserService.modifyPassword.
        return adminUserService.modifyPassword(sysUser);
    }

    @ApiOperation("9-09-4 管理后台用户列表")
    @RequiresPermissions("admin:user")
    @RequestMapping("list")
    @ResponseBody
    public Object getAdminUserList(AdminUserDTO adminUserDTO, MPage page) {
        if (page == null) {
            page = new MPage();
        }
        // The page is checked against AdminUserDTO with "id" before select4admin uses it.
        page.checkPage(AdminUserDTO.class, "id");
        List<AdminUser> adminUserDTOList = adminUserMapper.select4admin(adminUserDTO, page);
        // The total comes from count4admin with the same filter DTO, so the item count matches the
        // filtered list and not the whole table.
        return ResultUtil.genSuccessResultWithPage(adminUserDTOList, page.setItemTotal(adminUserMapper.count4admin(adminUserDTO)));
    }

    @ApiOperation("9-09-5 保存用户")
    @RequiresPermissions("admin:user")
    @RequestMapping(value = "save", method = {RequestMethod.POST})
    @ResponseBody
    public Object saveAdminUser(@RequestBody AdminUserDTO adminUserDTO) {
        // Name, username, phone and roleId must all be non-empty; if any is missing, the method
        // falls through to the 503 reply at the end.
        if (!StringUtils.isEmpty(adminUserDTO.getName()) && !StringUtils.isEmpty(adminUserDTO.getUsername())
                && !StringUtils.isEmpty(adminUserDTO.getPhone()) && !StringUtils.isEmpty(adminUserDTO.getRoleId())) {
            //校验用户名是否重复
            AdminUser adminUser = adminUserMapper.selectByUsername(adminUserDTO.getUsername().trim());
            // A non-null id means edit. A name clash counts only if it belongs to another record.
            // For example, editing user 7 with its own username finds user 7, the ids are equal,
            // and there is no error; if the name belongs to user 9, the reply is 1209.
            if (adminUserDTO.getId() != null) {
                if (adminUser != null && !adminUser.getId().equals(adminUserDTO.getId())) {
                    return ResultUtil.genFailedResult(1209, "用户名重复");
                }
                // Only edits stamp an update time and the fixed update user "system"; new rows go
                // through upsert as sent.
                adminUserDTO.setUpdateTime(new Date());
                adminUserDTO.setUpdateUser("system");
                adminUserMapper.updateByPrimaryKeySelective(adminUserDTO);
            } else {
                // For a new account, any existing row with the trimmed username blocks creation.
                if (adminUser != null) {
                    return ResultUtil.genFailedResult(1209, "用户名重复");
                }
                // The role links below read adminUserDTO.getId(), so for a new account they rely
                // on upsert leaving the generated id on the DTO.
                adminUserMapper.upsert(adminUserDTO);
            }
            //修改用户角色
            String[] roleIds = adminUserDTO.getRoleId().split(",");
            // Every existing link is deleted before the new ones are inserted, so the account ends
            // up with only the submitted roles.
            adminUserRoleMapper.deleteByUserId(adminUserDTO.getId());
            for (String roleId : roleIds) {
                // Each comma-separated piece must parse as an integer; a piece such as " 5" with a
                // space throws NumberFormatException, and the links deleted above stay deleted.
                Integer intRoleId = Integer.parseInt(roleId);
                AdminRole adminRole = adminRoleMapper.selectByPrimaryKey(intRoleId);
                // Ids with no matching role are skipped. For example, "3,5,99" with no role 99
                // links only roles 3 and 5, and "3,3" inserts role 3 twice.
                if (adminRole != null) {
                    AdminUserRole adminUserRole = new AdminUserRole();
                    adminUserRole.setRoleId(intRoleId);
                    adminUserRole.setUserId(adminUserDTO.getId());
                    adminUserRoleMapper.insertSelective(adminUserRole);
                }
            }
            return ResultUtil.genSuccessMsg();
        }
        return ResultUtil.genFailedResult(503, "参数为空");
    }

    @ApiOperation("9-09-6 锁定或解锁用户")
    @RequiresPermissions("admin:user")
    @RequestMapping(value = "updateUserStatus", method = RequestMethod.GET)
    @ResponseBody
    public Object updateUserStatus(AdminUser user) {
        // Both id and status are required; otherwise the reply is 503.
        if (user.getId() != null && user.getStatus() != null) {
            // A fresh object carrying only id and status is passed to the selective update, so
            // other fields sent in the request are not written.
            AdminUser adminUser = new AdminUser();
            adminUser.setId(user.getId());
            adminUser.setStatus(user.getStatus());
            adminUserMapper.updateByPrimaryKeySelective(adminUser);
            return ResultUtil.genSuccessMsg();
        }
        return ResultUtil.genFailedResult(503, "参数为空");
    }

    @ApiOperation("9-09-7 获取当前用户信息和权限")
    @RequiresPermissions("admin:api:user")
    @RequestMapping("getCurrentUserInfo")
    @ResponseBody
    public Object getCurrentUserInfo() {
        // A null login user produces the 1206 re-login reply instead of an exception.
        AdminUser adminUser = getLoginUser();
        if (adminUser != null) {
            Map<String, Object> result = Maps.newHashMap();
            // Roles are read from the mapper on every call, not taken from the login user object.
            result.put("roles", adminRoleMapper.selectByUserId(adminUser.getId()));
            result.put("username", adminUser.getUsername());
            result.put("phone", adminUser.getPhone());
            result.put("userId", adminUser.getId());
            return ResultUtil.genSuccessResult(result);
        }
        return ResultUtil.genFailedResult(1206, "请重新登录");
    }

    /**
     * 验证入参的验证码是否正确
     *
     * @param sysUser
     * @param phoneCode
     * @return
     */
    private Boolean validatePhoneCode(AdminUser sysUser, String phoneCode) {
        // The phone number comes from the passed user record, not from the request.
        String mobile = sysUser.getPhone();
        if (mobile == null) {
            // A missing phone throws instead of returning false, so callers get an exception
            // rather than a failed check.
            throw new RuntimeException("手机号不能为空");
        }
        //调用短信校验接口
        return smsService.checkVcode((byte) 5, mobile, phoneCode);
    }
}
