/*
 * Pairs a host IP address string with a port number for a connection target.
 */
package com.dallevan.global;

public class CConnectionInfo {
	public String ipaddr;//连接主机的IP地址
	public int port;//连接主机的端口
}
