// Stand-in for the 360 game-center SDK's pay details.
package com.qihoo.gamecenter.sdk.demosp.payment;

/**
 * Only getNotifyUri reads a value back here. The SDK demo's class has a getter for every field, so
 * no other value set on this stub can be read again.
 */
public class QihooPayInfo {
    private String qihooUserId;
    private String moneyAmount;
    private String exchangeRate;
    private String productId;
    private String notifyUri;
    private String appUserId;

    public void setQihooUserId(String qihooUserId) {
        this.qihooUserId = qihooUserId;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public String getNotifyUri() {
        return notifyUri;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
