/*
 * Carries a reply message, the command it answers, and two integer codes for the packet state and
 * network type, with plain accessors.
 */
package com.garvomex.inantersafety.entity;

// 服务器接收到命令后返回信息包
public class NetState {
    // 返回的应答信息
    private String message;
    // 接收到的命令
    private String command;
    // 网络包状态
    private int netstate;
    // 网络类型
    private int nettype;

    /**
     * Starts with empty strings rather than null, so callers can read message and command without
     * a null check.
     */
    public NetState() {
        message = "";
        command = "";
        netstate = 0;
        nettype = 0;
    }

    /**
     * Leaves nettype at its default of 0; set it afterwards if it matters.
     */
    public NetState(String message, String command, int netstate) {
        super();
        this.message = message;
        this.command = command;
        this.netstate = netstate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getNetstate() {
        return netstate;
    }

    public void setNetstate(int netstate) {
        this.netstate = netstate;
    }

    public int getNettype() {
        return nettype;
    }

    public void setNettype(int nettype) {
        this.nettype = nettype;
    }

}
