INSERT IGNORE INTO b_sign_config (id, reward) VALUES (1, 10), (2, 20), (3, 30), (4, 40), (5, 50), (6, 60), (7, 70), (8, 100);
INSERT IGNORE INTO b_level_config (id, contribute_rate, month_reward, pupil_limit) VALUES
  (1, 0.10, 0, 0), (2, 0.15, 1000, 3), (3, 0.20, 3000, 10), (4, 0.25, 6000, 30), (5, 0.30, 10000, 100);
INSERT IGNORE INTO b_money_tree_reward_config (id, level, least, hight) VALUES
  (1, 1, 10, 30), (2, 2, 20, 40), (3, 3, 30, 50), (4, 4, 40, 60), (5, 5, 50, 80);
-- type 1 newbie task, 2 daily task; reward_type 10 gold, 20 coin (yuan)
INSERT IGNORE INTO b_daily_task (id, type, state, reward_type, reward) VALUES
  (1, 1, 1, 10, 200), (2, 1, 1, 20, 1.00), (3, 1, 1, 10, 100), (4, 1, 1, 10, 100), (5, 1, 1, 20, 1.00),
  (6, 2, 1, 20, 0.50), (7, 2, 1, 20, 0.10), (8, 2, 1, 10, 10), (9, 2, 1, 10, 10), (10, 2, 1, 10, 10),
  (12, 2, 1, 10, 10), (13, 2, 1, 10, 30), (14, 2, 1, 10, 20), (15, 2, 1, 10, 500);
