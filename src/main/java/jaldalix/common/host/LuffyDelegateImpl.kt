package jaldalix.common.host

import com.bytedance.ttgame.library.luffy.Luffy
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.LuffyDelegate

/**
 * The remote-config library's delegate.
 */
class LuffyDelegateImpl(val luffy: Luffy) : LuffyDelegate
