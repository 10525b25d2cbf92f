/*
 * STAND-IN: the data of the cloud "mobile receive" server, which can't be had. It is no rebuild of that
 * server: a small in-memory model (accounts, panels, their sub-systems, zones, control passwords and
 * event logs) loaded from stubs/server/cloud-data.json, which the app's commands change and every
 * answer is computed from (docs/protocol.md §3-§4). CloudServer carries it over TCP.
 */
package standin.cloud;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CloudModel
{
	static final int PAGE = 10;	// history records per page

	static class Account
	{
		String mobile, password, email;
		LinkedHashMap<String, String> devices = new LinkedHashMap<>();	// serial -> the name this user gave it
		transient boolean online;
		transient List<String> feedback = new ArrayList<>();	// "time content" of each suggestion sent
	}

	static class Event
	{
		String time, cid;	// cid: the Contact-ID code as hex text, e.g. "130"
		int restore, system, zone, user;
	}

	static class Panel
	{
		String serial, control_password, engineer_password;
		int device_type;
		int[] systems;	// state of sub-system i+1: 0 unused, 1 disarmed, 2 armed
		int[] zones;	// type of zone i+1
		List<Event> history = new ArrayList<>();	// oldest first
		boolean online = true;
		transient boolean alarm;
		transient Map<String, String> times = new HashMap<>();	// "armtime<i>" / "disarmtime<i>" -> time
	}

	static class Data
	{
		List<Account> accounts;
		List<Panel> panels;
	}

	private Map<String, Account> accounts = new LinkedHashMap<>();
	private Map<String, Panel> panels = new LinkedHashMap<>();
	private final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	CloudModel(String dataFile) throws IOException
	{
		Data d;
		try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			d = new Gson().fromJson(r, Data.class);
		}
		for (Account a : d.accounts)
			accounts.put(a.mobile, a);
		for (Panel p : d.panels) {
			panels.put(p.serial, p);
			for (Event e : p.history)
				noteTime(p, e);
		}
	}

	/** The replies to one request, in order; an rsp_ar_upload among them goes to every app that watches the panel. */
	synchronized List<JsonObject> handle(JsonObject req)
	{
		List<JsonObject> out = new ArrayList<>();
		String cmd = str(req, "command");
		Account a = accounts.get(str(req, "mobile"));
		if (cmd.startsWith("req_ar_")) {
			panelCommand(req, a, out);
			return out;
		}
		switch (cmd) {
		case "req_mr_heart":
			out.add(reply(req, "success", ""));
			break;
		case "req_mr_register":
			if (a != null)
				out.add(reply(req, "fail", "手机号" + str(req, "mobile") + "已注册"));
			else {
				a = new Account();
				a.mobile = str(req, "mobile");
				a.password = str(req, "userpasswd");
				a.email = str(req, "email");
				accounts.put(a.mobile, a);
				out.add(reply(req, "success", "注册成功"));
			}
			break;
		case "req_mr_login":
			String pw = str(req, "userpasswd");
			if (a == null)
				out.add(reply(req, "fail", "账号" + str(req, "mobile") + "不存在"));
			else if (pw.equals(a.password)) {
				a.online = true;
				out.add(reply(req, "success", "登录成功"));
			}
			else
				out.add(reply(req, "fail", "密码错误"));
			break;
		case "req_mr_logout":
			if (a == null)
				out.add(reply(req, "fail", "账号不存在"));
			else {
				out.add(reply(req, "success", a.online ? "已退出登录" : "未登录"));
				a.online = false;
			}
			break;
		case "req_mr_getpasswd":
			if (a == null || !a.email.equalsIgnoreCase(str(req, "email")))
				out.add(reply(req, "fail", "手机号与邮箱不匹配"));
			else {
				a.password = String.format("%06d", new Random().nextInt(1000000));
				// No mail is sent here, although the reply says the new password went to the
				// email: the six-digit password is only printed to standard output, so whoever
				// runs the app reads it from the console.
				System.out.println("cloud: mail to " + a.email + ": the new password of " + a.mobile + " is " + a.password);
				out.add(reply(req, "success", "新密码已发送至" + a.email));
			}
			break;
		default:
			if (a == null || !a.online)
				out.add(reply(req, "fail", "未登录"));
			else
				accountCommand(req, a, out);
		}
		return out;
	}

	private void accountCommand(JsonObject req, Account a, List<JsonObject> out)
	{
		String serial = str(req, "serialnumber"), name = str(req, "devicename");
		switch (str(req, "command")) {
		case "req_mr_edituser":
			if (!a.email.equalsIgnoreCase(str(req, "email")))
				out.add(reply(req, "fail", "邮箱与账号不符"));
			else {
				a.password = str(req, "userpasswd");
				out.add(reply(req, "success", "密码已修改"));
			}
			break;
		case "req_mr_feedback":
			a.feedback.add(str(req, "time") + " " + str(req, "content"));
			out.add(reply(req, "success", "已收到反馈"));
			break;
		case "req_mr_devicelist":
			StringBuilder list = new StringBuilder();
			for (Map.Entry<String, String> d : a.devices.entrySet())
				list.append(list.length() > 0 ? "|" : "").append(d.getKey()).append(d.getValue());
			JsonObject r = reply(req, "success", a.devices.size() + "台设备");
			r.addProperty("devlist", list.toString());
			out.add(r);
			break;
		case "req_mr_adddevice":
			if (!panels.containsKey(serial))
				out.add(reply(req, "fail", "设备" + serial + "不存在"));
			else if (a.devices.containsKey(serial))
				out.add(reply(req, "fail", "设备" + serial + "已添加"));
			else
				out.add(named(req, a, serial, name, "添加"));
			break;
		case "req_mr_editdevice":
			out.add(a.devices.containsKey(serial) ? named(req, a, serial, name, "修改")
					: reply(req, "fail", "设备" + serial + "不在列表中"));
			break;
		case "req_mr_deletedevice":
			boolean had = a.devices.remove(serial) != null;
			out.add(reply(req, had ? "success" : "fail", "设备" + serial + (had ? "已删除" : "不在列表中")));
			break;
		case "req_mr_devicehistory":
			out.add(history(req, a.devices.containsKey(serial) ? panels.get(serial) : null));
			break;
		default:
			out.add(reply(req, "fail", "不支持的命令"));
		}
	}

	private JsonObject named(JsonObject req, Account a, String serial, String name, String verb)
	{
		if (name.isEmpty() || name.contains("|"))
			return reply(req, "fail", "设备名称不能为空或含有|");
		a.devices.put(serial, name);
		return reply(req, "success", "设备" + serial + "已" + verb);
	}

	/** rsp_mr_devicehistory: one page of a panel's log of one kind, newest first, older than querytime. */
	private JsonObject history(JsonObject req, Panel p)
	{
		int type = req.get("querytype").getAsInt();
		String from = str(req, "querytime");
		boolean newer = req.has("querymode") && req.get("querymode").getAsInt() == 1;
		JsonObject r = reply(req, p == null ? "fail" : "success", p == null ? "设备不在列表中" : "");
		JsonArray records = new JsonArray();
		for (int i = p == null ? -1 : p.history.size() - 1; i >= 0 && records.size() < PAGE; i--) {
			Event e = p.history.get(i);
			int c = from.isEmpty() ? 0 : e.time.compareTo(from);
			if (kind(Integer.parseInt(e.cid, 16)) != type || (newer ? c <= 0 : (!from.isEmpty() && c >= 0)))
				continue;
			JsonObject rec = new JsonObject();
			rec.addProperty("time_event", e.time);
			rec.addProperty("restoreflag", e.restore);
			rec.addProperty("cidcode", e.cid);
			rec.addProperty("zone_id", e.zone);
			rec.addProperty("system_id", e.system);
			rec.addProperty("host_addr", 0);
			rec.addProperty("device_addr", 0);
			rec.addProperty("user_id", e.user);
			records.add(rec);
		}
		r.addProperty("ret", p == null ? 1 : 0);
		r.addProperty("querytype", type);
		r.addProperty("querymode", newer ? 1 : 0);
		r.addProperty("recordcount", records.size());
		r.add("records", records);
		return r;
	}

	/** The app's log kinds: 1 alarm, 3 fault, 4 arm/disarm, 5 other (0x443 is "other" there too). */
	private static int kind(int cid)
	{
		int k = cid / 256;
		return cid != 0x443 && (k == 1 || k == 3 || k == 4) ? k : 5;
	}

	private void panelCommand(JsonObject req, Account a, List<JsonObject> out)
	{
		Panel p = panels.get(str(req, "serialnumber"));
		String cmd = str(req, "command");
		if (a == null || !a.online)
			out.add(reply(req, "fail", "未登录"));
		else if (p == null || !a.devices.containsKey(p.serial))
			out.add(reply(req, "fail", "设备不在列表中"));
		else if (!p.online)
			out.add(reply(req, "0xE00005", "设备不在线"));
		else if (cmd.equals("req_ar_subsystemstate")) {
			JsonObject d = new JsonObject();
			d.addProperty("device_type", p.device_type);
			d.addProperty("engineer_password", p.engineer_password);
			d.addProperty("user_password", p.control_password);
			d.addProperty("system_count", p.systems.length);
			for (int i = 1; i <= p.systems.length; i++) {
				d.addProperty("" + i, p.systems[i - 1]);
				d.addProperty("armtime" + i, p.times.getOrDefault("armtime" + i, ""));
				d.addProperty("disarmtime" + i, p.times.getOrDefault("disarmtime" + i, ""));
			}
			JsonObject r = reply(req, "success", "");
			r.add("subsystemstatedata", d);
			out.add(r);
		}
		else if (cmd.equals("req_ar_arm") || cmd.equals("req_ar_disarm")) {
			boolean arm = cmd.equals("req_ar_arm");
			int n = toInt(str(req, "target"));
			if (n < 1 || n > p.systems.length || p.systems[n - 1] == 0)
				out.add(reply(req, "fail", "子系统" + n + "未使用"));
			else {
				p.systems[n - 1] = arm ? 2 : 1;
				out.add(reply(req, "success", "子系统" + n + (arm ? "已布防" : "已撤防")));
				out.add(event(p, "401", arm ? 0 : 1, n, 0, 1));
			}
		}
		else if (cmd.equals("req_ar_ctrlpasswd")) {
			boolean ok = p.control_password.equals(str(req, "userpasswd"));
			out.add(reply(req, ok ? "success" : "0xE10001", ok ? "控制密码正确" : "控制密码错误"));
		}
		else if (cmd.equals("req_ar_program")) {
			String v = str(req, "progvalue").replaceAll("^\\[|\\]$", "");
			boolean ok = str(req, "mainprog").equals("1") && str(req, "subprog").equals("0") && v.matches("[0-9]{4}");
			if (ok)
				p.control_password = v;
			out.add(reply(req, ok ? "success" : "0xEF0100", ok ? "控制密码已修改" : "不支持的编程项"));
		}
		else if (cmd.equals("req_ar_canclealarm")) {
			out.add(reply(req, "success", p.alarm ? "报警已消除" : "无报警"));
			if (p.alarm)
				out.add(event(p, "406", 0, 1, 0, 1));
			p.alarm = false;
		}
		else if (cmd.equals("req_ar_timing"))
			out.add(reply(req, "success", "主机时间已校为" + fmt.format(new Date())));
		else if (cmd.equals("req_ar_reboot")) {
			p.alarm = false;
			out.add(reply(req, "success", "主机" + p.serial + "正在重启"));
		}
		else if (cmd.equals("req_ar_zonetype")) {
			JsonObject d = new JsonObject();
			d.addProperty("zone_count", p.zones.length);
			for (int i = 1; i <= p.zones.length; i++)
				d.addProperty("" + i, p.zones[i - 1]);
			JsonObject r = reply(req, "success", "");
			r.add("zonetypedata", d);
			out.add(r);
		}
		else
			out.add(reply(req, "fail", "不支持的命令"));
	}

	/** An alarm on a zone (Contact-ID 130, burglary): the rsp_ar_upload to push, or null for an unknown panel or zone. */
	synchronized JsonObject alarm(String serial, int zone)
	{
		Panel p = panels.get(serial);
		if (p == null || zone < 1 || zone > p.zones.length)
			return null;
		p.alarm = true;
		return event(p, "130", 0, 1, zone, 0);
	}

	/** Whether an app that last spoke as this mobile number gets the panel's events. */
	synchronized boolean watches(String mobile, String serial)
	{
		Account a = mobile == null ? null : accounts.get(mobile);
		return a != null && a.online && a.devices.containsKey(serial);
	}

	synchronized String password(String mobile)
	{
		Account a = accounts.get(mobile);
		return a == null ? null : a.password;
	}

	synchronized List<String> feedback(String mobile)
	{
		Account a = accounts.get(mobile);
		return a == null ? null : new ArrayList<>(a.feedback);
	}

	synchronized boolean online(String mobile)
	{
		Account a = accounts.get(mobile);
		return a != null && a.online;
	}

	/** Logs an event now (later than the last one, so that paging by time stays exact) and builds its rsp_ar_upload. */
	private JsonObject event(Panel p, String cid, int restore, int system, int zone, int user)
	{
		Event e = new Event();
		long t = System.currentTimeMillis() / 1000 * 1000;
		if (!p.history.isEmpty())
			t = Math.max(t, parse(p.history.get(p.history.size() - 1).time) + 1000);
		e.time = fmt.format(new Date(t));
		e.cid = cid;
		e.restore = restore;
		e.system = system;
		e.zone = zone;
		e.user = user;
		p.history.add(e);
		noteTime(p, e);
		JsonObject u = new JsonObject();
		u.addProperty("device_serial", p.serial);
		u.addProperty("event_id", "" + p.history.size());
		u.addProperty("time_recv", e.time);
		u.addProperty("time_event", e.time);
		u.addProperty("from_event", "host");
		u.addProperty("restore_flag", restore);
		u.addProperty("cid_code", Integer.parseInt(cid, 16));
		u.addProperty("host_addr", 0);
		u.addProperty("device_addr", 0);
		u.addProperty("system_id", system);
		u.addProperty("zone_id", zone);
		u.addProperty("user_id", user);
		u.addProperty("device_type", p.device_type);
		JsonObject f = new JsonObject();
		f.addProperty("command", "rsp_ar_upload");
		f.addProperty("serialnumber", p.serial);
		f.addProperty("from_device", "host");
		f.add("uploaddata", u);
		return f;
	}

	/** A sub-system's arm (restore 0) or disarm time is its latest 4xx event without a zone. */
	private static void noteTime(Panel p, Event e)
	{
		int cid = Integer.parseInt(e.cid, 16);
		if (cid / 256 == 4 && cid != 0x406 && cid != 0x443 && e.zone == 0 && e.system > 0)
			p.times.put((e.restore == 0 ? "armtime" : "disarmtime") + e.system, e.time);
	}

	private long parse(String time)
	{
		try {
			return fmt.parse(time).getTime();
		} catch (ParseException ex) {
			return 0;
		}
	}

	private static JsonObject reply(JsonObject req, String result, String message)
	{
		JsonObject r = new JsonObject();
		r.addProperty("command", "rsp" + str(req, "command").substring(3));
		if (req.has("serialnumber"))
			r.addProperty("serialnumber", str(req, "serialnumber"));
		r.addProperty("result", result);
		r.addProperty("message", message);
		return r;
	}

	static String str(JsonObject o, String key)
	{
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int toInt(String s)
	{
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException ex) {
			return -1;
		}
	}
}
