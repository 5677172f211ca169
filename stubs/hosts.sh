#!/bin/bash
# Starts on loopback the hosts the three programs speak to: MariaDB (as MySQL), Redis, ZooKeeper.
# Idempotent; run as root. Installs what is missing from Debian's packages.
set -e
cd "$(dirname "$0")/.."
need=()
command -v mariadbd >/dev/null || need+=(mariadb-server)
command -v redis-server >/dev/null || need+=(redis-server)
[ -x /usr/share/zookeeper/bin/zkServer.sh ] || need+=(zookeeper)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

if ! mariadb-admin ping --silent 2>/dev/null; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
  (mariadbd-safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
  for i in $(seq 60); do mariadb-admin ping --silent 2>/dev/null && break; sleep 1; done
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS newidea DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS wanzhuan DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS foundation_base DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'newidea'@'%' IDENTIFIED BY 'newidea';
CREATE USER IF NOT EXISTS 'wanzhuan'@'%' IDENTIFIED BY 'wanzhuan';
CREATE USER IF NOT EXISTS 'foundation'@'%' IDENTIFIED BY 'foundation';
GRANT ALL ON newidea.* TO 'newidea'@'%';
GRANT ALL ON wanzhuan.* TO 'wanzhuan'@'%';
GRANT ALL ON foundation_base.* TO 'foundation'@'%';
SQL

redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 || redis-server --bind 127.0.0.1 --port 6379 --daemonize yes >/dev/null

if ! /usr/share/zookeeper/bin/zkServer.sh status >/dev/null 2>&1; then
  /usr/share/zookeeper/bin/zkServer.sh start >/dev/null 2>&1 || true
  for i in $(seq 30); do /usr/share/zookeeper/bin/zkServer.sh status >/dev/null 2>&1 && break; sleep 1; done
fi
# Eureka (discovery, 8761) with the peers stand-in (stubs/src/main/java/standin), built on its own from the pom's classpath
if ! curl -sf http://127.0.0.1:8761/eureka/apps/LOCALNEWS >/dev/null 2>&1; then
  mkdir -p target/standin
  [ -s target/standin.cp ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/standin.cp >/dev/null
  javac -nowarn -source 8 -target 8 -encoding UTF-8 -cp "$(cat target/standin.cp)" -d target/standin stubs/src/main/java/standin/*.java
  (nohup java -cp "target/standin:$(cat target/standin.cp)" standin.StandInServer >target/standin.log 2>&1 &)
  for i in $(seq 120); do curl -sf http://127.0.0.1:8761/eureka/apps/LOCALNEWS >/dev/null 2>&1 && break; sleep 1; done
fi
echo "hosts up: mariadb 3306, redis 6379, zookeeper 2181, eureka with peers stand-in 8761"
