CREATE TABLE IF NOT EXISTS a_pay_flow (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id BIGINT NOT NULL,
  task_type TINYINT,
  reward_type TINYINT,
  relation_id VARCHAR(64),
  reward DECIMAL(16,4) NOT NULL DEFAULT 0,
  remark VARCHAR(255),
  create_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_user_time (user_id, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

SET @pay_flow_month = CONCAT('CREATE TABLE IF NOT EXISTS a_pay_flow_', DATE_FORMAT(NOW(), '%Y%m'), ' LIKE a_pay_flow');
PREPARE pay_flow_stmt FROM @pay_flow_month;
EXECUTE pay_flow_stmt;
DEALLOCATE PREPARE pay_flow_stmt;

CREATE TABLE IF NOT EXISTS user_amount (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id BIGINT NOT NULL,
  state TINYINT DEFAULT 1,
  jb_balance DECIMAL(16,4) NOT NULL DEFAULT 0,
  total_jb_balance DECIMAL(16,4) NOT NULL DEFAULT 0,
  rmb_balance DECIMAL(16,4) NOT NULL DEFAULT 0,
  total_rmb_balance DECIMAL(16,4) NOT NULL DEFAULT 0,
  update_time DATETIME,
  PRIMARY KEY (id),
  UNIQUE KEY uk_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS user_reward_stat (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id BIGINT NOT NULL,
  user_amount_id BIGINT,
  state TINYINT DEFAULT 1,
  tribute DECIMAL(16,4) NOT NULL DEFAULT 0,
  total_tribute DECIMAL(16,4) NOT NULL DEFAULT 0,
  disciple_reward DECIMAL(16,4) NOT NULL DEFAULT 0,
  gold_reward DECIMAL(16,4) NOT NULL DEFAULT 0,
  money_reward DECIMAL(16,4) NOT NULL DEFAULT 0,
  read_reward DECIMAL(16,4) NOT NULL DEFAULT 0,
  share_artical DECIMAL(16,4) NOT NULL DEFAULT 0,
  show_income DECIMAL(16,4) NOT NULL DEFAULT 0,
  artical_read_by_share DECIMAL(16,4) NOT NULL DEFAULT 0,
  other_reward DECIMAL(16,4) NOT NULL DEFAULT 0,
  convert_money DECIMAL(16,4) NOT NULL DEFAULT 0,
  recruit_money DECIMAL(16,4) NOT NULL DEFAULT 0,
  red_packet_money DECIMAL(16,4) NOT NULL DEFAULT 0,
  stat_date DATE NOT NULL,
  update_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_user_date (user_id, stat_date),
  KEY idx_date (stat_date)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS amount_ranking_list (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id BIGINT NOT NULL,
  nickname VARCHAR(64),
  amount DECIMAL(16,4),
  apprentices INT,
  ranking INT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS amount_reward (
  id BIGINT NOT NULL AUTO_INCREMENT,
  money DECIMAL(16,2),
  rate DECIMAL(16,4),
  rate_date DATE NOT NULL,
  PRIMARY KEY (id),
  KEY idx_rate_date (rate_date)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS wait_reward (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id BIGINT NOT NULL,
  task_type TINYINT,
  reward_type TINYINT,
  reward DECIMAL(16,4),
  send_time DATETIME,
  send_state TINYINT DEFAULT 0,
  relation_id VARCHAR(64),
  remark VARCHAR(255),
  update_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_task_state (task_type, send_state)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS wait_reward_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  wait_id BIGINT NOT NULL,
  reward_type TINYINT,
  reward DECIMAL(16,4),
  send_time DATETIME,
  send_state TINYINT DEFAULT 0,
  remark VARCHAR(255),
  update_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_wait (wait_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS withdraw_channel (
  id BIGINT NOT NULL AUTO_INCREMENT,
  type INT NOT NULL,
  impl VARCHAR(128),
  info TEXT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS withdraw_flow (
  id BIGINT NOT NULL AUTO_INCREMENT,
  order_no VARCHAR(64) NOT NULL,
  user_id BIGINT NOT NULL,
  pay_channel BIGINT,
  real_name VARCHAR(64),
  pay_account VARCHAR(128),
  amount DECIMAL(16,2) NOT NULL,
  fee DECIMAL(16,2) NOT NULL DEFAULT 0,
  state TINYINT NOT NULL,
  remark VARCHAR(255),
  create_time DATETIME,
  update_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_user (user_id),
  KEY idx_state (state)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS withdraw_req_log (
  id BIGINT NOT NULL AUTO_INCREMENT,
  withdraw_id BIGINT,
  type TINYINT,
  req_params TEXT,
  resp_params TEXT,
  create_time DATETIME,
  update_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_withdraw (withdraw_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
