/*
 * Sets up the network library in the init block, once per instance, so creating the delegate is
 * all that is needed.
 */
package jaldalix.common.host

import com.bytedance.frameworks.baselib.network.http.cronet.impl.PlainCronetClient
import com.bytedance.retrofit2.SsHttpCall
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.TTNetDelegate
import com.bytedance.ttgame.tob.common.host.framework.network.ttnet.CronetProxyClient
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

/**
 * The network library's delegate. Created at prepare, it routes TTNet's Cronet client through
 * CronetProxyClient and, in debug mode, adds the interceptor that shows API errors.
 */
class TTNetDelegateImpl : TTNetDelegate {
    init {
        // CronetProxyClient gets the client class itself, not an instance.
        CronetProxyClient.setup(PlainCronetClient::class.java)
        // A missing core-data service counts as not debug, so no interceptor is added.
        if (ServiceManager.getService(ICoreDataService::class.java)?.isDebugMode == true) {
            SsHttpCall.addInterceptor(DebugModeInterceptor())
        }
    }
}
