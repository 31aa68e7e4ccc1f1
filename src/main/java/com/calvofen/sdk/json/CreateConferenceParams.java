/*
 * Chainable parameter object for creating a conference: every setter returns this, and the holder
 * setters replace metadata or params with the holder's built map but keep the current value when
 * the holder is null, so metadata starts as an empty map and params stays null until a holder is
 * given.
 */
package com.calvofen.sdk.json;

import com.calvofen.sdk.json.internal.MetadataHolder;
import com.calvofen.sdk.json.internal.ParamsHolder;

import java.util.HashMap;

public class CreateConferenceParams {

    public HashMap<String, Object> metadata = new HashMap<>();
    public HashMap<String, Object> params;
    public String alias;

    public CreateConferenceParams() {
    }

    public CreateConferenceParams setMetadataHolder(MetadataHolder holder) {
        if (null != holder) {
            this.metadata = holder.build();
        }
        return this;
    }

    public CreateConferenceParams setParamsHolder(ParamsHolder holder) {
        if (null != holder) {
            this.params = holder.build();
        }
        return this;
    }

    public CreateConferenceParams setConferenceAlias(String alias) {
        this.alias = alias;
        return this;
    }
}
