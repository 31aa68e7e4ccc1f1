/*
 * Single-constant enumeration; DEFAULT is its only value.
 */
package com.calvofen.sdk.services.localstats;

public enum LocalStatsUserTypes {
    DEFAULT
}
