/*
 * Runs the game's init through the shared state in InitStateManager. A fresh call is checked and
 * marks the state INITING. The rest waits for prepare, then for an AppLog device id, and finally
 * marks INITED and answers the wrapper. A call counts as fresh when wrapCallback returns a new
 * object; AppLog's re-entry passes the wrapper itself, so wrapper === callback, and the checks are
 * skipped.
 */
package jaldalix.common.host

import android.app.Activity
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.main.InitCallbackWrapper
import com.bytedance.ttgame.tob.common.plugin.api.IChannel
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogInitService

/**
 * Runs init: the init checks, then, once prepare has completed, AppLog until it has a device id
 * (AppLog calls init again with the same wrapper), then the channel and the remote patch fetch,
 * and answers the callbacks.
 */
class SdkInitializer private constructor() {

    /**
     * Set through setReLoadChannel; while it is null, init skips the channel step.
     */
    private var reLoadChannel: ((String) -> IChannel?)? = null

    fun setReLoadChannel(loader: (String) -> IChannel?) {
        reLoadChannel = loader
    }

    fun init(activity: Activity, callback: InitCallback?, initConfig: InitConfig?) {
        val stateManager = InitStateManager.instance
        val wrapper = InitCallbackWrapper.wrapCallback(callback, System.currentTimeMillis())
        // Once INITED, every later call is answered at once through onSuccessLight, and nothing
        // runs again.
        if (stateManager.isInited()) {
            ALogger.i(TAG, "[osdk_init]already inited")
            (wrapper as InitCallbackWrapper).onSuccessLight()
            return
        }
        // A second game call while init runs only adds its callback; the running init answers it.
        if (stateManager.getCurrentState() == InitStateManager.InitState.INITING && wrapper !== callback) {
            ALogger.i(TAG, "[osdk_init]init is running, callback added")
            return
        }
        // A null config keeps whatever config was stored earlier.
        if (initConfig != null) {
            CommonCoreData.getInstance().initConfig = initConfig
        }
        // Checks run only for the game's own call. A failure answers onFailed and returns before
        // the state becomes INITING, so the next call starts over.
        if (wrapper !== callback) {
            val result = InitChecker.check(activity)
            if (!result.isSuccess) {
                wrapper.onFailed(result.code, result.message)
                return
            }
        }
        // Set before waiting, so a game call made during the wait takes the INITING branch above.
        stateManager.updateState(InitStateManager.InitState.INITING)
        stateManager.doWhenPrepared(Runnable {
            stateManager.updateState(InitStateManager.InitState.INITING)
            val appLogInitService = ServiceManager.getService(IAppLogInitService::class.java)
            val did = ServiceManager.getService(HostService::class.java)?.appLogDelegate?.did
            // Without an AppLog service, init goes on without a did. With one and no did yet, it
            // stops here until AppLog calls init again with the same wrapper.
            if (appLogInitService != null && did.isNullOrEmpty()) {
                ALogger.i(TAG, "[osdk_init]wait for AppLog did")
                appLogInitService.init(activity, wrapper)
                return@Runnable
            }
            reLoadChannel?.invoke("init")
            // INITED is set before onSuccess, so a callback that asks isInited already sees true.
            stateManager.updateState(InitStateManager.InitState.INITED)
            ServiceManager.getService(HostService::class.java)?.frankieDelegate?.fetchRemotePatch()
            wrapper.onSuccess()
        })
    }

    companion object {
        private const val TAG = "SdkInitializer"

        val instance = SdkInitializer()
    }
}
