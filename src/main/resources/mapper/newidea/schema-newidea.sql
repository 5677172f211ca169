CREATE TABLE IF NOT EXISTS news (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(200),
  kind_id BIGINT,
  area_code VARCHAR(12) COMMENT 'NULL: national news',
  is_hot TINYINT NOT NULL DEFAULT 0,
  hot_score INT NOT NULL DEFAULT 0,
  issue_time DATETIME NOT NULL,
  KEY idx_news_kind (kind_id, issue_time),
  KEY idx_news_area (area_code, issue_time)
);
CREATE TABLE IF NOT EXISTS news_black (news_id BIGINT NOT NULL PRIMARY KEY);
CREATE TABLE IF NOT EXISTS video_black (video_id BIGINT NOT NULL PRIMARY KEY);
CREATE TABLE IF NOT EXISTS post_black (post_id BIGINT NOT NULL PRIMARY KEY);
CREATE TABLE IF NOT EXISTS news_recommended_0 (
  user_id BIGINT NOT NULL,
  news_id BIGINT NOT NULL,
  news_add_time DATETIME,
  recommend_type TINYINT,
  PRIMARY KEY (user_id, news_id)
);
CREATE TABLE IF NOT EXISTS news_recommended_1 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_recommended_2 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_recommended_3 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_recommended_4 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_recommended_5 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_recommended_6 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_recommended_7 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_recommended_8 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_recommended_9 LIKE news_recommended_0;
CREATE TABLE IF NOT EXISTS news_record (
  user_id BIGINT NOT NULL,
  news_id BIGINT NOT NULL,
  read_time DATETIME NOT NULL,
  KEY idx_news_record_time (read_time)
);
CREATE TABLE IF NOT EXISTS video (
  id BIGINT NOT NULL PRIMARY KEY,
  title VARCHAR(200),
  issue_time DATETIME NOT NULL
);
CREATE TABLE IF NOT EXISTS video_recommend_0 (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id BIGINT NOT NULL,
  video_id BIGINT NOT NULL,
  create_time DATETIME NOT NULL,
  KEY idx_video_recommend_user (user_id)
);
CREATE TABLE IF NOT EXISTS video_recommend_1 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS video_recommend_2 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS video_recommend_3 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS video_recommend_4 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS video_recommend_5 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS video_recommend_6 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS video_recommend_7 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS video_recommend_8 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS video_recommend_9 LIKE video_recommend_0;
CREATE TABLE IF NOT EXISTS mixed_recommend_pool (
  id BIGINT NOT NULL COMMENT 'news id or post id',
  origin VARCHAR(2) NOT NULL COMMENT '1 post, 2 local news, 3 national news',
  weight INT NOT NULL DEFAULT 0,
  user_id BIGINT,
  area_code VARCHAR(12) COMMENT 'NULL: every area',
  add_time DATETIME NOT NULL,
  PRIMARY KEY (id, origin),
  KEY idx_mix_area (area_code, add_time)
);
CREATE TABLE IF NOT EXISTS forum_post (
  id BIGINT NOT NULL PRIMARY KEY,
  user_id BIGINT NOT NULL,
  area_code VARCHAR(12),
  display_time DATETIME NOT NULL,
  KEY idx_forum_post_area (area_code, display_time)
);
