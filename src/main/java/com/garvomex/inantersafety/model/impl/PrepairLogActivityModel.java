/*
 * Supplies the repair log as a fixed, hard-coded list of five PrepairReport records built in
 * memory, with no network or file read behind it. loadPrepairLog builds the list inside
 * loadDataFromInternet of an anonymous InternetWorkUtil and passes the callback to work, so
 * InternetWorkUtil decides how the list reaches the callback.
 */
package com.garvomex.inantersafety.model.impl;

import com.garvomex.inantersafety.model.IPrepairLogActivityModel;
import com.garvomex.inantersafety.util.CommandCallBack;
import com.garvomex.inantersafety.util.InternetWorkUtil;
import com.garvomex.library_v1.entity.PrepairReport;

import java.util.ArrayList;
import java.util.List;

public class PrepairLogActivityModel implements IPrepairLogActivityModel {

	@Override
	public void loadPrepairLog(CommandCallBack commandCallBack) {
		new InternetWorkUtil<List<PrepairReport>>() {
			@Override
			public List<PrepairReport> loadDataFromInternet() {
				// A new list is built on each call, so two loads never share one list.
				List<PrepairReport> lists = new ArrayList<PrepairReport>();

				lists.add(new PrepairReport("2016-1-5", "app报修", "不能布防", "2016-1-7",
						"张三，李四", "现场维修", "更换主机", "1000元", "服务专业", "服务很到位，业务水平很高。", 2));
				// This is the only record with final argument 0, and every field after the fault
				// text is null, so readers of PrepairReport must handle nulls here.
				lists.add(new PrepairReport("2016-2-7", "app报修", "主机电源灯不亮，打不开机", null,
						null, null, null, null, null, null, 0));
				lists.add(new PrepairReport("2016-2-9", "app报修", "主机屏目有时黑屏", "2016-1-7",
						"张三，李四", "现场维修", "更换主机", "1000元", "服务专业", "服务很到位，业务水平很高。", 1));
				lists.add(new PrepairReport("2016-2-9", "app报修", "主机屏目有时黑屏", "2016-1-7",
						"张三，李四", "现场维修", "更换主机", "1000元", "服务专业", "服务很到位，业务水平很高。", 2));
				lists.add(new PrepairReport(
						"2016-2-9",
						"app报修",
						"主机屏目有时黑屏主机屏目有时黑屏主机屏目有时黑屏主机屏目有时黑屏主机屏目有时黑屏主机屏目有时黑屏主机屏目有时黑屏",
						"2016-1-7", "张三，李四", "现场维修", "更换主机", "1000元", "服务专业",
						"服务很到位，业务水平很高。", 2));

				return lists;
			}

		}.work(commandCallBack);
	}
}
