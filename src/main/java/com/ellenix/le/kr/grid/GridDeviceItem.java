/*
 * Holds one device for a grid view: name, MAC address, serial number and a sequence value, set in
 * the constructor and changeable through setters with no checks on any value.
 */
package com.ellenix.le.kr.grid;

public class GridDeviceItem {
    String devName;
    String macAddr;
    String serialNum;
    int seq;

    public GridDeviceItem(String name, String addr, String num, int seqNo)
    {
        this.devName = name;
        this.macAddr = addr;
        this.serialNum = num;
        this.seq = seqNo;
    }

    public void setDevName(String name) { this.devName = name; }
    public void setMacAddr(String addr) { this.macAddr = addr; }
    public void setSerialNum(String num) { this.serialNum = num; }
    public void setSeq(int val) { this.seq = val; }

    public String getDevName() { return this.devName; }
    public String getMacAddr() { return this.macAddr; }
    public String getSerialNum() { return this.serialNum; }
    public int getSeq() { return this.seq; }
}
