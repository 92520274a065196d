// Stand-in for the game SDK's channel description.
package com.onesdk.android.main.shell.model;

public class ChannelInfo {
    private final String gameId, channelId, channelName, brandId, areaId, sdkVersionName;

    public ChannelInfo(String gameId, String channelId, String channelName, String brandId, String areaId, String sdkVersionName) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.brandId = brandId;
        this.areaId = areaId;
        this.sdkVersionName = sdkVersionName;
    }

    public String getGlobalGameId() {
        return gameId;
    }

    public String getGlobalChannelId() {
        return channelId;
    }

    public String getGlobalChannelName() {
        return channelName;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }
}
