package org.obtavex.android.helpers

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import org.obtavex.android.activities.BaseActivity

class ActivityHelper {

    companion object {

        var selectedMenuItemName: String? = null

        // Keeps track of all activities on the stack
        private var activityStack: MutableList<BaseActivity> = mutableListOf()

        // Keeps track of just the top level activities on the stack
        private var topLevelActivityStack: MutableList<BaseActivity> = mutableListOf()

        /**
         * The purge runs before the new activity is added, so a low-memory purge never finishes
         * the activity being created.
         */
        fun onActivityCreate(activity: BaseActivity) {
            purgeStackIfLowMemory(activity)
            activityStack.add(activity)
            if (activity.topLevelPageId != null) {
                onTopLevelActivityCreated(activity)
            }
        }

        /**
         * Removing an activity that is already gone from either list does nothing, so this is safe
         * after a purge or a duplicate cleanup.
         */
        fun onActivityDestroy(activity: BaseActivity) {
            activityStack.remove(activity)
            topLevelActivityStack.remove(activity)
            updateSelectedMenuItemName()
        }

        /**
         * Scans from the end of the list, which is the most recently created activity, downward.
         * If no activity has a name, the selection becomes null.
         */
        private fun updateSelectedMenuItemName() {
            var newName: String? = null

            // Find the topmost activity on the stack that has a menu item name.
            var index = activityStack.size - 1
            while (index >= 0) {
                if (activityStack[index].topLevelMenuItemName != null) {
                    newName = activityStack[index].topLevelMenuItemName
                    break
                } else {
                    index--
                }
            }

            selectedMenuItemName = newName
        }

        /**
         * The new activity is added last, so its own menu item name, if it has one, becomes the
         * selection.
         */
        private fun onTopLevelActivityCreated(activity: BaseActivity) {
            topLevelActivityStack.add(activity)
            updateSelectedMenuItemName()
            val finishActivities = mutableListOf<BaseActivity>()
            // Finish any other top level pages at the top of the activity stack
            var lookingToFinish = false
            // Walks from bottom to top. An earlier instance of the same page starts the finishing.
            // Every non-top-level activity above it is also finished. Example: [A, x, y, A']
            // finishes A, x and y. The loop stops at A' because it is itself top-level.
            for (activityOnStack in activityStack) {
                if (activityOnStack.topLevelPageId == activity.topLevelPageId && activityOnStack != activity) {
                    // finish this top level page that we've already seen
                    finishActivities.add(activityOnStack)
                    lookingToFinish = true
                    continue
                } else if (!lookingToFinish) {
                    continue
                }
                if (activityOnStack.topLevelPageId != null) {
                    // If there are any new top level pages on the stack, stop looking.
                    // This will happen when a user goes from a top level page to a feature,
                    // and then launches another top level page
                    break
                } else {
                    // this isn't a top level page, so just finish this on top of the one we've seen
                    finishActivities.add(activityOnStack)
                }
            }
            // These are dropped from both lists right away rather than waiting for
            // onActivityDestroy.
            for (finishActivity in finishActivities) { finishActivity.finish() }
            topLevelActivityStack.removeAll(finishActivities)
            activityStack.removeAll(finishActivities)
        }

        private fun purgeStackIfLowMemory(activity: Activity) {
            // Purge the stack if we are low on memory
            if (getAvailableMemory(activity).lowMemory) {
                // Finish all activities except the first one
                val finishActivities = mutableListOf<BaseActivity>()
                // Index 0 is kept, so the bottom activity always survives a purge.
                for ((index, activityOnStack) in activityStack.withIndex()) {
                    if (index > 0) {
                        finishActivities.add(activityOnStack)
                    }
                }
                for (finishActivity in finishActivities) { finishActivity.finish() }
                topLevelActivityStack.removeAll(finishActivities)
                activityStack.removeAll(finishActivities)
            }
        }

        private fun getAvailableMemory(activity: Activity): ActivityManager.MemoryInfo {
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo
        }

    }
}
