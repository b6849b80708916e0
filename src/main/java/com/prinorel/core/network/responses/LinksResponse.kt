/*
 * Wraps a list of Link items; the list itself may be null.
 */
package com.prinorel.core.network.responses

data class LinksResponse (
    val items: List<Link>?
)
