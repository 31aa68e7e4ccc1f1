/*
 * Lifecycle states for StateViewModel; isWorking is true for LOADING and REFRESHING only.
 */
package com.ralvalor.linguistica.member.ui.common

enum class ViewModelState {

    INIT,
    BLANK,
    LOADING,
    REFRESHING,
    READY;

    val isWorking: Boolean get() {
        return (this == LOADING || this == REFRESHING)
    }
}
