/*
 * The endpoints of the feiwork server stand-in (see FeiworkServer), one per path the app calls,
 * each reading and writing the in-memory tables. Paths are given without "/feiwork/" and ".ajax".
 */
package feiwork.server;

import static feiwork.server.FeiworkServer.flag;
import static feiwork.server.FeiworkServer.obj;

import feiwork.server.FeiworkServer.Req;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one instance over a FeiworkServer, and install registers its handlers in groups through
 * s.open and s.sess. Each handler reads request values with r.get and r.has, and the caller's
 * openid with r.me. Answers are flag maps ("0" for success, negative codes for refusals), rows,
 * lists of rows, file bytes or an HTML page. The code kept by sendPhoneMessage is consumed by
 * addUserInfo (fl 1) or updatePassword (fl 2), so it must be sent first. User lists go through
 * card, which adds grades, trade, age, team count, friend remark and distance, and page cuts them
 * by pageIndex and pageSize.
 */
final class FeiworkApi {
    private static final String USER = "SYS_PHONEUSER", TEAM = "TEAM", MEMBER = "TEAM_MEMBER", FRIEND = "FRIEND",
            MOOD = "MOOD", ORDER = "HIRE_ORDER", WAIT = "HIRE_WAIT", EVENT = "ACTIVITY", JOINED = "ACTIVITY_JOIN";
    private final FeiworkServer s;

    private FeiworkApi(FeiworkServer s) {
        this.s = s;
    }

    static void install(FeiworkServer s) {
        FeiworkApi a = new FeiworkApi(s);
        a.account();
        a.workerAndEmployer();
        a.dictionaries();
        a.teams();
        a.ordersAndActivities();
        a.circle();
        a.files();
    }

    // ---------------------------------------------------------------- account, login, profile, sync

    private void account() {
        s.open("system/user/loginUser", r -> {
            Map<String, String> u = s.one(USER, "sjhm", r.get("sjhm"), "dlmm", r.get("dlmm"));
            if (u == null) {
                return flag("-1");
            }
            u.put("zhdlsj", now());
            if (r.get("jwd").length() > 0) {
                u.put("jwd", r.get("jwd"));
            }
            s.login(r, u.get("openid"));
            return obj("flag", "0", "openid", u.get("openid"));
        });
        // the code the app made goes out by SMS; it is kept for the registration or the new password
        s.open("core/sp/sendPhoneMessage", r -> {
            String sjhm = r.get("sjhm"), fl = r.get("fl");
            boolean known = s.one(USER, "sjhm", sjhm) != null;
            if (fl.equals("1") && known) {
                return flag("-4");
            }
            if (fl.equals("2") && !known) {
                return flag("-9");
            }
            s.del("SMS", "sjhm", sjhm);
            s.add("SMS", "sjhm", sjhm, "yzm", r.get("yzm"), "fl", fl, "fssj", now(),
                    "nr", (fl.equals("2") ? "能工巧将进行找回密码，验证码" : "劳动卫士注册，验证码") + r.get("yzm"));
            return flag("0");
        });
        s.open("system/user/checkUserInfo", r -> flag(s.one(USER, "sjhm", r.get("sjhm")) == null ? "0" : "-4"));
        s.open("system/user/registerVerify", r -> flag(s.one("SMS", "sjhm", r.get("sjhm"), "yzm", r.get("yzm")) == null ? "-1" : "0"));
        // registration needs the code sent to that phone (step 1) and a phone not taken
        s.open("system/user/addUserInfo", r -> {
            String sjhm = r.get("sjhm");
            if (sjhm.isEmpty() || s.one(USER, "sjhm", sjhm) != null || s.del("SMS", "sjhm", sjhm, "fl", "1") == 0) {
                return list(obj("id", "-1", "openid", ""));
            }
            String id = s.nextId(), openid = String.valueOf(220000000 + Integer.parseInt(id));
            set(s.add(USER, "id", id, "openid", openid, "zcsj", now(), "sfrz", "0"), r,
                    "ryfl", "sjhm", "dlmm", "yhnc", "sf", "cs", "xzqhsm");
            s.add("yg_user", "openid", openid, "vipdj", "1", "xydj", "1");
            s.add("GR_USER", "openid", openid, "vipdj", "1", "xydj", "1", "sf", r.get("sf"), "cs", r.get("cs"),
                    "xzq", r.get("xzqhsm"), "cjsj", now());
            s.login(r, openid); // the new user is logged in: the app syncs its tables next
            return list(obj("id", id, "openid", openid));
        });
        s.open("system/user/updatePassword", r -> {
            Map<String, String> u = s.one(USER, "sjhm", r.get("sjhm"));
            if (u == null) {
                return flag("-9");
            }
            if (s.del("SMS", "sjhm", r.get("sjhm"), "fl", "2") == 0) {
                return flag("-1");
            }
            u.put("dlmm", r.get("dlmm"));
            return flag("0");
        });
        s.sess("system/user/changePassword", r -> {
            Map<String, String> u = s.one(USER, "openid", r.me(), "dlmm", r.get("ydlmm"));
            if (u == null) {
                return flag("-1");
            }
            u.put("dlmm", r.get("xdlmm"));
            return flag("0");
        });
        s.sess("system/user/onlineStatus", r -> update(user(r.me()), r, "zxzt"));
        s.open("system/user/personalSetting", r -> list(update(user(r.me()), r,
                "yhnc", "sf", "cs", "xzqhsm", "xxdz", "xb", "csrq", "zsxm", "sfz")));
        s.open("system/user/updateUserInfo", r -> update(user(r.me()), r, "zsxm", "sfzmhm", "csrq", "xb", "sfz"));
        s.sess("system/user/modifyRole", r -> update(user(r.me()), r, "ryfl"));
        s.sess("system/user/updateUserTx", r -> update(user(r.me()), r, "tx", "txlj"));
        s.open("system/core/selectUserAttribute", r -> cards(s.all(USER, "openid", r.get("openid")), r));
        s.open("system/user/selectNickName", r -> {
            Map<String, String> u = r.has("id") ? s.one(USER, "id", r.get("id")) : user(r.get("openid"));
            return u == null ? list() : list(obj("yhnc", u.get("yhnc")));
        });
        // the seven tables StartActivity copies into the local database
        s.sess("system/user/getPersonSpecifyInfo", r -> s.all(r.get("bm"), "openid", r.me()));
    }

    // ---------------------------------------------------------------- worker prices, area, hours; employer

    private void workerAndEmployer() {
        s.sess("system/worker/addEmployeePriceInfo", r -> {
            String id = s.nextId();
            copy(s.add("GR_PRICE", "id", id, "openid", r.me()), r, "GR_PRICE");
            return list(obj("ID", id));
        });
        s.sess("system/worker/updateEmployeePriceInfo", r -> update(s.one("GR_PRICE", "id", r.get("id")), r, "hybh", "gzbh",
                "rgjg", "jg", "jjgzjg", "bhjg"));
        s.sess("system/worker/deleteEmployeePriceInfo", r -> flag(s.del("GR_PRICE", "id", r.get("id")) > 0 ? "0" : "-1"));
        // the published price of a trade: the mean of the workers' prices (yuan), the day falls back on ckxz
        s.sess("dict/work/selectWorkPrice", r -> {
            Map<String, String> work = s.one("zd_work", "gzbh", r.get("gzbh"));
            if (work == null) {
                return list();
            }
            List<Map<String, String>> prices = s.all("GR_PRICE", "gzbh", r.get("gzbh"));
            String day = mean(prices, "rgjg");
            return list(obj("1", mean(prices, "jjgzjg"), "2", mean(prices, "jg"),
                    "3", day.equals("0") && work.get("ckxz").length() > 0 ? work.get("ckxz") : day));
        });
        s.open("system/worker/addWorkerScope", r -> {
            Map<String, String> gr = s.one("GR_USER", "openid", r.me());
            return list(update(gr != null ? gr : s.add("GR_USER", "openid", r.me()), r,
                    "jwd", "xxdz", "sf", "cs", "xzq", "wzlx", "hdbj", "kjfw"));
        });
        s.sess("system/worker/queryWorkArea", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> gr : s.all("GR_USER", "openid", r.me())) {
                if (gr.get("jwd").length() + gr.get("kjfw").length() > 0) {
                    out.add(pick(gr, "openid", "wzlx", "jwd", "hdbj", "kjfw", "xxdz", "sf", "cs", "xzq"));
                }
            }
            return out;
        });
        s.sess("system/core/getDatetime", r -> {
            s.del("GR_TIME", "openid", r.me());
            s.add("GR_TIME", "openid", r.me(), "time", r.get("time"), "gxsj", now());
            return flag("0");
        });
        // the planned dates: one row per openid and date (rq) with what the page sends
        s.sess("system/core/saveDateTimeSetDetail", r -> {
            s.del("GR_DATESET", "openid", r.me(), "rq", r.get("rq"));
            s.add("GR_DATESET", "openid", r.me(), "rq", r.get("rq")).putAll(r.p);
            return flag("0");
        });
        s.sess("system/core/queryDateTimeSetDetail", r -> r.get("rq").isEmpty() ? s.all("GR_DATESET", "openid", r.me())
                : s.all("GR_DATESET", "openid", r.me(), "rq", r.get("rq")));

        s.sess("system/employer/insertInformation", r -> {
            Map<String, String> info = s.one("YG_INFORMATION", "openid", r.me());
            if (info == null) {
                info = s.add("YG_INFORMATION", "id", s.nextId(), "openid", r.me());
            }
            copy(info, r, "YG_INFORMATION");
            info.put("yyzztp", (r.get("yyzztp1") + " " + r.get("yyzztp2")).trim());
            info.put("frsfztp", (r.get("frsfztp1") + " " + r.get("frsfztp2")).trim());
            ygUser(r.me()).put("information_id", info.get("id"));
            return list(obj("id", info.get("id")));
        });
        s.sess("system/employer/addinformation", r -> { // 向导里新建的工程即默认工程（应用把它写进 yg_user）
            String id = newInstitute(r);
            ygUser(r.me()).put("institute_id", id);
            return list(obj("instituteId", id));
        });
        s.sess("system/employer/insertInstitute", r -> list(obj("id", newInstitute(r))));
        // column = "a" or "a,b"; value = the values in the same order, joined by ","
        s.sess("system/employer/updateInstitute", r -> {
            Map<String, String> row = s.one("YG_INSTITUTE", "id", r.get("id"));
            if (row == null) {
                return flag("-1");
            }
            String[] columns = r.get("column").split(","), values = r.get("value").split(",", -1);
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i].trim(), i < values.length ? values[i] : "");
            }
            return flag("0");
        });
        s.sess("system/employer/deleteInstitute", r -> {
            Map<String, String> row = s.one("YG_INSTITUTE", "id", r.get("id"));
            if (row == null) {
                return flag("-1");
            }
            s.del("YG_INSTITUTE", "id", r.get("id"));
            s.del("YG_INSTITUTE_WORK", "institute_id", r.get("id"));
            Map<String, String> yg = ygUser(row.get("openid"));
            if (r.get("id").equals(yg.get("institute_id"))) {
                yg.put("institute_id", "");
            }
            return flag("0");
        });
        s.sess("system/employer/updateDefaultInstitute", r -> update(ygUser(r.me()), r, "institute_id"));
        s.sess("system/employer/addInfoInstituteWork", r -> {
            Map<String, String> institute = s.one("YG_INSTITUTE", "id", r.get("institute_id"));
            if (institute == null) {
                return flag("-1");
            }
            String id = s.nextId();
            copy(s.add("YG_INSTITUTE_WORK", "id", id, "openid", institute.get("openid"), "zt", "1"), r, "YG_INSTITUTE_WORK");
            return list(obj("id", id));
        });
        s.sess("system/employer/updateInstituteWork", r -> update(s.one("YG_INSTITUTE_WORK", "id", r.get("id")), r,
                "institute_id", "xz", "sxrs", "sxzz", "gzbh"));
        s.sess("system/employer/deleteInstituteWork", r -> flag(s.del("YG_INSTITUTE_WORK", "id", r.get("id")) > 0 ? "0" : "-1"));
        // the employer's projects as {gcmc: information id}, "-1" for a project of no company
        s.sess("system/employer/getInstituteWork", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> i : s.all("YG_INSTITUTE", "openid", r.me())) {
                out.add(obj(i.get("gcmc"), i.get("information_id").isEmpty() ? "-1" : i.get("information_id")));
            }
            return out;
        });
        s.sess("system/employer/updateEmployerInfo", r -> {
            Map<String, String> yg = ygUser(r.me());
            if (r.get("instituteId").length() > 0) {
                yg.put("institute_id", r.get("instituteId"));
            }
            return update(yg, r, "cysj", "hbsj", "jtdz");
        });
        s.sess("system/setting/addPhoneUserInfo", r -> {
            copy(ygUser(r.me()), r, "yg_user");
            return flag("0");
        });
        s.sess("system/employer/selectInformationAndInstitute", r -> {
            Map<String, String> info = s.one("YG_INFORMATION", "openid", r.get("openid"));
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> i : s.all("YG_INSTITUTE", "openid", r.get("openid"))) {
                Map<String, String> row = new LinkedHashMap<String, String>(i);
                row.put("dwmc", info == null ? "" : info.get("dwmc"));
                out.add(row);
            }
            return out;
        });
        s.sess("system/worker/selectEmployee", r -> {
            List<Map<String, String>> out = cards(s.all(USER, "openid", r.get("openid")), r);
            Map<String, String> info = s.one("YG_INFORMATION", "openid", r.get("openid"));
            for (Map<String, String> row : out) {
                row.put("dwmc", info == null ? "" : info.get("dwmc"));
            }
            return out;
        });
    }

    private String newInstitute(Req r) {
        Map<String, String> info = s.one("YG_INFORMATION", "openid", r.me());
        String id = s.nextId();
        copy(s.add("YG_INSTITUTE", "id", id, "openid", r.me(), "information_id", info == null ? "" : info.get("id")),
                r, "YG_INSTITUTE");
        Map<String, String> yg = ygUser(r.me());
        if (yg.get("institute_id").isEmpty()) { // the first project is the default one
            yg.put("institute_id", id);
        }
        return id;
    }

    // ---------------------------------------------------------------- dictionaries (rows of LTP.sql)

    private void dictionaries() {
        s.open("dict/work/getWorktypes", r -> s.all("zd_worktype"));
        s.open("dict/work/getWorks", r -> s.all("zd_work", "hybh", r.get("hybh")));
        // sjxzq: [{name: code, ...}] of the regions under it ("1" = the provinces);
        // cxtj: the region rows under it, each with sjxzq = its own code, the one to ask under next
        s.open("system/dictionary/getRegionSjxzq", r -> {
            String parent = r.has("cxtj") ? r.get("cxtj") : r.get("sjxzq");
            List<Map<String, String>> regions = s.all("zd_region", "sjxzq", parent.equals("1") ? "0" : parent);
            if (r.has("cxtj")) {
                List<Map<String, String>> out = new ArrayList<Map<String, String>>();
                for (Map<String, String> region : regions) {
                    Map<String, String> row = new LinkedHashMap<String, String>(region);
                    row.put("sjxzq", region.get("xzqh"));
                    out.add(row);
                }
                return out;
            }
            Map<String, String> names = new LinkedHashMap<String, String>();
            for (Map<String, String> region : regions) {
                names.put(region.get("xzqmc"), region.get("xzqh"));
            }
            return list(names);
        });
        s.open("system/dictionary/getRegion", r -> {
            for (String name : new String[] {r.get("xzqh"), r.get("cs"), r.get("sf")}) {
                if (name.length() > 0 && s.one("zd_region", "xzqmc", name) != null) {
                    return s.all("zd_region", "xzqmc", name);
                }
            }
            return list();
        });
        s.sess("system/dictionary/queryRegionByStep", r -> {
            s.del("SEARCH", "openid", r.me());
            s.add("SEARCH", "openid", r.me()).putAll(r.p);
            return flag("0");
        });
        s.open("system/dictionary/filterText", r -> {
            String text = r.get("text");
            for (Map<String, String> word : s.all("zd_blacklist")) {
                String w = word.get("hmdnr");
                text = w.isEmpty() ? text : text.replace(w, new String(new char[w.length()]).replace('\0', '*'));
            }
            return obj("text", text);
        });
        s.sess("system/dictionary/queryActivityType", r -> s.all("ACTIVITY_TYPE"));
        s.open("system/dictionary/queryAutoQueyeTemp", r -> r.get("bm").toLowerCase().startsWith("zd_") ? s.all(r.get("bm")) : list());
    }

    // ---------------------------------------------------------------- teams (TEAM, TEAM_MEMBER)

    private void teams() {
        s.open("system/worker/createTeam", r -> {
            Map<String, String> u = user(r.get("cjr"));
            if (u == null) {
                return flag("-1");
            }
            if (s.all(TEAM, "cjr", r.get("cjr")).size() >= 3) {
                return flag("-2");
            }
            Map<String, String> team = s.add(TEAM, "team_id", s.nextId(), "phoneuser_id", r.get("teamid"), "cjr", r.get("cjr"),
                    "cjrnc", u.get("yhnc"), "tdqz", "", "vipdj", "1", "xydj", "1", "tddj", "1", "tdjf", "0", "cjsj", now());
            set(team, r, "tdmc", "tdsm", "gzlb", "tdfl");
            join(team, r.get("cjr"), "4");
            return flag("0");
        });
        s.sess("system/worker/getTeamList", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> m : s.all(MEMBER, "openid", r.me())) {
                Map<String, String> team = s.one(TEAM, "team_id", m.get("team_id"));
                if (team != null && (r.get("tdfl").isEmpty() || r.get("tdfl").equals(team.get("tdfl")))) {
                    out.add(teamRow(team, r.me()));
                }
            }
            return out;
        });
        s.sess("system/worker/getTeamListALL", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> m : s.all(MEMBER, "openid", r.get("openid"))) {
                out.add(teamRow(s.one(TEAM, "team_id", m.get("team_id")), r.get("openid")));
            }
            out.sort(Comparator.comparing((Map<String, String> t) -> t.get("tdfl")).reversed()); // 联盟(2)在前，团队(1)在后，OtherTeamAdapter 按此分组
            return out;
        });
        s.sess("system/worker/queryTeam", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> team : s.all(TEAM)) {
                Map<String, String> leader = user(team.get("cjr"));
                Map<String, String> work = s.one("zd_work", "gzbh", team.get("gzlb"));
                if ((r.get("tdfl").isEmpty() || r.get("tdfl").equals(team.get("tdfl")))
                        && team.get("tdmc").contains(r.get("tdmc")) && team.get("cjrnc").contains(r.get("cjrnc"))
                        && (r.get("sjhm").isEmpty() || r.get("sjhm").equals(leader.get("sjhm")))
                        && (r.get("gzbh").isEmpty() || r.get("gzbh").equals(team.get("gzlb")))
                        && (r.get("hybh").isEmpty() || work != null && r.get("hybh").equals(work.get("hybh")))
                        && inRegion(leader.get("sf"), r.get("sf")) && inRegion(leader.get("cs"), r.get("cs"))
                        && inRegion(leader.get("xzqhsm"), r.get("xzqhsm"))) {
                    out.add(teamRow(team, r.me()));
                }
            }
            return page(out, r);
        });
        FeiworkServer.Api detail = r -> {
            Map<String, String> team = team(r);
            if (team == null) {
                return list();
            }
            Map<String, String> row = teamRow(team, r.me());
            row.put("cjr", team.get("cjrnc")); // shown as the leader
            row.put("openid", team.get("cjr"));
            return list(row);
        };
        s.sess("system/worker/queryTeamDetailMessage", detail);
        s.sess("system/worker/getUserTeamInfo", detail);
        s.sess("system/worker/getTeamInfo", r -> team(r) == null ? list() : list(teamRow(team(r), r.me())));
        // key: tdmc, tdsm, gzlb (the team's) or yhtdnc (the caller's nickname in the team)
        s.sess("system/worker/updateTeamInfo", r -> {
            Map<String, String> team = team(r);
            String key = r.get("key");
            if (team == null || !Arrays.asList("tdmc", "tdsm", "gzlb", "yhtdnc").contains(key)) {
                return flag("-1");
            }
            Map<String, String> row = key.equals("yhtdnc") ? s.one(MEMBER, "team_id", team.get("team_id"), "openid", r.me()) : team;
            if (row == null) {
                return flag("-1");
            }
            row.put(key, r.get("value"));
            return flag("0");
        });
        s.sess("system/file/updateTeamFlag", r -> update(team(r), r, "tdqz"));
        s.sess("system/file/teamFlags", r -> team(r) == null ? list() : list(pick(team(r), "team_id", "tdqz")));
        s.sess("system/worker/getTeamMembers", r -> {
            Map<String, String> team = team(r);
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            if (team != null) {
                for (Map<String, String> m : s.all(MEMBER, "team_id", team.get("team_id"))) {
                    out.add(memberRow(m, team));
                }
            }
            return page(out, r);
        });
        s.sess("system/worker/getTeamMembersInfo", r -> {
            Map<String, String> m = s.one(MEMBER, "member_id", r.get("member_id"));
            return m == null ? list() : list(memberRow(m, s.one(TEAM, "team_id", m.get("team_id"))));
        });
        s.sess("system/worker/updateTeamMembersInfo", r -> update(s.one(MEMBER, "member_id", r.get("member_id")), r, "yhtdnc", "cyzw"));
        s.open("system/worker/deleteTeamMember", r -> flag(s.del(MEMBER, "member_id", r.get("member_id")) > 0 ? "0" : "-1"));
        s.open("system/worker/breakTheTeam", r -> {
            Map<String, String> team = team(r);
            if (team == null) {
                return flag("-1");
            }
            s.del(MEMBER, "team_id", team.get("team_id"));
            s.del(TEAM, "team_id", team.get("team_id"));
            return flag("0");
        });
        // a join request approved in the IM group: id = the applicant's openid
        s.open("system/worker/insertJoinTeam", r -> addMember(team(r), r.has("id") ? r.get("id") : r.me()));
        s.sess("system/worker/addTeamMembers", r -> addMember(team(r), r.get("openid")));
        s.sess("system/worker/getUser", r -> cards(s.all(USER, "sjhm", r.get("sjhm")), r));
        s.sess("system/worker/selectTeamMemberMessage", r -> {
            Map<String, String> u = user(r.get("openid")), team = team(r);
            Map<String, String> m = team == null ? null : s.one(MEMBER, "team_id", team.get("team_id"), "openid", r.get("openid"));
            if (u == null || m == null) {
                return list();
            }
            Map<String, String> card = card(u, r);
            return list(obj("yhnc", u.get("yhnc"), "xb", u.get("xb").equals("女") ? "0" : "1", "hy", card.get("hy"),
                    "gz", card.get("gz"), "xxdz", u.get("xxdz"), "htsh", m.get("jtsj")));
        });
        s.sess("system/worker/selectTeamId", r -> {
            Map<String, String> team = team(r);
            Map<String, String> m = team == null ? null : s.one(MEMBER, "team_id", team.get("team_id"), "openid", r.me());
            return m == null ? list() : list(obj("team_id", team.get("team_id"), "cyzw", m.get("cyzw")));
        });
        // fl=1: the team of group phoneuser_id; else the user of IM id (openid) id
        s.open("system/worker/selectMemberMessageOrTeamMessage", r -> {
            if (r.get("fl").equals("1")) {
                Map<String, String> team = team(r);
                return team == null ? list() : list(obj("tdmc", team.get("tdmc"), "yhnc", team.get("tdmc")));
            }
            Map<String, String> u = user(r.get("id"));
            return u == null ? list() : list(obj("yhnc", u.get("yhnc")));
        });
        // member_id here is the user's id (SYS_PHONEUSER.id)
        s.open("system/worker/selectIsTeamMember", r -> {
            Map<String, String> team = team(r), u = s.one(USER, "id", r.get("member_id"));
            boolean in = team != null && u != null && s.one(MEMBER, "team_id", team.get("team_id"), "openid", u.get("openid")) != null;
            return list(obj("return", in ? "0" : "1"));
        });
    }

    private Object addMember(Map<String, String> team, String openid) {
        if (user(openid) == null) {
            return flag("-9");
        }
        if (team == null) {
            return flag("-1");
        }
        if (s.one(MEMBER, "team_id", team.get("team_id"), "openid", openid) != null) {
            return flag("-3");
        }
        join(team, openid, "1");
        return flag("0");
    }

    private void join(Map<String, String> team, String openid, String cyzw) {
        s.add(MEMBER, "member_id", s.nextId(), "team_id", team.get("team_id"), "openid", openid, "cyzw", cyzw,
                "qx", cyzw.equals("1") ? "0" : "1", "yhtdnc", user(openid).get("yhnc"), "jtsj", now(), "sm", "");
    }

    /** the team named by team_id, else by its IM group phoneuser_id */
    private Map<String, String> team(Req r) {
        return r.get("team_id").length() > 0 ? s.one(TEAM, "team_id", r.get("team_id"))
                : r.get("phoneuser_id").length() > 0 ? s.one(TEAM, "phoneuser_id", r.get("phoneuser_id")) : null;
    }

    /** the team with its trade's name, its member count and the given user's place in it */
    private Map<String, String> teamRow(Map<String, String> team, String openid) {
        Map<String, String> row = new LinkedHashMap<String, String>(team);
        row.put("gzlb", name("zd_work", "gzbh", team.get("gzlb"), "gzmc"));
        row.put("number", String.valueOf(s.all(MEMBER, "team_id", team.get("team_id")).size()));
        row.put("cysl", row.get("number"));
        Map<String, String> m = s.one(MEMBER, "team_id", team.get("team_id"), "openid", openid);
        row.putAll(pick(m == null ? obj() : m, "member_id", "cyzw", "qx", "yhtdnc"));
        row.put("isExist", m == null ? "0" : "1");
        return row;
    }

    private Map<String, String> memberRow(Map<String, String> m, Map<String, String> team) {
        Map<String, String> row = card(user(m.get("openid")), null);
        row.putAll(m);
        row.put("phoneuser_id", team.get("phoneuser_id"));
        return row;
    }

    /** a search value (a region code or name) against the user's region name; empty matches all */
    private boolean inRegion(String name, String wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        String[] codes = wanted.split(";"); // the circle's region picker sends 省;市;区;
        String n = name("zd_region", "xzqh", codes[codes.length - 1], "xzqmc");
        n = n.isEmpty() ? wanted : n;
        return name.length() > 0 && (n.contains(name) || name.contains(n));
    }

    // ---------------------------------------------------------------- orders (made by the WebView pages), activities

    private void ordersAndActivities() {
        s.sess("system/core/selectEmployerOrderNumber", r -> {
            Map<String, String> order = s.one(ORDER, "openid", r.me(), "zt", "0");
            return list(obj("zbbh", order == null ? "0" : order.get("zbbh")));
        });
        s.sess("system/core/isHireZt", r -> s.all(ORDER, "zbbh", r.get("zbbh")));
        s.sess("system/core/queryHireWait", r -> {
            Map<String, String> order = s.one(ORDER, "zbbh", r.get("zbbh"));
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> w : s.all(WAIT, "zbbh", r.get("zbbh"))) {
                Map<String, String> u = user(w.get("openid"));
                out.add(obj("openid", w.get("openid"), "yhnc", u == null ? "" : u.get("yhnc"), "gzmc", order == null ? "" : order.get("gzmc"),
                        "qdzt", w.get("qdzt"), "qdsj", w.get("qdsj"), "xydj", u == null ? "1" : card(u, r).get("xydj")));
            }
            return out;
        });
        // flag 0 = the employer confirms the workers who grabbed the order, 1 = cancels it
        s.sess("system/core/saveHireWait", r -> {
            Map<String, String> order = s.one(ORDER, "zbbh", r.get("zbbh"));
            if (order == null) {
                return flag("-1");
            }
            order.put("zt", r.get("flag").equals("0") ? "1" : "2");
            return flag("0");
        });
        s.sess("system/core/queryHireWaitByOpenid", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> w : s.all(WAIT, "openid", r.me(), "qdzt", "0")) {
                Map<String, String> row = new LinkedHashMap<String, String>(s.one(ORDER, "zbbh", w.get("zbbh")));
                row.putAll(w);
                out.add(row);
            }
            return out;
        });
        // the recommendations need no one's session: MainNaviMenuActivity asks for them off the UI thread
        s.open("system/worker/selectRecommendWrok", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> order : s.all(ORDER, "zt", "0")) {
                Map<String, String> row = obj("zbbh", "", "openid", "", "dwmc", "", "gcmc", "", "gzmc", "", "ksrq", "", "jsrq", "",
                        "kssj", "", "jssj", "", "zbrs", "", "flbz", "");
                row.putAll(order);
                Map<String, String> u = user(order.get("openid"));
                row.put("yhnc", u == null ? "" : u.get("yhnc"));
                row.put("sjhm", u == null ? "" : u.get("sjhm"));
                row.put("dqrs", String.valueOf(s.all(WAIT, "zbbh", order.get("zbbh")).size()));
                out.add(row);
            }
            return out;
        });
        s.open("system/worker/selectRecommendEmployee", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> card : cards(s.all(USER, "ryfl", "1"), r)) {
                out.add(pick(card, "openid", "yhnc", "sjhm", "gzmc", "xb", "sfrz", "xydj"));
            }
            Collections.sort(out, new Comparator<Map<String, String>>() {
                public int compare(Map<String, String> a, Map<String, String> b) {
                    return Integer.parseInt(num(b.get("xydj"))) - Integer.parseInt(num(a.get("xydj")));
                }
            });
            return out;
        });

        s.sess("activities/activity/selectActivities", r -> page(s.all(EVENT), r));
        s.sess("activities/activity/selectActivitiesByCondition", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> event : s.all(EVENT)) {
                boolean ok = true;
                for (Map.Entry<String, String> p : r.p.entrySet()) {
                    ok &= !event.containsKey(p.getKey()) || p.getValue().isEmpty() || p.getValue().equals(event.get(p.getKey()));
                }
                if (ok) {
                    out.add(event);
                }
            }
            return page(out, r);
        });
        s.sess("activities/activity/selectActivitieDetail", r -> s.all(EVENT, "hdpc", r.get("hdpc")));
        s.sess("activities/activity/selectMyActivitieDetail", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            Map<String, String> joined = s.one(JOINED, "hdpc", r.get("hdpc"), "openid", r.me());
            for (Map<String, String> event : s.all(EVENT, "hdpc", r.get("hdpc"))) {
                Map<String, String> row = new LinkedHashMap<String, String>(event);
                row.put("hdzt", joined == null ? "0" : joined.get("hdzt"));
                out.add(row);
            }
            return out;
        });
        s.sess("activities/activity/insertActivity", r -> {
            if (s.one(EVENT, "hdpc", r.get("hdpc")) == null || s.one(JOINED, "hdpc", r.get("hdpc"), "openid", r.me()) != null) {
                return flag("-1");
            }
            s.add(JOINED, "hdpc", r.get("hdpc"), "openid", r.me(), "hdfl", r.get("hdfl"), "hdzt", "1", "cjsj", now());
            return flag("0");
        });
        s.sess("system/auto/feedback", r -> {
            s.add("FEEDBACK", "openid", r.me(), "cjsj", now()).putAll(r.p);
            return flag("0");
        });
        // a Ping++ charge for the wallet top-up (no cookie is sent); it stays unpaid
        s.open("core/bill/selectReCharge", r -> {
            String id = s.nextId();
            return s.add("CHARGE", "id", "ch_" + id, "object", "charge", "order_no", id, "openid", r.get("openid"),
                    "amount", r.get("amount"), "channel", r.get("channel"), "subject", r.get("subject"), "body", r.get("body"),
                    "client_ip", r.get("ip"), "created", now(), "paid", "false");
        });
        s.open("resources/wap_success.html", r -> "<html><head><meta charset=\"utf-8\"/></head><body><p>充值成功</p></body></html>");
    }

    // ---------------------------------------------------------------- circle (QuanZi): answers are arrays

    private void circle() {
        s.open("circle/friend/selectNearbyPersons", r -> {
            final Map<String, String> me = user(r.me());
            double limit = Double.parseDouble(r.get("jl").isEmpty() ? "300000" : r.get("jl"));
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> u : s.all(USER)) {
                double d = distance(me == null ? "" : me.get("jwd"), u.get("jwd"));
                if (!u.get("openid").equals(r.me()) && d <= limit) {
                    out.add(card(u, r));
                }
            }
            Collections.sort(out, new Comparator<Map<String, String>>() {
                public int compare(Map<String, String> a, Map<String, String> b) {
                    return Double.compare(Double.parseDouble(a.get("jl")), Double.parseDouble(b.get("jl")));
                }
            });
            return page(out, r);
        });
        s.open("circle/friend/selectFriends", r -> page(friends(r, ""), r));
        s.open("circle/friend/selectFriendByHybz", r -> page(friends(r, r.get("hybz")), r));
        // contacts: the people in a team with the caller
        s.open("circle/friend/selectContactPersons", r -> {
            List<Map<String, String>> people = new ArrayList<Map<String, String>>();
            for (Map<String, String> mine : s.all(MEMBER, "openid", r.me())) {
                for (Map<String, String> m : s.all(MEMBER, "team_id", mine.get("team_id"))) {
                    Map<String, String> u = user(m.get("openid"));
                    if (!m.get("openid").equals(r.me()) && !people.contains(u)) {
                        people.add(u);
                    }
                }
            }
            return page(cards(people, r), r);
        });
        s.open("circle/friend/selectUserMessageByYhnc", r -> {
            List<Map<String, String>> people = new ArrayList<Map<String, String>>();
            for (Map<String, String> u : s.all(USER)) {
                if (!u.get("openid").equals(r.me()) && u.get("yhnc").contains(r.get("yhnc"))) {
                    people.add(u);
                }
            }
            return page(cards(people, r), r);
        });
        s.open("circle/friend/selectWorkerOrEmployer", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> u : s.all(USER, "ryfl", r.get("ryfl"))) {
                Map<String, String> c = card(u, r);
                Map<String, String> info = s.one("YG_INFORMATION", "openid", u.get("openid"));
                int age = Integer.parseInt(num(c.get("nl")));
                if (!u.get("openid").equals(r.me())
                        && (r.get("gzbh").isEmpty() || s.one("GR_PRICE", "openid", u.get("openid"), "gzbh", r.get("gzbh")) != null)
                        && (r.get("hybh").isEmpty() || s.one("GR_PRICE", "openid", u.get("openid"), "hybh", r.get("hybh")) != null)
                        && inRegion(u.get("cs") + u.get("xzqhsm"), r.get("xzqhsm"))
                        && (r.get("xb").isEmpty() || r.get("xb").equals(u.get("xb")))
                        && (r.get("agemin").isEmpty() || age >= Integer.parseInt(r.get("agemin")))
                        && (r.get("agemax").isEmpty() || age <= Integer.parseInt(r.get("agemax")))
                        && (r.get("dwmc").isEmpty() || info != null && info.get("dwmc").contains(r.get("dwmc")))
                        && (r.get("gcmc").isEmpty() || hasProject(u.get("openid"), r.get("gcmc")))
                        && (r.get("jl").isEmpty() || Double.parseDouble(c.get("jl")) <= Double.parseDouble(r.get("jl")))) {
                    out.add(c);
                }
            }
            return page(out, r);
        });
        s.open("system/user/selectServiceList", r -> page(s.all("KEFU"), r));
        s.open("circle/friend/selectIsFriend", r -> list(flag(s.one(FRIEND, "openid", r.get("openid1"), "hyopenid", r.get("openid2")) == null ? "1" : "0")));
        s.open("circle/friend/insertFriend", r -> {
            if (user(r.get("hyopenid")) == null) {
                return list(flag("-1"));
            }
            if (s.one(FRIEND, "openid", r.me(), "hyopenid", r.get("hyopenid")) == null) {
                s.add(FRIEND, "openid", r.me(), "hyopenid", r.get("hyopenid"), "hyid", r.get("hyid"), "hybz", r.get("hybz"),
                        "gxlx", r.get("gxlx"), "sflx", r.get("sflx"), "cjsj", now());
            }
            return list(flag("0"));
        });
        s.open("circle/friend/deleteFriend", r -> list(flag(s.del(FRIEND, "openid", r.me(), "hyopenid", r.get("hyopenid")) > 0 ? "0" : "-1")));
        s.open("circle/friend/insertMood", r -> {
            set(s.add(MOOD, "mood_base_id", s.nextId(), "openid", r.me(), "cjrq", now()), r,
                    "dblx", "dbbt", "dbnr", "kjrq", "dbtx1", "dbtx2", "dbtx3", "dbtx4");
            return list(flag("0"));
        });
        // the friends' posts newer than sj, newest first (the app keeps the caller's own posts itself)
        s.open("circle/friend/selectFriendsMood", r -> {
            List<String> authors = new ArrayList<String>();
            for (Map<String, String> f : s.all(FRIEND, "openid", r.me())) {
                authors.add(f.get("hyopenid"));
            }
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> mood : s.all(MOOD)) {
                if (authors.contains(mood.get("openid")) && mood.get("cjrq").compareTo(r.get("sj")) > 0) {
                    out.add(0, moodRow(mood));
                }
            }
            return page(out, r);
        });
        s.open("circle/friend/selectUserMoods", r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> mood : s.all(MOOD, "openid", r.get("openid2"))) {
                out.add(0, moodRow(mood));
            }
            return page(out, r);
        });
    }

    private List<Map<String, String>> friends(Req r, String remark) {
        List<Map<String, String>> people = new ArrayList<Map<String, String>>();
        for (Map<String, String> f : s.all(FRIEND, "openid", r.me())) {
            if (f.get("hybz").contains(remark) && user(f.get("hyopenid")) != null) {
                people.add(user(f.get("hyopenid")));
            }
        }
        return cards(people, r);
    }

    private boolean hasProject(String openid, String gcmc) {
        for (Map<String, String> i : s.all("YG_INSTITUTE", "openid", openid)) {
            if (i.get("gcmc").contains(gcmc)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, String> moodRow(Map<String, String> mood) {
        List<String> pictures = new ArrayList<String>();
        for (String k : new String[] {"dbtx1", "dbtx2", "dbtx3", "dbtx4"}) {
            if (mood.containsKey(k) && mood.get(k).length() > 0) {
                pictures.add(mood.get(k));
            }
        }
        Map<String, String> u = user(mood.get("openid"));
        Map<String, String> row = pick(mood, "mood_base_id", "openid", "dblx", "dbbt", "dbnr", "kjrq", "cjrq");
        row.put("dbtx", String.join(",", pictures));
        row.put("dbslt", pictures.isEmpty() ? "" : pictures.get(0));
        row.put("yhnc", u == null ? "" : u.get("yhnc"));
        row.put("hyopenid", mood.get("openid"));
        return row;
    }

    // ---------------------------------------------------------------- files

    private void files() {
        FeiworkServer.Api upload = r -> {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String name = r.get("name").isEmpty() ? f.getKey() : r.get("name");
                s.files.put(name, f.getValue());
                out.add(obj("name", name, "size", String.valueOf(f.getValue().length)));
            }
            return out.isEmpty() ? list(flag("-1")) : out;
        };
        s.open("system/file/fileUpload", upload);
        s.open("system/file/file_upload", r -> { // an avatar: it becomes the user's tx
            Object out = upload.answer(r);
            Map<String, String> u = user(r.me());
            if (u != null && !r.files.isEmpty()) {
                u.put("tx", r.get("name").isEmpty() ? r.files.keySet().iterator().next() : r.get("name"));
            }
            return out;
        });
        s.open("system/file/file_download", r -> {
            for (String k : new String[] {"tx", "name", "filename", "fileName"}) {
                byte[] data = file(r.get(k));
                if (data != null) {
                    return data;
                }
            }
            return obj("error", "文件不存在");
        });
        s.open("system/file/findPortraitById", r -> {
            Map<String, String> u = r.has("id") ? s.one(USER, "id", r.get("id")) : user(r.get("openid"));
            byte[] data = u == null ? null : file(u.get("tx"));
            return data != null ? data : obj("error", "文件不存在");
        });
    }

    /** an uploaded file, else one the media stand-in keeps under touxiang/ or dubai/ */
    private byte[] file(String name) throws Exception {
        if (name.isEmpty() || name.contains("..")) {
            return null;
        }
        if (s.files.containsKey(name)) {
            return s.files.get(name);
        }
        for (String dir : new String[] {"touxiang", "dubai"}) {
            File f = new File(new File(s.mediaDir, dir), name);
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, String> user(String openid) {
        return s.one(USER, "openid", openid);
    }

    private Map<String, String> ygUser(String openid) {
        Map<String, String> yg = s.one("yg_user", "openid", openid);
        return yg != null ? yg : s.add("yg_user", "openid", openid, "vipdj", "1", "xydj", "1");
    }

    /**
     * What the lists show of a user: the SYS_PHONEUSER fields, the grades of the worker (GR_USER) or
     * employer (yg_user) profile under the names the screens read, the first trade, the age, the team
     * count and the distance from the caller.
     */
    private Map<String, String> card(Map<String, String> u, Req r) {
        String openid = u.get("openid");
        Map<String, String> grade = s.one(u.get("ryfl").equals("1") ? "GR_USER" : "yg_user", "openid", openid);
        grade = grade == null ? obj() : grade;
        Map<String, String> price = s.one("GR_PRICE", "openid", openid);
        Map<String, String> c = pick(u, "id", "openid", "yhnc", "tx", "xb", "xxdz", "sjhm", "ryfl", "sfrz", "sf", "cs", "xzqhsm");
        String xydj = num(grade.get("xydj")).equals("0") ? "1" : num(grade.get("xydj"));
        String jfz = num(u.get("ryfl").equals("1") ? grade.get("grjfz") : grade.get("gzjfz"));
        String xyz = num(grade.get("grxyz"));
        c.put("hyopenid", openid);
        c.put("ltid", openid);
        c.put("sex", u.get("xb"));
        c.put("vipdj", num(grade.get("vipdj")).equals("0") ? "1" : num(grade.get("vipdj")));
        c.put("xydj", xydj);
        c.put("zhdj", xydj);
        c.put("grzhdj", xydj);
        for (String k : new String[] {"jfz", "grjfz", "gzjfz"}) {
            c.put(k, jfz);
        }
        for (String k : new String[] {"xyz", "grxyz", "gzxyz"}) {
            c.put(k, xyz);
        }
        for (String k : new String[] {"jyz", "grjyz", "gzjyz"}) {
            c.put(k, price == null ? "0" : num(price.get("jyz")));
        }
        c.put("gzmc", price == null ? "" : name("zd_work", "gzbh", price.get("gzbh"), "gzmc"));
        c.put("gz", c.get("gzmc"));
        c.put("hy", price == null ? "" : name("zd_worktype", "hybh", price.get("hybh"), "gzflmc"));
        c.put("nl", age(u.get("csrq")));
        c.put("age", c.get("nl"));
        c.put("tds", String.valueOf(s.all(MEMBER, "openid", openid).size()));
        Map<String, String> me = r == null ? null : user(r.me());
        double d = distance(me == null ? "" : me.get("jwd"), u.get("jwd"));
        c.put("jl", d == Double.MAX_VALUE ? "0" : String.valueOf(Math.round(d)));
        Map<String, String> f = r == null ? null : s.one(FRIEND, "openid", r.me(), "hyopenid", openid);
        c.put("hybz", f == null ? "" : f.get("hybz"));
        c.put("yhtx", u.get("tx"));
        c.put("xm", u.get("yhnc"));
        c.put("yhdh", openid);
        return c;
    }

    private List<Map<String, String>> cards(List<Map<String, String>> users, Req r) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> u : users) {
            out.add(card(u, r));
        }
        return out;
    }

    /** puts the request's values of the given keys (those sent) into the row: flag 0, or -1 without a row */
    private Map<String, String> update(Map<String, String> row, Req r, String... keys) {
        if (row == null) {
            return flag("-1");
        }
        set(row, r, keys);
        return flag("0");
    }

    private static Map<String, String> set(Map<String, String> row, Req r, String... keys) {
        for (String k : keys) {
            if (r.has(k)) {
                row.put(k, r.get(k));
            }
        }
        return row;
    }

    /** puts every value sent whose name is a column of the table (LTP.sql), the id aside */
    private void copy(Map<String, String> row, Req r, String table) {
        for (String k : s.columns(table)) {
            if (r.has(k) && !k.equals("id")) {
                row.put(k, r.get(k));
            }
        }
    }

    private static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (String k : keys) {
            out.put(k, row.get(k) == null ? "" : row.get(k));
        }
        return out;
    }

    private String name(String table, String key, String value, String nameColumn) {
        Map<String, String> row = value == null || value.isEmpty() ? null : s.one(table, key, value);
        return row == null ? "" : row.get(nameColumn);
    }

    /** pageIndex (from 1) and pageSize; all rows when they are not sent */
    private static List<Map<String, String>> page(List<Map<String, String>> rows, Req r) {
        if (r.get("pageSize").isEmpty()) {
            return rows;
        }
        int size = Integer.parseInt(r.get("pageSize")), index = Integer.parseInt(num(r.get("pageIndex")));
        int from = Math.min(rows.size(), Math.max(0, index - 1) * size);
        return new ArrayList<Map<String, String>>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** the mean of the non-zero prices (yuan x 1 000 000) of a column, in yuan; "0" for none */
    private static String mean(List<Map<String, String>> prices, String column) {
        long sum = 0, n = 0;
        for (Map<String, String> p : prices) {
            long v = Long.parseLong(num(p.get(column)));
            if (v > 0) {
                sum += v;
                n++;
            }
        }
        return n == 0 ? "0" : String.valueOf(Math.round(sum / (double) n / 1000000));
    }

    /** metres between two "lat lng" points; MAX_VALUE when one is unknown */
    private static double distance(String a, String b) {
        String[] p = a == null ? new String[0] : a.trim().split("[\\s,]+"), q = b == null ? new String[0] : b.trim().split("[\\s,]+");
        try {
            double la1 = Math.toRadians(Double.parseDouble(p[0])), la2 = Math.toRadians(Double.parseDouble(q[0]));
            double dl = Math.toRadians(Double.parseDouble(q[1]) - Double.parseDouble(p[1]));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    private static String age(String csrq) {
        if (csrq == null || !csrq.matches("\\d{4}.*")) {
            return "0";
        }
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(csrq.substring(0, 4)));
    }

    private static String num(String v) {
        return v == null || !v.trim().matches("-?\\d+") ? "0" : v.trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @SafeVarargs
    private static <T> List<T> list(T... rows) {
        return new ArrayList<T>(Arrays.asList(rows));
    }
}
