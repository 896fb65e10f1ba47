/*
 * Holds one saved command for the command list: the text given to sendCharacteristic, the hex form
 * shown beside it, and index, which CommandListAdapter uses as the idx key when deleting it.
 */
package com.ellenix.le.kr.dlg;

public class CommandItem {
    String strCommand;
    String strHex;
    int index;

    public CommandItem(String strCommand, String strHex, int index){
        this.strCommand = strCommand;
        this.strHex = strHex;
        this.index = index;
    }
    public void setStrCommand(String strCommand){
        this.strCommand = strCommand;
    }
    public String getStrCommand(){
        return strCommand;
    }
    public void setStrHex(String strHex){
        this.strHex = strHex;
    }
    public String getStrHex(){
        return strHex;
    }
    public void setIndex(int index) {this.index = index;}
    public int getIndex() {return index;}
}
