package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A phone access point of a conference, as listed in the conference's "nodes".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PSTNItem {
}
