CREATE TABLE IF NOT EXISTS b_sign_config (id BIGINT NOT NULL PRIMARY KEY, reward BIGINT NOT NULL) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_sign_record_0 (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, user_id BIGINT NOT NULL, sign_date DATETIME NOT NULL,
  sign_day INT NOT NULL, sign_reward BIGINT NOT NULL, KEY idx_user_date (user_id, sign_date)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_sign_record_1 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_sign_record_2 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_sign_record_3 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_sign_record_4 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_sign_record_5 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_sign_record_6 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_sign_record_7 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_sign_record_8 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_sign_record_9 LIKE b_sign_record_0;
CREATE TABLE IF NOT EXISTS b_daily_task (
  id BIGINT NOT NULL PRIMARY KEY, type TINYINT NOT NULL, state TINYINT NOT NULL DEFAULT 1,
  reward_type TINYINT NOT NULL, reward DECIMAL(12,2) NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_novice_task_record (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, task_id BIGINT NOT NULL, user_id BIGINT NOT NULL,
  state TINYINT NOT NULL DEFAULT 0, KEY idx_user_task (user_id, task_id)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_level_config (
  id BIGINT NOT NULL PRIMARY KEY, contribute_rate DECIMAL(6,4) NOT NULL, month_reward DECIMAL(12,2) NOT NULL, pupil_limit INT NOT NULL
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_activity (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, state TINYINT NOT NULL DEFAULT 1, start_time DATETIME, end_time DATETIME
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_money_tree (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, start_time DATETIME, end_time DATETIME, state TINYINT, create_time DATETIME
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_money_tree_reward_config (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, level TINYINT NOT NULL, least INT NOT NULL, hight INT NOT NULL
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_money_tree_reward_record (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, tree_id BIGINT, user_id BIGINT NOT NULL, reward BIGINT NOT NULL DEFAULT 0,
  reward_type TINYINT, share_state TINYINT NOT NULL DEFAULT 0, create_time DATETIME NOT NULL, KEY idx_user_time (user_id, create_time)
) DEFAULT CHARSET=utf8mb4;
-- the monthly tables of last, this and next month (the service reads this month's and last month's)
SET @m = CONCAT('CREATE TABLE IF NOT EXISTS b_money_tree_reward_record_', DATE_FORMAT(NOW() - INTERVAL 1 MONTH, '%Y%m'), ' LIKE b_money_tree_reward_record');
PREPARE s FROM @m;
EXECUTE s;
SET @m = CONCAT('CREATE TABLE IF NOT EXISTS b_money_tree_reward_record_', DATE_FORMAT(NOW(), '%Y%m'), ' LIKE b_money_tree_reward_record');
PREPARE s FROM @m;
EXECUTE s;
SET @m = CONCAT('CREATE TABLE IF NOT EXISTS b_money_tree_reward_record_', DATE_FORMAT(NOW() + INTERVAL 1 MONTH, '%Y%m'), ' LIKE b_money_tree_reward_record');
PREPARE s FROM @m;
EXECUTE s;
DEALLOCATE PREPARE s;
CREATE TABLE IF NOT EXISTS b_invite_relation (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, user_id BIGINT NOT NULL, up_user_id BIGINT NOT NULL, nickname VARCHAR(64),
  awaken_state TINYINT NOT NULL DEFAULT 10, awaken_start_time DATETIME, awaken_count INT NOT NULL DEFAULT 0,
  up_reward DECIMAL(16,2) NOT NULL DEFAULT 0, up_up_coin DECIMAL(16,2) NOT NULL DEFAULT 0,
  create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, UNIQUE KEY uk_user (user_id), KEY idx_up_user (up_user_id)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_advert (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, code VARCHAR(64), type TINYINT, address VARCHAR(512), author VARCHAR(64),
  status TINYINT NOT NULL DEFAULT 0, start_time DATETIME
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_advert_statistic (id BIGINT NOT NULL PRIMARY KEY, clicks BIGINT NOT NULL DEFAULT 0, shows BIGINT NOT NULL DEFAULT 0) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS b_banner (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, banner_type TINYINT, status TINYINT NOT NULL DEFAULT 0, add_time DATETIME, update_time DATETIME
) DEFAULT CHARSET=utf8mb4;
