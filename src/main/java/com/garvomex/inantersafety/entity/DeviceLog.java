/*
 * Pairs one event-type code with a growing list of Event records. Callers add records through the
 * list that getEvents returns, because the class has no add method of its own.
 */
package com.garvomex.inantersafety.entity;

import com.garvomex.library_v1.entity.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类事件日志（报警、故障、布撤防、其他）的累积列表。
 * getEvents 始终返回同一个列表，界面的适配器持有它，clear 只清空内容。
 */
public class DeviceLog {
    private final List<Event> events = new ArrayList<Event>();
    // 1为报警记录，3为故障记录，4为布撤防记录，5为其他记录
    private int eventType;

    public List<Event> getEvents() {
        return events;
    }

    public void clear() {
        events.clear();
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
