package app.network

/**
 * The Retrofit service the DI graph creates (SwitchingProvider case 2) is ByuApiService; this
 * name is how the graph refers to it.
 */
typealias ApiService = app.obtavex.ByuApiService
