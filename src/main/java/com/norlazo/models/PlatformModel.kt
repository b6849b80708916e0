/*
 * Wraps one nullable nonce string, with no validation or derived values.
 */
package com.norlazo.models

data class PlatformModel(
    val nonce: String?
)
