/*
 * Service interface, handed out by ServiceManager, that returns the framework's permission
 * settings.
 */
package com.bytedance.ttgame.tob.common.host.framework.service;

import com.bytedance.ttgame.tob.common.host.framework.serttings.PermissionSettings;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The framework's settings.
 */
public interface FWService extends IService {

    PermissionSettings getPermissionSettings();
}
