package com.bytedance.ttgame.tob.common.host.base.api.service;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * Base of the services that live in an optional module.
 */
public abstract class AbsOptionalService implements IService {
}
