/*
 * A process-wide singleton that fronts patch handling. init checks the config, binds the
 * application and hands listeners to a PatchManager, then initializes that manager with a patch
 * directory. Local loading, remote fetching and rescue do nothing until init has succeeded.
 * Periodic remote fetching runs only in the main process and re-arms itself through a main-looper
 * handler whose callback is this object. Listeners added before the manager exists wait in a cache
 * that init drains. A switch decides whether non-main processes load local patches, and those
 * processes first register a content observer.
 */
package com.bytedance.frankie;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bytedance.frankie.emulator.EmulatorChecker;
import com.bytedance.ttgame.tob.gradle.compliance.ProcessUtils;
import com.meituan.robust.PatchExecutor;

import jaldalix.common.host.CallbackHandler;
import jaldalix.common.host.NetworkUtils;
import jaldalix.common.host.PatchConfig;
import jaldalix.common.host.PatchDirUtils;
import jaldalix.common.host.PatchInfo;
import jaldalix.common.host.PatchListFetcher;
import jaldalix.common.host.PatchManager;
import jaldalix.common.host.PatchMonitor;
import jaldalix.common.host.PatchPreferences;
import jaldalix.common.host.PatchProcessUtils;
import jaldalix.common.host.PatchReporter;
import jaldalix.common.host.PatchRescuer;
import jaldalix.common.host.SubProcessPatchObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class Frankie implements CallbackHandler.MessageCallback {
  /**
   * volatile so that the double-checked locking in getInstance never publishes a partly built
   * instance.
   */
  private static volatile Frankie sInstance;
  /**
   * Message code that handleMsg matches to run loadRemotePatch again.
   */
  private static final int MESSAGE_DELAY_EXECUTE_LOADPATCH = 100;
  /**
   * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
   */
  private static final long DEAFAULT_REQUEST_INTERVAL = 2 * 60 * 60 * 1000L;
  public Application mContext;
  private IFrankieConfig mConfig;
  private volatile boolean mInited = false;
  private PatchManager mPatchManager;
  /**
   * Starts at zero, so the first loadRemotePatch call always passes the interval check, because
   * the current time minus 0 is far above any realistic interval.
   */
  private volatile long mLastRequestTime;
  public CallbackHandler mHandler;
  /**
   * Static and shared by every caller, although setRequestInterval is an instance method.
   */
  private static long sRequestInterval = DEAFAULT_REQUEST_INTERVAL;
  private Set<SdkVersionMapProvider> mSdkVersionMapProviderSet = new CopyOnWriteArraySet();
  private boolean mSubProcessSwitch = true;
  private EmulatorChecker mEmulatorChecker;
  /**
   * Holds listeners added while mPatchManager is still null; init moves them to the manager and
   * clears the list.
   */
  private final List<FrankieListener> mListenerCache = new CopyOnWriteArrayList<>();

  private Frankie() {
    // Messages sent through this handler are delivered on the main thread to handleMsg.
    mHandler = new CallbackHandler(Looper.getMainLooper(), this);
  }

  public static Frankie getInstance() {
    if (sInstance == null) {
      synchronized (Frankie.class) {
        if (sInstance == null) {
          sInstance = new Frankie();
        }
      }
    }

    return sInstance;
  }

  private void checkParameters(IFrankieConfig config) {
    if (config == null) {
      throw new IllegalArgumentException("IFrankieConfig can not be null!");
    }
    if (config.getApplication() == null) {
      throw new IllegalArgumentException("IFrankieConfig.getApplication() can not be null!");
    }
  }

  /**
   * mInited is set only after every step succeeds, so a failed init leaves the object
   * uninitialized and init may be called again.
   */
  public synchronized boolean init(IFrankieConfig config, FrankieListener listener) {
    if (mInited) {
      Log.w("Frankie", "Frankie init abort, already inited");
      return false;
    }
    checkParameters(config);
    mConfig = config;
    mContext = mConfig.getApplication();
    Log.d("Frankie", "Frankie init, processName:" + PatchProcessUtils.getCurProcessName());
    mPatchManager = PatchManager.getInstance(mContext);
    if (listener != null) {
      mPatchManager.addFrankieListener(listener);
    }
    // Moves the listeners cached by addFrankieListener to the manager now that it exists.
    if (mListenerCache.size() > 0) {
      for (FrankieListener listenerInCache : mListenerCache) {
        mPatchManager.addFrankieListener(listenerInCache);
      }
      mListenerCache.clear();
    }
    // init stops here if the shared preferences cannot be obtained, before any patch directory is
    // prepared.
    if (!PatchPreferences.tryToGetSp(mContext)) {
      Log.e("Frankie", "Frankie init abort, tryToGetSp failed");
      return false;
    }

    String patchDir = getDefaultPatchDir(mContext, mConfig.getPatchDirName());
    boolean patchManagerInit = mPatchManager.init(patchDir);
    if (!patchManagerInit) {
      Log.e("Frankie", "Frankie init abort, PatchManager init failed");
      return false;
    }
    mInited = true;
    return true;
  }

  public boolean isInited() {
    return mInited;
  }

  public IFrankieConfig getFrankieConfig() {
    return mConfig;
  }

  @Override
  public void handleMsg(Message msg) {
    // Any other message code is ignored.
    if (msg.what == MESSAGE_DELAY_EXECUTE_LOADPATCH) {
      loadRemotePatch();
    }
  }

  public Application getApplication() {
    return mContext;
  }

  /**
   * The value is also used for the self-scheduled delay. With 0, nearly every call passes the
   * check and re-arms the handler after 10 seconds.
   */
  public void setRequestInterval(long requestInterval) {
    sRequestInterval = requestInterval;
  }

  public static String getDefaultPatchDir(Application application) {
    return PatchDirUtils.getDefaultPatchDir(application);
  }

  public static String getDefaultPatchDir(Application application, String patchDirName) {
    return PatchDirUtils.getPatchDir(application, patchDirName);
  }

  /**
   * Returns an empty string when the package cannot be found.
   */
  public static String getAppVersionName(Context context) {
    String versionName = "";
    PackageInfo pi;

    try {
      pi = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("Frankie", e.getMessage());
    }

    return versionName;
  }

  /**
   * Synchronized with init, so a load cannot interleave with a running initialization.
   */
  public synchronized void loadLocalPatch() {
    if (!mInited) {
      Log.e("Frankie", "loadLocalPatch, not inited");
      return;
    }

    if (mConfig == null) {
      Log.e("Frankie", "loadLocalPatch, mConfig is null");
      return;
    }

    if (mPatchManager == null) {
      Log.e("Frankie", "loadLocalPatch, mPatchManager is null");
      return;
    }
    Log.d("Frankie", "loadLocalPatch");
    // The main process always loads. Other processes load only while the sub-process switch is on,
    // and they register the observer before loading.
    if (mConfig.isMainProcess()) {
      mPatchManager.loadLocalPatch();
    } else if (mSubProcessSwitch) {
      registerObserverForSubProcess(mContext);
      mPatchManager.loadLocalPatch();
    }
  }

  private void registerObserverForSubProcess(Context context) {
    try {
      if (mConfig.isMainProcess()) {
        return;
      }
      Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
      ContentResolver cr = context.getContentResolver();
      cr.registerContentObserver(uri, true, new SubProcessPatchObserver(null));
    } catch (Throwable e) {
      Log.e("Frankie", "registerObserverForSubProcess failed, current process name: " +
          ProcessUtils.getCurProcessName(context));
    }
  }

  /**
   * Affects only later loadLocalPatch calls; patches already loaded stay loaded.
   */
  public void disableSubProcess() {
    mSubProcessSwitch = false;
    Log.d("Frankie", "disableSubProcess:" + mSubProcessSwitch);
  }

  public void enableSubProcess() {
    mSubProcessSwitch = true;
    Log.d("Frankie", "enableSubProcess:" + mSubProcessSwitch);
  }

  /**
   * The short-circuit on mInited means mConfig is never read before init. Example with the default
   * interval: a call at time T runs and schedules the next message for T plus 2 h 10 s; a manual
   * call at T plus 1 h is rejected; the scheduled one passes because the gap is 10 s over the
   * interval.
   */
  public void loadRemotePatch() {
    if (!mInited || !mConfig.isMainProcess()) {
      Log.d("Frankie", "loadRemotePatch abort, mInited:" + mInited);
      return;
    }

    long currentTime = System.currentTimeMillis();
    if (currentTime - mLastRequestTime > sRequestInterval) {
      Log.d("Frankie", "loadRemotePatch start");
      // Stamped before the network check, so an offline pass still counts and the next attempt
      // waits a full interval.
      mLastRequestTime = currentTime;
      if (NetworkUtils.isNetworkAvailable(mContext)) {
        PatchManager.getInstance(mContext).loadRemotePatch();
      }
      // schedule the next periodic fetch
      Message msg = mHandler.obtainMessage(MESSAGE_DELAY_EXECUTE_LOADPATCH);
      mHandler.sendMessageDelayed(msg, sRequestInterval + 10 * 1000L);
    } else {
      Log.e("Frankie", "loadRemotePatch abort, time interval less than DEAFAULT_REQUEST_INTERVAL");
    }
  }

  /**
   * Writes a static field, so the URL applies to every later fetch in the process.
   */
  public void setConfigUrl(String url) {
    PatchConfig.configUrl = url;
  }

  /**
   * Early failures are reported synchronously on the calling thread. Fetch and install results
   * arrive later and are posted to the main thread.
   */
  public void forceLoadRemote(final FrankieLoadListener listener) {
    if (!mInited) {
      Log.e("Frankie", "forceLoadRemote abort, not inited");
      if (listener != null) {
        listener.onLoadResult(false, "not inited");
      }
      return;
    }
    if (!mConfig.isMainProcess()) {
      Log.w("Frankie", "forceLoadRemote abort, not in main process");
      if (listener != null) {
        listener.onLoadResult(false, "not in main process");
      }
      return;
    }

    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      Log.e("Frankie", "forceLoadRemote abort, network unavailable");
      if (listener != null) {
        listener.onLoadResult(false, "network unavailable");
      }
      return;
    }

    Log.d("Frankie", "forceLoadRemote start");
    // This skips the interval check and leaves mLastRequestTime alone. Each call starts a new
    // PatchListFetcher, and results are posted to the main looper through mHandler.
    new PatchListFetcher(new PatchListFetcher.FetchCallback() {
      @Override
      public void onFetchRemoteSuccess(List<PatchInfo> patchInfoList) {
        // Fetched patches are installed at once. The install result is passed to the listener with
        // a null message.
        PatchManager.getInstance(mContext).installPatches(patchInfoList, new PatchExecutor.PatchExecuteListener() {
          @Override
          public void onPatchExecute(final boolean result) {
            Log.d("Frankie", "forceLoadRemote onPatchExecute:" + result);
            if (listener != null) {
              mHandler.post(new Runnable() {
                @Override
                public void run() {
                  listener.onLoadResult(result, null);
                }
              });

            }
          }
        });
      }

      @Override
      public void onFetchRemoteResponse(String json) {

      }

      @Override
      public void onFetchRemoteFailed() {
        // Reported to the listener as a failure with a fixed reason string.
        Log.d("Frankie", "forceLoadRemote fail, onFetchRemoteFailed");
        if (listener != null) {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              listener.onLoadResult(false, "fetch remote failed");
            }
          });

        }
      }
    }).start();
  }

  /**
   * Returns a new empty array while no manager exists, so callers never get null from here.
   */
  public JSONArray getPatchInfos() {
    if (mPatchManager != null) {
      return mPatchManager.getPatchInfos();
    }
    return new JSONArray();
  }

  public PatchManager getPatchManager() {
    return mPatchManager;
  }

  public void setPatchMonitor(long appId, PatchMonitor monitorReport) {
    PatchReporter.init(appId, monitorReport);
  }

  /**
   * Merges every provider's map into one result. Providers are visited in insertion order, so a
   * later provider overwrites an earlier one's value for the same key. Returns an empty map when
   * there are no providers.
   */
  public Map<String, String> getSdkVersionMap() {
    if (mSdkVersionMapProviderSet == null) {
      return null;
    }

    Map<String, String> result = new HashMap<>();
    try {
      for (SdkVersionMapProvider versionMapProvider : mSdkVersionMapProviderSet) {
        if (versionMapProvider != null) {
          // The inner catch isolates one failing provider so the others still contribute.
          try {
            Map<String, String> versionMap = versionMapProvider.getSdkVersionMap();
            if (versionMap != null) {
              result.putAll(versionMap);
            }
          } catch (Throwable e) {
            Log.e("Frankie", "getSdkVersionMap", e);
          }
        }
      }
    } catch (Throwable e) {
      Log.e("Frankie", "getSdkVersionMap", e);
    }

    return result;
  }

  /**
   * Null is ignored. Adding a provider that is already present leaves the set unchanged.
   */
  public void addSdkVersionMapProvider(SdkVersionMapProvider provider) {
    if (provider != null) {
      try {
        mSdkVersionMapProviderSet.add(provider);
      } catch (Throwable e) {
        Log.e("Frankie", "addSdkVersionMapProvider", e);
      }

    }
  }

  public void removeSdkVersionMapProvider(SdkVersionMapProvider provider) {
    if (provider != null) {
      try {
        mSdkVersionMapProviderSet.remove(provider);
      } catch (Throwable e) {
        Log.e("Frankie", "removeSdkVersionMapProvider", e);
      }

    }
  }

  /**
   * Clears the recorded patch list before deleting the files. Does nothing before init, and errors
   * are logged only.
   */
  public void rescueIfNeed() {
    if (!mInited) {
      return;
    }
    try {
      PatchRescuer.getInstance(mContext).clearPatchList();
      PatchRescuer.getInstance(mContext).deletePatchFiles();
    } catch (Throwable e) {
      Log.e("Frankie", "rescueIfNeed", e);
    }
  }

  /**
   * Listeners added before init are cached and attached during init.
   */
  public void addFrankieListener(FrankieListener listener) {
    if (mPatchManager != null) {
      mPatchManager.addFrankieListener(listener);
    } else {
      mListenerCache.add(listener);
    }
  }

  /**
   * Removes the listener from both places, so a listener cached before init is also removed.
   */
  public void removeFrankieListener(FrankieListener listener) {
    if (mPatchManager != null) {
      mPatchManager.removeFrankieListener(listener);
    }
    mListenerCache.remove(listener);
  }

  public void setEmulatorChecker(EmulatorChecker checker) {
    this.mEmulatorChecker = checker;
  }

  public EmulatorChecker getEmulatorChecker() {
    return mEmulatorChecker;
  }

  /**
   * Reports ready when no manager exists yet.
   */
  public boolean isHotFixReady() {
    if (mPatchManager != null) {
      return mPatchManager.isHotFixReady();
    }

    return true;
  }

}
