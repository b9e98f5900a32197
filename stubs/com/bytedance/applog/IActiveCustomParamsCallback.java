// Stand-in for the AppLog (RangersAppLog) SDK's activation-params callback.
package com.bytedance.applog;

import java.util.Map;

public interface IActiveCustomParamsCallback {

    Map<String, String> getParams();
}
