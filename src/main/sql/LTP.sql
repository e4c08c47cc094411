-- assets/LTP.db, the template of each user's local database (plain SQLite).
-- CopyDB copies it to <DBUtil.getSDPath>/<phone>.db; SQLConnection opens it at version 2.
-- Rebuild: rm -f src/main/assets/LTP.db && sqlite3 src/main/assets/LTP.db < src/main/sql/LTP.sql
PRAGMA user_version = 2;

-- 行政区划
CREATE TABLE zd_region (xzqh varchar(12) NOT NULL, xzqmc varchar(50), xzqjc varchar(20), xzqjcpy varchar(20),
  jb int, sjxzq varchar(12), sjyhxh int);
-- 行业
CREATE TABLE zd_worktype (hybh varchar(8) NOT NULL, gzflmc varchar(32), zt char(1) DEFAULT 1, sxh varchar(10), bz varchar(128));
-- 工种
CREATE TABLE zd_work (gzbh varchar(3) NOT NULL, hybh varchar(8), gzmc varchar(32), ckxz int, ckzz varchar(50),
  sxh varchar(10), gzsm varchar(128), bz varchar(128));
-- 黑名单(敏感词)
CREATE TABLE zd_blacklist (hmdnr varchar(32) NOT NULL);

-- 手机用户
CREATE TABLE SYS_PHONEUSER (id int NOT NULL, openid varchar(32) NOT NULL, yhnc varchar(40), zt char(1) DEFAULT 1,
  tx varchar(128), txlj varchar(128), ryfl varchar(20), sjhm varchar(20) NOT NULL, dlmm varchar(32), sf varchar(30),
  cs varchar(50), xzqh varchar(50), xzqhsm varchar(100), xxdz varchar(50), zcsj datetime, zhdlsj datetime,
  jwd varchar(20), sfzmhm varchar(18), zsxm varchar(20), zhye decimal(10,2), zhmm varchar(32), jyw varchar(32),
  yhkh varchar(20), yhkkhh varchar(30), sfzlj varchar(128), xb varchar(2), csrq varchar(20), sfz varchar(64),
  sfrz varchar(2));
-- 雇主用户
CREATE TABLE yg_user (openid varchar(32) NOT NULL, information_id int, institute_id int, vipdj varchar(12),
  xydj varchar(12), kyjf int, jscs int, jsrs int, cdcs int, cdrs int, gzjfz int, cysj varchar(12), hbsj varchar(12),
  jtdh varchar(12), jtdz varchar(30), jtwz varchar(20));
-- 企业资料
CREATE TABLE YG_INFORMATION (id int NOT NULL, openid varchar(32), dwmc varchar(32) NOT NULL, hybh varchar(8),
  dwfr varchar(32), qydmz varchar(18), gsxxdz varchar(200), khyh varchar(32), yhzh varchar(20), lxdh varchar(15),
  jwd varchar(20), dwsm varchar(128), yyzztp varchar(64), frsfztp varchar(64), bz varchar(128));
-- 雇主工程
CREATE TABLE YG_INSTITUTE (id INTEGER NOT NULL, information_id int, gcmc varchar(32), gclb varchar(12),
  sxh varchar(10), gcsm varchar(128), hysm varchar(128), ksrq varchar(20), jsrq varchar(20), kssj varchar(6),
  jssj varchar(6), yjzsjsm varchar(50), sf varchar(6), cs varchar(6), xzqh varchar(6), xxdz varchar(50),
  gcjwd varchar(20), gcdz varchar(30), bz varchar(128));
-- 雇主工程工种
CREATE TABLE YG_INSTITUTE_WORK (id INTEGER NOT NULL, institute_id int, gzbh varchar(3), gzsxh varchar(10), xz int,
  sxrs int, sxzz varchar(50), zt char(1));
-- 工人用户
CREATE TABLE GR_USER (openid varchar(32) NOT NULL, vipdj varchar(12), xydj varchar(12), kyjf int, jscs int, cdcs int,
  hlcs int, wzlx varchar(4) DEFAULT 1, wzsm varchar(100), hdbj int, sf varchar(30), cs varchar(50), xzq varchar(50),
  xxdz varchar(50), jwd varchar(20), kjfw varchar(128), cjsj varchar(30), gxr varchar(16), gxsj varchar(30),
  scbz varchar(1), grxyz int, grjfz smallint);
-- 工人价格
CREATE TABLE GR_PRICE (id int NOT NULL, openid varchar(32) NOT NULL, hybh varchar(8), gzbh varchar(3),
  gzdj varchar(12) DEFAULT 1, jyz int, jg int, jjgzjg int, rgjg int, bhjg int);

INSERT INTO zd_region VALUES ('430000', '湖南省', '湘', 'x', 1, '0', 1);
INSERT INTO zd_region VALUES ('430100', '长沙市', '长沙', 'cs', 2, '430000', 1);
INSERT INTO zd_region VALUES ('430102', '芙蓉区', '芙蓉', 'fr', 3, '430100', 1);
INSERT INTO zd_region VALUES ('430103', '天心区', '天心', 'tx', 3, '430100', 2);
INSERT INTO zd_region VALUES ('110000', '北京市', '京', 'j', 1, '0', 2);
INSERT INTO zd_region VALUES ('110100', '北京市辖区', '北京', 'bj', 2, '110000', 1);
INSERT INTO zd_region VALUES ('110101', '东城区', '东城', 'dc', 3, '110100', 1);

INSERT INTO zd_worktype VALUES ('01', '建筑', '1', '1', NULL);
INSERT INTO zd_worktype VALUES ('02', '装修', '1', '2', NULL);
INSERT INTO zd_work VALUES ('001', '01', '瓦工', 200, '砌墙', '1', '砌砖、抹灰', NULL);
INSERT INTO zd_work VALUES ('002', '01', '钢筋工', 220, '绑扎钢筋', '2', '钢筋制作与绑扎', NULL);
INSERT INTO zd_work VALUES ('003', '02', '木工', 240, '吊顶', '1', '木作与吊顶', NULL);
INSERT INTO zd_work VALUES ('004', '02', '油漆工', 210, '刷漆', '2', '墙面与木器油漆', NULL);

INSERT INTO zd_blacklist VALUES ('赌博');
INSERT INTO zd_blacklist VALUES ('毒品');
INSERT INTO zd_blacklist VALUES ('色情');
