/*
 * Shows popups in priority order and can hold them until the app is in the foreground. Each popup
 * gets an increasing id. One that outranks the newest showing popup is shown at once, and any
 * other joins a waiting queue kept in descending type order. Callers must report each dismissal
 * through onPopupWindowDismiss, which removes the popup by id and may promote the head of the
 * queue. Popups added while the app is in the background are replayed in arrival order when it
 * returns to the foreground.
 */
package com.bytedance.ttgame.tob.common.host.framework.popup

import com.bytedance.ttgame.tob.common.host.framework.lifecycle.AppLifecycleManager

import java.util.LinkedList

/**
 * desc:弹窗管理器,用于管理所有需要按优先级展现的弹窗
 */
object PopupManager {
    /**
     * Ids start at 1 and are never reused.
     */
    private var mWindowIndex = 1
    private val mWaitingWindows = LinkedList<PopupWindowWrapper>()
    private val mShowingWindows = mutableListOf<PopupWindowWrapper>()

    private val mWaitingWrapperBackground = LinkedList<PopupWindowWrapper>()

    interface IPopupWindow {
        fun onShow(id: Int)
    }

    init {
        AppLifecycleManager.getInstance().registerLifecycleListener(object : AppLifecycleManager.LifecycleAdapter() {
            override fun enterForeground() {
                if (mWaitingWrapperBackground.isNotEmpty()) {
                    mWaitingWrapperBackground.forEach {
                        addPopupWindowActual(it)
                    }
                    // Cleared only after the replay; each replayed popup may show at once or be
                    // queued.
                    mWaitingWrapperBackground.clear()
                }
            }
        })
    }

    class PopupWindowWrapper(val id:Int, val type: Int, val window: IPopupWindow)

    /**
     * 添加弹窗，应用处于后台时等回到前台再添加
     *
     * @param type   弹窗优先级，数值越大越优先展示
     * @param window 需要展示的窗口
     * @return 弹窗id
     */
    fun addPopupWindow(type: Int, window: IPopupWindow): Int {
        val wrapper = PopupWindowWrapper(mWindowIndex++, type, window)
        if (AppLifecycleManager.getInstance().isBackground) {
            mWaitingWrapperBackground.add(wrapper)
        } else {
            addPopupWindowActual(wrapper)
        }
        return wrapper.id
    }

    fun addPopupWindowActual(wrapper: PopupWindowWrapper) {
        // Example: if the newest showing popup has type 5, a new type 5 waits, but a type 6 is
        // shown on top of it.
        if (mShowingWindows.isNotEmpty() && wrapper.type <= mShowingWindows.last().type) {
            var inserted = false
            for ((index, popupWindowRefer) in mWaitingWindows.withIndex()) {
                // The strict comparison places equal types behind existing ones, so waiting [7,3]
                // plus a new 5 gives [7,5,3], and a new 3 gives [7,3,3].
                if (wrapper.type > popupWindowRefer.type) {
                    // 插入到指定位置
                    mWaitingWindows.add(index, wrapper)
                    inserted = true
                    break
                }
            }
            if (!inserted) {
                // 插入到末尾
                mWaitingWindows.add(wrapper)
            }
        } else {
            mShowingWindows.add(wrapper)
            wrapper.window.onShow(wrapper.id)
        }
    }

    fun getTheLastWindowType(): Int {
        return if (mShowingWindows.isEmpty()) {
            // Returns 0 when nothing is showing.
            return 0
        } else mShowingWindows.last().type
    }

    fun onPopupWindowDismiss(id: Int) {
        mShowingWindows.removeAll {
            it.id == id
        }
        // The head is promoted only if nothing is showing or it outranks the newest remaining
        // popup; at most one popup is promoted per dismissal.
        if (mWaitingWindows.isNotEmpty() && (mShowingWindows.isEmpty() || mWaitingWindows.first.type > mShowingWindows.last().type)) {
            val window = mWaitingWindows.pop()
            mShowingWindows.add(window)
            window.window.onShow(window.id)
        }
    }
}
