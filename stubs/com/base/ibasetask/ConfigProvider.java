// Stand-in for the ad-task SDK's ConfigProvider: the settings the SDK asks the app for.
package com.base.ibasetask;

public interface ConfigProvider {

    int delayToUploadSeconds();

    boolean enableAndroidId();

    boolean enableAutoTrack();

    boolean enableEncryptAndCompress();

    boolean enableGaId();

    boolean enableIccId();

    boolean enableImei();

    boolean enableLog();

    boolean enableMac();

    boolean enableOperatorInfo();

    boolean enableSerialNumber();

    boolean enableV2Task();

    boolean isValidAdPackage();

    int maxSaveDays();

    int queryIntervalInSeconds();
}
