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

# the news-reward app's schema and seed rows: its Shiro beans create the DataSource before Spring's SQL init could run them
for kind in schema data; do
  for f in src/main/resources/mapper/wanzhuan/$kind-*.sql; do
    mariadb wanzhuan < "$f"
  done
done

redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 || redis-server --bind 127.0.0.1 --port 6379 --dir /tmp --daemonize yes >/dev/null

if ! /usr/share/zookeeper/bin/zkServer.sh status >/dev/null 2>&1; then
  /usr/share/zookeeper/bin/zkServer.sh start >/dev/null 2>&1 || true
  for i in $(seq 30); do /usr/share/zookeeper/bin/zkServer.sh status >/dev/null 2>&1 && break; sleep 1; done
fi
# Eureka (discovery, 8761) with the peers stand-in and the outside services stand-ins (OSS, APK, Alipay, hot titles,
# video URL regain) (stubs/src/main/java/standin), built on its own from the pom's classpath
if ! curl -sf http://127.0.0.1:8761/eureka/apps/LOCALNEWS >/dev/null 2>&1; then
  mkdir -p target/standin
  [ -s target/standin.cp ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/standin.cp >/dev/null
  javac -nowarn -source 8 -target 8 -encoding UTF-8 -cp "$(cat target/standin.cp)" -d target/standin stubs/src/main/java/standin/*.java
  (nohup java -cp "target/standin:$(cat target/standin.cp)" standin.StandInServer >target/standin.log 2>&1 &)
  for i in $(seq 120); do curl -sf http://127.0.0.1:8761/eureka/apps/LOCALNEWS >/dev/null 2>&1 && break; sleep 1; done
fi
# RocketMQ 4.9.4 name server (9876) and broker (10911) for the app's Aliyun MQ client, on their own classpath;
# the topics of aliyun.mq in the app's settings are created once the broker is up
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
if ! up 9876 || ! up 10911; then
  M=$PWD/target/rocketmq
  mkdir -p $M/conf $M/store
  cat >$M/pom.xml <<'EOF'
<project><modelVersion>4.0.0</modelVersion><groupId>standin</groupId><artifactId>rocketmq</artifactId><version>1</version>
<dependencies>
<dependency><groupId>org.apache.rocketmq</groupId><artifactId>rocketmq-namesrv</artifactId><version>4.9.4</version></dependency>
<dependency><groupId>org.apache.rocketmq</groupId><artifactId>rocketmq-broker</artifactId><version>4.9.4</version></dependency>
</dependencies></project>
EOF
  [ -s $M/mq.cp ] || mvn -B -q -f $M/pom.xml dependency:build-classpath -Dmdep.outputFile=$M/mq.cp >/dev/null
  for f in namesrv broker tools; do
    echo '<configuration><appender name="C" class="ch.qos.logback.core.ConsoleAppender"><encoder><pattern>%d %-5level %logger{0} - %msg%n</pattern></encoder></appender><root level="WARN"><appender-ref ref="C"/></root></configuration>' >$M/conf/logback_$f.xml
  done
  printf 'kvConfigPath=%s\nconfigStorePath=%s\n' $M/store/kvConfig.json $M/store/namesrv.properties >$M/conf/namesrv.conf
  printf '%s\n' brokerClusterName=DefaultCluster brokerName=standin brokerId=0 namesrvAddr=127.0.0.1:9876 brokerIP1=127.0.0.1 \
    listenPort=10911 storePathRootDir=$M/store storePathCommitLog=$M/store/commitlog mappedFileSizeCommitLog=67108864 \
    diskMaxUsedSpaceRatio=95 autoCreateTopicEnable=true >$M/conf/broker.conf
  java="java -Xms64m -Xmx256m -Drocketmq.home.dir=$M -cp $(cat $M/mq.cp) --add-opens java.base/java.nio=ALL-UNNAMED
    --add-opens java.base/sun.nio.ch=ALL-UNNAMED --add-opens java.base/jdk.internal.ref=ALL-UNNAMED"
  up 9876 || (nohup $java org.apache.rocketmq.namesrv.NamesrvStartup -c $M/conf/namesrv.conf >$M/namesrv.log 2>&1 &)
  for i in $(seq 60); do up 9876 && break; sleep 1; done
  up 10911 || (nohup $java org.apache.rocketmq.broker.BrokerStartup -c $M/conf/broker.conf >$M/broker.log 2>&1 &)
  for i in $(seq 60); do grep -q "boot success" $M/broker.log 2>/dev/null && break; sleep 1; done
  for t in $(awk '/^  mq:/{m=1;next} /^  [^ ]/{m=0} m&&/^    (mp-)?topic:/{print $2}' src/main/resources/application-wanzhuan.yml); do
    $java org.apache.rocketmq.tools.command.MQAdminStartup updateTopic -n 127.0.0.1:9876 -b 127.0.0.1:10911 -t $t >/dev/null
  done
fi
echo "hosts up: mariadb 3306, redis 6379, zookeeper 2181, eureka with peers stand-in 8761, rocketmq 9876"
