// Stand-in for the game SDK's order: the values the builder was given, by name.
package com.onesdk.android.main.shell.model;

import com.onesdk.android.baselib.model.PayType;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {

    public final Map<String, Object> values = new LinkedHashMap<>();

    public static class Builder {
        private final OrderInfo order = new OrderInfo();

        public Builder(String uid, String roleId, String roleName, String outTradeNo, String notifyUrl, String orderSign) {
            set("uid", uid).set("roleId", roleId).set("roleName", roleName).set("outTradeNo", outTradeNo)
                    .set("notifyUrl", notifyUrl).set("orderSign", orderSign);
        }

        private Builder set(String key, Object value) {
            order.values.put(key, value);
            return this;
        }

        public Builder setAmount(int amount) {
            return set("amount", amount);
        }

        public Builder setGameMoney(int gameMoney) {
            return set("gameMoney", gameMoney);
        }

        public Builder setProductName(String productName) {
            return set("productName", productName);
        }

        public Builder setProductDesc(String productDesc) {
            return set("productDesc", productDesc);
        }

        public Builder setExtensionInfo(String extensionInfo) {
            return set("extensionInfo", extensionInfo);
        }

        public Builder setCpServerId(String cpServerId) {
            return set("cpServerId", cpServerId);
        }

        public Builder setCpServerName(String cpServerName) {
            return set("cpServerName", cpServerName);
        }

        public Builder setProductId(String productId) {
            return set("productId", productId);
        }

        public Builder setPayType(PayType payType) {
            return set("payType", payType);
        }

        public OrderInfo build() {
            return order;
        }
    }
}
