INSERT IGNORE INTO sys_config (id, type, code, name, value, state, create_time) VALUES
(1, 'SYSTEM', 'sms_count_limit', '每日短信上限', '10', 20, NOW()),
(2, 'SYSTEM', 'weixin_syn_limit', '微信信息同步间隔(秒)', '86400', 20, NOW()),
(3, 'SYSTEM', 'channelUrl', '渠道推广地址', 'http://127.0.0.1:8082/h5/register?chnl=', 20, NOW()),
(4, 'SYSTEM', 'flowSwitch', '资金流水开关', '1', 20, NOW()),
(5, 'SYSTEM', 'h5_server_host', 'H5地址', 'http://127.0.0.1:8082/h5', 20, NOW()),
(6, 'SYSTEM', 'pull_new_last_andriod_version', '最新安卓包', 'http://127.0.0.1:8761/apk/wanzhuan-1.0.0.apk', 20, NOW()),
(7, 'SYSTEM', 'share_switch', '分享开关', '1', 20, NOW()),
(8, 'SYSTEM', 'short_url_host', '短链地址', 'http://127.0.0.1:8082', 20, NOW()),
(9, 'SYSTEM', 'withdraw_service_fee', '提现手续费', '0', 20, NOW()),
(20, 'BUSINESS', 'morentouxiang', '默认头像', 'http://127.0.0.1:9000/wanzhuan/head/default.png', 20, NOW()),
(21, 'BUSINESS', 'hot_img_url', '热门图标', 'http://127.0.0.1:9000/wanzhuan/img/hot.png', 20, NOW()),
(22, 'BUSINESS', 'register_reward', '注册奖励', '100', 20, NOW()),
(23, 'BUSINESS', 'recruit_first_reward', '首次收徒奖励', '100', 20, NOW()),
(24, 'BUSINESS', 'red_package_level', '红包档位(人数:金币)', '1:100,3:300,5:500,10:1000', 20, NOW()),
(25, 'BUSINESS', 'red_packet_switch', '红包活动开关', '1', 20, NOW()),
(26, 'BUSINESS', 'red_packet_reward', '红包奖励', '1', 20, NOW()),
(27, 'BUSINESS', 'grant_apprentice_reward_limit', '徒弟进贡上限', '1000', 20, NOW()),
(28, 'BUSINESS', 'grant_disciple_reward_limit', '徒孙进贡上限', '500', 20, NOW()),
(29, 'BUSINESS', 'grant_first_recruit_reward_limit', '首次收徒奖励上限', '1000', 20, NOW()),
(40, 'APP_VERSION', 'switch_type', '审核开关', '0', 20, NOW()),
(41, 'APP_VERSION', 'company_name', '公司名称', 'wanzhuan', 20, NOW()),
(42, 'APP_VERSION', 'company_type', '公司类型', '1', 20, NOW()),
(43, 'APP_VERSION', 'white_list', '登录白名单', '', 20, NOW()),
(44, 'APP_VERSION', 'review_channels', '审核中的渠道', '', 20, NOW()),
(45, 'APP_VERSION', 'review_ios', '审核中的iOS机型', '', 20, NOW()),
(60, 'NEWS', 'read_num', '每日阅读奖励次数', '20', 20, NOW()),
(61, 'NEWS', 'view_time', '阅读奖励所需秒数', '10', 20, NOW()),
(62, 'NEWS', 'time_lag', '奖励间隔(秒)', '30,60', 20, NOW()),
(63, 'NEWS', 'tab_type', 'Tab类型', '1', 20, NOW()),
(64, 'NEWS', 'advert_show', '广告展示方式', '1', 20, NOW()),
(65, 'NEWS', 'view_scal', '图集观看比例', '1', 20, NOW()),
(66, 'NEWS', 'video_view_scal', '视频观看比例', '0.5', 20, NOW());
INSERT IGNORE INTO sms_tpl (lid, type, name, content, state) VALUES
(1, 1, '登录', '您的登录验证码为{code}，10分钟内有效。', 20),
(2, 2, '绑定手机', '您的绑定验证码为{code}，10分钟内有效。', 20),
(3, 3, 'H5注册', '您的注册验证码为{code}，10分钟内有效。', 20),
(4, 4, '邀请下载', '您的好友邀请您一起看新闻赚零钱，下载地址：{0}', 20),
(5, 5, '后台登录', '您的后台登录验证码为{code}，10分钟内有效。', 20),
(6, 6, '忘记密码', '您的重置密码验证码为{code}，10分钟内有效。', 20);
INSERT IGNORE INTO channel (id, code, name, state, type, create_time) VALUES (1, 'default', '默认渠道', 20, 10, NOW());
INSERT IGNORE INTO admin_user (id, username, password, name, phone, status) VALUES
(1, 'admin', MD5('admin123'), '管理员', '13800000000', 0);
INSERT IGNORE INTO admin_role (id, name, role_code, create_time, create_user) VALUES (1, '超级管理员', 'admin', NOW(), 1);
INSERT IGNORE INTO admin_user_role (id, user_id, role_id) VALUES (1, 1, 1);
INSERT IGNORE INTO admin_menu (id, name, path, parent_id, level) VALUES
(1, '系统管理', NULL, 0, 0), (2, '用户管理', '/admin/user', 1, 1), (3, '角色管理', '/admin/role', 1, 1),
(4, '菜单管理', '/admin/menu', 1, 1), (5, '参数配置', '/admin/sysconfig', 1, 1);
INSERT IGNORE INTO admin_role_menu (id, role_id, menu_id) VALUES (1, 1, 1), (2, 1, 2), (3, 1, 3), (4, 1, 4), (5, 1, 5);
INSERT IGNORE INTO admin_perm (id, code) VALUES (1, 'admin:user'), (2, 'admin:role'), (3, 'admin:api:user'), (4, 'admin:sysConfig');
INSERT IGNORE INTO admin_role_perm (id, role_id, perm_id) VALUES (1, 1, 1), (2, 1, 2), (3, 1, 3), (4, 1, 4);
INSERT IGNORE INTO app_version (id, mobile_type, version, download_url, content, force_update, create_time) VALUES
(1, 1, '1.0.0', 'http://127.0.0.1:8761/apk/wanzhuan-1.0.0.apk', '首个版本', 0, NOW()),
(2, 2, '1.0.0', 'http://127.0.0.1:8761/ios/wanzhuan', '首个版本', 0, NOW());
