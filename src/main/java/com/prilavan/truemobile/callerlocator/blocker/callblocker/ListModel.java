package com.prilavan.truemobile.callerlocator.blocker.callblocker;

/**
 * One row of the block list: a number plus flags for blocking its messages and its calls.
 */
public class ListModel {

    private String number = "";
    private boolean chkMsg = false;
    private boolean chkCall = false;

    public ListModel(String number, boolean chkMsg, boolean chkCall) {
        this.number = number;
        this.chkMsg = chkMsg;
        this.chkCall = chkCall;
    }

    public String getNumber() {
        return this.number;
    }

    public void setMsg(boolean chkMsg) {
        this.chkMsg = chkMsg;
    }

    public void setCall(boolean chkCall) {
        this.chkCall = chkCall;
    }

    public boolean getMsg() {
        return this.chkMsg;
    }

    public boolean getCall() {
        return this.chkCall;
    }
}
