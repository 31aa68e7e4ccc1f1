/*
 * Three levels in the order LD, MD, HD, so the ordinal grows with definition.
 */
package com.calvofen.sdk.services.simulcast;

/**
 * Quality a participant's video is requested in: low, medium or high definition.
 */
public enum Quality {
    LD,
    MD,
    HD
}
