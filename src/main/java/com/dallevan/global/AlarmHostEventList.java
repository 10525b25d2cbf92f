/*
 * Buffers alarm host events between threads: producers append with addEvent and a consumer takes
 * everything at once with getList, all methods locking on the same instance.
 */
package com.dallevan.global;

import java.util.ArrayList;
import java.util.List;

public class AlarmHostEventList {
	protected List<AlarmHostEvent> m_list=new ArrayList<AlarmHostEvent>();//缓冲区

	//事件列表（添加事件）
	synchronized public void addEvent(AlarmHostEvent ahe)
	{
		m_list.add(ahe);
	}
	
	//事件列表（清除状态） 
	synchronized public void removeAll()
	{
		if(!m_list.isEmpty())
			m_list.clear();
	}
	
	//获取列表中事件的数目
	synchronized public int getCount()
	{
		return m_list.size();
	}
	
	//获取事件列表，并清除事件列表（从列表中取出所有的数据）
	synchronized public List<AlarmHostEvent> getList()
	{
		List<AlarmHostEvent> ls=null;
		// Returns null rather than an empty list when nothing is buffered; copying and clearing
		// under one lock means an event added meanwhile is neither lost nor returned twice.
		if(!m_list.isEmpty())
		{
			ls = new ArrayList<AlarmHostEvent>();
			ls.addAll(m_list);//列表复制->ls
			m_list.clear();//清空列表
		}
		return ls;
	}
}
