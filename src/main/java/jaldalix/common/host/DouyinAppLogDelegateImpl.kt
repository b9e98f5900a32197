package jaldalix.common.host

/**
 * AppLog for the Douyin channel builds; they share AppLog's global instance with the game.
 */
class DouyinAppLogDelegateImpl : AppLogDelegateImpl()
