INSERT IGNORE INTO news_kind (id, name, sort_no, type, is_default) VALUES
 (1, '推荐', 1, 1, 1), (2, '热点', 2, 1, 1), (3, '订阅', 3, 1, 1), (4, '社会', 4, 1, 1), (5, '娱乐', 5, 1, 1),
 (6, '科技', 6, 1, 1), (7, '体育', 7, 1, 0), (8, '财经', 8, 1, 0), (9, '军事', 9, 1, 0), (10, '健康', 10, 1, 0),
 (101, '推荐', 1, 2, 0), (102, '搞笑', 2, 2, 0), (103, '影视', 3, 2, 0), (104, '生活', 4, 2, 0);
INSERT IGNORE INTO init_tag (id, tag, weight) VALUES
 (1, '社会', 5), (2, '娱乐', 5), (3, '科技', 5), (4, '体育', 3), (5, '财经', 3), (6, '健康', 3);
INSERT IGNORE INTO tt_mp (mp_id, mp_name, avatar, favor_num, is_default) VALUES
 ('mp_default_1', '玩赚头条', NULL, 0, 1), ('mp_default_2', '玩赚生活', NULL, 0, 1);
INSERT IGNORE INTO admin_perm (id, code) VALUES (901, 'admin:news'), (902, 'admin:newsreport'), (903, 'admin:subscribe');
INSERT IGNORE INTO admin_role_perm (id, role_id, perm_id) VALUES (901, 1, 901), (902, 1, 902), (903, 1, 903);
INSERT IGNORE INTO sys_config (id, type, code, name, value, state, create_time) VALUES
 (900, 'SYSTEM', 'server_host', '新闻页地址', 'http://127.0.0.1:8082', 20, NOW());
