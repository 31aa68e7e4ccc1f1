package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.SegmentGenericJson
import com.ralvalor.linguistica.member.data.json.SegmentJson
import com.ralvalor.linguistica.member.data.models.segment.Segment
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.ApiService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.util.Resource

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class SegmentRepo @Inject constructor(
    private val apiService: ApiService,
    private val segmentCache: SegmentCache
) {
    /**
     * Just get Segment from cache. No API fetches.
     * Use {@method fetchSegment} for first fetch of segment.
     */
    operator fun get(program: Program, url: String): Segment? {
        // Null when the program has no map yet or the url was never cached.
        return segmentCache[program]?.get(url)
    }

    suspend fun fetchSegment(
        program: Program,
        url: String,
        force: Boolean = false
    ): Flow<Resource<Segment>> = flow {
        // A forced call skips the cache read but still replaces the cached entry on success.
        if (!force) {
            val segment = segmentCache[program]?.get(url)
            if (segment != null) {
                // Existing cached item, emit it and return
                emit(Resource.Result(segment))
                return@flow
            }
        }
        // No existing item in cache OR force is true, so:
        // emit LOADING
        emit(Resource.Loading())
        // Make network/server call
        val fetch = fetch(program, url)
        // The body must be a SegmentJson; any other SegmentGenericJson type makes this cast throw.
        val convert = fetch.asResource { Segment.from(it as SegmentJson) }
        // Only results are cached, so after an error the next call fetches again.
        if (convert is Resource.Result) {
            if (segmentCache[program] == null) {
                segmentCache[program] = hashMapOf()
            }
            segmentCache[program]?.put(url, convert.value)
        }
        emit(convert)
    }

    /**
     * "/app/lesson/1" is requested as "lesson/1"; every "/app/" is removed, not only a leading
     * one.
     */
    private suspend fun fetch(
        program: Program,
        url: String,
    ): ApiResponse<SegmentGenericJson> {
        // Segment urls carry an "/app/" prefix that the API path must not contain
        return apiService.request<SegmentGenericJson>(
            program,
            url.replace("/app/", "")
        )
    }
}
