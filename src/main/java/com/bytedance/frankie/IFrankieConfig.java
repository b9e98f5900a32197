/*
 * Host-implemented getters with no defaults; each value must come from the host's implementation.
 */
package com.bytedance.frankie;

import android.app.Application;

/**
 * What Frankie needs from its host: the application, the patch folder name and the process role.
 */
public interface IFrankieConfig {
  Application getApplication();

  String getPatchDirName();

  boolean isMainProcess();
}
