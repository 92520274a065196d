// Stand-in for the game SDK's pay result.
package com.onesdk.android.main.shell.model;

public class PayResult {
    private final String outTradeNo, bsOutTradeNo;

    public PayResult(String outTradeNo, String bsOutTradeNo) {
        this.outTradeNo = outTradeNo;
        this.bsOutTradeNo = bsOutTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getBsOutTradeNo() {
        return bsOutTradeNo;
    }
}
