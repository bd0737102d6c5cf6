package com.lorladex

/** One audio source of the radio server's /api/sources; url is its playlist made absolute. */
data class AudioSource(
    val id: String,
    val name: String,
    val url: String,
    val playlistUrl: String,
    val active: Boolean
) {
    // The source picker's ArrayAdapter shows each item by its toString().
    override fun toString() = name
}
