/*
 * Gives Retrofit builders a Jackson converter built from a single ObjectMapper per injector.
 */
package com.calvofen.sdk.utils.converter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Registers the JSON converter every SDK Retrofit instance uses: Jackson, since the models carry
 * Jackson annotations. Fields the models do not declare are skipped. The Jackson modules on the
 * class path are registered, among them the Kotlin one that the Kotlin data class models (the
 * telemetry configuration) need.
 */
public class ConverterFactoryInjector {

    /**
     * Built once per injector and reused for every builder passed in, so all of its Retrofit
     * instances parse alike; findAndRegisterModules scans the class path when the injector is
     * created.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .findAndRegisterModules();

    public ConverterFactoryInjector() {
    }

    /**
     * Returns the builder it was given, with the converter appended, so the call can be chained.
     */
    public Retrofit.Builder manageConverterFactoryRegistration(Retrofit.Builder builder) {
        return builder.addConverterFactory(JacksonConverterFactory.create(mapper));
    }
}
