-- 数据中心的替身（stand-in）：示例数据
INSERT INTO ODS_RSC_ZZJGB VALUES ('01', '信息工程学院', NULL, '1'), ('0101', '计算机系', '01', '1'), ('0102', '软件工程系', '01', '2'), ('02', '教务处', NULL, '1');
INSERT INTO ODS_DM_JZGLB VALUES ('1', '专任教师', '1'), ('2', '行政人员', '1'), ('3', '外聘教师', '0');
INSERT INTO ODS_DM_XSLB VALUES ('1', '本科生', '1'), ('2', '研究生', '1');
INSERT INTO ODS_DM_QTXSLB VALUES ('1', '进修生', '1'), ('2', '交换生', '1');
