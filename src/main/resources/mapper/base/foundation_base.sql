CREATE TABLE IF NOT EXISTS app_client_info (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  app_name VARCHAR(64) NOT NULL,
  package_name VARCHAR(128),
  platform TINYINT,
  description VARCHAR(512),
  create_time DATETIME NOT NULL,
  modify_time DATETIME NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS app_client_channel_info (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  app_id BIGINT NOT NULL,
  channel_code VARCHAR(64) NOT NULL,
  channel_name VARCHAR(64),
  create_time DATETIME NOT NULL,
  modify_time DATETIME NOT NULL,
  KEY idx_app_id (app_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS app_client_version_info (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  app_id BIGINT NOT NULL,
  channel_id BIGINT,
  version VARCHAR(32) NOT NULL,
  content VARCHAR(1024),
  download_url VARCHAR(512),
  force_update TINYINT(1) NOT NULL DEFAULT 0,
  audit_status TINYINT(1) NOT NULL DEFAULT 0,
  create_time DATETIME NOT NULL,
  modify_time DATETIME NOT NULL,
  KEY idx_app_id (app_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS equipment_info (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  platform TINYINT,
  brand VARCHAR(64),
  model VARCHAR(64),
  os_version VARCHAR(32),
  channel VARCHAR(64),
  enable_notification TINYINT(1),
  enable_contacts_list TINYINT(1),
  app_list MEDIUMTEXT,
  address_book MEDIUMTEXT,
  info_hash INT,
  identify_hash INT,
  app_ext_hash INT,
  app_list_hash INT,
  address_book_hash INT,
  create_time DATETIME NOT NULL,
  modify_time DATETIME NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS equipment_identify (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  equipment_id BIGINT NOT NULL,
  identify_type VARCHAR(16) NOT NULL,
  identify_value VARCHAR(64) NOT NULL,
  create_time DATETIME NOT NULL,
  UNIQUE KEY uk_identify (identify_type, identify_value)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS bury_point (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uid VARCHAR(64),
  did VARCHAR(128),
  dtype VARCHAR(32),
  ts VARCHAR(32),
  v VARCHAR(32),
  rtime VARCHAR(32),
  e VARCHAR(64),
  ev VARCHAR(1024),
  p VARCHAR(256),
  regchnl VARCHAR(64),
  chnl VARCHAR(64),
  rid VARCHAR(64),
  iid VARCHAR(64),
  ip VARCHAR(64),
  platform TINYINT,
  devc_id VARCHAR(128),
  client_timestamp BIGINT,
  create_time DATETIME NOT NULL
) DEFAULT CHARSET = utf8mb4;
