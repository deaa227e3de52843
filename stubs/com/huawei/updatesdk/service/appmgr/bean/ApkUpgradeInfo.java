// Stand-in for the Huawei update SDK's upgrade description (type only).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
