/*
 * Base class for the typed stats records, each bound by Jackson from one JSON object whose "type"
 * property chooses the subclass. Each instance also keeps the raw JSON string it came from.
 * Subclasses store that string through setRawJson and read it back through getRawJson, which falls
 * back to "[]" when nothing is set. Subclasses supply toJson and getType; the generic JSONTYPE
 * lets LocalStats return a whole array while single records return an object.
 * logForUnknownProperties compares the public fields with the keys of the stored JSON.
 */
package com.calvofen.stats;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackson reads the "type" property of each JSON object and maps its name to a class through the
 * list below; for example {"type":"codec"} binds to RTCCodecStats.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type")

@JsonSubTypes(value = {
        @JsonSubTypes.Type(value = RTCTransportStats.class, name = "transport")
        , @JsonSubTypes.Type(value = RTCMediaSourceStats.class, name = "media-source")
        , @JsonSubTypes.Type(value = RTCMediaStreamTrackStats.class, name = "track")
        , @JsonSubTypes.Type(value = RTCPeerConnectionStats.class, name = "peer-connection")
        , @JsonSubTypes.Type(value = RTCOutboundRTPStats.class, name = "outbound-rtp")
        , @JsonSubTypes.Type(value = RTCInboundRTPStats.class, name = "inbound-rtp")
        , @JsonSubTypes.Type(value = RTCStreamStats.class, name = "stream")
        , @JsonSubTypes.Type(value = RTCCodecStats.class, name = "codec")
        , @JsonSubTypes.Type(value = RTCCertificateStats.class, name = "certificate")
        , @JsonSubTypes.Type(value = RTCLocalCandidateStats.class, name = "local-candidate")
        , @JsonSubTypes.Type(value = RTCRemoteCandidateStats.class, name = "remote-candidate")
        , @JsonSubTypes.Type(value = RTCCandidatePairStats.class, name = "candidate-pair")
        , @JsonSubTypes.Type(value = RTCRemoteInboundRTPStats.class, name = "remote-inbound-rtp")
})

public abstract class AbstractStats<JSONTYPE> {

    // Stays null until setRawJson runs; read it only through getRawJson so the "[]" fallback
    // applies.
    private String rawJson = null;

    protected AbstractStats() {

    }

    /**
    * tool method logging into logcat the public fields missing from the raw json
    * and the raw json properties missing from the public fields
     */
    public void logForUnknownProperties()
    {
        try {
            String name = this.getClass().getSimpleName();
            // The raw JSON must be an object here. An array, such as the "[]" fallback, throws
            // JSONException, so the catch below runs and nothing is logged.
            JSONObject origin = new JSONObject(getRawJson());

            // getFields returns only public fields, inherited ones included, so the private
            // rawJson is never compared; names must equal the JSON keys exactly, case included.
            Field[] propeties = this.getClass().getFields();
            for (Field property : propeties) {
                if (!origin.has(property.getName())) {
                    Log.d("AbstractStats", name + " logForUnknownProperties: object property does not exists in json := " + property.getName());
                }
            }

            // This second pass goes the other way, checking each JSON key against every public
            // field.
            Iterator<String> it = origin.keys();
            while (it.hasNext()) {
                String key = it.next();
                boolean exists = false;
                for (Field property : propeties) {
                    // The inner loop does not stop at a match; exists only records whether any
                    // field name equals the key.
                    if (property.getName().equals(key))
                        exists = true;
                }
                if (!exists) {
                    Log.d("AbstractStats", name + " logForUnknownProperties: json property does not exists in object := " + key);
                }
            }
        }
        catch(JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    public abstract JSONTYPE toJson() throws JSONException;

    /**
    * getter to the raw json currently used to feed jackson data binding
    * if this is null, then returns an empty json array
     */
    public String getRawJson() {
        // Returns "[]" rather than null, so callers that parse the result always get valid JSON
        // text.
        if(null == rawJson) return "[]";
        return rawJson;
    }

    public abstract String getType();

    /**
     * JSON associated to this object
     * @param rawJson
     */
    protected void setRawJson(String rawJson) {
        // Stored as given with no check; it is parsed only later, by toJson or
        // logForUnknownProperties.
        this.rawJson = rawJson;
    }
}
