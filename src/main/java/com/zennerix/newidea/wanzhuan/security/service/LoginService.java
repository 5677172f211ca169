/*
 * Contract for logging a user in and for registering a user with phone binding. Both take the
 * login data, a registration source number and a dn string, and return LoginMeta wrapped in Json.
 */
package com.zennerix.newidea.wanzhuan.security.service;

import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.model.LoginInfo;
import com.zennerix.newidea.wanzhuan.security.model.LoginMeta;

public interface LoginService {
	
	/**
	 * <p>功能描述：执行登陆</p>
	 * @param loginModel
	 * @return
	 */
	Json<LoginMeta> doLogin(LoginInfo loginModel,int registSource, String dn);
	
	/**
	 * 执行注册并绑定手机号
	 * @return
	 */
	Json<LoginMeta> registerAndBindingPhone(LoginInfo loginModel, int registSource, String dn);
}
