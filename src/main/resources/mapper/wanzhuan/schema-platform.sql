CREATE TABLE IF NOT EXISTS `user` (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  nickname VARCHAR(64), head_img VARCHAR(255), age INT, sex TINYINT, phone VARCHAR(20),
  qq VARCHAR(64), weixin VARCHAR(64), weibo VARCHAR(64), equipment VARCHAR(128), phone_model VARCHAR(64),
  registered_address VARCHAR(255), register_client VARCHAR(16), channel_id BIGINT,
  state TINYINT, level TINYINT, is_new TINYINT, token VARCHAR(64), refreshtoken VARCHAR(64), expiretime BIGINT,
  last_login_time DATETIME, create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_phone (phone), KEY idx_equipment (equipment)
) AUTO_INCREMENT = 100000;
CREATE TABLE IF NOT EXISTS user_auth (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, user_id BIGINT, type TINYINT, identifier VARCHAR(128), credential VARCHAR(64),
  KEY idx_identifier (identifier, type), KEY idx_user (user_id)
);
CREATE TABLE IF NOT EXISTS reg_source (
  id BIGINT PRIMARY KEY, user_id BIGINT, invite_user_id BIGINT, channel TINYINT, reg_time DATETIME,
  state TINYINT DEFAULT 0, KEY idx_user (user_id), KEY idx_invite (invite_user_id)
);
CREATE TABLE IF NOT EXISTS channel (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, code VARCHAR(64), name VARCHAR(64), linker VARCHAR(64), phone VARCHAR(20),
  state TINYINT, type TINYINT, create_time DATETIME, KEY idx_code (code)
);
CREATE TABLE IF NOT EXISTS user_active (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, user_id BIGINT, active_date DATETIME, UNIQUE KEY uk_user (user_id)
);
CREATE TABLE IF NOT EXISTS sys_config (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, type VARCHAR(32), code VARCHAR(64), name VARCHAR(64), value VARCHAR(1024),
  state TINYINT, remark VARCHAR(255), operator BIGINT, create_time DATETIME, update_time DATETIME, KEY idx_code (type, code)
);
CREATE TABLE IF NOT EXISTS sms (
  lid BIGINT AUTO_INCREMENT PRIMARY KEY, phone VARCHAR(20), type TINYINT, code VARCHAR(8), content VARCHAR(512), ip VARCHAR(64),
  status TINYINT, create_time DATETIME, KEY idx_phone (phone, type)
);
CREATE TABLE IF NOT EXISTS sms_tpl (
  lid BIGINT AUTO_INCREMENT PRIMARY KEY, type TINYINT, name VARCHAR(64), content VARCHAR(512), state TINYINT
);
CREATE TABLE IF NOT EXISTS admin_user (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, username VARCHAR(64), password VARCHAR(64), name VARCHAR(64), phone VARCHAR(20),
  status TINYINT DEFAULT 0, update_time DATETIME, update_user VARCHAR(64), reset_time DATETIME, UNIQUE KEY uk_username (username)
);
CREATE TABLE IF NOT EXISTS admin_role (
  id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(64), role_code VARCHAR(64), create_time DATETIME, create_user BIGINT,
  update_time DATETIME, update_user BIGINT
);
CREATE TABLE IF NOT EXISTS admin_user_role (id INT AUTO_INCREMENT PRIMARY KEY, user_id BIGINT, role_id INT);
CREATE TABLE IF NOT EXISTS admin_menu (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(64), path VARCHAR(255), parent_id INT, level INT);
CREATE TABLE IF NOT EXISTS admin_role_menu (id BIGINT AUTO_INCREMENT PRIMARY KEY, role_id INT, menu_id INT);
CREATE TABLE IF NOT EXISTS admin_perm (id INT AUTO_INCREMENT PRIMARY KEY, code VARCHAR(64));
CREATE TABLE IF NOT EXISTS admin_role_perm (id INT AUTO_INCREMENT PRIMARY KEY, role_id INT, perm_id INT);
CREATE TABLE IF NOT EXISTS message (
  id INT AUTO_INCREMENT PRIMARY KEY, user_id BIGINT NOT NULL DEFAULT 0, title VARCHAR(128), content VARCHAR(2048), type VARCHAR(16),
  status TINYINT DEFAULT 0, send_type INT, send_state INT, send_time VARCHAR(32), create_time DATETIME, KEY idx_user (user_id)
);
CREATE TABLE IF NOT EXISTS message_user (
  id INT AUTO_INCREMENT PRIMARY KEY, user_id BIGINT, message_id INT, status TINYINT, create_time DATETIME, KEY idx_msg (message_id, user_id)
);
CREATE TABLE IF NOT EXISTS feedback (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, user_id BIGINT, content VARCHAR(2048), reply_content VARCHAR(2048), reply_user_id BIGINT,
  status INT DEFAULT 0, create_time DATETIME, update_time DATETIME
);
CREATE TABLE IF NOT EXISTS quartz_log (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, job_name VARCHAR(128), job_group VARCHAR(64), success TINYINT(1), remark VARCHAR(2048),
  begin_time DATETIME, cost BIGINT, KEY idx_job (job_name)
);
CREATE TABLE IF NOT EXISTS app_version (
  id INT AUTO_INCREMENT PRIMARY KEY, mobile_type INT, version VARCHAR(32), download_url VARCHAR(255), content VARCHAR(1024),
  force_update TINYINT, create_time DATETIME
);
CREATE TABLE IF NOT EXISTS user_address_book (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, user_id BIGINT, name VARCHAR(64), phone VARCHAR(32), KEY idx_user (user_id, phone)
);
