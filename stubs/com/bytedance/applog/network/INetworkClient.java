// Stand-in for the AppLog (RangersAppLog) SDK's network-client interface.
package com.bytedance.applog.network;

import java.io.IOException;
import java.util.Map;

public interface INetworkClient {

    String get(String url, Map<String, String> headers) throws IOException;

    String post(String url, byte[] data, Map<String, String> headers) throws IOException;
}
