package com.ralvalor.linguistica.member.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Field

/**
 * Gson factory that writes chosen fields as JSON null while other null fields are still left out.
 * For each type it collects the JSON names of declared fields marked SerializeNull. Types with no
 * such fields return null, so Gson falls through to its other factories. The adapter it returns
 * serializes through the next delegate into a tree, strips nulls belonging to unmarked fields, and
 * writes the tree with serializeNulls forced on. Reading is delegated unchanged.
 */
class SerializableAsNullConverter : TypeAdapterFactory {
    /**
     * Uses the SerializedName value when present, so names match the keys the delegate emits.
     */
    private fun Field.serializedName(): String = declaredAnnotations.filterIsInstance<SerializedName>().firstOrNull()?.value ?: name

    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // declaredFields covers only the raw class itself, so annotated fields of superclasses are
        // not seen.
        val declaredFields = type.rawType.declaredFields
        val serializeNullFields = declaredFields.filter { it.declaredAnnotations.filterIsInstance<SerializeNull>().isNotEmpty() }.map { it.serializedName() }
        val allFieldNames = declaredFields.map { it.serializedName() }
        val notSerializeNullFields = allFieldNames - serializeNullFields.toSet()
        return if (serializeNullFields.isEmpty()) null else object : TypeAdapter<T>() {
            // getDelegateAdapter skips this factory, which stops the adapter from calling itself.
            private val delegateAdapter = gson.getDelegateAdapter(this@SerializableAsNullConverter, type)
            private val elementAdapter = gson.getAdapter(JsonElement::class.java)

            override fun write(writer: JsonWriter, value: T?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                val jsonObject: JsonObject = delegateAdapter.toJsonTree(value).asJsonObject
                // Example: for {a: null, b: null} where only b is marked, a is removed and b stays
                // as null.
                notSerializeNullFields.filter { jsonObject[it] is JsonNull }.forEach { jsonObject.remove(it) }
                val wasSerializedNulls = writer.serializeNulls
                writer.serializeNulls = true
                elementAdapter.write(writer, jsonObject)
                // The writer's original setting is restored so later values follow it again.
                writer.serializeNulls = wasSerializedNulls
            }

            override fun read(reader: JsonReader): T? = delegateAdapter.read(reader)
        }
    }
}
