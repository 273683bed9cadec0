/*
 * Holds a constant server base URL and a two-entry code list.
 */
package me.galtevio.tvplayer

class Conf {

    val server = "http://server.example/v3/"
    val blockCountryArray = listOf("us", "ph")

}
