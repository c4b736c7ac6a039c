-- 替身（stand-in）：平台自有库的初始数据，教师根组织和同步所用的三个数据字典
INSERT INTO ORGANIZATION (ORG_ID, ORG_CODE, ORG_NAME, SHORT_NAME, ORG_NATURE, DATA_PATH) VALUES ('teacher', 'teacher', '教师', '教师', 'authentic', 'teacher');
INSERT INTO DICTIONARY (DICT_ID, DICT_CODE) VALUES ('teacher', 'teacher'), ('student', 'student'), ('qt_student', 'qt_student');
