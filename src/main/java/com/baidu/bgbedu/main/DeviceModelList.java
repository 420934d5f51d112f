/*
 * ArrayList preloaded with DeviceModelFilter's two model strings, the first string before the
 * second.
 */
package com.baidu.bgbedu.main;

import java.util.ArrayList;

final class DeviceModelList  extends ArrayList<String> {

	DeviceModelList()
    {
        this.add(DeviceModelFilter.huaweiModel);
        this.add(DeviceModelFilter.vivoModel);
    }
}
