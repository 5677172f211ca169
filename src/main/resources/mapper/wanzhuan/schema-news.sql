CREATE TABLE IF NOT EXISTS news (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  kind_id INT,
  title VARCHAR(255) NOT NULL,
  content MEDIUMTEXT,
  author VARCHAR(100),
  author_img VARCHAR(500),
  img_url VARCHAR(2000),
  img_num INT NOT NULL DEFAULT 0,
  video_len INT NOT NULL DEFAULT 0,
  type TINYINT NOT NULL DEFAULT 1,
  hot TINYINT NOT NULL DEFAULT 1,
  top TINYINT NOT NULL DEFAULT 0,
  status TINYINT NOT NULL DEFAULT 1,
  issue_time DATETIME,
  add_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_news_kind (kind_id, issue_time)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS news_kind (
  id INT PRIMARY KEY,
  name VARCHAR(50) NOT NULL,
  sort_no INT NOT NULL DEFAULT 0,
  type TINYINT NOT NULL DEFAULT 1,
  is_default TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS user_kind (
  user_kind_id BIGINT PRIMARY KEY AUTO_INCREMENT,
  user_id BIGINT NOT NULL,
  kind_id INT NOT NULL,
  sort_no INT NOT NULL DEFAULT 0,
  UNIQUE KEY uk_user_kind (user_id, kind_id)
);
CREATE TABLE IF NOT EXISTS user_hobby (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  user_id BIGINT NOT NULL,
  kind_id INT NOT NULL,
  sort_no INT NOT NULL DEFAULT 0,
  UNIQUE KEY uk_user_hobby (user_id, kind_id)
);
CREATE TABLE IF NOT EXISTS news_record (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  news_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  check_time INT NOT NULL DEFAULT 0,
  get_gold TINYINT NOT NULL DEFAULT 1,
  get_gold_time DATETIME,
  interval_num INT NOT NULL DEFAULT 0,
  last_location VARCHAR(20),
  ad_view_type TINYINT,
  active_view TINYINT NOT NULL DEFAULT 1,
  delete_flag TINYINT NOT NULL DEFAULT 0,
  add_time DATETIME,
  update_time DATETIME,
  UNIQUE KEY uk_news_record (user_id, news_id)
);
CREATE TABLE IF NOT EXISTS news_statistics (
  news_id BIGINT PRIMARY KEY,
  recommends INT NOT NULL DEFAULT 0,
  clicks INT NOT NULL DEFAULT 0,
  active_views INT NOT NULL DEFAULT 0,
  shares INT NOT NULL DEFAULT 0,
  collects INT NOT NULL DEFAULT 0,
  comments INT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS news_collect (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  news_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  type TINYINT NOT NULL DEFAULT 1,
  add_time DATETIME,
  UNIQUE KEY uk_news_collect (user_id, news_id, type)
);
CREATE TABLE IF NOT EXISTS news_recommended (
  user_id BIGINT NOT NULL,
  news_id BIGINT NOT NULL,
  news_add_time DATETIME,
  recommend_type TINYINT,
  add_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (user_id, news_id)
);
CREATE TABLE IF NOT EXISTS news_black (
  user_id BIGINT NOT NULL,
  news_id BIGINT NOT NULL,
  add_time DATETIME,
  types VARCHAR(100),
  PRIMARY KEY (user_id, news_id)
);
CREATE TABLE IF NOT EXISTS news_share (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  news_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  reward INT NOT NULL DEFAULT 0,
  type TINYINT NOT NULL,
  add_time DATETIME,
  KEY idx_news_share (type, add_time)
);
CREATE TABLE IF NOT EXISTS news_search_word (
  id VARCHAR(32) PRIMARY KEY,
  name VARCHAR(100) NOT NULL,
  sort_no INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS user_search_record (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  user_id BIGINT,
  name VARCHAR(255),
  add_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS news_tag (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  news_id BIGINT NOT NULL,
  tag VARCHAR(50) NOT NULL,
  add_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_news_tag (news_id)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS init_tag (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  tag VARCHAR(50) NOT NULL,
  weight INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS user_tag (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  user_id BIGINT NOT NULL,
  tag VARCHAR(50) NOT NULL,
  weight INT NOT NULL DEFAULT 0,
  update_time DATETIME,
  UNIQUE KEY uk_user_tag (user_id, tag)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS news_reply (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  news_id BIGINT NOT NULL,
  parent_id BIGINT NOT NULL DEFAULT 0,
  user_id BIGINT,
  nickname VARCHAR(100),
  head_img VARCHAR(500),
  parent_user_id BIGINT,
  parent_nickname VARCHAR(100),
  parent_head_img VARCHAR(500),
  reply_content VARCHAR(1000),
  delete_flag TINYINT NOT NULL DEFAULT 0,
  add_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_news_reply (news_id, parent_id)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS news_inform (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  news_id BIGINT NOT NULL,
  user_id BIGINT,
  content VARCHAR(500),
  result VARCHAR(500),
  reply VARCHAR(500),
  operator BIGINT,
  add_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tt_mp (
  mp_id VARCHAR(64) PRIMARY KEY,
  mp_name VARCHAR(100) NOT NULL,
  avatar VARCHAR(500),
  favor_num INT NOT NULL DEFAULT 0,
  is_default TINYINT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS mp_user (
  uid BIGINT NOT NULL,
  mp_id VARCHAR(64) NOT NULL,
  sort_no INT NOT NULL DEFAULT 0,
  PRIMARY KEY (uid, mp_id)
);
CREATE TABLE IF NOT EXISTS mp_article (
  article_id BIGINT PRIMARY KEY AUTO_INCREMENT,
  mp_id VARCHAR(64) NOT NULL,
  wx_msg_id VARCHAR(64),
  title VARCHAR(255) NOT NULL,
  content MEDIUMTEXT,
  cover_img VARCHAR(500),
  tt_detail_url VARCHAR(500),
  status TINYINT NOT NULL DEFAULT 1,
  mp_date DATETIME,
  cap_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_mp_article (mp_id, mp_date)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS mp_article_record (
  id BIGINT PRIMARY KEY AUTO_INCREMENT,
  article_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  check_time INT NOT NULL DEFAULT 0,
  get_gold TINYINT NOT NULL DEFAULT 1,
  get_gold_time DATETIME,
  interval_num INT NOT NULL DEFAULT 0,
  last_location VARCHAR(20),
  ad_view_type TINYINT,
  active_view TINYINT NOT NULL DEFAULT 1,
  add_time DATETIME,
  update_time DATETIME,
  UNIQUE KEY uk_mp_article_record (user_id, article_id)
);
CREATE TABLE IF NOT EXISTS mp_article_statistics (
  article_id BIGINT PRIMARY KEY,
  clicks INT NOT NULL DEFAULT 0,
  active_views INT NOT NULL DEFAULT 0,
  shares INT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS mp_article_black (
  user_id BIGINT NOT NULL,
  article_id BIGINT NOT NULL,
  add_time DATETIME,
  types VARCHAR(100),
  PRIMARY KEY (user_id, article_id)
);
