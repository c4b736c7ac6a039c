-- 数据中心的替身（stand-in）：在本机 MariaDB 中建立数据中心库和程序所用的用户
CREATE DATABASE IF NOT EXISTS datacenter DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'datacenter'@'localhost' IDENTIFIED BY 'datacenter';
GRANT SELECT ON datacenter.* TO 'datacenter'@'localhost';
