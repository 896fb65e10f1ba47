/*
 * Holds one registered device as DBHelper reads it back: name, MAC address, serial number, alias,
 * device count and sequence number. It also keeps a bleStatus field that the constructor always
 * sets to 0 and that only setBleStatus changes. None of the setters check their values.
 */
package com.ellenix.le.kr.le;

public class LeDeviceStatusClass {
    private String devName;
    private String macAddr;
    private String serialNo;
    private String aliasNm;
    private int devCount;
    private int seqNo;
    /**
     * bleStatus has no column in the device table, so it lives only in memory and starts at 0
     * again each time rows are loaded.
     */
    private int bleStatus;

    public LeDeviceStatusClass(String devNm, String addr, String serial, String alias, int count, int seq)
    {
        this.devName = devNm;
        this.macAddr = addr;
        this.serialNo = serial;
        this.aliasNm = alias;
        this.devCount = count;
        this.seqNo = seq;
        this.bleStatus = 0;
    }

    public String getDevName() {return devName;}
    public String getMacAddr() {return macAddr;}
    public String getSerialNo() {return serialNo;}
    public String getAliasNm() {return aliasNm;}
    public int getDevCount(){return devCount;}
    public int getSeqNo(){return seqNo;}
    public int getBleStatus() {return bleStatus;}

    public void setDevName(String data) {this.devName = data;}
    public void setMacAddr(String data) {this.macAddr = data;}
    public void setSerialNo(String data) { this.serialNo = data;}
    public void setAliasNm(String data) {this.aliasNm = data;}
    public void setDevCount(int count) {this.devCount = count;}
    public void setSeqNo(int data) {this.seqNo = data;}
    public void setBleStatus(int status) {this.bleStatus = status;}

}
