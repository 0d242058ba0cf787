package com.vr9.cv62.tvl.bean;

/**
 * A device found by a scan: its MAC, the vendor name shown, and its type (可疑, 未知 or 安全).
 */
public class DeviceBean {
    public String mac;
    public String name;
    public String type;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
