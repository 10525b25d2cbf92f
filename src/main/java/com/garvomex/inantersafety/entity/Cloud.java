/*
 * Holds the private cloud server's address and port and whether the app uses it, as a mutable bean
 * that can be built whole or field by field.
 */
package com.garvomex.inantersafety.entity;

/**
 * 私有云服务器设置：地址、端口、是否使用
 */
public class Cloud {
    private String ip;
    private int port;
    // 是否使用私有云
    private boolean enable;

    /**
     * ip starts as null, port as 0 and enable as false until the setters run.
     */
    public Cloud() {
    }

    public Cloud(String ip, int port, boolean enable) {
        this.ip = ip;
        this.port = port;
        this.enable = enable;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
