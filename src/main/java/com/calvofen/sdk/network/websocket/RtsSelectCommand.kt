/*
 * Builds the command named "select", which carries an optional layer that stays null when unset.
 */
package com.calvofen.sdk.network.websocket

data class RtsSelectCommand(
    var layer: RtsSelectDataLayer? = null
) : RtsCommand("select")
