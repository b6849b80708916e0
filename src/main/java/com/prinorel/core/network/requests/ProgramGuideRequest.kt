package com.prinorel.core.network.requests

import com.prinorel.core.network.responses.Program
import com.prinorel.core.network.responses.ProgramGuideResponse

/**
 * Fetches the JSON program guide ({"results": [...]}) and hands back its programs; a guide
 * without a results list gives an empty list.
 */
class ProgramGuideRequest(
    url: String
) : JsonRequest<ProgramGuideResponse, List<Program>>(url, ProgramGuideResponse::class.java, "Program guide") {

    override fun result(parsed: ProgramGuideResponse?) = parsed?.results ?: emptyList()
}
