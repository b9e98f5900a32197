package com.bytedance.ttgame.tob.optional.applog.api;

/**
 * The handler the AppLog service gives AppLog for its events.
 */
public interface IAppLogEventHandler {
}
