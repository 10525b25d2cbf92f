/*
 * One user message that is saved locally inside a UserNewsList through Java serialization. The
 * constructor fixes every value, and the class only reads them afterwards.
 */
package com.garvomex.inantersafety.entity.netparse;

import java.io.Serializable;

/**
 * 描述：用户消息，随 UserNewsList 序列化保存到本地
 */
public class UserNews implements Serializable {

    /**
     * Changing this number makes messages saved earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    // 0设备通知，1账户，2维修，3节日祝福，4设备调试
    private int type;
    // 节日祝福图标的序号
    private int type_icon_id;
    private String title;
    private String content;
    private String time;

    public UserNews(int type, int type_icon_id, String title, String content, String time) {
        this.type = type;
        this.type_icon_id = type_icon_id;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public int getType_icon_id() {
        return type_icon_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

}
