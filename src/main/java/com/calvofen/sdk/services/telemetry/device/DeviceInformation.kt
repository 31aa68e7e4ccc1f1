/*
 * Builds a snapshot of device identity and hardware from a HardwareInfo source, turning screen
 * metrics into strings in the default locale. The private constructor and init block read each
 * HardwareInfo value once. The public constructor then attaches the codec list and, only when full
 * is true, copies the component map.
 */
package com.calvofen.sdk.services.telemetry.device

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.calvofen.sdk.services.telemetry.codec.Codec
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

@JsonIgnoreProperties(ignoreUnknown = true)
class DeviceInformation private constructor(info: HardwareInfo) {
    val name: String = info.deviceName()
    val manufacturer: String = info.deviceManufacturer()
    val model: String = info.deviceModel()
    val os: String = info.os()
    val timeZone: String = info.tz()
    val hardware: Hardware
    /**
     * Stays null unless the public constructor runs with full set to true, and only this class can
     * assign it.
     */
    var componentsVersion: HashMap<String, String>? = null
        private set

    data class Screen(
        var resolution: String,
        var density: String,
        var sizeInches: String
    )

    data class Hardware(var cpu: String?, var ram: String?, var screen: Screen) {
        var codecs: List<Codec>? = null
    }

    constructor(
        info: HardwareInfo,
        full: Boolean,
        components: ConcurrentHashMap<String, String>
    ) : this(info) {
        val list = Codec.list()
        // This works because the primary constructor and init block have already set hardware
        // before this body runs.
        hardware.codecs = list
        if (full) {
            componentsVersion = HashMap()
            for ((key, value) in components) {
                componentsVersion!![key] = value
            }
        }
    }

    init {
        val cpu: String = info.cpu()
        val ram = "" + info.ram()
        val resolution = String.format(
            Locale.getDefault(), "%dx%d",
            info.width(), info.height()
        )
        val density = String.format(
            Locale.getDefault(), "%d",
            info.screenDensity()
        )
        // Keeps one decimal place, so 6.67 becomes "6.7", or "6,7" in locales that use a decimal
        // comma.
        val sizeInches = String.format(
            Locale.getDefault(), "%.1f",
            info.screenSize()
        )
        val screen = Screen(resolution, density, sizeInches)

        hardware = Hardware(cpu, ram, screen)
    }
}
