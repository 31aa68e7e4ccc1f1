/*
 * Wraps the strip endpoints of the API: the home strip list, its fingerprint check, paging of one
 * strip, filters, the featured check and announcements. getHomeStrips, getFilters and
 * getAnnouncements return flows that emit Loading and then one converted Resource. The two check
 * methods return the raw ApiResponse for the caller to inspect. loadMore changes the given Strip
 * in place and reports which indices it added. The repo keeps no state beyond the injected gson
 * and apiService.
 */
package com.ralvalor.linguistica.member.repos

import com.google.gson.Gson
import com.ralvalor.linguistica.member.data.StripFilter
import com.ralvalor.linguistica.member.data.json.AnnouncementsJson
import com.ralvalor.linguistica.member.data.json.LoadMoreJson
import com.ralvalor.linguistica.member.data.json.StripFilterFeaturedJson
import com.ralvalor.linguistica.member.data.json.StripFiltersJson
import com.ralvalor.linguistica.member.data.json.StripListJson
import com.ralvalor.linguistica.member.data.models.Announcements
import com.ralvalor.linguistica.member.data.models.strip.Strip
import com.ralvalor.linguistica.member.data.models.strip.StripItem
import com.ralvalor.linguistica.member.data.models.strip.StripList
import com.ralvalor.linguistica.member.data.models.strip.StripListMeta
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.ApiService
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.util.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private const val PATH_FILTERS = "series/strip/filters"
private const val PATH_HOME_STRIPS = "series/strips"
private const val PATH_ANNOUNCEMENTS = "series/announcements"
private const val PATH_LOAD_MORE = "series/strip"
private const val PATH_CHECK_FINGERPRINT = "series/strips/checkFP"
/**
 * The featured check is posted, and checkFeatured appends its announcement flag to this path
 * rather than sending it in params.
 */
private const val PATH_CHECK_FEATURED = "series/featured/checkFP"

@Singleton
class StripRepo @Inject constructor(
    private val gson: Gson,
    private val apiService: ApiService,
) {

    suspend fun getHomeStrips(
        program: Program,
        filter: StripFilter,
    ): Flow<Resource<StripList>> = flow {
        emit(Resource.Loading())
        val res = apiService
            .get<StripListJson>(program, PATH_HOME_STRIPS) {
                // The filter object is passed as is, whereas checkUpToDate sends
                // meta.filter.toString().
                params = mapOf(
                    "filter" to filter,
                    "episodes" to "true",
                    "beginner" to true,
                )
            }
        emit(
            res.asResource {
                StripList.from(it, program)
            }
        )
    }

    /**
     * ask the API if the strip list has changed, using its fingerprint
     */
    suspend fun checkUpToDate(program: Program, meta: StripListMeta): ApiResponse<Array<Unit>> {
        return apiService
            .get<Array<Unit>>(program, PATH_CHECK_FINGERPRINT) {
                // Uses the same episodes and beginner flags as getHomeStrips, plus the fingerprint
                // from the list's meta, so the check matches the query that loaded the list.
                params = mapOf(
                    "filter" to meta.filter.toString(),
                    "fp" to meta.fingerprint,
                    "episodes" to "true",
                    "beginner" to true,
                )
            }
    }

    /**
     * load the next items of the strip, returns the range of the added items
     */
    suspend fun loadMore(strip: Strip): Resource<IntRange> {
        // get last item as reference
        val prog = strip.program
        // Throws NoSuchElementException if the strip has no items, so loadMore needs a strip that
        // already holds at least one.
        val item = strip.items.last()
        val res = apiService
            .get<LoadMoreJson>(prog, PATH_LOAD_MORE) {
                // The request names the last known item by its position (10 items give index "9"),
                // id, type and subType.
                params = mapOf(
                    "index" to (strip.items.size - 1).toString(),
                    "itemId" to item.id.toString(),
                    "itemType" to item.type.toString(),
                    "itemSubType" to item.subType,
                )
            }
        return res.asResource {
            // Size is read before addAll so the range starts at the first new item: 10 existing
            // items and 5 returned give 10 until 15, that is indices 10 to 14.
            val offset = strip.items.size
            strip.items.addAll(StripItem.from(it.items, prog))
            // done takes the server's value from this page.
            strip.done = it.done
            offset until it.items.size + offset
        }
    }

    fun getFilters(program: Program): Flow<Resource<StripFiltersJson>> = flow {
        emit(Resource.Loading())
        val res = apiService
            .get<StripFiltersJson>(program, PATH_FILTERS) {
                params = mapOf(
                    "beginner" to true,
                    "announcement" to true,
                )
            }
        emit(res.asResource())
    }

    /**
     * ask the API if the featured items have changed
     */
    suspend fun checkFeatured(
        program: Program,
        featured: StripFilterFeaturedJson,
    ): ApiResponse<Array<Unit>> = apiService
        .post<Array<Unit>>(program, "$PATH_CHECK_FEATURED?announcement=true") {
            // featured is serialised with the injected gson and sent as one JSON string parameter.
            params = mapOf(
                "featured" to gson.toJson(featured)
            )
        }

    fun getAnnouncements(program: Program): Flow<Resource<Announcements>> {
        return flow {
            emit(Resource.Loading())
            // The JSON is mapped to Announcements before emitting, unlike getFilters, which emits
            // the filters JSON type itself.
            val res = apiService
                .get<AnnouncementsJson>(program, PATH_ANNOUNCEMENTS)
                .asResource { Announcements(it) }
            emit(res)
        }
    }

}
